/*
 * Runs a generated face picture and a blank white picture through detect sessions from the default
 * detector and feeds both results to one face tracker. The tracker keeps state between calls: the
 * face result reports APPEARED_OR_CHANGED and the faceless result after it reports DISAPPEARED, so
 * the two track calls must stay in this order.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.library.facedetector;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

import com.camera.youcam.makeup.plus.beauty.photo.editor.library.camerakit.component.CameraKitTest;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.facedetector.feature.FaceFeatureAttribute;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.facetracker.FaceTracker;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.facetracker.impl.FaceCountTracker;
import com.camera.youcam.makeup.plus.beauty.photo.editorfacedetector.FaceDetectorProvider;
import com.meitu.face.detect.feature.MTAttributeDetector;
import com.meitu.face.ext.MTFaceData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * A picture turned into the face data the AR kit and the makeup code read, through the app's
 * detector provider, a detect session and the face tracker.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FaceDetectTest {

    @Test
    public void faceOnAPictureIsTrackedUntilItIsGone() {
        FaceDetectEngine engine = FaceDetectorProvider.getDefaultDetector();
        // Loaded once; both sessions below come from this engine.
        engine.load();
        FaceTracker tracker = new FaceCountTracker();

        // Reuses the oval picture from the camera test at 300x400 and asks for age and race on the
        // face found.
        MTFaceData faceData = engine.newSession()
                .detect(CameraKitTest.facePicture(300, 400))
                .detectAttributes(MTAttributeDetector.MTAttributeType.AGE, MTAttributeDetector.MTAttributeType.RACE)
                .getFaceData();

        // The first face feature is read even though race was requested, and its race must come
        // back UNKNOWN.
        assertEquals(FaceFeatureAttribute.Race.UNKNOWN, FaceFeatureAttribute.Race.get(faceData.getFaceFeautures().get(0)));
        assertEquals(FaceTracker.TrackState.APPEARED_OR_CHANGED, tracker.track(faceData));

        Bitmap blank = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        // A plain white fill, so there is no oval for the detector to find.
        blank.eraseColor(0xFFFFFFFF);
        MTFaceData none = engine.newSession().detect(blank).getFaceData();
        assertEquals(0, none.getFaceCounts());
        assertEquals(FaceTracker.TrackState.DISAPPEARED, tracker.track(none));
    }
}
