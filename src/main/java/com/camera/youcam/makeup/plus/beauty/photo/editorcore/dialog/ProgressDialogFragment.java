package com.camera.youcam.makeup.plus.beauty.photo.editorcore.dialog;

/**
 * The progress dialog fragment under its shorter name.
 */
public class ProgressDialogFragment extends CommonProgressDialogFragment {

    public static ProgressDialogFragment newInstance() {
        return new ProgressDialogFragment();
    }
}
