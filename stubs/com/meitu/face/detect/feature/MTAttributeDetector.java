// Stand-in for the face SDK's MTAttributeDetector: the attribute models are not available, so no attribute is added to the faces.
package com.meitu.face.detect.feature;

import com.meitu.face.bean.MTFaceFeature;
import com.meitu.face.bean.MTImage;

import java.util.ArrayList;

public class MTAttributeDetector {
    public enum MTAttributeType {
        AGE, GENDER, RACE, JAW, CHEEK, EYELID
    }

    public MTAttributeDetector(MTAttributeType type) {
    }

    /**
     * Returns the faces it was given; their attributes stay as they are.
     */
    public ArrayList<MTFaceFeature> detect(MTImage image, ArrayList<MTFaceFeature> faces) {
        return faces;
    }
}
