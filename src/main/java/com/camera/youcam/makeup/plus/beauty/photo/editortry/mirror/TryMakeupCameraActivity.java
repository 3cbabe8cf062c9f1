/*
 * Hosts the mirror try-on camera screen. The static helpers put a CameraExtra into an intent under
 * the class's simple name and launch the screen in one of three ways: a plain start, a forwarded
 * result, or a start for a result. onCreate reuses or creates the camera fragment under a fixed
 * tag, and onNewIntent hands fresh extras to that fragment. Key events reach the fragment first,
 * and an OK result for request code 8 is passed back to the caller before the screen finishes.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editortry.mirror;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.camera.youcam.makeup.plus.beauty.photo.editorcamera.BaseCameraActivity;
import com.camera.youcam.makeup.plus.beauty.photo.editorcamera.BaseCameraFragment;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.extra.CameraExtra;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.R;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.mirror.tryonmirror.TryonAnalytics;
import com.meitu.library.analytics.annotation.TeemoPage;
import com.meitu.library.util.Debug.Debug;

/**
 * 镜子美妆拍照
 */
@TeemoPage("tryon_tryonpage")
public class TryMakeupCameraActivity extends BaseCameraActivity {
    private static final String logTag = "Debug_" + TryMakeupCameraActivity.class.getSimpleName();
    private BaseCameraFragment cameraFragment;

    /**
     * 启动
     *
     * @param activity 源
     * @param extra    相机额外参数
     */
    public static void start(Activity activity, CameraExtra extra) {
        // With forwardResult false and a negative request code, startWithOptions falls through to
        // a plain startActivity.
        TryMakeupCameraActivity.startWithOptions(activity, extra, false, -1);
    }

    /**
     * 启动
     *
     * @param activity      源
     * @param extra         相机额外参数
     * @param forwardResult 是否转发结果
     * @param requestCode   请求码
     */
    public static void startWithOptions(Activity activity, CameraExtra extra, boolean forwardResult, int requestCode) {
        Intent intent = TryMakeupCameraActivity.createIntent(activity, extra);
        // When forwarding, the request code is ignored and startActivity is used, because the flag
        // sends the new screen's result to whoever started the source activity.
        if (forwardResult) {
            intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        } else if (requestCode >= 0) {
            activity.startActivityForResult(intent, requestCode);
            return;
        }
        activity.startActivity(intent);
    }

    /**
     * 创建Intent
     *
     * @param activity 源
     * @param extra    相机额外参数
     */
    public static Intent createIntent(Activity activity, CameraExtra extra) {
        Intent intent = new Intent(activity, TryMakeupCameraActivity.class);
        // If an instance is already on the stack, the activities above it are cleared and that
        // instance receives onNewIntent instead of a new one being created.
        int flags = Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP;
        intent.setFlags(flags);
        // This key must match the one read back in onCreate and onNewIntent.
        intent.putExtra(CameraExtra.class.getSimpleName(), extra);
        return intent;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The fragment gets the first chance at the event, and the default dispatch runs only when
        // the fragment is absent or returns false.
        return (cameraFragment != null && cameraFragment.handleKeyEvent(event)) || super.dispatchKeyEvent(event);
    }

    @Override
    protected void onFirstResume() {
        super.onFirstResume();
        TryonAnalytics.ProductEventLogger.logBrandImpression();
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 8 with RESULT_OK and non-null data is relayed to the caller, which
        // then closes this screen.
        if (requestCode == 8 && resultCode == Activity.RESULT_OK && data != null) {
            setResult(Activity.RESULT_OK, data);
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_activity);
        Intent intent = getIntent();
        CameraExtra extra = intent.getParcelableExtra(CameraExtra.class.getSimpleName());
        final String fragmentTag = BaseCameraFragment.class.getName();
        // After recreation the fragment manager restores the fragment under this tag, so looking
        // it up first avoids adding a second camera fragment.
        cameraFragment = (BaseCameraFragment) getSupportFragmentManager().findFragmentByTag(fragmentTag);
        if (cameraFragment == null) {
            cameraFragment = TryMakeupCameraFragment2.newInstance(extra);

            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.root_view, cameraFragment, fragmentTag);
            // This commit goes through even after state has been saved, at the cost of the
            // transaction being lost if state is later restored.
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Debug.c(logTag, "onNewIntent:" + intent);
        // Replacing the stored intent makes later getIntent calls return the new extras instead of
        // the launch intent.
        setIntent(intent);
        if (cameraFragment != null) {
            Intent realIntent = getIntent();
            CameraExtra extra = realIntent.getParcelableExtra(CameraExtra.class.getSimpleName());
            cameraFragment.setExtra(extra);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
