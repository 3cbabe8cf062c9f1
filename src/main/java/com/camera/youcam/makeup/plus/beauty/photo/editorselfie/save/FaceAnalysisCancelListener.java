/*
 * Reacts when the face-analysis tip dialog is cancelled by its negative button or by dismissal: it
 * logs the choice and, when a save opened the dialog, lets the share activity close.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorselfie.save;

import android.content.DialogInterface;

import com.camera.youcam.makeup.plus.beauty.photo.editorselfie.save.util.SelfieCameraPrefs;
import com.camera.youcam.makeup.plus.beauty.photo.editorselfie.save.util.SelfieEventReporter;

class FaceAnalysisCancelListener implements DialogInterface.OnCancelListener {

    final SfShareActivity activity;

    FaceAnalysisCancelListener(SfShareActivity act) {
        activity = act;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Once this flag is set, onSaveComplete no longer shows the tip dialog on later saves.
        SelfieCameraPrefs.setShowTipDialog(true);
        SelfieEventReporter.FaceAnalysisStats.logLaterClick();
        if (activity.saveRequested) {
            activity.scheduleFinish();
        }
        // The flag is cleared whether or not a finish was scheduled, so the next save starts from
        // a clean state.
        activity.saveRequested = false;
    }
}
