package com.camera.youcam.makeup.plus.beauty.photo.editorcore.dialog;

import android.content.Context;

/**
 * The loading dialog's builder under its own name.
 */
public class LoadingDialogBuilder extends LoadingDialog.LoadingDialogBuilder {

    public LoadingDialogBuilder(Context context) {
        super(context);
    }
}
