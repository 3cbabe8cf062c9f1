/*
 * Defines the view-side callback the presenter calls once loading finishes, handing over both
 * photos, the ordered defect tabs and the overlay geometry; the geometry lists are null when no
 * skin result was available.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorassistant.report.facedefect;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

public interface FaceDefectContract {

    interface Callback {

        void onDefectDataLoaded(Bitmap frontBitmap, Bitmap bitmap, List<DefectPartPosition> defectParts,
                                List<RectF> acneRects, List<RectF> fleckRects,
                                ArrayList<ArrayList<PointF>> blackHeadPaths,
                                ArrayList<ArrayList<PointF>> blackEyePaths,
                                ArrayList<ArrayList<PointF>> wrinklePaths);

    }


}
