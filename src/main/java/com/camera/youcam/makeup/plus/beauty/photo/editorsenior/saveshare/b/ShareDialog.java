/*
 * A dialog whose single button shakes sideways while the dialog is visible. The builder inflates
 * the recommend layout, attaches an endlessly repeating horizontal shake to the button, wires the
 * button to the caller's listener and the close area to dismissal, and sizes the window. The show
 * and dismiss overrides start and cancel that animator so it runs only while the dialog is on
 * screen; build itself starts it once before the first show.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorsenior.saveshare.b;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.CommonCloseLinerLayout;
import com.camera.youcam.makeup.plus.beauty.photo.editorsenior.R;
import com.meitu.library.application.BaseApplication;

public class ShareDialog extends Dialog {

    /**
     * Set only by the builder; a dialog made through the public constructor keeps it null, and
     * show and dismiss then skip the animation.
     */
    private ObjectAnimator animator;

    public ShareDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    public void dismiss() {
        super.dismiss();

        // Cancelling matters because the animator repeats forever and would otherwise keep running
        // and keep a reference to the button after the dialog is gone.
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
    }

    @Override
    public void show() {
        super.show();

        // The isRunning guard avoids restarting the shake that build already started, which would
        // make it jump back to its first frame on the first show.
        if (animator != null && !animator.isRunning()) {
            animator.start();
        }
    }

    public static class ShareDialogBuilder {
        private final Context context;
        private String buttonText;
        /**
         * Has no setter, so every built dialog is cancelable.
         */
        private boolean cancelable = true;
        private boolean canceledOnTouchOutside = true;
        private float dimAmount = 0.0f;
        private DialogInterface.OnClickListener clickListener;

        /**
         * Instantiates a new Share dialog builder.
         */
        public ShareDialogBuilder(Context context) {
            this.context = context;
        }

        /**
         * Set button builder.
         */
        public ShareDialogBuilder setButton(int resource, final DialogInterface.OnClickListener listener) {
            buttonText = com.meitu.library.util.c.b_2.c() ? "" : (String) context.getText(resource);
            // Stored so the button can call it with BUTTON_POSITIVE from the listener set up in
            // build.
            clickListener = listener;
            return this;
        }

        /**
         * Sets canceled on touch outside.
         */
        public ShareDialogBuilder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        /**
         * Build my dialog.
         */
        public ShareDialog build() {
            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final ShareDialog dialog = new ShareDialog(context, R.style.MDDialog_Translucent);

            final View view = layoutInflater.inflate(R.layout.dialog_meiyan_recommend, null);

            Button xiuxiuBtn = (Button) view.findViewById(R.id.recommend_xiuxiu_btn);

            // Keyframes 0, -15, 15, 0 on translationX make one full shake per 400 ms cycle; with
            // INFINITE and RESTART each cycle starts again from 0, giving about two and a half
            // shakes per second.
            dialog.animator = ObjectAnimator.ofFloat(xiuxiuBtn, "translationX", 0, -15, 15, 0);
            dialog.animator.setDuration(400);
            dialog.animator.setRepeatCount(ValueAnimator.INFINITE);
            dialog.animator.setRepeatMode(ValueAnimator.RESTART);
            dialog.animator.start();

            xiuxiuBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    if (clickListener != null) {
                        clickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                    }
                    // Dismissing after the listener lets the listener run while the dialog is
                    // still showing; the dismiss override also cancels the shake.
                    dialog.dismiss();
                }
            });
            CommonCloseLinerLayout closeLayout = (CommonCloseLinerLayout) view.findViewById(R.id.common_dialog_close_ll);
            closeLayout.setOnCloseListener(new CommonCloseLinerLayout.OnCloseListener() {

                @Override
                public void onClose() {
                    if (dialog != null) {
                        dialog.dismiss();
                        dialog.cancel();
                    }
                }
            });

            Window dialogWindow = dialog.getWindow();
            dialogWindow.setWindowAnimations(R.style.MakeupDialogWindowAnim);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = com.meitu.library.util.c.a_2.b(295.0F);
            lp.height = com.meitu.library.util.c.a_2.b(437.0F);
            dialogWindow.setAttributes(lp);

            // These defaults are overwritten right away by the builder's values, since the later
            // calls win; with the builder defaults both stay true.
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);

            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);

            // The content view is given its own width from 280 with wrapped height, separate from
            // the window size set above.
            dialog.setContentView(view, new ViewGroup.LayoutParams(new ViewGroup.LayoutParams(com.meitu.library.util.c.a_2.b(BaseApplication.a(), 280.0F), ViewGroup.LayoutParams.WRAP_CONTENT)));
            return dialog;
        }
    }

}
