package com.camera.youcam.makeup.plus.beauty.photo.editorcamera.component;

import android.support.annotation.NonNull;
import android.view.MotionEvent;

import com.camera.youcam.makeup.plus.beauty.photo.editor.library.camerakit.listener.GestureListener;
import com.meitu.library.camera.MTCamera;

/**
 * Follows the light adjustment made on the preview: a vertical scroll up raises it, down lowers
 * it.
 */
public class CameraComponent extends GestureListener {
    public static final int LIGHT_UNCHANGED = 0;
    public static final int LIGHT_LOWERED = 1;
    public static final int LIGHT_RAISED = 2;

    private int lightAdjustment = LIGHT_UNCHANGED;
    private boolean enabled = true;

    public CameraComponent(@NonNull MTCamera.d builder) {
        builder.a(this);
    }

    /**
     * A scroll on the preview.
     */
    @Override
    public boolean b(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (!enabled || Math.abs(distanceY) <= Math.abs(distanceX)) {
            return false;
        }
        lightAdjustment = distanceY > 0 ? LIGHT_RAISED : LIGHT_LOWERED;
        return true;
    }

    /**
     * Whether scrolls on the preview adjust the light; off, they are left to other listeners.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * The light adjustment of the current picture: LIGHT_UNCHANGED, LIGHT_LOWERED or LIGHT_RAISED.
     */
    public int getLightAdjustment() {
        return lightAdjustment;
    }
}
