/*
 * Adds one full-size view of a fixed color to the container, hidden at first, and toggles its
 * visibility. show also raises the view above the container's other children.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.library.camerakit.component;

import android.graphics.Color;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

public class OverlayComponent {
    /**
     * Parsed once when the class loads and shared by every instance.
     */
    private static final int overlayColor = Color.parseColor("#FDCDCD");

    private View overlayView;

    public OverlayComponent(@NonNull ViewGroup container) {
        overlayView = new View(container.getContext());
        overlayView.setBackgroundColor(overlayColor);
        overlayView.setVisibility(View.GONE);
        container.addView(overlayView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @MainThread
    public void show() {
        // Without this, children added to the container after construction would draw on top of
        // the overlay.
        overlayView.bringToFront();
        overlayView.setVisibility(View.VISIBLE);
    }

    @MainThread
    public void hide() {
        overlayView.setVisibility(View.GONE);
    }
}
