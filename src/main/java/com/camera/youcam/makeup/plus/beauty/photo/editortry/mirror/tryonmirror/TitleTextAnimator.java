/*
 * Plays a short slide-in, then fade-out animation on a title view to announce the chosen lip
 * shape. The constructor looks up the view and builds one AnimatorSet; each showMouthType call
 * sets the text and restarts that same set.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editortry.mirror.tryonmirror;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.text.AutofitTextView;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.R;
import com.meitu.library.util.a.b_2;
import com.meitu.library.util.c.a_2;

public class TitleTextAnimator {

    private AutofitTextView titleText;

    private AnimatorSet titleAnim;

    public TitleTextAnimator(View contentView) {
        titleText = (AutofitTextView) contentView.findViewById(R.id.v3_beauty_title_anim_tv);

        titleAnim = createAnimator(titleText);
    }

    /**
     * 展示文字提示的动画：先平移进入，再延迟淡出
     *
     * @param view 目标显示View
     * @return 动画
     */
    private AnimatorSet createAnimator(View view) {
        ObjectAnimator transAnim;
        transAnim = ObjectAnimator.ofFloat(view, "translationX", a_2.b(30.0F), 0);
        transAnim.setDuration(300);

        final ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(view, "alpha", 1, 0);
        alphaAnim.setStartDelay(600);
        alphaAnim.setDuration(200);

        final AnimatorSet animatorSet = new AnimatorSet();
        // The fade waits for the slide to finish and then for its own 600 ms delay, so the text
        // slides for 300 ms, holds about 600 ms and fades over 200 ms, roughly 1100 ms in all.
        animatorSet.play(alphaAnim).after(transAnim);
        return animatorSet;
    }

    /**
     * 展示口红的类型 如：薄涂 or 厚涂
     *
     * @param thickLipShape 是否是厚涂口红
     */
    public void showMouthType(boolean thickLipShape) {
        String s;
        if (thickLipShape) {
            s = b_2.d(R.string.try_makeup_business_mouth_type_thick);
        } else {
            s = b_2.d(R.string.try_makeup_business_mouth_type_thin);
        }
        titleText.setText(s);
        // A finished run leaves alpha at 0, so it is restored first; cancel then start replays
        // from the beginning even while an earlier run is still playing.
        titleText.setAlpha(1);
        titleText.setVisibility(View.VISIBLE);
        titleAnim.cancel();
        titleAnim.start();
    }
}
