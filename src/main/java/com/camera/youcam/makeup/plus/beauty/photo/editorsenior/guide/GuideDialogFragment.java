package com.camera.youcam.makeup.plus.beauty.photo.editorsenior.guide;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.camera.youcam.makeup.plus.beauty.photo.editorsenior.R;

/**
 * The help card of the brush screens (fine-tuning, eraser, hair colour): how to paint, erase and
 * zoom. Dismissed with its button or by touching outside.
 */
public class GuideDialogFragment extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setMessage(R.string.beauty_brush_guide_tip)
                .setPositiveButton(R.string.alert_know, null)
                .create();
    }
}
