/*
 * Shows a one-step brand guide over the try-on screen and afterwards a one-time hint dialog
 * anchored to a view. showGuide and onPageReady may run in either order: the dialog appears only
 * once onPageReady has run and no guide is on screen, either straight from onPageReady or from the
 * guide's dismiss listener. The remaining guide count and the dialog flag are read from and
 * written to TryMakeupPreferences.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editortry.mirror.tryonmirror;

import android.app.Activity;
import android.widget.ImageView;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.dialog.GuideDialog;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.userguide.a.DismissListener;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.userguide.a.Showable;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.userguide.b.GuideController;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.R;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.brand.guide.SeriesLogoStep;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.mirror.helper.TryMakeupPreferences;

public class TryonGuide {

    private boolean centerAligned;

    private Activity activity;

    private ImageView anchorView;

    private Showable tipGuide;

    private GuideDialog dialog;

    /**
     * Set on the first showGuide call even when the guide count is zero, so later calls on this
     * instance never show a guide.
     */
    private boolean shown;

    /**
     * Set by onPageReady so that the dismiss listener knows the page can now take the dialog.
     */
    private boolean shouldShowDialog;

    public TryonGuide(Activity activity, ImageView anchorView) {
        this.activity = activity;
        this.anchorView = anchorView;
    }

    private void showDialog() {
        // hideMoreColor runs before the dialog is built and shown, so the flag is used up as soon
        // as this point is reached.
        if (!TryMakeupPreferences.shouldShowMoreColor()) {
            return;
        }
        TryMakeupPreferences.hideMoreColor();
        dialog = new GuideDialog.GuideDialogBuilder(activity)
                .setLayoutId(R.layout.try_makeup_product_for_more_guide_left_layout)
                .setStyle(3)
                .build();

        // setCenterAligned must be called before this runs to get the centered layout and
        // placement; otherwise the left-aligned layout and placement are used.
        if (centerAligned) {
            dialog = new GuideDialog.GuideDialogBuilder(activity)
                    .setLayoutId(R.layout.try_makeup_product_for_more_guide_center_layout)
                    .setStyle(3)
                    .build();
            dialog.showCenterAligned(anchorView);
        } else {
            dialog = new GuideDialog.GuideDialogBuilder(activity)
                    .setLayoutId(R.layout.try_makeup_product_for_more_guide_left_layout)
                    .setStyle(3)
                    .build();
            dialog.showLeftAligned(anchorView);
        }
    }

    /**
     * 展示用户引导，引导关闭后按需弹出提示框
     */
    public void showGuide() {
        if (activity != null && !activity.isFinishing()) {
            if (shown) {
                return;
            }

            shown = true;

            // Each shown guide uses up one from the stored count; at zero no guide appears and
            // tipGuide stays null, so onPageReady can show the dialog directly.
            boolean showGuide = TryMakeupPreferences.getBrandGuideCount() > 0;
            if (!showGuide) {
                return;
            }
            TryMakeupPreferences.decrementBrandGuideCount();

            GuideController.GuideBuilder builder = new GuideController.GuideBuilder(activity)
                    .setContainerId(android.R.id.content)
                    .setCancelable(true)
                    .setInterceptTouch(false);

            builder.setDismissListener(new DismissListener() {
                @Override
                public void onDismissed() {
                    // Clearing tipGuide first lets a later onPageReady call show the dialog itself
                    // instead of waiting for a dismiss that has already happened.
                    tipGuide = null;
                    if (shouldShowDialog) {
                        showDialog();
                    }
                }
            });

            builder.addSteps(new SeriesLogoStep(R.id.try_makeup_product_list_series_logo_civ));
            tipGuide = builder.build();
            tipGuide.show();
        }
    }

    public void setCenterAligned() {
        this.centerAligned = true;
    }

    public void onPageReady() {
        shouldShowDialog = true;

        // This reads the count after showGuide may have decremented it, so a guide that is still
        // up also holds the dialog back; its dismiss call then shows the dialog.
        boolean showGuide = TryMakeupPreferences.getBrandGuideCount() > 0;
        if (!showGuide && tipGuide == null) {
            showDialog();
        }
    }
}
