package com.camera.youcam.makeup.plus.beauty.photo.editorcore.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.meitu.library.util.Debug.Debug;

/**
 * Runs {@link #onAction()} (by default {@link #process()}) on a worker thread while a non-cancelable loading dialog covers the
 * screen, then dismisses the dialog on the main thread.
 */
public class ActionDialog {
    private final Context context;
    private LoadingDialog dialog;

    public ActionDialog(Context context) {
        this.context = context;
    }

    /**
     * The work; runs off the main thread. Override this or {@link #process()}.
     */
    public void onAction() {
        process();
    }

    public void process() {
    }

    public void execute() {
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        dialog = new LoadingDialog.LoadingDialogBuilder(context).setCancelable(false).setCanceledOnTouchOutside(false).build();
        dialog.show();
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    onAction();
                } catch (Exception e) {
                    Debug.b(e);
                } finally {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                            } catch (IllegalArgumentException e) {
                                Debug.b(e);
                            }
                        }
                    });
                }
            }
        }, "ActionDialog").start();
    }
}
