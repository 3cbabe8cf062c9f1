/*
 * Creates one segment detector, calls a(0) on it, adds a model path for each requested type and
 * registers the detector on the builder. Types 0, 1, 2 and 3 map to model ids 9, 8, 10 and 11
 * respectively.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.library.camerakit.component;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;

import com.meitu.core.photosegment.MTSegmentModelHelper;
import com.meitu.library.camera.MTCamera;
import com.meitu.library.component.segmentdetector.d;

import java.io.FileNotFoundException;

@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
public class SegmentDetectComponent {

    private d segmentDetector;

    /**
     * Types are added in argument order, and passing no types registers the detector with no
     * models. Callers must handle the declared FileNotFoundException.
     */
    public SegmentDetectComponent(@NonNull MTCamera.d builder, @NonNull Context context, int... segmentTypes) throws FileNotFoundException {
        this.segmentDetector = new d(context);
        this.segmentDetector.a(0);
        for (int type : segmentTypes) {
            String modelPath = "";
            switch (type) {
                case 0:
                    modelPath = MTSegmentModelHelper.GetModelPath(9);
                    break;
                case 1:
                    modelPath = MTSegmentModelHelper.GetModelPath(8);
                    break;
                case 2:
                    modelPath = MTSegmentModelHelper.GetModelPath(10);
                    break;
                case 3:
                    modelPath = MTSegmentModelHelper.GetModelPath(11);
                    break;
            }
            this.segmentDetector.a(modelPath, type);
        }
        builder.a(this.segmentDetector);
    }
}
