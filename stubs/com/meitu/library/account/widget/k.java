// Stand-in for the account SDK's "complete your profile" tip dialog: one button that calls the listener.
package com.meitu.library.account.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;

public class k extends Dialog {

    public interface b_2 {
        void a();
    }

    public k(Context context, final b_2 listener) {
        super(context);
        Button button = new Button(context);
        button.setText(android.R.string.ok);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.a();
                }
            }
        });
        setContentView(button);
    }

    public static class a_2 {
        private final Context context;
        private b_2 listener;

        public a_2(Context context) {
            this.context = context;
        }

        public a_2 a(b_2 listener) {
            this.listener = listener;
            return this;
        }

        public k a() {
            return new k(context, listener);
        }
    }
}
