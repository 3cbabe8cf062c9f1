/*
 * Shifts a camera layout down by the extra top margin from ViewUtils while the 1:1 ratio is
 * active, and shifts it back when another ratio is chosen. The marginApplied flag records whether
 * the shift is in place, so repeated calls with the same ratio change nothing.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcamera.util;

import android.content.Context;
import android.view.ViewGroup;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.ViewUtils;
import com.meitu.library.camera.MTCameraLayout;

public class PreviewMarginAdjuster {
    private boolean marginApplied = false;

    public PreviewMarginAdjuster() {
    }

    /**
     * Edits the existing top margin instead of replacing it, so the layout's own margin is kept.
     * For example, with an extra margin of 50 and a base of 20, switching to 1:1 gives 70, calling
     * again with 1:1 keeps 70, and switching to full screen returns to 20.
     */
    public void adjustTopMargin(MTCameraLayout cameraLayout, CamProperty.PreviewRatio ratio,
                                Context context) {
        int previewMarginTop = ViewUtils.getExtraTopMargin(context);
        // layout margin 为0表示没有这个需求
        if (previewMarginTop > 0) {
            if (ratio == CamProperty.PreviewRatio._1_1) {
                // 已经调整过了
                if (marginApplied) {
                    return;
                }

                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) cameraLayout
                        .getLayoutParams();
                lp.topMargin += previewMarginTop;
                cameraLayout.setLayoutParams(lp);
                marginApplied = true;
            } else {
                if (!marginApplied) {
                    return;
                }
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) cameraLayout
                        .getLayoutParams();
                lp.topMargin -= previewMarginTop;
                cameraLayout.setLayoutParams(lp);
                marginApplied = false;
            }

        }
    }
}
