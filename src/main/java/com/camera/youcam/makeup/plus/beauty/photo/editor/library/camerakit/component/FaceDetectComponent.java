/*
 * Connects a FaceDetectEngine to the camera pipeline. The constructor configures the engine,
 * attaches its face detector and RACE attribute detector to a face-detect manager, and registers
 * both the manager and this component on the builder. Each incoming frame overwrites the stored
 * pixel buffer and size. Each face result computes an average brightness over the first face's
 * bounds from that buffer and reports it to one FaceDataListener twice: first directly on the
 * calling thread, then posted to the main thread. a() returns true only while a listener is set
 * and enabled.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.library.camerakit.component;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.camera.youcam.makeup.plus.beauty.photo.editor.library.camerakit.audio.MainThreadDispatcher;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.facedetector.FaceDetectEngine;
import com.meitu.face.bean.MTFaceFeature;
import com.meitu.face.detect.feature.MTAttributeDetector;
import com.meitu.face.ext.MTFaceData;
import com.meitu.face.ext.MTFaceDataUtils;
import com.meitu.library.camera.MTCamera;
import com.meitu.library.camera.b.a.l;
import com.meitu.library.camera.b.a.q;
import com.meitu.library.camera.b.g;
import com.meitu.library.camera.component.fdmanager.a_2;

import java.util.ArrayList;
import java.util.concurrent.Executor;

public class FaceDetectComponent implements q, com.meitu.library.camera.component.fdmanager.b_2, l{
    private g cameraSession;
    /**
     * Holds a reference to the last frame's bytes, set by a(frameData). Brightness is computed
     * from whichever frame was stored most recently.
     */
    private byte[] frameBytes;
    private int frameWidth;
    private int frameHeight;

    private MainThreadDispatcher mainThreadDispatcher = new MainThreadDispatcher();
    /**
     * Built once when the field is initialized and handed to the builder in the constructor.
     * getDetector and getFaceDetectManager both return it.
     */
    private a_2 faceDetectManager = new a_2.a_3().a();
    private FaceDetectEngine faceDetector;

    public interface FaceDataListener {
        void onFaceDataUpdated(@Nullable MTFaceData faceData, int brightness);

        void onFaceDataPosted(@Nullable MTFaceData faceData, int brightness);

        boolean isEnabled();
    }

    private FaceDataListener listener;

    public FaceDetectComponent(@NonNull MTCamera.d builder, @NonNull FaceDetectEngine faceDetector, @NonNull Executor executor) {
        this.faceDetector = faceDetector;
        faceDetector.setPoseEstimationEnabled(true);
        // If the engine is not initialized yet, load() runs on the executor and the
        // attribute detectors are attached after it. Until that task finishes, the manager has no
        // detectors.
        if (faceDetector.isLoaded()) {
            initAttributeDetectors();
        } else {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    faceDetector.load();
                    initAttributeDetectors();
                }
            });
        }
        // Registration happens at once, even while the loading task may still be pending.
        builder.a(faceDetectManager);
        builder.a(this);
    }

    /**
     * The face detector is attached outside the try. Only the RACE attribute list is guarded, so a
     * failure there is printed and leaves the manager with the face detector but no attribute
     * detectors.
     */
    private void initAttributeDetectors() {
        faceDetectManager.a(faceDetector.getFaceDetector());
        try {
            ArrayList<MTAttributeDetector> list = new ArrayList<>();
            list.add(faceDetector.getAttributeDetector(MTAttributeDetector.MTAttributeType.RACE));
            faceDetectManager.a(list);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setListener(FaceDataListener listener) {
        this.listener = listener;
    }

    /** The face detect manager that the camera builder holds; other managers register on it. */
    public a_2 getDetector() {
        return faceDetectManager;
    }

    public String getDetectorInfo() {
        return faceDetectManager.G_();
    }

    @Override
    public void a(g cameraSession) {
        this.cameraSession = cameraSession;
    }

    @Override
    public void a(final MTFaceData faceData) {
        // Reads the field once into a local, so both reports go to the same listener even if
        // setListener changes it meanwhile.
        final FaceDataListener listener = this.listener;
        if (listener == null) {
            return;
        }
        // No faces, meaning null data or a zero count, is reported as null with brightness 0 on
        // both the direct path and the posted path.
        if (faceData == null || faceData.getFaceCounts() == 0) {
            listener.onFaceDataUpdated(null, 0);
            mainThreadDispatcher.post(new Runnable() {
                @Override
                public void run() {
                    listener.onFaceDataPosted(null, 0);
                }
            });
            return;
        }
        // Only the first face's bounds are used for brightness, but the listener still receives
        // the full faceData.
        MTFaceFeature faceFeature = faceData.getFaceFeaturesOriginal().get(0);
        int width = frameWidth;
        int height = frameHeight;
        // Rows are taken as exactly width bytes apart; for example, a 640x480 frame gives a stride
        // of 640.
        int stride = width;
        int brightness = MTFaceDataUtils.calculateAvgBrightness(frameBytes, width, height, stride, faceFeature.faceBounds);
        // Runs on the detection callback thread before this method returns. onFaceDataPosted
        // receives the same values later on the main thread.
        listener.onFaceDataUpdated(faceData, brightness);
        mainThreadDispatcher.post(new Runnable() {
            @Override
            public void run() {
                listener.onFaceDataPosted(faceData, brightness);
            }
        });
    }

    @Override
    public void a(com.meitu.library.renderarch.arch.d.a.d frameData) {
        // Keeps a reference to the array rather than a copy, together with its width and height,
        // for the next face result.
        frameBytes = frameData.e.a;
        frameWidth = frameData.e.b;
        frameHeight = frameData.e.c;
    }

    @Override
    public boolean a() {
        // Returns false when no listener is set. Otherwise it returns whatever the listener's
        // isEnabled returns.
        return listener != null && listener.isEnabled();
    }

    @Override
    public void a(MTCamera.f v) {
    }

    @Override
    public void m() {
    }

    @Override
    public void k() {
        // Resets the engine that the constructor activated.
        faceDetector.reset();
    }

    @Override
    public void l() {
    }

    @Override
    public void i() {
    }

    @Override
    public void d() {
    }

    @Override
    public void g() {
    }

    @Override
    public void j() {
    }

    @Override
    public void f() {
    }

    @Override
    public void a(MTCamera camera, MTCamera.f previewSize) {
    }

    @Override
    public void b(String cameraId) {
    }

    @Override
    public void a(String cameraId) {
    }

    @Override
    public void e() {
    }

    @Override
    public void h() {
    }

    @Override
    public void a(@NonNull MTCamera.b_2 oldState, @NonNull MTCamera.b_2 newState) {
    }

    @Override
    public void E_() {
    }

    @Override
    public void a(@NonNull MTCamera.b_2 event) {
    }

    /**
     * Returns the same manager as getDetector.
     */
    public a_2 getFaceDetectManager() {
        return faceDetectManager;
    }
}
