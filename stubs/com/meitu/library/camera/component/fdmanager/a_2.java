// Stand-in for the camera SDK's face detect manager: runs its face detector (and attribute detectors) on preview frames, then the detectors registered on it, and gives the faces to the face listeners.
package com.meitu.library.camera.component.fdmanager;

import android.graphics.Bitmap;

import com.meitu.face.bean.MTFaceFeature;
import com.meitu.face.bean.MTImage;
import com.meitu.face.detect.MTFaceDetector;
import com.meitu.face.detect.feature.MTAttributeDetector;
import com.meitu.face.ext.MTFaceData;
import com.meitu.library.renderarch.arch.d.a.c_2;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class a_2 extends com.meitu.library.camera.b.a_2 {

    public static class a_3 {
        public a_2 a() {
            return new a_2();
        }
    }

    private MTFaceDetector faceDetector;
    private List<MTAttributeDetector> attributeDetectors = new ArrayList<>();
    private final List<com.meitu.library.camera.b.a_2> detectors = new ArrayList<>();
    private final Map<com.meitu.library.camera.b.a_2, Object> detectorResults = new LinkedHashMap<>();

    /** Key of the faces in a frame's results. */
    public static String f() {
        return "MTFaceDetectManager";
    }

    public void a(MTFaceDetector faceDetector) {
        this.faceDetector = faceDetector;
    }

    public void a(ArrayList<MTAttributeDetector> attributeDetectors) {
        this.attributeDetectors = attributeDetectors == null ? new ArrayList<MTAttributeDetector>() : attributeDetectors;
    }

    /** Registers a detector that runs after the faces are found, with them in its frame results. */
    public void a(com.meitu.library.camera.b.a_2 detector) {
        if (!detectors.contains(detector)) {
            detectors.add(detector);
        }
    }

    @Override
    public String F_() {
        return "MTFaceDetectManager";
    }

    @Override
    public String G_() {
        return f();
    }

    @Override
    public void a(Object option) {
        if (option instanceof MTFaceDetector) {
            faceDetector = (MTFaceDetector) option;
        }
    }

    @Override
    public boolean c() {
        if (faceDetector == null || getHost() == null) {
            return false;
        }
        for (b_2 listener : getHost().of(b_2.class)) {
            if (listener.a()) {
                return true;
            }
        }
        for (com.meitu.library.camera.b.a_2 detector : detectors) {
            if (detector.c()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int b() {
        return 2;
    }

    @Override
    public Object a(c_2 frame, Map<String, Object> metaData) {
        int w = frame.b.b;
        int h = frame.b.c;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.copyPixelsFromBuffer(ByteBuffer.wrap(frame.b.a));
        MTImage image = MTImage.createImageFromBitmap(bitmap);
        ArrayList<MTFaceFeature> faces = faceDetector.detect(image, null);
        for (MTAttributeDetector attributeDetector : attributeDetectors) {
            if (attributeDetector != null) {
                attributeDetector.detect(image, faces);
            }
        }
        MTFaceData faceData = new MTFaceData(image, faces);
        metaData.put(f(), faceData);
        detectorResults.clear();
        for (com.meitu.library.camera.b.a_2 detector : detectors) {
            if (detector.c()) {
                Object result = detector.a(frame, metaData);
                metaData.put(detector.G_(), result);
                detectorResults.put(detector, result);
            }
        }
        return faceData;
    }

    @Override
    public void a(Object result, com.meitu.library.renderarch.arch.d.a.g frameResults) {
        MTFaceData faceData = (MTFaceData) result;
        // every face listener gets the faces found, also one that did not ask for the search
        for (b_2 listener : getHost().of(b_2.class)) {
            listener.a(faceData);
        }
        for (Map.Entry<com.meitu.library.camera.b.a_2, Object> entry : detectorResults.entrySet()) {
            entry.getKey().a(entry.getValue(), frameResults);
        }
    }

    @Override
    public void a(com.meitu.library.camera.b.g host) {
        super.a(host);
        for (com.meitu.library.camera.b.a_2 detector : detectors) {
            detector.a(host);
        }
    }
}
