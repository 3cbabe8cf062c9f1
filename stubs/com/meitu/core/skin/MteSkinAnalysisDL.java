// Stand-in for the skin core's deep-learning analyser MteSkinAnalysisDL; its nevus task marks small dark spots on the face, the other tasks measure the face regions (MteSkinAnalysis.Regions).
package com.meitu.core.skin;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.RectF;

import com.meitu.core.types.NativeBitmap;

import java.util.ArrayList;

public class MteSkinAnalysisDL {

    public enum TaskType {
        Type_Nevus_Front, Type_PandaEye_FINEGRAINED_CLASSIFIER, Type_SkinTone_Match, Type_EyeWrinkle,
        Type_CrowsFeed, Type_NasolabialFolds, Type_ForeheadWrinkle, Type_Flaw_V4_Back, Type_Pores_Back, Type_ROSACEA
    }

    /** The face box is cut into GRID x GRID cells for the spot search. */
    private static final int GRID = 24;

    private final TaskType taskType;

    public MteSkinAnalysisDL(TaskType taskType) {
        this.taskType = taskType;
    }

    public static String getAssetsModelDir() {
        return "skin_dl";
    }

    /** The stand-in needs no model. */
    public void loadModel(String modelDir, AssetManager assets) {
    }

    /**
     * Nevus task: within the box of the face points, each cell much darker than the face's mean
     * (three deviations below it) is a spot; its rect goes to data.nevusRects as fractions of the
     * picture.
     */
    public void analysis(NativeBitmap bitmap, ArrayList<PointF> facePoints, MTSkinData data) {
        if (taskType != TaskType.Type_Nevus_Front) {
            MteSkinAnalysis.Regions face = MteSkinAnalysis.Regions.of(bitmap, facePoints);
            if (face != null && data != null) {
                face.run(taskType, data);
            }
            return;
        }
        if (taskType != TaskType.Type_Nevus_Front || bitmap == null || bitmap.getImage() == null
                || facePoints == null || facePoints.isEmpty()) {
            return;
        }
        Bitmap image = bitmap.getImage();
        RectF box = new RectF(facePoints.get(0).x, facePoints.get(0).y, facePoints.get(0).x, facePoints.get(0).y);
        for (PointF p : facePoints) {
            box.union(p.x, p.y);
        }
        box.intersect(0, 0, image.getWidth(), image.getHeight());
        float cellW = box.width() / GRID;
        float cellH = box.height() / GRID;
        if (cellW < 1 || cellH < 1) {
            return;
        }
        float[] luma = new float[GRID * GRID];
        float sum = 0;
        for (int gy = 0; gy < GRID; gy++) {
            for (int gx = 0; gx < GRID; gx++) {
                int color = image.getPixel((int) (box.left + (gx + 0.5f) * cellW), (int) (box.top + (gy + 0.5f) * cellH));
                luma[gy * GRID + gx] = 0.299f * Color.red(color) + 0.587f * Color.green(color) + 0.114f * Color.blue(color);
                sum += luma[gy * GRID + gx];
            }
        }
        float mean = sum / luma.length;
        float variance = 0;
        for (float l : luma) {
            variance += (l - mean) * (l - mean);
        }
        float deviation = (float) Math.sqrt(variance / luma.length);
        if (data.nevusRects == null) {
            data.nevusRects = new ArrayList<>();
        }
        for (int i = 0; i < luma.length; i++) {
            if (deviation > 0 && luma[i] < mean - 3 * deviation) {
                float left = box.left + (i % GRID) * cellW;
                float top = box.top + (i / GRID) * cellH;
                data.nevusRects.add(new RectF(left / image.getWidth(), top / image.getHeight(),
                        (left + cellW) / image.getWidth(), (top + cellH) / image.getHeight()));
            }
        }
    }
}
