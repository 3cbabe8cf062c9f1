/*
 * Overlays a second tab on the first and plays a two-phase transition on the overlay's three image
 * views: a short shrink to 0.8 of their size, then a longer grow, with the icon also sliding
 * toward the screen center. start() reads the source tab's current screen positions, builds the
 * three animation sets, shows the overlay and runs the sets together. While the icon set runs, the
 * source tab's views are hidden; when it ends they reappear and the optional callback fires. The
 * overlay keeps its final state until hide() clears it.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.home.util;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import com.camera.youcam.makeup.plus.beauty.photo.editor.home.widget.HomeTabLayout;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.listener.AnimationEndListener;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.DeviceInfoUtils;

/**
 * This class is used to perform animations for a {@link HomeTabLayout}.
 */
public class TabIconAnimator {
    private HomeTabLayout sourceTab;
    private HomeTabLayout targetTab;
    private AnimationSet iconBgAnimation;
    private AnimationSet tabBgAnimation;
    private AnimationSet iconAnimation;

    /**
     * Shrink length and start offset of every grow or move step, so the phases run back to back:
     * 150 ms of shrink, then 200 ms of growth, 350 ms in all. Both are public and not final, and a
     * change applies to sets built afterwards.
     */
    public static int SHORT_DURATION = 150;
    public static int LONG_DURATION = 200;

    private AnimationFinishedCallback finishedCallback;

    public TabIconAnimator(HomeTabLayout sourceTab, HomeTabLayout targetTab) {
        this.sourceTab = sourceTab;
        this.targetTab = targetTab;
    }

    /*
    STEP 1: Temporary set the left-top corner of the target tab to be that of the source tab
    STEP 2: Get the bounds of the source icon bg. Using 2 distance to locate a farthest vertex
            of the icon bg. Then figure out the maximum size of the scaled icon
     */
    private void buildAnimations() {
        final int[] xy = new int[2];

        // 1
        sourceTab.getTabBgIV().getLocationOnScreen(xy);
        // The cast requires the target's parent to be a RelativeLayout. The margins receive screen
        // coordinates, so the overlay sits on the source background only when the parent starts at
        // the screen's origin.
        final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) targetTab.getLayoutParams();
        layoutParams.leftMargin = xy[0];
        layoutParams.topMargin = xy[1];
        targetTab.setLayoutParams(layoutParams);

        // 2
        final int screenWidth = com.meitu.library.util.c.a_2.j();
        final int screenHeight = DeviceInfoUtils.getScreenHeight(sourceTab);
        final float radius = sourceTab.getIconBgCIV().getWidth() / 2f;
        sourceTab.getIconBgCIV().getLocationOnScreen(xy);
        double maxDistance;
        // With the circle's center in the left half, this is the distance from the center to the
        // screen's top-right corner; otherwise it is the distance from the screen's top-left
        // corner to the circle's lower-right bounding corner. Example: width 1080, x 100, y 1500,
        // radius 50 puts the center at x 150, giving sqrt(930^2 + 1550^2), about 1808.
        if (xy[0] + radius <= screenWidth / 2) {
            maxDistance = Math.pow(screenWidth - xy[0] - radius, 2) + Math.pow(xy[1] + radius, 2);
        } else {
            maxDistance = Math.pow(xy[0] + 2 * radius, 2) + Math.pow(xy[1] + 2 * radius, 2);
        }
        maxDistance = Math.sqrt(maxDistance);
        // The grow step is composed with the held 0.8 shrink, so dividing by 0.8 makes the final
        // scale maxDistance / radius and the circle's radius reach maxDistance; in the example
        // 1808 / 50 / 0.8 is about 45. A zero width before layout makes radius 0 and the scale
        // infinite.
        float iconScale = (float) (maxDistance / radius / 0.8f);

        // 3
        final Animation iconBgScaleDown = new ScaleAnimation(1f, 0.8f, 1f, 0.8f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        iconBgScaleDown.setDuration(SHORT_DURATION);
        final Animation iconBgScaleUp = new ScaleAnimation(1f, iconScale, 1f,iconScale,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        iconBgScaleUp.setStartOffset(SHORT_DURATION);
        iconBgScaleUp.setDuration(LONG_DURATION);
        // false lets each child keep its own interpolator, and fill-after holds the grown state
        // once the run ends.
        iconBgAnimation = new AnimationSet(false);
        iconBgAnimation.addAnimation(iconBgScaleDown);
        iconBgAnimation.addAnimation(iconBgScaleUp);
        iconBgAnimation.setFillAfter(true);

        // 4
        final Animation tabBgScaleDown = new ScaleAnimation(1f, 0.8f, 1f, 0.8f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        tabBgScaleDown.setDuration(SHORT_DURATION);
        final Animation tabBgScaleUp = new ScaleAnimation(1f, iconScale, 1f, iconScale,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        tabBgScaleUp.setStartOffset(SHORT_DURATION);
        tabBgScaleUp.setDuration(LONG_DURATION);
        tabBgAnimation = new AnimationSet(false);
        tabBgAnimation.addAnimation(tabBgScaleDown);
        tabBgAnimation.addAnimation(tabBgScaleUp);
        tabBgAnimation.setFillAfter(true);

        // 5 scale + move
        final Animation iconScaleDown = new ScaleAnimation(1f, 0.8f, 1f, 0.8f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        iconScaleDown.setDuration(SHORT_DURATION);
        // The icon itself only doubles, unlike the two backgrounds, which grow by iconScale.
        final Animation iconScaleUp = new ScaleAnimation(1f, 2f, 1f, 2f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        iconScaleUp.setStartOffset(SHORT_DURATION);
        iconScaleUp.setDuration(LONG_DURATION);
        sourceTab.getIconIV().getLocationOnScreen(xy);
        // Moves the icon by a fixed pixel offset: half the screen minus its left (or top) edge
        // minus the background's radius, with integer halving. Example: width 1080, icon x 120,
        // radius 50 gives 540 - 120 - 50 = 370 px to the right.
        final Animation translationAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                0f, Animation.ABSOLUTE, screenWidth / 2 - xy[0] - radius,
                Animation.RELATIVE_TO_SELF, 0f, Animation.ABSOLUTE, screenHeight / 2 - xy[1] - radius);
        translationAnimation.setStartOffset(SHORT_DURATION);
        translationAnimation.setDuration(LONG_DURATION);
        iconAnimation = new AnimationSet(false);
        iconAnimation.addAnimation(iconScaleDown);
        iconAnimation.addAnimation(iconScaleUp);
        iconAnimation.addAnimation(translationAnimation);
        iconAnimation.setFillAfter(true);
    }

    /**
     * buildAnimations must run first, since it repositions the overlay and reads positions afresh
     * on each start.
     */
    public void start() {
        buildAnimations();
        targetTab.setVisibility(View.VISIBLE);

        // Only the icon set has a listener; all three sets last 350 ms, so its end marks the end
        // of the whole transition.
        iconAnimation.setAnimationListener(new AnimationEndListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                sourceTab.getIconIV().setVisibility(View.INVISIBLE);
                sourceTab.getIconBgCIV().setVisibility(View.INVISIBLE);
                sourceTab.getTabBgIV().setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                sourceTab.getIconIV().setVisibility(View.VISIBLE);
                sourceTab.getIconBgCIV().setVisibility(View.VISIBLE);
                sourceTab.getTabBgIV().setVisibility(View.VISIBLE);
                iconAnimation.setAnimationListener(null);
                if (finishedCallback != null) {
                    finishedCallback.onFinished();
                }
            }
        });

        targetTab.getIconIV().startAnimation(iconAnimation);
        targetTab.getIconBgCIV().startAnimation(iconBgAnimation);
        targetTab.getTabBgIV().startAnimation(tabBgAnimation);
    }

    public void setFinishedCallback(AnimationFinishedCallback callback) {
        finishedCallback = callback;
    }

    public void hide() {
        // A gone overlay has nothing running; clearing the animations drops the held fill-after
        // state.
        if (targetTab.getVisibility() == View.GONE) {
            return;
        }
        targetTab.getIconIV().clearAnimation();
        targetTab.getIconBgCIV().clearAnimation();
        targetTab.getTabBgIV().clearAnimation();
        targetTab.setVisibility(View.GONE);
    }

    public interface AnimationFinishedCallback {
        void onFinished();
    }
}
