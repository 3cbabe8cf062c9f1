// Stand-in for the face SDK's MTFaceDetector: finds skin-coloured, face-shaped regions of its input (none on a blank picture).
package com.meitu.face.detect;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.RectF;

import com.meitu.face.bean.MTFaceFeature;
import com.meitu.face.bean.MTImage;
import com.meitu.face.bean.MTModels;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Detects faces by skin colour. findFaces splits the image into a grid of about 64 cells on the
 * longer side, marks each cell that is more than half skin by isSkin, and joins touching marked
 * cells into groups. It keeps a group when it has enough cells, its height is 0.6 to 2.2 times its
 * width, and at least 40% of its box is filled, and it returns the faces largest first. detect
 * returns nothing until loadModels has been given the face detector model. In
 * MTFACE_MODE_IMAGE_FA, detect instead keeps the given faces whose bounds are at least
 * scoreThreshold skin. placeFacePoints lays fixed geometric points over each face, the result is
 * cut to faceLimit when that is positive, and IDs are renumbered from zero.
 */
public class MTFaceDetector {
    public enum MTFaceDetectMode {
        MTFACE_MODE_IMAGE_FD_FA,
        MTFACE_MODE_IMAGE_FA,
        MTFACE_MODE_VIDEO_FD_FA_ACCURATE
    }

    /** Number of points that placeFacePoints lays out over a face. */
    public static final int FACE_POINT_COUNT = 106;
    private static final int GRID = 64;

    private MTFaceDetectMode mode = MTFaceDetectMode.MTFACE_MODE_IMAGE_FD_FA;
    private int faceLimit = 5;
    private float scoreThreshold = 0.5f;
    private boolean poseEstimation;
    private boolean modelsLoaded;

    public MTFaceDetector(Context context) {
    }

    public void loadModels(MTModels models) {
        modelsLoaded = models != null && models.getTypes().contains(MTModels.MTFaceModelType.TYPE_MTFACE_MODEL_FACE_DETECTOR);
    }

    /**
     * Fails until the face detector model is loaded; the mode is kept either way.
     */
    public boolean setDetectMode(MTFaceDetectMode mode) {
        this.mode = mode;
        return modelsLoaded;
    }

    public void setFaceLimit(int faceLimit) {
        this.faceLimit = faceLimit;
    }

    public void setScoreThreshold(float scoreThreshold) {
        this.scoreThreshold = scoreThreshold;
    }

    public void setPoseEstimationEnable(boolean enabled) {
        poseEstimation = enabled;
    }

    public void reset() {
        // nothing is tracked between frames
    }

    /**
     * With MTFACE_MODE_IMAGE_FA the given faces are aligned (kept when enough of their bounds is
     * skin); otherwise faces are searched in the whole image.
     */
    public ArrayList<MTFaceFeature> detect(MTImage image, ArrayList<MTFaceFeature> faces) {
        ArrayList<MTFaceFeature> result = new ArrayList<>();
        if (!modelsLoaded || image == null || image.getPixels() == null) {
            return result;
        }
        if (mode == MTFaceDetectMode.MTFACE_MODE_IMAGE_FA && faces != null) {
            for (MTFaceFeature face : faces) {
                if (face.faceBounds != null && skinFraction(image, face.faceBounds) >= scoreThreshold) {
                    placeFacePoints(face);
                    result.add(face);
                }
            }
        } else {
            result.addAll(findFaces(image));
        }
        while (faceLimit > 0 && result.size() > faceLimit) {
            result.remove(result.size() - 1);
        }
        for (int i = 0; i < result.size(); i++) {
            result.get(i).ID = i;
        }
        return result;
    }

    static boolean isSkin(int color) {
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);
        int max = Math.max(r, Math.max(g, b));
        int min = Math.min(r, Math.min(g, b));
        return r > 95 && g > 40 && b > 20 && max - min > 15 && Math.abs(r - g) > 15 && r > g && r > b;
    }

    private static float skinFraction(MTImage image, RectF bounds) {
        int w = image.getWidth();
        int h = image.getHeight();
        int left = Math.max(0, (int) bounds.left);
        int top = Math.max(0, (int) bounds.top);
        int right = Math.min(w, (int) bounds.right);
        int bottom = Math.min(h, (int) bounds.bottom);
        int step = Math.max(1, Math.max(right - left, bottom - top) / 32);
        int skin = 0;
        int total = 0;
        for (int y = top; y < bottom; y += step) {
            for (int x = left; x < right; x += step) {
                total++;
                if (isSkin(image.getPixels()[y * w + x])) {
                    skin++;
                }
            }
        }
        return total == 0 ? 0f : (float) skin / total;
    }

    /**
     * Marks the cells of a coarse grid that are mostly skin, then keeps each connected group whose
     * box is face-shaped and mostly filled.
     */
    private ArrayList<MTFaceFeature> findFaces(MTImage image) {
        int w = image.getWidth();
        int h = image.getHeight();
        int cell = Math.max(1, (Math.max(w, h) + GRID - 1) / GRID);
        int gw = (w + cell - 1) / cell;
        int gh = (h + cell - 1) / cell;
        boolean[] skin = new boolean[gw * gh];
        for (int gy = 0; gy < gh; gy++) {
            for (int gx = 0; gx < gw; gx++) {
                RectF r = new RectF(gx * cell, gy * cell, Math.min(w, (gx + 1) * cell), Math.min(h, (gy + 1) * cell));
                skin[gy * gw + gx] = skinFraction(image, r) > 0.5f;
            }
        }
        ArrayList<MTFaceFeature> faces = new ArrayList<>();
        boolean[] seen = new boolean[skin.length];
        int minCells = Math.max(4, skin.length / 200);
        for (int start = 0; start < skin.length; start++) {
            if (!skin[start] || seen[start]) {
                continue;
            }
            int count = 0;
            int minX = gw, minY = gh, maxX = -1, maxY = -1;
            ArrayDeque<Integer> queue = new ArrayDeque<>();
            queue.add(start);
            seen[start] = true;
            while (!queue.isEmpty()) {
                int c = queue.poll();
                int cx = c % gw;
                int cy = c / gw;
                count++;
                minX = Math.min(minX, cx);
                maxX = Math.max(maxX, cx);
                minY = Math.min(minY, cy);
                maxY = Math.max(maxY, cy);
                int[] next = {cx > 0 ? c - 1 : -1, cx < gw - 1 ? c + 1 : -1, cy > 0 ? c - gw : -1, cy < gh - 1 ? c + gw : -1};
                for (int n : next) {
                    if (n >= 0 && skin[n] && !seen[n]) {
                        seen[n] = true;
                        queue.add(n);
                    }
                }
            }
            int bw = maxX - minX + 1;
            int bh = maxY - minY + 1;
            float aspect = (float) bh / bw;
            float fill = (float) count / (bw * bh);
            if (count < minCells || aspect < 0.6f || aspect > 2.2f || fill < 0.4f) {
                continue;
            }
            MTFaceFeature face = new MTFaceFeature();
            face.faceBounds = new RectF(minX * cell, minY * cell, Math.min(w, (maxX + 1) * cell), Math.min(h, (maxY + 1) * cell));
            placeFacePoints(face);
            faces.add(face);
        }
        Collections.sort(faces, new Comparator<MTFaceFeature>() {
            @Override
            public int compare(MTFaceFeature a, MTFaceFeature b) {
                return Float.compare(b.faceBounds.width() * b.faceBounds.height(), a.faceBounds.width() * a.faceBounds.height());
            }
        });
        return faces;
    }

    /**
     * Lays the 106 points out over the face's bounds: 0-32 jaw, 33-50 brows, 51-70 mouth, 71-86
     * eyes, 87-105 nose.
     */
    private void placeFacePoints(MTFaceFeature face) {
        RectF b = face.faceBounds;
        float cx = b.centerX();
        float cy = b.centerY();
        float w = b.width();
        float h = b.height();
        PointF[] p = new PointF[FACE_POINT_COUNT];
        for (int i = 0; i <= 32; i++) {
            double t = Math.PI - i * Math.PI / 32;
            p[i] = new PointF(cx + (float) (w / 2 * Math.cos(t)), cy + (float) (h / 2 * Math.sin(t)));
        }
        for (int i = 0; i < 9; i++) {
            p[33 + i] = new PointF(cx - 0.4f * w + i * 0.04f * w, cy - 0.25f * h);
            p[42 + i] = new PointF(cx + 0.08f * w + i * 0.04f * w, cy - 0.25f * h);
        }
        ring(p, 51, 8, cx, cy + 0.25f * h, 0.18f * w, 0.04f * h);
        p[59] = new PointF(cx - 0.09f * w, cy + 0.25f * h);
        p[60] = new PointF(cx + 0.09f * w, cy + 0.25f * h);
        ring(p, 61, 8, cx, cy + 0.25f * h, 0.12f * w, 0.005f * h);
        p[69] = new PointF(cx, cy + 0.25f * h);
        p[70] = new PointF(cx, cy + 0.25f * h);
        ring(p, 71, 8, cx - 0.22f * w, cy - 0.12f * h, 0.09f * w, 0.035f * h);
        ring(p, 79, 8, cx + 0.22f * w, cy - 0.12f * h, 0.09f * w, 0.035f * h);
        for (int i = 0; i < 10; i++) {
            p[87 + i] = new PointF(cx, cy - 0.12f * h + i * 0.022f * h);
        }
        for (int i = 0; i < 9; i++) {
            p[97 + i] = new PointF(cx - 0.08f * w + i * 0.02f * w, cy + 0.1f * h);
        }
        face.facePoints = p;
        if (poseEstimation) {
            // the points are laid out symmetrically, so the face is taken as frontal
            face.pitchAngle = 0f;
            face.yawAngle = 0f;
        }
    }

    /**
     * count points around an ellipse, starting on the left and going over the top.
     */
    private static void ring(PointF[] p, int from, int count, float cx, float cy, float rx, float ry) {
        for (int i = 0; i < count; i++) {
            double t = Math.PI - i * 2 * Math.PI / count;
            p[from + i] = new PointF(cx + (float) (rx * Math.cos(t)), cy - (float) (ry * Math.sin(t)));
        }
    }
}
