/*
 * Hosts the selfie camera screen in a single camera fragment, which is created once and found by
 * tag after recreation. The launch helpers store a CameraExtra in the intent under its class
 * simple name, and onCreate and onNewIntent read it back with the same key. Key events and back
 * presses go to the fragment first. A successful result for request code 8 is passed straight back
 * to the caller.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorselfie.camera;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.camera.youcam.makeup.plus.beauty.photo.editorcamera.BaseCameraActivity;
import com.camera.youcam.makeup.plus.beauty.photo.editorcamera.BaseCameraFragment;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.extra.CameraExtra;
import com.camera.youcam.makeup.plus.beauty.photo.editorselfie.R;
import com.meitu.library.analytics.annotation.TeemoPage;
import com.meitu.library.util.Debug.Debug;

@TeemoPage("selfie_view")
public class SfCameraActivity extends BaseCameraActivity {
    private static final String TAG = "Debug_" + SfCameraActivity.class.getSimpleName();

    private BaseCameraFragment cameraFragment;

    public static void start(Activity activity, CameraExtra extra) {
        // -1 makes startForResult fall through to a plain startActivity.
        startForResult(activity, extra, -1);
    }

    public static void startForResult(Activity activity, CameraExtra extra, int requestCode) {
        Intent intent = createIntent(activity, extra);
        // Any negative requestCode means startActivity; 0 and above use startActivityForResult.
        if (requestCode >= 0) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivity(intent);
        }
    }

    public static Intent createIntent(Activity activity, CameraExtra extra) {
        Intent intent = new Intent(activity, SfCameraActivity.class);
        // If an instance is already in the task, the activities above it are cleared and it gets
        // this intent through onNewIntent instead of a new instance being created.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(CameraExtra.class.getSimpleName(), extra);

        return intent;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The fragment sees each key event first. Normal dispatch runs only when it does not
        // consume the event or no fragment exists.
        return (cameraFragment != null && cameraFragment.handleKeyEvent(event))
                || super.dispatchKeyEvent(event);
    }

    @Override
    protected void onFirstResume() {
        super.onFirstResume();
        // The cast relies on the fragment added in onCreate being a SelfieCameraFragment. The
        // beauty panel starts hidden on the first resume.
        if (cameraFragment != null) {
            ((SelfieCameraFragment) cameraFragment).hideBeautyPanel();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK for request code 8 that carries data is forwarded as this activity's own
        // result, and the activity closes. Without data the screen stays open.
        if (requestCode == 8 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                setResult(RESULT_OK, data);
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // While the fragment wants the face guide shown, the back press is swallowed.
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
            // A missing extra falls back to a default CameraExtra.
            cameraExtra = new CameraExtra();
        }

        String tag = BaseCameraFragment.class.getSimpleName();
        // Looking up by tag reuses a fragment restored after recreation instead of adding a second
        // one.
        cameraFragment = (BaseCameraFragment) getSupportFragmentManager().findFragmentByTag(tag);
        if (cameraFragment == null) {
            cameraFragment = SelfieCameraFragment.newInstance(cameraExtra);

            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.root_view, cameraFragment, tag);
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        Debug.c(TAG, "onNewIntent:" + intent);

        // Update current intent.
        setIntent(intent);

        if (cameraFragment != null) {
            // Unlike onCreate, no default is substituted here, so setExtra receives null when the
            // new intent has no extra.
            CameraExtra cameraExtra = getIntent().getParcelableExtra(CameraExtra.class.getSimpleName());
            cameraFragment.setExtra(cameraExtra);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
