/*
 * Hosts the try-colour camera screen. Static helpers build an intent with CLEAR_TOP and
 * SINGLE_TOP, so a running instance gets the new CameraExtra in onNewIntent rather than a second
 * copy being created. onCreate reuses or adds the camera fragment under a fixed tag. Key events
 * and new extras go to that fragment first.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editortry.trycolor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.camera.youcam.makeup.plus.beauty.photo.editorcamera.BaseCameraActivity;
import com.camera.youcam.makeup.plus.beauty.photo.editorcamera.BaseCameraFragment;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.extra.CameraExtra;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.R;
import com.meitu.library.analytics.annotation.TeemoPage;
import com.meitu.library.util.Debug.Debug;

@TeemoPage("trycolor_trycolorpage")
public class TryMakeupColorCameraActivity extends BaseCameraActivity {
    private static final String LOG_TAG = "Debug_" + TryMakeupColorCameraActivity.class.getSimpleName();
    /**
     * Set in onCreate, either found again after recreation or newly created; onNewIntent and
     * dispatchKeyEvent check it for null.
     */
    private BaseCameraFragment fragment;

    /**
     * Passes false and -1, so this always reaches the plain startActivity call.
     */
    public static void start(Activity activity, CameraExtra extra) {
        start(activity, extra, false, -1);
    }

    /**
     * When forwardResult is true the flag is added and requestCode is ignored; otherwise a
     * requestCode of 0 or more starts for a result and returns early, and a negative one falls
     * through to startActivity.
     */
    public static void start(Activity activity, CameraExtra cameraExtra, boolean forwardResult, int requestCode) {
        Intent intent = createIntent(activity, cameraExtra);
        if (forwardResult) {
            intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        } else if (requestCode >= 0) {
            activity.startActivityForResult(intent, requestCode);
            return;
        }
        activity.startActivity(intent);
    }

    public static Intent createIntent(Activity activity, CameraExtra cameraExtra) {
        Intent intent = new Intent(activity, TryMakeupColorCameraActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(CameraExtra.class.getSimpleName(), cameraExtra);
        return intent;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The fragment sees each key event before the activity; if it handles it, the default
        // dispatch is skipped.
        if ((fragment != null && fragment.handleKeyEvent(event)) || super.dispatchKeyEvent(event)) {
            return true;
        }
        return false;
    }

    @Override
    protected void onFirstResume() {
        super.onFirstResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request code 8 that carries data is passed on to this
        // activity's caller, and the screen then closes.
        if (requestCode == 8
                && resultCode == Activity.RESULT_OK && data != null) {

            setResult(Activity.RESULT_OK, data);
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_activity);
        CameraExtra extra = getIntent().getParcelableExtra(CameraExtra.class.getSimpleName());
        // The tag is the base class name, so the fragment found after recreation is the one added
        // below and no duplicate is stacked.
        String tag = BaseCameraFragment.class.getName();
        this.fragment = (BaseCameraFragment) getSupportFragmentManager().findFragmentByTag(tag);
        if (this.fragment == null) {
            this.fragment = TryColorCameraFragment.newInstance(extra);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.root_view, this.fragment, tag);
            // State loss is allowed so the commit does not throw if it runs after state has been
            // saved.
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Debug.log(LOG_TAG, "onNewIntent:" + intent);
        // setIntent must come first so getIntent below returns the new extra and not the one from
        // launch.
        setIntent(intent);
        if (fragment != null) {
            CameraExtra extra = getIntent().getParcelableExtra(CameraExtra.class.getSimpleName());
            fragment.setExtra(extra);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
