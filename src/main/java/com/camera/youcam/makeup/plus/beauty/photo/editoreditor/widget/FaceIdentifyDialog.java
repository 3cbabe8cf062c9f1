/*
 * A dialog pinned near the top of the screen that shows a face-detection progress view, then plays
 * a success or failure result on it. show starts the view's loading loop, and showResult stops the
 * loop, swaps the view's icon and animates the tip text (and, on failure, an icon). dismiss stops
 * the loop, and release frees the view's bitmaps. The views are looked up in onCreate, so the
 * animation methods do nothing before the dialog has first been shown.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editoreditor.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.R;
import com.meitu.library.application.BaseApplication;
import com.meitu.library.util.Debug.Debug;

public class FaceIdentifyDialog extends AlertDialog {
    /**
     * These are the codes showResult compares against; any other value is ignored.
     */
    public static int resultOk = 1;
    public static int resultFail = 2;

    private FaceIdentifyView faceView;
    private TextView tipText;
    private ImageView failIcon;

    public FaceIdentifyDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    private void playSuccessAnimation() {
        // faceView is assigned in onCreate, so before the first show this returns without
        // animating.
        if (faceView == null) {
            return;
        }
        faceView.stopLoading();
        faceView.showOk();
        // The tip text fades out over 165 ms, and its string is swapped in the end callback. It
        // then fades back in while scaling to 1.2 and back to 1.0 over another 165 ms, so the
        // sequence takes 330 ms.
        ObjectAnimator textDisapper = ObjectAnimator.ofFloat(tipText, "alpha", 1.0f, 0.0f)
                .setDuration(165L);
        textDisapper.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                tipText.setText(BaseApplication.a().getString(R.string.v3_beauty_face_face_ok));
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

        PropertyValuesHolder alphaProp = PropertyValuesHolder.ofKeyframe("alpha",
                Keyframe.ofFloat(0, 0.00f),
                Keyframe.ofFloat(1, 1.0f));
        PropertyValuesHolder scalePropX = PropertyValuesHolder.ofKeyframe("scaleX",
                Keyframe.ofFloat(0, 1.0f), Keyframe.ofFloat(0.5f, 1.2f), Keyframe.ofFloat(1, 1.0f));
        PropertyValuesHolder scalePropY = PropertyValuesHolder.ofKeyframe("scaleY",
                Keyframe.ofFloat(0, 1.0f), Keyframe.ofFloat(0.5f, 1.2f), Keyframe.ofFloat(1, 1.0f));
        ObjectAnimator bounceAnim = ObjectAnimator.ofPropertyValuesHolder(tipText,
                alphaProp, scalePropX, scalePropY).setDuration(165L);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(textDisapper);
        // after() starts the bounce only once the fade-out has finished.
        animatorSet.play(bounceAnim).after(textDisapper);
        animatorSet.start();
    }

    private void playFailAnimation() {
        if (faceView == null) {
            return;
        }
        faceView.stopLoading();
        faceView.showFail();
        ObjectAnimator textDisapper = ObjectAnimator.ofFloat(tipText, "alpha", 1.0f, 0.0f)
                .setDuration(165L);
        textDisapper.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The failure string replaces the tip only after the text is fully transparent, so
                // the swap is not visible.
                tipText.setText(BaseApplication.a().getString(R.string.v3_beauty_face_face_fail));
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        ObjectAnimator textAppear = ObjectAnimator.ofFloat(tipText, "alpha", 0.0f, 1.0f)
                .setDuration(165L);

        PropertyValuesHolder alphaProp = PropertyValuesHolder.ofFloat("alpha", 0, 1);
        // The icon slides down to its place from an offset of a_2.a(7.0f) above it, fading in over
        // the same 165 ms.
        PropertyValuesHolder translate = PropertyValuesHolder.ofFloat("translationY",
                -com.meitu.library.util.c.a_2.a(7.0f), 0);
        ObjectAnimator bounceAnim = ObjectAnimator.ofPropertyValuesHolder(failIcon,
                alphaProp, translate).setDuration(165L);


        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(textDisapper);
        // The icon bounce and the text fade-in start together once the fade-out ends.
        animatorSet.play(bounceAnim).with(textAppear).after(textDisapper);

        animatorSet.start();
    }

    public void release() {
        // The face view's bitmap fields are cleared by its release, so a later draw has no bitmap
        // to show.
        if (faceView != null) {
            faceView.release();
        }
    }

    /**
     * Only the two codes above trigger an animation; any other value leaves the dialog unchanged.
     */
    public void showResult(int result) {
        if (result == resultOk) {
            playSuccessAnimation();
        } else if (result == resultFail) {
            playFailAnimation();
        }
    }

    @Override
    public void dismiss() {
        // This acts only while the dialog is showing. The loading loop is stopped after the window
        // is dismissed, and any throwable is passed to Debug.c instead of propagating.
        if (isShowing()) {
            try {
                super.dismiss();
                if (faceView != null) {
                    faceView.stopLoading();
                }
            } catch (Throwable th) {
                Debug.c(th);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout is inflated with no parent and then attached through setContentView.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.v3_beauty_face_layout, null);
        faceView = (FaceIdentifyView) rootView.findViewById(R.id.v3_beauty_facing_v);
        tipText = (TextView) rootView.findViewById(R.id.v3_beauty_face_tv);
        failIcon = (ImageView) rootView.findViewById(R.id.v3_beauty_face_fail_iv);
        // The failure icon's image is set here, while the failure animation controls its alpha and
        // offset.
        failIcon.setImageResource(R.drawable.v3_beauty_face_identity_fail_line_ic);

        setContentView(rootView);

        if (getWindow() != null) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            // Multiplying before dividing keeps the integer precision; for example, 1920 * 7 / 20
            // = 672 px down from the top, since gravity is TOP.
            lp.y = com.meitu.library.util.c.a_2.i() * 7 / 20;
            getWindow().setAttributes(lp);
            getWindow().setGravity(Gravity.TOP);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }

    }

    @Override
    public void show() {
        // Dialog.show runs onCreate on first display, so faceView exists by the time startLoading
        // is called. Showing a second time is skipped, so the loop is not restarted.
        try {
            if (!isShowing()) {
                super.show();
                if (faceView != null) {
                    faceView.startLoading();
                }
            }

        } catch (Throwable th) {
            Debug.c(th);
        }

    }
}
