/*
 * Expands a shape from an anchor view. rootView is moved to the anchor's screen position and made
 * visible, then three child views animate together. scaleView shrinks to 0.8 and then grows until
 * it reaches a far screen corner. moveView shrinks, then grows to 1.5 times its size while sliding
 * down to the vertical middle of the screen. alphaView only shrinks to 0.8 and holds. The anchor
 * is hidden while scaleSet runs and restored when it ends, before the listener is called; hide
 * cancels everything.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.home.util;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.listener.AnimationEndListener;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.DeviceInfoUtils;
import com.meitu.library.util.device.DensityUtils;

/**
 * 动画效果：先缩小，再放大到覆盖屏幕，同时移动视图放大并竖直移到屏幕中部
 */
public class ExpandAnimator {

    public static int shortDuration = 150;
    public static int longDuration = 200;

    private View rootView;
    private View anchorView;
    private View moveView;
    private View scaleView;
    private View alphaView;

    private AnimationSet scaleSet;
    private AnimationSet alphaSet;
    private AnimationSet moveSet;
    private ExpandListener listener;

    /**
     * Size of the expanding shape in pixels, supplied by the caller rather than measured; the
     * pivots, the scale and the vertical offset below all use it.
     */
    private int width = 0;
    private int height;

    public ExpandAnimator(View rootView, View anchorView, View alphaView, View moveView, View scaleView, int width, int height) {
        this.anchorView = anchorView;
        this.rootView = rootView;
        this.moveView = moveView;
        this.scaleView = scaleView;
        this.alphaView = alphaView;
        this.width = width;
        this.height = height;
    }

    private void buildAnimations() {
        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);
        RelativeLayout.LayoutParams layoutParams =
                (RelativeLayout.LayoutParams) rootView.getLayoutParams();
        // Screen coordinates become margins, so rootView lines up with the anchor only when its
        // parent starts at the screen origin.
        layoutParams.leftMargin = location[0];
        layoutParams.topMargin = location[1];
        rootView.setLayoutParams(layoutParams);

        int winWidth = DensityUtils.getScreenWidth();
        int winHeight = DeviceInfoUtils.getScreenHeight(anchorView);
        float halfSourceWidth = width / 2f;
        float halfSourceHeight = height / 2f;

        // 放大动画：放大到能覆盖到离得较远的屏幕角
        int leftPivot = (int) (location[0] + halfSourceWidth - halfSourceHeight);
        int topPivot = (int) (location[1] + halfSourceWidth - halfSourceHeight);
        double cos = 0d;
        // Example: on a 1080 px screen, an anchor at (100, 300) with width and height 200 gives
        // leftPivot 100 and topPivot 300. Since 200 <= 540, cos = sqrt(880² + 400²) ≈ 966.6. The
        // else branch applies when the point lies right of the screen's middle.
        if (leftPivot + halfSourceHeight <= winWidth / 2) {
            cos = Math.sqrt(Math.pow(winWidth - leftPivot - halfSourceHeight, 2) +
                    Math.pow(topPivot + halfSourceHeight, 2));
        } else {
            cos = Math.sqrt(Math.pow(leftPivot + halfSourceHeight * 2, 2) +
                    Math.pow(topPivot + halfSourceHeight * 2, 2));
        }
        // Dividing by 0.8 offsets the shrink, which stays applied because the set fills after. In
        // the example scale ≈ 12.08, so the final half-size 100 × 0.8 × 12.08 ≈ 966.6 equals that
        // distance.
        float scale = (float) (cos / halfSourceHeight / 0.8f);
        Animation scale1 = new ScaleAnimation(1, 0.8f, 1, 0.8f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scale1.setDuration(shortDuration);
        Animation scale2 = new ScaleAnimation(1, scale, 1, scale, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scale2.setStartOffset(shortDuration);
        scale2.setDuration(longDuration);
        scaleSet = new AnimationSet(false);
        scaleSet.addAnimation(scale1);
        scaleSet.addAnimation(scale2);
        scaleSet.setFillAfter(true);

        // 缩小动画
        Animation shrink = new ScaleAnimation(1, 0.8f, 1, 0.8f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        shrink.setDuration(shortDuration);
        alphaSet = new AnimationSet(false);
        alphaSet.addAnimation(shrink);
        alphaSet.setFillAfter(true);

        Animation scale3 = new ScaleAnimation(1, 0.8f, 1, 0.8f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scale3.setDuration(shortDuration);
        // After the 0.8 shrink that persists, 1.875 leaves moveView at 0.8 × 1.875 = 1.5 times its
        // size.
        Animation scale4 = new ScaleAnimation(1, 1.875f, 1, 1.875f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scale4.setStartOffset(shortDuration);
        scale4.setDuration(longDuration);
        // 位移动画
        TranslateAnimation trans = new TranslateAnimation(
                // X 方向相对自身，0 表示不会动
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                // 起点相对自身，fromYValue 设置为 0 表示开始不会动
                Animation.RELATIVE_TO_SELF, 0,
                // 终点为绝对偏移，移到屏幕竖直中部
                Animation.ABSOLUTE, winHeight / 2 - location[1] - halfSourceWidth);
        trans.setStartOffset(shortDuration);
        trans.setDuration(longDuration);
        moveSet = new AnimationSet(false);
        moveSet.addAnimation(scale3);
        moveSet.addAnimation(scale4);
        moveSet.addAnimation(trans);
        moveSet.setFillAfter(true);
    }

    public void start() {
        buildAnimations();
        rootView.setVisibility(View.VISIBLE);
        // Only scaleSet carries the listener. moveSet ends at the same 350 ms mark by default,
        // while alphaSet finishes after 150 ms.
        scaleSet.setAnimationListener(new AnimationEndListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                anchorView.setVisibility(View.VISIBLE);
                scaleSet.setAnimationListener(null);
                if (listener != null) {
                    listener.onAnimationDone();
                }
            }

            @Override
            public void onAnimationStart(Animation animation) {
                anchorView.setVisibility(View.INVISIBLE);
            }
        });
        moveView.startAnimation(moveSet);
        scaleView.startAnimation(scaleSet);
        alphaView.startAnimation(alphaSet);
    }

    public void setListener(ExpandListener listener) {
        this.listener = listener;
    }

    public void hide() {
        // Returns early when rootView is already GONE, so repeated calls don't clear the
        // animations again.
        if (rootView.getVisibility() == View.GONE) {
            return;
        }
        moveView.clearAnimation();
        scaleView.clearAnimation();
        alphaView.clearAnimation();
        rootView.setVisibility(View.GONE);
    }

    public interface ExpandListener {
        void onAnimationDone();
    }
}
