/*
 * Base for one-shot view animations built on a shared AnimatorSet. start resets the target, lets
 * the subclass add animators in animate, applies delay, duration, interpolator and listener, then
 * starts the set. A null target returns before anything runs, so the listener is never called.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorskininstrument.widget.base;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.view.View;
import android.view.animation.Interpolator;

public abstract class ViewAnimator {
    protected AnimatorSet animatorSet;
    protected Interpolator interpolator;
    protected Animator.AnimatorListener listener;
    protected long startDelay;
    protected long duration;

    public ViewAnimator() {
        animatorSet = new AnimatorSet();
        // -1 means no delay, because applyConfig sets only positive values.
        startDelay = -1;
        duration = 250;
    }

    private void applyConfig() {
        if(startDelay > 0) this.animatorSet.setStartDelay(startDelay);
        this.animatorSet.setDuration(duration);
        if(interpolator != null) animatorSet.setInterpolator(interpolator);
        if(listener != null) animatorSet.addListener(listener);
    }

    /**
     * Puts alpha, scale, translation and rotation back to identity, so each run starts from the
     * same state.
     */
    public static void resetView(View view) {
        view.setAlpha(1.0f);
        view.setScaleX(1.0f);
        view.setScaleY(1.0f);
        view.setTranslationX(0.0f);
        view.setTranslationY(0.0f);
        view.setRotation(0.0f);
        view.setRotationY(0.0f);
        view.setRotationX(0.0f);
    }

    public abstract void animate(View paramView);

    public ViewAnimator setListener(Animator.AnimatorListener listener) {
        this.listener = listener;
        return this;
    }

    public void start(View target) {
        if(target == null) return;
        resetView(target);
        this.animate(target);
        this.applyConfig();
        this.animatorSet.start();
    }

}
