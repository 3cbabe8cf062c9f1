package com.camera.youcam.makeup.plus.beauty.photo.editor.home.util;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.listener.AnimationEndListener;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.DeviceInfoUtils;
import com.meitu.library.util.device.DensityUtils;

/**
 * 动画效果：先缩小，再放大并移动到屏幕中心，同时另一视图渐显
 */
public class CollapseAnimator {

    /**
     * These are static, so every instance shares them: changing either duration affects all later
     * start calls. The fade lasts their sum, 350 ms by default.
     */
    public static int shortDuration = 150;
    public static int longDuration = 200;
    private float scale = 1.2f;

    private View sourceView;
    private View movingView;
    private View fadingView;

    private AnimationSet alphaSet;
    private AnimationSet moveSet;
    private CollapseListener listener;

    public CollapseAnimator(View sourceView, View movingView, View fadingView) {
        this(sourceView, movingView, fadingView, 1.2f);
    }

    public CollapseAnimator(View sourceView, View movingView, View fadingView, final float scale) {
        this.sourceView = sourceView;
        this.movingView = movingView;
        this.fadingView = fadingView;
        this.scale = scale;
    }

    private void buildAnimations() {
        int[] location = new int[2];
        sourceView.getLocationOnScreen(location);
        RelativeLayout.LayoutParams layoutParams =
                (RelativeLayout.LayoutParams) movingView.getLayoutParams();
        layoutParams.leftMargin = location[0];
        layoutParams.topMargin = location[1];
        movingView.setLayoutParams(layoutParams);

        int winWidth = DensityUtils.getScreenWidth();
        int winHeight = DeviceInfoUtils.getScreenHeight(sourceView);
        float halfSourceWidth = sourceView.getWidth() / 2f;

        Animation alphaAnimation = new AlphaAnimation(0, 1f);
        alphaAnimation.setDuration(longDuration + shortDuration);
        alphaSet = new AnimationSet(false);
        alphaSet.addAnimation(alphaAnimation);
        alphaSet.setFillAfter(true);

        Animation scale1 = new ScaleAnimation(1, 0.8f, 1, 0.8f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scale1.setDuration(shortDuration);

        // The set fills after, so the 0.8 shrink stays applied while scale2 runs. Dividing by 0.8
        // makes the final size exactly scale times the source: the default gives 1.2 / 0.8 = 1.5,
        // and 0.8 × 1.5 = 1.2.
        final float focusScale = scale / 0.8F;
        Animation scale2 = new ScaleAnimation(1, focusScale, 1, focusScale, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scale2.setStartOffset(shortDuration);
        scale2.setDuration(longDuration);
        // 位移动画
        int[] sourceLocation = new int[2];
        sourceView.getLocationOnScreen(sourceLocation);
        // Example: on a 1080 px wide screen, a 200 px wide source at x 100 moves 540 - 100 - 100 =
        // 340 px right, so its centre lands at x 540. The vertical target also subtracts half the
        // width.
        TranslateAnimation trans = new TranslateAnimation(
                // 起点相对自身，fromXValue 设置为 0 表示开始不会动
                Animation.RELATIVE_TO_SELF, 0,
                // 终点为绝对偏移，移到屏幕水平中心
                Animation.ABSOLUTE, winWidth / 2 - sourceLocation[0] - halfSourceWidth,
                // 起点相对自身，fromYValue 设置为 0 表示开始不会动
                Animation.RELATIVE_TO_SELF, 0,
                // 终点为绝对偏移，移到屏幕竖直中心
                Animation.ABSOLUTE, winHeight / 2 - sourceLocation[1] - halfSourceWidth);
        trans.setStartOffset(shortDuration);
        trans.setDuration(longDuration);
        moveSet = new AnimationSet(false);
        moveSet.addAnimation(scale1);
        moveSet.addAnimation(scale2);
        moveSet.addAnimation(trans);
        moveSet.setFillAfter(true);
    }

    public void start() {
        buildAnimations();
        movingView.setVisibility(View.VISIBLE);
        fadingView.setVisibility(View.VISIBLE);
        moveSet.setAnimationListener(new AnimationEndListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                sourceView.setVisibility(View.VISIBLE);
                moveSet.setAnimationListener(null);
                if (listener != null) {
                    listener.onAnimationDone();
                }
            }

            @Override
            public void onAnimationStart(Animation animation) {
                sourceView.setVisibility(View.INVISIBLE);
            }
        });
        movingView.startAnimation(moveSet);
        fadingView.startAnimation(alphaSet);
    }

    public void setListener(CollapseListener listener) {
        this.listener = listener;
    }

    /**
     * clearAnimation drops the transforms held by fill-after, so the next start begins from the
     * views' untransformed state.
     */
    public void reset() {
        movingView.clearAnimation();
        fadingView.clearAnimation();
        movingView.setVisibility(View.GONE);
        fadingView.setVisibility(View.GONE);
    }

    public interface CollapseListener {
        void onAnimationDone();
    }
}
