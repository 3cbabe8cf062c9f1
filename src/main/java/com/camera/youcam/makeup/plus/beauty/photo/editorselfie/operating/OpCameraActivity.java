/*
 * Opens a camera screen configured by an H5Param passed in its intent, hosts one OpCameraFragment
 * and routes key events to it. The launch helpers build the intent with CLEAR_TOP and SINGLE_TOP,
 * so reopening an existing instance delivers the new intent to onNewIntent instead of creating
 * another one. When a child activity returns RESULT_OK with data, that data becomes this
 * activity's result and the activity finishes, which passes the saved picture back to whoever
 * launched the camera.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorselfie.operating;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.camera.youcam.makeup.plus.beauty.photo.editorcamera.BaseCameraActivity;
import com.camera.youcam.makeup.plus.beauty.photo.editorcamera.BaseCameraFragment;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.H5Param;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.extra.CameraExtra;
import com.camera.youcam.makeup.plus.beauty.photo.editorselfie.R;
import com.meitu.library.util.Debug.Debug;

public class OpCameraActivity extends BaseCameraActivity {

    private static final String TAG = "Debug_" + OpCameraActivity.class.getSimpleName();

    public static Intent createIntent(Activity activity, H5Param param) {
        Intent intent = new Intent(activity, OpCameraActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(H5Param.class.getSimpleName(), param);
        return intent;
    }

    public static void startForResult(Activity activity, H5Param extra, int requestCode) {
        launch(activity, extra, false, requestCode);
    }

    /**
     * There are three cases. With forwardResult, the caller's pending result request is handed on
     * through FORWARD_RESULT and a plain start follows. Otherwise a requestCode of zero or more
     * starts the activity for a result and returns. A negative requestCode falls through to a
     * plain start.
     */
    public static void launch(Activity activity, H5Param extra, boolean forwardResult, int requestCode) {
        Intent intent = createIntent(activity, extra);
        if (forwardResult) {
            intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        } else if (requestCode >= 0) {
            activity.startActivityForResult(intent, requestCode);
            return;
        }
        activity.startActivity(intent);
    }

    private BaseCameraFragment cameraFragment;

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The fragment gets the first chance at every key event, and only events it does not
        // consume reach the default dispatch.
        if (cameraFragment != null && cameraFragment.handleKeyEvent(event)) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled results and results without data leave the camera open.
        if (resultCode == RESULT_OK && data != null) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_activity);

        Intent intent = getIntent();
        H5Param extra = (H5Param) intent.getSerializableExtra(H5Param.class.getSimpleName());
        String tag = BaseCameraFragment.class.getName();
        // Looking the fragment up by tag first reuses the one the fragment manager restored after
        // recreation, so a second instance is not stacked on top of it.
        cameraFragment = (BaseCameraFragment) getSupportFragmentManager().findFragmentByTag(tag);
        if (cameraFragment == null) {
            cameraFragment = OpCameraFragment.newInstance(extra);
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.replace(R.id.root_view, cameraFragment, tag);
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Debug.c(TAG, "onNewIntent:" + intent);

        // setIntent makes getIntent return the new intent. Its CameraExtra, which may be null, is
        // read under its simple class name and handed to the existing fragment.
        setIntent(intent);
        if (cameraFragment != null) {
            Intent srcIntent = getIntent();
            CameraExtra extra = srcIntent.getParcelableExtra(CameraExtra.class.getSimpleName());
            cameraFragment.setExtra(extra);
        }
    }
}
