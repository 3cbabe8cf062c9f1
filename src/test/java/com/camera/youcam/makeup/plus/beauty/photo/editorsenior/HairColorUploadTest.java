/*
 * Runs two upload paths against a MockWebServer whose URL goes into the labdata.url system
 * property, with Wi-Fi as the default network. The first test segments a face picture into a hair
 * mask file, checks the mask, then sends mask and photo as one multipart request the server
 * records. The second switches to mobile, detects the face into EditorConfig and expects one
 * stored database row with the face points and a picture file.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorsenior;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.camera.youcam.makeup.plus.beauty.photo.editor.app.AppTestSupport;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.facedetector.FaceDetectEngine;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.DbTestSupport;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.MakeupDbHelper;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.UploadPicBean;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.config.ModularConfig;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.config.EditorConfig;
import com.camera.youcam.makeup.plus.beauty.photo.editorfacedetector.FaceDetectorProvider;
import com.camera.youcam.makeup.plus.beauty.photo.editorsenior.model.MakeupBitmapCache;
import com.camera.youcam.makeup.plus.beauty.photo.editorsenior.upload.HairColorUploader;
import com.camera.youcam.makeup.plus.beauty.photo.editorsenior.upload.PhotoUploader;
import com.camera.youcam.makeup.plus.beauty.photo.editorsenior.util.HairMaskPaths;
import com.camera.youcam.makeup.plus.beauty.photo.editorsenior.util.HairSegmenter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The hair mask of a photo goes, with the photo, to the data collection server (a local one here)
 * when the user takes part in the experience plan and is on Wi-Fi; off Wi-Fi a face photo is kept,
 * with its face points, for later.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HairColorUploadTest {
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        System.setProperty("labdata.url", server.url("/collect").toString());
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Wi-Fi connected is the default for every test; the off-Wi-Fi test replaces it with a
        // mobile network.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("labdata.url");
        server.shutdown();
        DbTestSupport.closeSession();
    }

    @Test
    public void hairMaskAndPhotoGoToTheCollectionServer() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(200));
        ModularConfig.setUserPlanJoined(true);
        Bitmap photo = SeniorMakeupTest.facePicture(120, 160);
        File mask = new File(HairMaskPaths.getHairMaskPath());
        // Deleting any mask left from earlier makes the wait below see only the file written by
        // this run.
        mask.delete();
        HairSegmenter.segmentHairInBackground(photo);
        // Segmentation runs off the calling thread, so the test polls until the mask file exists
        // and is not empty.
        assertTrue(AppTestSupport.runUntil(() -> mask.isFile() && mask.length() > 0));
        // the dark ground around the face is taken for hair, the face is not
        Bitmap maskBitmap = BitmapFactory.decodeFile(mask.getPath());
        // & 0xFF keeps the lowest byte, the blue channel: near the corner (2, 2) of the blue
        // ground it must exceed 200, and at the centre of the face oval it must stay under 50.
        assertTrue((maskBitmap.getPixel(2, 2) & 0xFF) > 200);
        assertTrue((maskBitmap.getPixel(maskBitmap.getWidth() / 2, maskBitmap.getHeight() / 2) & 0xFF) < 50);

        MakeupBitmapCache.getInstance().setBaseBitmap(photo);
        HairColorUploader.uploadImage(mask.getPath());
        // takeRequest returns null after 10 s without a request, which assertNotNull turns into a
        // failure.
        RecordedRequest request = server.takeRequest(10, TimeUnit.SECONDS);
        assertNotNull(request);
        assertEquals("/collect", request.getPath());
        String body = request.getBody().readUtf8();
        // Each form field is matched with its declared length: "haircolor" has 9 characters and
        // the app name value 10, so a changed value or length breaks the match.
        assertTrue(body.contains("name=\"func\"\r\nContent-Length: 9\r\n\r\nhaircolor"));
        assertTrue(body.contains("name=\"appName\"\r\nContent-Length: 10\r\n\r\nMakeupPlus"));
        assertTrue(body.contains("name=\"oriImagePath\"; filename="));
        assertTrue(body.contains("Content-Type: image/jpeg"));
    }

    @Test
    public void offWifiAFacePhotoIsKeptWithItsFacePoints() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        ModularConfig.setUserPlanJoined(true);
        // A 300 by 400 picture, larger than the 120 by 160 of the first test, for the face
        // detector.
        Bitmap photo = SeniorMakeupTest.facePicture(300, 400);
        FaceDetectEngine engine = FaceDetectorProvider.getDefaultDetector();
        // The engine is loaded before a session is opened on it; the detected face data is then
        // stored in EditorConfig.
        engine.load();
        EditorConfig.getInstance().setFaceData(engine.newSession().detect(photo).getFaceData());
        assertEquals(1, EditorConfig.getInstance().getFaceCount());
        MakeupBitmapCache.getInstance().setBaseBitmap(photo);

        PhotoUploader.sendFacePicData(true);
        // The test polls because the row may appear only after sendFacePicData returns.
        assertTrue(AppTestSupport.runUntil(() -> !MakeupDbHelper.getUploadPicBeans(1).isEmpty()));
        List<UploadPicBean> kept = MakeupDbHelper.getUploadPicBeans(1);
        assertEquals(1, kept.size());
        // The stored points string wraps the points of face 0 in two pairs of brackets, "[[" and
        // "]]".
        assertEquals("[[" + EditorConfig.getInstance().getFacePoints(0) + "]]", kept.get(0).getPoints());
        assertTrue(new File(kept.get(0).getPicPath()).isFile());
    }
}
