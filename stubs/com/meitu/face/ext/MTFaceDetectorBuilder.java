// Stand-in for the face SDK's MTFaceDetectorBuilder: makes attribute detectors.
package com.meitu.face.ext;

import android.content.Context;

import com.meitu.face.detect.feature.MTAttributeDetector;

public class MTFaceDetectorBuilder {
    public static MTAttributeDetector createMTAttributeDetectorWithLoader(Context context, MTAttributeDetector.MTAttributeType type) {
        return new MTAttributeDetector(type);
    }
}
