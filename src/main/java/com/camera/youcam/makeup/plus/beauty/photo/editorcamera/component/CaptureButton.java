/*
 * Connects a CameraAnimationView to the camera's events and to the app's capture logic. The view
 * is looked up in b(a_2, Bundle) and set to null again in e(a_2). Until it is bound, and after it
 * is cleared, every view call here does nothing and isAnimating returns false. When camera data
 * arrives, the view plays its grow-in section if animations were enabled at construction. A tap
 * checks the camera permission at that moment: without it the permission runnable runs; with it
 * the tap goes to the listener set by setAnimationListener, which also receives the view's
 * animation start and end.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcamera.component;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;

import com.camera.youcam.makeup.plus.beauty.photo.editor.library.camerakit.listener.CameraEventListener;
import com.camera.youcam.makeup.plus.beauty.photo.editorcamera.widget.CameraAnimationView;
import com.meitu.library.camera.MTCamera;
import com.meitu.library.camera.a_2;
import com.meitu.library.camera.b.a.v;

/**
 * The shutter button of a camera screen: its view comes up with the camera (when animations are
 * on), and a tap captures, or runs the permission runnable while the camera may not be used.
 */
public class CaptureButton extends CameraEventListener implements v {
    /**
     * Fixed at construction; when false, camera data never starts the animation.
     */
    private final boolean animationEnabled;
    @IdRes
    private final int viewId;
    private final Runnable permissionRunnable;
    private CameraAnimationView view;
    /**
     * Read on every callback, so it may be set before or after the view is bound; while it is
     * null, permitted taps and the animation events reach nobody.
     */
    private CameraAnimationView.OnCaptureListener listener;
    /**
     * Kept from the host for the permission check; a null context counts as not granted.
     */
    private Context context;

    public CaptureButton(@NonNull MTCamera.d builder, boolean animationEnabled, @IdRes int viewId, Runnable permissionRunnable) {
        this.animationEnabled = animationEnabled;
        this.viewId = viewId;
        this.permissionRunnable = permissionRunnable;
        builder.a(this);
    }

    public void setAnimationListener(CameraAnimationView.OnCaptureListener listener) {
        this.listener = listener;
    }

    public boolean isAnimating() {
        return view != null && view.isAnimating();
    }

    public void setCaptureIcon(@DrawableRes int iconRes, int iconSize, @ColorRes int colorRes, int buttonSize, int bottomMargin) {
        if (view != null) {
            view.setCaptureIcon(iconRes, iconSize, colorRes, buttonSize, bottomMargin);
        }
    }

    public void setFullScreen(boolean fullScreen) {
        if (view != null) {
            view.setFullScreen(fullScreen);
        }
    }

    @Override
    public void handleCameraData(MTCamera camera, MTCamera.f data) {
        if (animationEnabled && view != null) {
            view.playAnimation(CameraAnimationView.AnimSection.SUNRISE);
        }
    }

    @Override
    public void b(a_2 host, Bundle savedInstanceState) {
        context = host.c();
        view = (CameraAnimationView) host.a(viewId);
        // With no view found, no capture listener is installed and the button does nothing on tap.
        if (view == null) {
            return;
        }
        view.setOnCaptureListener(new CameraAnimationView.OnCaptureListener() {
            @Override
            public void onCapture() {
                // Checked on each tap rather than once at bind time, so a permission granted or
                // revoked in between applies to the next tap.
                boolean granted = context != null && ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA)
                        == PackageManager.PERMISSION_GRANTED;
                if (!granted) {
                    // With no runnable, a tap without permission is simply ignored.
                    if (permissionRunnable != null) {
                        permissionRunnable.run();
                    }
                } else if (listener != null) {
                    listener.onCapture();
                }
            }

            @Override
            public void onStart() {
                if (listener != null) {
                    listener.onStart();
                }
            }

            @Override
            public void onEnd() {
                if (listener != null) {
                    listener.onEnd();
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

    @Override
    public void c(a_2 host) {
    }

    @Override
    public void d(a_2 host) {
    }

    @Override
    public void e(a_2 host) {
        // From here on, handleCameraData, the setters and isAnimating leave the view alone until
        // b(a_2, Bundle) binds one again.
        view = null;
    }
}
