// Stand-in for the native segmentation core's MTSegmentModelHelper: where each segmentation model lives among the assets.
package com.meitu.core.photosegment;

public class MTSegmentModelHelper {

    public static String GetModelPath(int modelType) {
        return "segment/model_" + modelType + ".bin";
    }
}
