package com.camera.youcam.makeup.plus.beauty.photo.editorcore.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.R;

/**
 * A spinning progress indicator with an optional message, shown over a screen while it works.
 */
public class LoadingDialog extends BaseDialog {

    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
        View view = LayoutInflater.from(context).inflate(R.layout.core_loading_dialog, null);
        setContentView(view);
    }

    void setMessage(CharSequence message) {
        TextView messageView = (TextView) findViewById(R.id.core_loading_message_tv);
        messageView.setText(message);
        messageView.setVisibility(message == null || message.length() == 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * Cancelable and cancelled on an outside touch unless told otherwise.
     */
    public static class LoadingDialogBuilder {
        protected final Context context;
        protected boolean cancelable = true;
        protected boolean canceledOnTouchOutside = true;
        protected CharSequence message;
        protected int themeResId = R.style.MDDialog_Translucent;

        public LoadingDialogBuilder(Context context) {
            this.context = context;
        }

        public LoadingDialogBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public LoadingDialogBuilder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        /** The dialog's window theme. */
        public LoadingDialogBuilder setTheme(int themeResId) {
            this.themeResId = themeResId;
            return this;
        }

        public LoadingDialog build() {
            LoadingDialog dialog = new LoadingDialog(context, themeResId);
            dialog.setCancelable(cancelable);
            // An outside touch can only cancel a dialog that is cancelable at all.
            dialog.setCanceledOnTouchOutside(cancelable && canceledOnTouchOutside);
            dialog.setMessage(message);
            return dialog;
        }

        public LoadingDialog create() {
            return build();
        }

        /**
         * Builds the dialog with the screen behind it dimmed by dimTenths/10 and the given message
         * (0 for none).
         */
        public LoadingDialog build(int dimTenths, int messageResId) {
            if (messageResId != 0) {
                message = context.getText(messageResId);
            }
            LoadingDialog dialog = build();
            Window window = dialog.getWindow();
            if (window != null) {
                window.setDimAmount(Math.max(0, Math.min(10, dimTenths)) / 10f);
            }
            return dialog;
        }
    }
}
