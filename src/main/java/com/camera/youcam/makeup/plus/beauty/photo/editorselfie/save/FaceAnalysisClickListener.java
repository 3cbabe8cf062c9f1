/*
 * Positive-button handler of the face-analysis tip dialog: logs the click, then opens the
 * assistant home screen from the share activity, passing an empty string and -1 as its other
 * arguments.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorselfie.save;

import android.content.DialogInterface;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.bridge.AiAssistantLauncher;
import com.camera.youcam.makeup.plus.beauty.photo.editorselfie.save.util.SelfieEventReporter;

class FaceAnalysisClickListener implements DialogInterface.OnClickListener {

    final SfShareActivity activity;

    FaceAnalysisClickListener(SfShareActivity act) {
        activity = act;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SelfieEventReporter.FaceAnalysisStats.logGoDetectClick();
        AiAssistantLauncher.startAssistantHome(activity, "", -1);
    }
}
