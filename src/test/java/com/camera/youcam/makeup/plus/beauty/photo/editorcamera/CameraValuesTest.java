/*
 * Checks two paths from the static camera settings to what the screens read. Values set through
 * CameraSettings feed the photo-taken analytics event, whose text the test reads back from the
 * log, and the face-lift reset. Two fake cameras are then registered and a top-bar fragment is
 * added to a bare activity. A tap on its switch-camera button must reach the listener set on it.
 * The settings are static, so values set here stay set for later tests in the same run.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.camera.youcam.makeup.plus.beauty.photo.editorcamera.component.CameraRealTimeMakeupManager;
import com.camera.youcam.makeup.plus.beauty.photo.editorcamera.statistics.CameraStatistics;
import com.camera.youcam.makeup.plus.beauty.photo.editorcamera.util.CamProperty;
import com.camera.youcam.makeup.plus.beauty.photo.editorcamera.util.CameraSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/**
 * The values the camera screens read: the camera settings in the statistics of a picture, and the
 * top bar's buttons as the device's cameras and the preview ratio give them.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraValuesTest {

    @Test
    public void settingsGoIntoPictureStatisticsAndTopBar() throws Exception {
        // Flash is not passed to the logging call below, yet the event must carry a flash label,
        // so the call reads it from the settings; delay is passed in through getDelayMode.
        CameraSettings.setFlashMode(CamProperty.FlashMode.LIGHT);
        CameraSettings.setDelayMode(CamProperty.DelayMode.TIMING_3);
        CameraStatistics.PhotoTakenStatistics.logMakeupPhotoTaken(true, CameraStatistics.TakeType.VOLUME_KEY,
                CameraSettings.getDelayMode(), 2, CamProperty.PreviewRatio._1_1);

        // get(0) takes the first entry under the AnalyticsAgent tag, so this event has to be the
        // first analytics log written in this test; each assertion message prints the whole event
        // on failure.
        String event = ShadowLog.getLogsForTag("AnalyticsAgent").get(0).msg;
        assertTrue(event, event.contains("camera_phototaken"));
        assertTrue(event, event.contains("闪光灯=后置闪光常亮"));
        assertTrue(event, event.contains("延时=3s"));
        assertTrue(event, event.contains("光线调整=调高"));
        assertTrue(event, event.contains("拍照分辨率=1:1"));
        assertTrue(event, event.contains("拍照方式=音量键拍摄"));

        // the beauty panel's reset also takes its chosen part back to the first
        CameraSettings.setSelectedFaceLiftPart(CameraRealTimeMakeupManager.FaceLiftPart.CHIN);
        // CHIN is chosen first so the check shows that the reset moved the selection, rather than
        // finding SMOOTH already chosen.
        CameraSettings.resetFaceLiftValues();
        assertEquals(CameraRealTimeMakeupManager.FaceLiftPart.SMOOTH, CameraSettings.getSelectedFaceLiftPart());

        // A back and a front camera are both registered before the fragment exists, and the switch
        // button is then expected to be visible.
        org.robolectric.shadows.ShadowCamera.addCameraInfo(0, info(Camera.CameraInfo.CAMERA_FACING_BACK));
        org.robolectric.shadows.ShadowCamera.addCameraInfo(1, info(Camera.CameraInfo.CAMERA_FACING_FRONT));
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CameraTopFragment top = new CameraTopFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, top).commitNow();
        final List<String> clicks = new ArrayList<>();
        // Each callback appends a tag, so the list shows which button fired and in what order.
        top.setActionListener(new CameraTopFragment.TopBarListener() {
            @Override
            public void onHomeClick() {
                clicks.add("home");
            }

            @Override
            public void onAlbumClick() {
                clicks.add("album");
            }

            @Override
            public void onSwitchCameraClick() {
                clicks.add("switch");
            }

            @Override
            public void onMoreClick() {
                clicks.add("more");
            }

            @Override
            public boolean isBusy() {
                return false;
            }
        });
        top.applyPreviewRatio(CameraSettings.getPreviewRatio());
        View switchButton = top.getView().findViewById(R.id.camera_switch_camera_ibtn);
        assertEquals(View.VISIBLE, switchButton.getVisibility());
        Thread.sleep(310); // a tap within 300 ms of the last one (an earlier test's too) is dropped
        switchButton.performClick();
        // The click may be handled through a posted message, so the main looper is drained before
        // the list is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("switch", clicks.get(0));
    }

    /**
     * Builds a CameraInfo that sets only the facing; the other fields keep their defaults.
     */
    private static Camera.CameraInfo info(int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        return info;
    }
}
