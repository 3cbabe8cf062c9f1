package com.camera.youcam.makeup.plus.beauty.photo.editorcore.listener;

import android.view.animation.Animation;

/**
 * An animation listener that only needs the end.
 */
public abstract class AnimationEndListener implements Animation.AnimationListener {

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
