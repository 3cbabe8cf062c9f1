/*
 * Slide-and-fade animator built on ViewAnimator. Mode 1 slides the view in from a 250 dp offset to
 * its place while fading alpha from 0.2 to 1, mode 2 slides it out by the same distance while
 * fading to 0, and any other mode adds no animators. direction picks the side: 3 above, 4 right, 5
 * below, 6 left; other values add nothing.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorskininstrument.widget.base;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.util.DisplayMetrics;
import android.view.View;

public class SlideAnimator extends ViewAnimator {
    protected int direction;
    private int mode;

    public SlideAnimator(int direction, int mode) {
        // 800 ms, replacing the 250 ms ViewAnimator default.
        this.duration = 800;
        this.direction = direction;
        this.mode = mode;
    }

    private void animateOut(View view) {
        DisplayMetrics dm = view.getContext().getResources().getDisplayMetrics();
        switch(this.direction) {
            case 3:
                // The distance scales with density: at density 3.0, 250 dp is 750 px.
                this.animatorSet.playTogether(new Animator[]{ObjectAnimator.ofFloat(view, "translationY", new float[]{0.0F, -250.0F * dm.density}), ObjectAnimator.ofFloat(view, "alpha", new float[]{1.0F, 0.0F})});
                break;
            case 4:
                this.animatorSet.playTogether(new Animator[]{ObjectAnimator.ofFloat(view, "translationX", new float[]{0.0F, 250.0F * dm.density}), ObjectAnimator.ofFloat(view, "alpha", new float[]{1.0F, 0.0F})});
                break;
            case 5:
                this.animatorSet.playTogether(new Animator[]{ObjectAnimator.ofFloat(view, "translationY", new float[]{0.0F, 250.0F * dm.density}), ObjectAnimator.ofFloat(view, "alpha", new float[]{1.0F, 0.0F})});
                break;
            case 6:
                this.animatorSet.playTogether(new Animator[]{ObjectAnimator.ofFloat(view, "translationX", new float[]{0.0F, -250.0F * dm.density}), ObjectAnimator.ofFloat(view, "alpha", new float[]{1.0F, 0.0F})});
        }

    }

    @Override
    public void animate(View view) {
        // Called from ViewAnimator.start after the view is reset, so the offsets here start from
        // identity.
        if(this.mode == 1) {
            this.animateIn(view);
        } else if(this.mode == 2) {
            this.animateOut(view);
        }

    }

    protected void animateIn(View view) {
        DisplayMetrics dm = view.getContext().getResources().getDisplayMetrics();
        switch(this.direction) {
            case 3:
                this.animatorSet.playTogether(new Animator[]{ObjectAnimator.ofFloat(view, "translationY", new float[]{-250.0F * dm.density, 0.0F}), ObjectAnimator.ofFloat(view, "alpha", new float[]{0.2F, 1.0F})});
                break;
            case 4:
                this.animatorSet.playTogether(new Animator[]{ObjectAnimator.ofFloat(view, "translationX", new float[]{250.0F * dm.density, 0.0F}), ObjectAnimator.ofFloat(view, "alpha", new float[]{0.2F, 1.0F})});
                break;
            case 5:
                this.animatorSet.playTogether(new Animator[]{ObjectAnimator.ofFloat(view, "translationY", new float[]{250.0F * dm.density, 0.0F}), ObjectAnimator.ofFloat(view, "alpha", new float[]{0.2F, 1.0F})});
                break;
            case 6:
                this.animatorSet.playTogether(new Animator[]{ObjectAnimator.ofFloat(view, "translationX", new float[]{-250.0F * dm.density, 0.0F}), ObjectAnimator.ofFloat(view, "alpha", new float[]{0.2F, 1.0F})});
        }

    }
}
