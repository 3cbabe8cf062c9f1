package com.camera.youcam.makeup.plus.beauty.photo.editoreditor.config;

import android.graphics.RectF;
import android.util.SparseArray;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.PointBean;
import com.meitu.face.bean.MTFaceFeature;
import com.meitu.face.ext.MTFaceData;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The faces of the picture being edited: the detected face data, the face the user works on, and
 * the adjusted points of each face. Rects are fractions of the picture.
 */
public class EditorConfig {
    private static final EditorConfig INSTANCE = new EditorConfig();

    private MTFaceData faceData;
    private ArrayList<MTFaceFeature> savedFeatures;
    private int selectedFace;
    private final SparseArray<HashMap<String, PointBean>> pointMaps = new SparseArray<>();

    protected EditorConfig() {
    }

    public static EditorConfig getInstance() {
        return INSTANCE;
    }

    public synchronized void setFaceData(MTFaceData faceData) {
        this.faceData = faceData;
        selectedFace = 0;
        pointMaps.clear();
    }

    public synchronized MTFaceData getFaceData() {
        return faceData;
    }

    /**
     * The detected feature of one face, or null.
     */
    public synchronized MTFaceFeature getFaceData(int faceIndex) {
        if (faceData == null || faceIndex < 0 || faceIndex >= faceData.getFaceCounts()) {
            return null;
        }
        return faceData.getFaceFeautures().get(faceIndex);
    }

    /**
     * Keeps a copy of the detected faces, so a face can later be reset to them.
     */
    public synchronized void saveFaceData() {
        savedFeatures = faceData == null ? null : new ArrayList<>(faceData.getFaceFeautures());
    }

    public synchronized int getFaceCount() {
        return faceData == null ? 0 : faceData.getFaceCounts();
    }

    /**
     * 1 when the picture has a face to make up, else 0.
     */
    public int getFaceMode() {
        return getFaceCount() > 0 ? 1 : 0;
    }

    /**
     * 1 (crop around the face) when the picture holds exactly one face, else 0.
     */
    public int getCropMode() {
        return getFaceCount() == 1 ? 1 : 0;
    }

    public synchronized RectF getFaceRect(int faceIndex) {
        if (faceData == null || faceIndex < 0 || faceIndex >= faceData.getFaceCounts()) {
            return new RectF();
        }
        return faceData.getFaceRects().get(faceIndex);
    }

    public RectF getRect(int faceIndex) {
        return getFaceRect(faceIndex);
    }

    public RectF getFaceBounds(int faceIndex) {
        return getFaceRect(faceIndex);
    }

    /**
     * The face's points as "x,y" pairs joined by ";", in picture pixels.
     */
    public String getFacePoints(int faceIndex) {
        MTFaceFeature feature = getFaceData(faceIndex);
        StringBuilder builder = new StringBuilder();
        if (feature != null) {
            for (int i = 0; i < feature.facePoints.length; i++) {
                if (i > 0) {
                    builder.append(';');
                }
                builder.append(feature.facePoints[i].x).append(',').append(feature.facePoints[i].y);
            }
        }
        return builder.toString();
    }

    /**
     * The detector's id of the selected face, or -1.
     */
    public long getFaceId() {
        MTFaceFeature feature = getFaceData(selectedFace);
        return feature == null ? -1 : feature.ID;
    }

    public int getSelectedFace() {
        return selectedFace;
    }

    public void setSelectedFace(int selectedFace) {
        this.selectedFace = selectedFace;
    }

    public int getFaceIndex() {
        return selectedFace;
    }

    /**
     * Eraser size for the hair brush: a tenth of the selected face's width in pixels, at least 1.
     */
    public int getEffectConfig() {
        MTFaceFeature feature = getFaceData(selectedFace);
        return feature == null ? 1 : Math.max(1, (int) (feature.faceBounds.width() / 10));
    }

    /**
     * The selected face's rect as left, top, right, bottom fractions of the picture.
     */
    public float[] getHairConfig() {
        RectF rect = getFaceRect(selectedFace);
        return new float[]{rect.left, rect.top, rect.right, rect.bottom};
    }

    public synchronized HashMap<String, PointBean> getPointMap(int faceIndex) {
        HashMap<String, PointBean> map = pointMaps.get(faceIndex);
        if (map == null) {
            map = new HashMap<>();
            pointMaps.put(faceIndex, map);
        }
        return map;
    }

    public synchronized void setPointMap(HashMap<String, PointBean> pointMap, int faceIndex) {
        pointMaps.put(faceIndex, pointMap);
    }

    public HashMap<String, PointBean> getPoints(int faceIndex) {
        return getPointMap(faceIndex);
    }

    public void savePoints(HashMap<String, PointBean> points, int faceIndex) {
        setPointMap(points, faceIndex);
    }

    /**
     * Drops the adjusted points of one face and puts its detected feature back.
     */
    public synchronized void clearFace(int faceIndex) {
        pointMaps.remove(faceIndex);
        if (faceData != null && savedFeatures != null && faceIndex >= 0
                && faceIndex < savedFeatures.size() && faceIndex < faceData.getFaceCounts()) {
            faceData.getFaceFeautures().set(faceIndex, savedFeatures.get(faceIndex));
        }
    }

    public synchronized void clear() {
        faceData = null;
        savedFeatures = null;
        selectedFace = 0;
        pointMaps.clear();
    }
}
