/*
 * Hosts a CorrectCameraFragment built from the CameraExtra carried by the launch intent. Callers
 * use start or createIntent to launch it.
 */
package com.obtelio.usercenter.setting.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.camera.youcam.makeup.plus.beauty.photo.editorcamera.BaseCameraActivity;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.extra.CameraExtra;
import com.obtelio.usercenter.R;

public class CrCameraActivity extends BaseCameraActivity {

    public static Intent createIntent(Activity context, CameraExtra cameraExtra) {
        Intent intent = new Intent(context, CrCameraActivity.class);
        // If an instance is already in the task, it is brought forward and the activities above it
        // are removed. The extra is keyed by the class's simple name, the same key onCreate reads.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(CameraExtra.class.getSimpleName(), cameraExtra);
        return intent;
    }

    public static void start(Activity context, CameraExtra cameraExtra, int requestCode) {
        Intent intent = createIntent(context, cameraExtra);
        // A negative requestCode starts the activity without expecting a result.
        if (requestCode >= 0) {
            context.startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_activity);

        FragmentManager fm = this.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // After recreation the tagged fragment may already exist, so a new one is built only when
        // none is found. executePendingTransactions applies the replace immediately.
        CorrectCameraFragment f = (CorrectCameraFragment) fm.findFragmentByTag(CorrectCameraFragment.FRAGMENT_TAG);
        if (f == null) {
            f = CorrectCameraFragment.newInstance((CameraExtra) getIntent().getParcelableExtra(CameraExtra.class.getSimpleName()));
        }
        ft.replace(R.id.root_view, f, CorrectCameraFragment.FRAGMENT_TAG).commitAllowingStateLoss();
        fm.executePendingTransactions();
    }
}
