/*
 * Wraps one face detector and a set of attribute detectors behind a single object that must be
 * loaded once before it is used. load() reads the face-detector model from the app assets and
 * builds an attribute detector for each type passed to the constructor. FaceDetectSession then
 * calls detectFaces or refineFaces, and after that detectAttributes, through it. The detect mode
 * is shared state: detectFaces and refineFaces switch it for one call and then set it back, but
 * the face limit they set stays in place afterwards.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.library.facedetector;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.WorkerThread;
import android.util.Log;

import com.meitu.face.bean.MTFaceFeature;
import com.meitu.face.bean.MTImage;
import com.meitu.face.bean.MTModels;
import com.meitu.face.bean.MTModels.MTFaceModelType;
import com.meitu.face.detect.MTFaceDetector;
import com.meitu.face.detect.MTFaceDetector.MTFaceDetectMode;
import com.meitu.face.detect.feature.MTAttributeDetector;
import com.meitu.face.detect.feature.MTAttributeDetector.MTAttributeType;
import com.meitu.face.ext.MTFaceDetectorBuilder;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 人脸检测引擎
 */
public class FaceDetectEngine {
    private static final String TAG = "c";
    /**
     * Kept so that load() can send it to the detector again and so detectFaces and refineFaces can
     * restore it. It starts as the IMAGE_FD_FA mode.
     */
    private MTFaceDetectMode detectMode = MTFaceDetectMode.MTFACE_MODE_IMAGE_FD_FA;

    private Context context;

    private MTFaceDetector faceDetector;
    private MTAttributeType[] attributeTypes;
    /**
     * Filled only by load(). A type that is missing here makes getAttributeDetector throw.
     */
    private HashMap<MTAttributeType, MTAttributeDetector> attributeDetectors = new HashMap<>(8);

    /**
     * Volatile so that isLoaded() on another thread sees the value written at the end of the
     * synchronized load().
     */
    private volatile boolean loaded;

    public FaceDetectEngine(@NonNull Context context, MTAttributeType... types) {
        // Only the application context is kept, because FaceDetectors holds engines in static
        // fields for the life of the process.
        this.context = context.getApplicationContext();
        faceDetector = new MTFaceDetector(this.context);
        attributeTypes = types;
    }

    private ArrayList<MTFaceFeature> runAttributeDetector(MTImage image, MTAttributeDetector detector,
                                                          ArrayList<MTFaceFeature> faces) {
        // Returns null when no detector is given. detectAttributes never reaches this case,
        // because getAttributeDetector throws first.
        if (detector == null)
            return null;
        return detector.detect(image, faces);
    }

    private void loadAttributeDetector(MTAttributeType type) {
        MTAttributeDetector detector = MTFaceDetectorBuilder.createMTAttributeDetectorWithLoader(context, type);
        attributeDetectors.put(type, detector);
    }

    @NonNull
    public MTFaceDetector getFaceDetector() {
        return faceDetector;
    }

    @NonNull
    public MTAttributeDetector getAttributeDetector(MTAttributeType type) {
        // Fails for any type that was not passed to the constructor, and for every type before
        // load() has run.
        MTAttributeDetector detector = attributeDetectors.get(type);
        if (detector == null)
            throw new IllegalArgumentException("unsupported MTAttributeType:" + type + ",you need to load model before use");
        return detector;
    }

    ArrayList<MTFaceFeature> detectFaces(MTImage image, int faceLimit) {
        // The mode is saved before setDetectMode overwrites the field, and it is restored after
        // detection. The face limit is not restored.
        MTFaceDetectMode srcMode = detectMode;
        setDetectMode(MTFaceDetectMode.MTFACE_MODE_IMAGE_FD_FA);
        setFaceLimit(faceLimit);
        ArrayList<MTFaceFeature> features = faceDetector.detect(image, null);
        setDetectMode(srcMode);
        return features;
    }

    ArrayList<MTFaceFeature> refineFaces(MTImage image, ArrayList<MTFaceFeature> features, int faceLimit) {
        MTFaceDetectMode srcMode = detectMode;
        // Switches to the IMAGE_FA mode so the detector works from the features given. The score
        // threshold is set to 0 for this call and to 0.5 afterwards, whatever it was before.
        setDetectMode(MTFaceDetectMode.MTFACE_MODE_IMAGE_FA);
        setFaceLimit(faceLimit);
        faceDetector.setScoreThreshold(0.0f);
        ArrayList<MTFaceFeature> f = faceDetector.detect(image, features);
        faceDetector.setScoreThreshold(0.5f);
        setDetectMode(srcMode);
        return f;
    }

    /**
     * 检测人脸属性
     *
     * @param image    场景图像
     * @param features 需要被检测属性的人脸,通过人脸检测获得
     * @param types    需要检测的属性
     */
    ArrayList<MTFaceFeature> detectAttributes(MTImage image, ArrayList<MTFaceFeature> features, MTAttributeType... types) {
        // Null types leave the features untouched. Each type's detector runs in order, and the
        // same list object that came in is returned, because the detectors' return values are not
        // used.
        if (types == null)
            return features;
        for (MTAttributeType type : types)
            runAttributeDetector(image, getAttributeDetector(type), features);
        return features;
    }

    public void setFaceLimit(int faceLimit) {
        faceDetector.setFaceLimit(faceLimit);
    }

    public void setDetectMode(@NonNull MTFaceDetectMode mode) {
        detectMode = mode;
        // A rejected mode is only logged, and detectMode still holds the new value.
        if (!faceDetector.setDetectMode(mode))
            Log.e(TAG, "setDetectModel failed:" + mode);
    }

    public void setPoseEstimationEnabled(boolean enabled) {
        faceDetector.setPoseEstimationEnable(enabled);
    }

    public MTFaceDetectMode getDetectMode() {
        return detectMode;
    }

    @WorkerThread
    public synchronized void load() {
        if (loaded)
            return;
        System.currentTimeMillis();
        MTModels models = new MTModels();
        models.addModel(context.getAssets(), MTFaceModelType.TYPE_MTFACE_MODEL_FACE_DETECTOR);
        faceDetector.loadModels(models);
        if (attributeTypes != null) {
            for (MTAttributeType type : attributeTypes) {
                loadAttributeDetector(type);
            }
        }
        // Sends the stored mode again now that the models are loaded, so a mode chosen before
        // load(), as FaceDetectors does, reaches the loaded detector.
        setDetectMode(detectMode);
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void reset() {
        faceDetector.reset();
    }

    public FaceDetectSession newSession() {
        // Every session shares this engine and its detector state, such as the mode and the face
        // limit.
        return new FaceDetectSession(this);
    }
}
