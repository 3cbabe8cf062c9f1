/*
 * Builds one focus component from a square default size and an overlay view id, registers it on
 * the builder, and exposes only an enable switch. The Context constructor derives the size from
 * 80.f through DisplayUtils.dpToPx.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.library.camerakit.component;

import android.content.Context;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;

import com.camera.youcam.makeup.plus.beauty.photo.editor.library.camerakit.audio.DisplayUtils;
import com.meitu.library.camera.MTCamera;
import com.meitu.library.camera.component.focusmanager.a_2;

public class FocusComponent {
    private a_2 focusComponent;

    public FocusComponent(@NonNull MTCamera.d builder, @IdRes int overlayViewId, int defaultSizePixels) {
        // The same value is used for both dimensions, so the default area is square.
        this.focusComponent = new a_2.a_3(defaultSizePixels, defaultSizePixels)
                .a(overlayViewId)
                .a("FOCUS_ONLY", false)
                .b("FOCUS_AND_METERING", true)
                .a();
        builder.a(focusComponent);
    }

    public FocusComponent(@NonNull MTCamera.d builder, @IdRes int overlayViewId, @NonNull Context context) {
        this(builder, overlayViewId, DisplayUtils.dpToPx(context, 80.f));
    }

    public void setFocusEnabled(boolean enabled) {
        this.focusComponent.a(enabled);
    }
}
