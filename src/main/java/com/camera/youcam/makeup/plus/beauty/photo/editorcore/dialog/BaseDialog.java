package com.camera.youcam.makeup.plus.beauty.photo.editorcore.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;

/**
 * Dialog that is only shown or dismissed while its activity is still alive.
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * The activity behind the dialog's context, or null when there is none.
     */
    protected Activity getContextActivity() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private boolean isOwnerAlive() {
        Activity activity = getContextActivity();
        return activity == null || !(activity.isFinishing() || activity.isDestroyed());
    }

    @Override
    public void show() {
        if (isOwnerAlive()) {
            super.show();
        }
    }

    @Override
    public void dismiss() {
        if (isShowing()) {
            super.dismiss();
        }
    }
}
