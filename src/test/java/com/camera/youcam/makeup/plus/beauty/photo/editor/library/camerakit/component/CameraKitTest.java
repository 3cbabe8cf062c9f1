/*
 * Builds the camera kit's components on one camera builder inside a Robolectric activity, points
 * the camera at a generated face picture through a system property, and checks what the components
 * report. The shared events list collects strings from the camera state listener, the frame
 * capture listener and the recorder callback. Each phase advances the main looper with idle before
 * asserting on that list. tearDown clears the picture property after every test, so no test sees a
 * picture set by another.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.library.camerakit.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.camera.youcam.makeup.plus.beauty.photo.editor.library.camerakit.listener.CameraStateListener;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.facedetector.FaceDetectEngine;
import com.meitu.face.detect.feature.MTAttributeDetector;
import com.meitu.face.ext.MTFaceData;
import com.meitu.library.camera.MTCamera;
import com.meitu.library.camera.component.videorecorder.b_2;
import com.meitu.library.camera.component.videorecorder.e;
import com.meitu.library.renderarch.arch.h.a_2.a_3;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The camera kit's components on the camera stand-in, which films a picture file: the camera opens,
 * previews (with faces found in the frames), takes a picture and records a video, and each is
 * reported to the component's listener.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraKitTest {
    /**
     * Holds the PNG the camera is pointed at and the recorded clip; JUnit deletes the folder after
     * each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * JUnit makes a new instance for each test method, so this list starts empty in every test.
     */
    private final List<String> events = new ArrayList<>();

    @After
    public void tearDown() {
        System.clearProperty(MTCamera.PICTURE_PROPERTY);
    }

    /** A skin-coloured oval on a blue background. */
    public static Bitmap facePicture(int width, int height) {
        // Pixels are stored row by row, so pixel (x, y) sits at index y * width + x.
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // For 320x240 the centre is (160, 120) and the oval's half-width is 320 / 6 ≈ 53.3
                // px; at x = 200, dx = 40 / 53.3 = 0.75.
                float dx = (x - width / 2f) / (width / 6f);
                // The half-height is 240 / 3.5 ≈ 68.6 px, so the oval is taller than it is wide;
                // at y = 120, dy = 0.
                float dy = (y - height / 2f) / (height / 3.5f);
                // The point lies inside the oval when dx² + dy² ≤ 1 and takes the first colour,
                // otherwise the background colour; the traced point gives 0.5625, so it is inside.
                pixels[y * width + x] = dx * dx + dy * dy <= 1 ? 0xFFE0AC8C : 0xFF2040A0;
            }
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    private void idle(long millis) {
        // Runs the main-looper tasks that fall due within the given time, so posted callbacks have
        // run before the next assertion.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void opensPreviewsTakesPictureAndRecords() throws IOException {
        File picture = folder.newFile("face.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // The 320x240 size is what the later "picture 320x240" event must report.
            facePicture(320, 240).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.setProperty(MTCamera.PICTURE_PROPERTY, picture.getAbsolutePath());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Only this test grants CAMERA; the permission test leaves it ungranted.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        FrameLayout root = new FrameLayout(activity);
        ImageView countdownView = new ImageView(activity);
        // The countdown component gets this view by id, so the view needs a unique id and must be
        // in the content view before the component is built.
        countdownView.setId(View.generateViewId());
        root.addView(countdownView);
        activity.setContentView(root);

        MTCamera.d builder = new MTCamera.d(activity);
        // Records "opened" and "closed" into events; the assertions after the first and last idle
        // check for them.
        builder.a(new CameraStateListener() {
            @Override
            public void handleFirstCameraEvent(MTCamera camera) {
                events.add("opened");
            }

            @Override
            public void handleSecondCameraEvent(MTCamera camera) {
                events.add("closed");
            }
        });
        FaceDetectEngine engine = new FaceDetectEngine(activity, MTAttributeDetector.MTAttributeType.RACE);
        // Runnable::run runs whatever the component hands over at once on the calling thread, with
        // no executor of its own.
        FaceDetectComponent faces = new FaceDetectComponent(builder, engine, Runnable::run);
        // A one-element array, because the anonymous listener can only capture effectively final
        // locals; -1 means nothing was posted yet.
        final int[] faceCount = {-1};
        faces.setListener(new FaceDetectComponent.FaceDataListener() {
            @Override
            public void onFaceDataUpdated(MTFaceData faceData, int brightness) {
            }

            @Override
            public void onFaceDataPosted(MTFaceData faceData, int brightness) {
                // Null face data counts as zero faces, so only a real result with one face passes
                // the check for 1.
                faceCount[0] = faceData == null ? 0 : faceData.getFaceCounts();
            }

            @Override
            public boolean isEnabled() {
                return true;
            }
        });
        FpsCameraInputComponent fps = new FpsCameraInputComponent(false, false, null);
        // Each capture adds an event: the frame callback records the bitmap's size, and the
        // preview callback records that a rendered picture arrived.
        CameraInputController input = new CameraInputController(builder, new CameraInputController.FrameCaptureListener() {
            @Override
            public void onFrameBitmap(Bitmap bitmap, int orientation, a_3 captureData) {
                events.add("picture " + bitmap.getWidth() + "x" + bitmap.getHeight());
            }

            @Override
            public void onPreviewBitmap(Bitmap bitmap, int orientation, a_3 captureData) {
                events.add("rendered picture");
            }
        }, fps.getCameraInput());
        new PreviewComponent(builder, activity, View.NO_ID, input.getCameraInput());
        BeautyCameraKit beauty = new BeautyCameraKit(builder, activity);
        // Needs both the controller and the beauty kit to exist already, since the render info of
        // one is handed to the other.
        input.setRenderListeners(beauty.getRenderInfo());
        CountdownComponent countdown = new CountdownComponent(builder, countdownView.getId());
        // Filled in by the result callback with the clip's path; an array for the same capture
        // reason as faceCount.
        final String[] video = new String[1];
        VideoRecorderComponent recorder = new VideoRecorderComponent(builder, new VideoRecorderComponent.RecordCallbackAdapter() {
            @Override
            public void onRecordStarted() {
                events.add("recording");
            }

            @Override
            public void onRecordResult(e result) {
                video[0] = result.a();
            }
        });
        // Every component above was built with this builder before the camera object is taken from
        // it.
        MTCamera camera = builder.a();

        camera.a((android.os.Bundle) null);
        camera.a(root, null);
        camera.d();
        camera.e();
        // 50 ms of looper time must be enough for the "opened" event and for one face to be
        // counted in the generated picture.
        idle(50);
        assertTrue(events.contains("opened"));
        assertEquals(1, faceCount[0]);

        // A zero delay, with a callback that asks the camera for a picture; 10 ms of looper time
        // must then bring both capture events.
        countdown.startCountdown(0, false, type -> camera.a(true));
        idle(10);
        assertTrue(events.contains("picture 320x240"));
        assertTrue(events.contains("rendered picture"));

        recorder.setRecordCallback(new b_2.d(folder.getRoot().getPath()).a("clip.mp4").a(300L));
        recorder.startRecording();
        // Recording must report as started right after the call, before any looper time passes.
        assertTrue(recorder.isRecording());
        idle(500);
        assertTrue(events.contains("recording"));
        // Recording must have ended within 500 ms of looper time with no stop call from the test.
        assertFalse(recorder.isRecording());
        assertNotNull(video[0]);
        // The callback's path must name a file that actually holds data.
        assertTrue(new File(video[0]).length() > 0);

        camera.f();
        idle(10);
        assertTrue(events.contains("closed"));
    }

    @Test
    public void cameraWithoutPermissionTellsThePermissionListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MTCamera.d builder = new MTCamera.d(activity);
        CameraPermissionComponent permission = new CameraPermissionComponent(builder);
        final List<Object> programs = new ArrayList<>();
        // Every value the permission component passes to its listeners is stored, so the count
        // shows how often it called.
        permission.addListener(programs::add);
        builder.a(com.camera.youcam.makeup.plus.beauty.photo.editor.R.xml.mtcamera_security_programs);
        MTCamera camera = builder.a();

        camera.a((android.os.Bundle) null);
        camera.d();
        camera.e();
        idle(10);

        assertEquals(1, programs.size());
        // The single notification carries null.
        assertEquals(null, programs.get(0));
        assertFalse(camera.j());
    }
}
