/*
 * Lazily creates and caches two process-wide FaceDetectEngine instances: one in the accurate video
 * mode and one in image mode, both limited to 5 faces. Each getter uses double-checked locking on
 * its volatile field, and both getters share the FaceDetectors.class lock. The engines are
 * returned unloaded, so callers must call load() before detecting.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.library.facedetector;

import android.content.Context;
import android.support.annotation.NonNull;

import com.meitu.face.detect.MTFaceDetector.MTFaceDetectMode;
import com.meitu.face.detect.feature.MTAttributeDetector.MTAttributeType;

public class FaceDetectors {
    private volatile FaceDetectEngine videoDetector;
    private volatile FaceDetectEngine imageDetector;

    private FaceDetectors() {
    }

    private static FaceDetectors getInstance() {
        return InstanceHolder.INSTANCE;
    }

    @NonNull
    public static FaceDetectEngine getVideoDetector(@NonNull Context context, MTAttributeType... types) {
        FaceDetectEngine detector;
        // The context and types are used only by the first call. Later calls get the cached engine
        // whatever types they pass.
        if ((detector = getInstance().videoDetector) != null)
            return detector;
        synchronized (FaceDetectors.class) {
            if ((detector = getInstance().videoDetector) != null)
                return detector;
            detector = new FaceDetectEngine(context, types);
            detector.setDetectMode(MTFaceDetectMode.MTFACE_MODE_VIDEO_FD_FA_ACCURATE);
            detector.setFaceLimit(5);
            getInstance().videoDetector = detector;
            return detector;
        }
    }

    @NonNull
    public static FaceDetectEngine getImageDetector(@NonNull Context context, MTAttributeType... types) {
        FaceDetectEngine detector;
        if ((detector = getInstance().imageDetector) != null)
            return detector;
        synchronized (FaceDetectors.class) {
            if ((detector = getInstance().imageDetector) != null)
                return detector;
            detector = new FaceDetectEngine(context, types);
            detector.setDetectMode(MTFaceDetectMode.MTFACE_MODE_IMAGE_FD_FA);
            detector.setFaceLimit(5);
            getInstance().imageDetector = detector;
            return detector;
        }
    }

    /**
     * Holder class, so the singleton is created on the first getInstance call.
     */
    private static final class InstanceHolder {
        private static final FaceDetectors INSTANCE = new FaceDetectors();
    }
}
