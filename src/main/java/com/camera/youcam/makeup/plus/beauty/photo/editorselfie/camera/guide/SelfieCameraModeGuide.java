/*
 * Guide step that shows a hint for the selfie camera's mode tabs. inflate builds the hint layout
 * and sets its tab strip to the custom-makeup mode, disabled so that it cannot be tapped. The
 * other overrides return fixed placement values: gravity 2, zero left, top and right margins, an
 * arrow offset of minus 4 dp in pixels, and all-zero arrow parameters.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorselfie.camera.guide;

import android.view.LayoutInflater;
import android.view.View;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.userguide.arrow.DefaultArrowParams;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.userguide.step.ArrowParams;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.userguide.a.GuideStep;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.CenterTabLayout;
import com.camera.youcam.makeup.plus.beauty.photo.editorselfie.R;
import com.camera.youcam.makeup.plus.beauty.photo.editorselfie.camera.SelfieCameraBottomFragment;
import com.meitu.library.util.device.DeviceUtils;

/**
 * 相机的tab Model提示
 */
public class SelfieCameraModeGuide extends GuideStep {

    public SelfieCameraModeGuide(int id) {
        super(id);
    }

    @Override
    public View inflate(LayoutInflater inflater) {
        View modeGuideView = inflater.inflate(R.layout.selfie_camera_mode_guide, null);
        CenterTabLayout ctl = (CenterTabLayout) modeGuideView.findViewById(R.id.guide_model_ctl);
        ctl.setEnabled(false);
        // The tab is chosen by the Mode enum's ordinal, so reordering that enum changes which tab
        // this hint shows.
        ctl.setDefaultItem(SelfieCameraBottomFragment.Mode.CUSTOM_MAKEUP.ordinal());
        return modeGuideView;
    }

    @Override
    public int getGravity() {
        return 2;
    }

    @Override
    public int getLeftMargin() {
        return 0;
    }

    @Override
    public int getTopMargin() {
        return 0;
    }

    @Override
    public int getRightMargin() {
        return 0;
    }

    @Override
    public int getArrowOffset() {
        // 4 dp is converted to pixels and negated. On a screen with density 2 this is about -8.
        return -DeviceUtils.dip2px(4.0f);
    }

    @Override
    public ArrowParams getArrowParams() {
        return new DefaultArrowParams(0, 0, 0f);
    }
}
