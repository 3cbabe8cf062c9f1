package com.camera.youcam.makeup.plus.beauty.photo.editorcore.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;

/**
 * The loading dialog as a fragment, so that it survives configuration changes with its screen.
 */
public class CommonProgressDialogFragment extends DialogFragment {

    public static CommonProgressDialogFragment newInstance() {
        return new CommonProgressDialogFragment();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LoadingDialog dialog = new LoadingDialog.LoadingDialogBuilder(getActivity()).setCancelable(isCancelable()).build();
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
