/*
 * Decides, from the screen height and where a view sits, whether that view fits in the space left
 * under a 4:3 preview and under a 1:1 preview. It stores, per PreviewRatio, a visible flag and one
 * shared top offset. The constructor puts a RatioParam into the map for every PreviewRatio value,
 * so getRatioParam finds an entry for each; every entry holds top 0 and visible false until
 * determineRatioParam runs.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorselfie.camera.makeup2;

import com.camera.youcam.makeup.plus.beauty.photo.editorcamera.util.CamProperty.PreviewRatio;
import com.meitu.library.util.Debug.Debug;
import com.meitu.library.util.display.DensityUtils;

import java.util.HashMap;

public class SelfieViewAdjustHeightHelper {

    public class RatioParam {
        private int top;
        private boolean visible;

        public int getTop() {
            return top;
        }

        public boolean isVisible() {
            return visible;
        }
    }

    private HashMap<PreviewRatio, RatioParam> ratioParams = new HashMap<>(PreviewRatio.values().length);

    public SelfieViewAdjustHeightHelper() {
        for (PreviewRatio ratio : PreviewRatio.values()) {
            ratioParams.put(ratio, new RatioParam());
        }
    }

    public RatioParam getRatioParam(PreviewRatio ratio) {
        return ratioParams.get(ratio);
    }

    public void determineRatioParam(int screenHeight, int viewTop, int viewHeight, int bottomMargin) {
        int screenWidth = DensityUtils.getScreenWidth();
        // Integer math with the multiply done first: a 1080 px wide screen gives 1440.
        int previewHeight = screenWidth * 4 / 3;
        // remainingHeight 表示 4:3 预览下方剩余的高度
        int remainingHeight = screenHeight - previewHeight;
        int viewBottom = viewHeight + viewTop + bottomMargin;

        Debug.log("SelfieViewAdjustHeightHelper", "determineRatioParam()...remainingHeight=" + remainingHeight + ",viewTop=" + viewTop);

        RatioParam paramFullScreen = ratioParams.get(PreviewRatio.FULL_SCREEN);
        RatioParam param43 = ratioParams.get(PreviewRatio._4_3);
        RatioParam param11 = ratioParams.get(PreviewRatio._1_1);

        paramFullScreen.visible = true;
        // The whole view, bottom margin included, fits under the 4:3 preview. For example, 2340 -
        // 1440 = 900 remaining against a view ending at 800, so both flags go false and the top is
        // unchanged.
        if (remainingHeight >= viewBottom) {
            param43.visible = false;
            param11.visible = false;
        } else {
            if(remainingHeight > viewTop ){
                param43.visible = true;
                param11.visible = false;
                // Equivalent to setting viewTop to remainingHeight, which pushes the view down to
                // the lower edge of the 4:3 preview.
                viewTop += remainingHeight - viewTop;
            }else{
                param43.visible = true;

                // 如果 1:1 也不合适，就不显示
                int maxHeight = remainingHeight + screenWidth / 6;
                if (maxHeight >= viewBottom) {
                    param11.visible = false;
                } else if (maxHeight <= viewTop) {
                    param11.visible = true;
                } else {
                    param11.visible = true;
                    // Equivalent to setting viewTop to maxHeight.
                    viewTop += maxHeight - viewTop;
                }
            }

        }

        // All three ratios receive the same top, and the full-screen entry is marked visible in
        // every branch.
        paramFullScreen.top = viewTop;
        param43.top = viewTop;
        param11.top = viewTop;
    }

}
