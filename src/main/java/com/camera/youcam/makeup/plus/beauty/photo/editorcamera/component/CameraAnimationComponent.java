package com.camera.youcam.makeup.plus.beauty.photo.editorcamera.component;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import com.camera.youcam.makeup.plus.beauty.photo.editor.library.camerakit.component.CameraPermissionComponent;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.camerakit.listener.CameraEventListener;
import com.camera.youcam.makeup.plus.beauty.photo.editorcamera.widget.CameraAnimationView;
import com.meitu.library.camera.MTCamera;
import com.meitu.library.camera.a_2;
import com.meitu.library.camera.b.a.v;

/**
 * The shutter of the selfie camera: its view comes up with the camera (when animations are on),
 * a tap takes a picture and a long press records. While recording it grows and shows the
 * progress; while a panel is open it is drawn smaller. Without the camera permission a tap asks
 * for it instead.
 */
public class CameraAnimationComponent extends CameraEventListener implements v {

    /** The opening animation of the camera, start and end. */
    public interface Listener {
        void onAnimationStart();

        void onAnimationEnd();
    }

    private static final float RECORD_SCALE = 1.2f;
    private static final float PANEL_SCALE = 0.7f;
    private static final int MODE_ANIM_DURATION = 200;

    private final boolean animationEnabled;
    @IdRes
    private final int viewId;
    private final CameraPermissionComponent permissionChecker;
    private a_2 host;
    private CameraAnimationView view;
    private CameraAnimationView.ClickListener clickListener;
    private Listener listener;
    private boolean openingAnimation;
    private boolean opened;
    private boolean recording;
    private boolean recordEnabled = true;
    private boolean panelMode;

    public CameraAnimationComponent(@NonNull MTCamera.d builder, boolean animationEnabled, @IdRes int viewId,
                                    CameraPermissionComponent permissionChecker) {
        this.animationEnabled = animationEnabled;
        this.viewId = viewId;
        this.permissionChecker = permissionChecker;
        builder.a(this);
    }

    public void setClickListener(CameraAnimationView.ClickListener listener) {
        clickListener = listener;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public boolean isAnimating() {
        return view != null && view.isAnimating();
    }

    public void playAnimation(CameraAnimationView.AnimSection section) {
        if (view != null) {
            view.playAnimation(section);
        }
    }

    /**
     * The icon in the ring, its size, the ring colour, the button size and its bottom margin
     * (pixels).
     */
    public void setButtonStyle(@DrawableRes int iconRes, int iconSize, @ColorRes int colorRes, int buttonSize, int bottomMargin) {
        if (view != null) {
            view.setCaptureIcon(iconRes, iconSize, colorRes, buttonSize, bottomMargin);
        }
    }

    public void setFullScreen(boolean fullScreen) {
        if (view != null) {
            view.setFullScreen(fullScreen);
        }
    }

    /** Whether this camera can record: without it the record look never shows. */
    public void setRecordEnabled(boolean enabled) {
        recordEnabled = enabled;
    }

    public void setRecording(boolean recording) {
        this.recording = recording;
        if (!recording && view != null) {
            view.setRecordProgress(0);
        }
    }

    /** The button grows to its record size over the given time (ms). */
    public void startRecordAnimation(int duration) {
        if (view == null || !recordEnabled) {
            return;
        }
        view.animate().cancel();
        view.animate().scaleX(RECORD_SCALE).scaleY(RECORD_SCALE).setDuration(duration).start();
    }

    /** The recorded share of the longest clip, in per mille. */
    public void setRecordProgress(int perMille) {
        if (view != null && recordEnabled && recording) {
            view.setRecordProgress(Math.max(0, Math.min(1000, perMille)));
        }
    }

    /** A recording starts: a compact button comes back to full size and the progress starts at 0. */
    public void enterRecordMode() {
        if (view == null || !recordEnabled) {
            return;
        }
        panelMode = false;
        view.setRecordProgress(0);
        scaleTo(1f, MODE_ANIM_DURATION);
    }

    /** A recording ended: back to the normal button, animated. */
    public void exitRecordMode() {
        if (view == null) {
            return;
        }
        view.setRecordProgress(0);
        scaleTo(panelMode ? PANEL_SCALE : 1f, MODE_ANIM_DURATION);
    }

    /** A recording was dropped: back to the normal button at once. */
    public void resetRecordMode() {
        if (view == null) {
            return;
        }
        view.animate().cancel();
        view.setRecordProgress(0);
        float scale = panelMode ? PANEL_SCALE : 1f;
        view.setScaleX(scale);
        view.setScaleY(scale);
    }

    /** A panel opened over the bottom: the button becomes smaller. */
    public void enterPanelMode() {
        panelMode = true;
        if (view != null) {
            scaleTo(PANEL_SCALE, MODE_ANIM_DURATION);
        }
    }

    public void exitPanelMode() {
        panelMode = false;
        if (view != null) {
            scaleTo(1f, MODE_ANIM_DURATION);
        }
    }

    private void scaleTo(float scale, int duration) {
        view.animate().cancel();
        view.animate().scaleX(scale).scaleY(scale).setDuration(duration).start();
    }

    private boolean hasCameraPermission() {
        Context context = host == null ? null : host.c();
        return context != null && ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The camera opened: the button comes up with the opening animation once per opening, and
     * the listener hears its start and end (at once when animations are off).
     */
    @Override
    public void handleCameraData(MTCamera camera, MTCamera.f data) {
        if (opened) {
            return;
        }
        opened = true;
        if (animationEnabled && view != null) {
            openingAnimation = true;
            view.playAnimation(CameraAnimationView.AnimSection.SUNRISE);
        } else if (listener != null) {
            listener.onAnimationStart();
            listener.onAnimationEnd();
        }
    }

    @Override
    public void b(a_2 host, Bundle savedInstanceState) {
        this.host = host;
        view = (CameraAnimationView) host.a(viewId);
        if (view == null) {
            return;
        }
        view.setClickListener(new CameraAnimationView.ClickListener() {
            @Override
            public void onClick() {
                if (!hasCameraPermission()) {
                    if (permissionChecker != null && CameraAnimationComponent.this.host.getHost() instanceof Fragment) {
                        permissionChecker.requestCameraPermission((Fragment) CameraAnimationComponent.this.host.getHost());
                    }
                } else if (clickListener != null) {
                    clickListener.onClick();
                }
            }

            @Override
            public void onLongPressStart() {
                if (hasCameraPermission() && clickListener != null) {
                    clickListener.onLongPressStart();
                }
            }

            @Override
            public void onLongPressEnd() {
                if (hasCameraPermission() && clickListener != null) {
                    clickListener.onLongPressEnd();
                }
            }
        });
        view.setOnCaptureListener(new CameraAnimationView.OnCaptureListener() {
            @Override
            public void onCapture() {
            }

            @Override
            public void onStart() {
                if (openingAnimation && listener != null) {
                    listener.onAnimationStart();
                }
            }

            @Override
            public void onEnd() {
                if (openingAnimation) {
                    openingAnimation = false;
                    if (listener != null) {
                        listener.onAnimationEnd();
                    }
                }
            }
        });
    }

    @Override
    public void a(a_2 host, Bundle savedInstanceState) {
    }

    @Override
    public void c(a_2 host, Bundle outState) {
    }

    @Override
    public void a(a_2 host) {
    }

    @Override
    public void b(a_2 host) {
    }

    /** Paused: the next opening comes up again. */
    @Override
    public void c(a_2 host) {
        opened = false;
    }

    @Override
    public void d(a_2 host) {
    }

    @Override
    public void e(a_2 host) {
        view = null;
    }
}
