// Stand-in for the face SDK's MTFaceData: the faces found in one image, with their bounds relative to it.
package com.meitu.face.ext;

import android.graphics.RectF;

import com.meitu.face.bean.MTFaceFeature;
import com.meitu.face.bean.MTImage;

import java.util.ArrayList;

public class MTFaceData {
    private final ArrayList<MTFaceFeature> features;
    private int detectWidth;
    private int detectHeight;

    public MTFaceData(MTImage image, ArrayList<MTFaceFeature> features) {
        this.features = features == null ? new ArrayList<MTFaceFeature>() : features;
        if (image != null) {
            detectWidth = image.getWidth();
            detectHeight = image.getHeight();
        }
    }

    public int getFaceCounts() {
        return features.size();
    }

    public ArrayList<MTFaceFeature> getFaceFeautures() {
        return features;
    }

    public ArrayList<MTFaceFeature> getFaceFeaturesOriginal() {
        return features;
    }

    /**
     * Face bounds as fractions of the detected image.
     */
    public ArrayList<RectF> getFaceRects() {
        ArrayList<RectF> rects = new ArrayList<>(features.size());
        for (MTFaceFeature f : features) {
            RectF b = f.faceBounds;
            rects.add(detectWidth <= 0 || detectHeight <= 0 ? new RectF(b)
                    : new RectF(b.left / detectWidth, b.top / detectHeight, b.right / detectWidth, b.bottom / detectHeight));
        }
        return rects;
    }

    public void setDetectWidth(int detectWidth) {
        this.detectWidth = detectWidth;
    }

    public void setDetectHeight(int detectHeight) {
        this.detectHeight = detectHeight;
    }
}
