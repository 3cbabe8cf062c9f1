// Stand-in for the account SDK's loading dialog and its builder (cancelable, cancel on touch outside).
package com.meitu.library.account.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

public class e extends Dialog {

    public e(Context context) {
        super(context);
        setContentView(new ProgressBar(context));
    }

    public static class a_2 {
        private final Context context;
        private boolean cancelable = true;
        private boolean cancelOutside = true;

        public a_2(Context context) {
            this.context = context;
        }

        public a_2 a(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public a_2 b(boolean cancelOutside) {
            this.cancelOutside = cancelOutside;
            return this;
        }

        public e a() {
            e dialog = new e(context);
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(cancelOutside);
            return dialog;
        }
    }
}
