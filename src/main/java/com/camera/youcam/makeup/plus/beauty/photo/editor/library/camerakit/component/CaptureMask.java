/*
 * Owns one overlay View inserted into a given parent and toggles it above the parent's other
 * children.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.library.camerakit.component;

import android.graphics.Color;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

/**
 * 半透明白色遮罩
 */
public class CaptureMask {

    private View maskView;

    public CaptureMask(@NonNull ViewGroup parent) {
        // The mask is 30% opaque white, hidden at first, and sized to the whole parent.
        maskView = new View(parent.getContext());
        maskView.setBackgroundColor(Color.WHITE);
        maskView.setAlpha(0.3f);
        maskView.setVisibility(View.GONE);
        // match parent
        parent.addView(maskView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * 显示遮罩
     */
    @MainThread
    public void show() {
        // The mask is raised first because views added to the parent after this mask was created
        // would otherwise draw above it.
        maskView.bringToFront();
        maskView.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏遮罩
     */
    @MainThread
    public void hide() {
        // GONE also removes the mask from layout, not just from drawing.
        maskView.setVisibility(View.GONE);
    }

}
