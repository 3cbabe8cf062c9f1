/*
 * Hosts the assistant camera by placing an AssistantCameraFragment into the root view and giving
 * that fragment the first chance to consume key events.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorassistant.camera;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.R;
import com.camera.youcam.makeup.plus.beauty.photo.editorcamera.BaseCameraActivity;
import com.camera.youcam.makeup.plus.beauty.photo.editorcamera.BaseCameraFragment;
import com.meitu.library.analytics.annotation.TeemoPage;

/**
 * Assistant camera screen.
 */

@TeemoPage("ai_faceanalypage")
public class AssistantCameraActivity extends BaseCameraActivity {

    private BaseCameraFragment cameraFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_activity);
        final String fragmentTag = BaseCameraFragment.class.getName();
        // After the activity is recreated the fragment manager may already hold the fragment under
        // this tag, so it is reused instead of adding a second copy.
        cameraFragment = (BaseCameraFragment) getSupportFragmentManager().findFragmentByTag(fragmentTag);

        if (cameraFragment == null) {
            cameraFragment = new AssistantCameraFragment();
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.replace(R.id.root_view, cameraFragment, fragmentTag);
            // Lets the commit go through even after state has been saved, accepting that the
            // transaction may not be restored later.
            ft.commitAllowingStateLoss();

        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // If the fragment consumes the event, true is returned and the default dispatch is
        // skipped; otherwise the activity handles it normally.
        return (cameraFragment != null && cameraFragment.handleKeyEvent(event)) || super.dispatchKeyEvent(event);
    }
}
