/*
 * Launches and hosts the normal camera screen as one camera fragment kept under a fixed tag. The
 * static helpers store a CameraExtra in the intent under its class's simple name. onCreate reads
 * it, or uses an empty one, and onNewIntent hands a replacement to the live fragment. Key events
 * and back presses reach the fragment first.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.camera.normal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.camera.youcam.makeup.plus.beauty.photo.editor.R;
import com.camera.youcam.makeup.plus.beauty.photo.editorcamera.BaseCameraActivity;
import com.camera.youcam.makeup.plus.beauty.photo.editorcamera.BaseCameraFragment;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.extra.CameraExtra;
import com.meitu.library.util.Debug.Debug;

/**
 * Hosts the normal camera fragment and forwards key events, back presses and new extras to it.
 */
public class NCameraActivity extends BaseCameraActivity {
    private static final String tag = "Debug_" + NCameraActivity.class.getSimpleName();
    private BaseCameraFragment cameraFragment;

    /**
     * Single-top plus clear-top bring a running instance to the top, where it receives onNewIntent
     * instead of a second copy being stacked.
     */
    public static Intent createIntent(Activity activity, CameraExtra extra) {
        Intent intent = new Intent(activity, NCameraActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(CameraExtra.class.getSimpleName(), extra);
        return intent;
    }

    /**
     * With isForwardResult, requestCode is ignored and the result target passes through to the
     * started activity. Otherwise a negative requestCode such as -1 falls through to a plain start
     * with no result expected.
     */
    public static void start(Activity activity, CameraExtra extra, boolean isForwardResult, int requestCode) {
        Intent intent = createIntent(activity, extra);
        if (isForwardResult) {
            intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        } else if (requestCode >= 0) {
            activity.startActivityForResult(intent, requestCode);
            return;
        }

        activity.startActivity(intent);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Super runs only when there is no fragment or the fragment returns false.
        return ((cameraFragment != null) && cameraFragment.handleKeyEvent(event)) || super.dispatchKeyEvent(event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result for request code 8 is relayed to this activity's caller, and the screen closes,
        // only when it is OK and carries data.
        if (requestCode == 8) {
            if (resultCode == Activity.RESULT_OK && null != data) {
                setResult(Activity.RESULT_OK, data);
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back is consumed while the fragment reports that the face guide should show.
        if (cameraFragment.shouldShowFaceGuide()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_activity);

        CameraExtra cameraExtra = getIntent().getParcelableExtra(CameraExtra.class.getSimpleName());
        if (cameraExtra == null) {
            cameraExtra = new CameraExtra();
        }
        String fragmentTag = BaseCameraFragment.class.getSimpleName();
        // After recreation the fragment manager restores the old fragment under this tag, so
        // reusing it avoids adding a duplicate.
        cameraFragment = (BaseCameraFragment) getSupportFragmentManager().findFragmentByTag(fragmentTag);
        if (cameraFragment == null) {
            cameraFragment = NormalCameraFragment.newInstance(cameraExtra);
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.root_view, cameraFragment, fragmentTag);
            fragmentTransaction.commitAllowingStateLoss();
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        Debug.c(tag, "onNewIntent:" + intent);

        // Later getIntent calls then return this intent, not the one that created the activity.
        setIntent(intent);

        if (null != cameraFragment) {
            CameraExtra cameraExtra = getIntent().getParcelableExtra(CameraExtra.class.getSimpleName());
            cameraFragment.setExtra(cameraExtra);
        }
    }

}
