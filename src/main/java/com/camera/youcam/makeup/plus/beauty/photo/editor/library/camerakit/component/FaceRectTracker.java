/*
 * Converts face rectangles from face detection into screen coordinates within the current preview
 * area, then passes them to registered listeners. Preview bounds arrive through the five-argument
 * a(...) and the display rotation through a(d); both are stored in fields. The face callback
 * a(MTFaceData) later reads those fields to build a rotate, translate, scale and offset matrix and
 * maps each rectangle. Output lists and rectangles are taken from small pools, with new objects
 * allocated when a pool is empty.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.library.camerakit.component;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;

import com.meitu.face.ext.MTFaceData;
import com.meitu.library.camera.MTCamera;

import java.util.ArrayList;
import java.util.List;

public class FaceRectTracker implements com.meitu.library.camera.b.a.n, com.meitu.library.camera.b.a.q,
        com.meitu.library.camera.component.fdmanager.b_2 {
    /**
     * Screen-space bounds of the preview. They change only when the caller's previewRectChanged
     * flag is set.
     */
    private final Rect previewRect = new Rect();
    private final RectF faceRectF = new RectF();
    private final RectF scratchRect = new RectF();
    private int displayRotation;
    /**
     * Created lazily and reused for every mapping, so mapFaceRects must not run concurrently with
     * itself.
     */
    private Matrix rotationMatrix;
    private com.meitu.library.camera.util.k<List<RectF>> rectListPool = new com.meitu.library.camera.util.k<>(4);
    private com.meitu.library.camera.util.k<RectF> rectPool = new com.meitu.library.camera.util.k<>(8);
    private List<FaceRectListener> listeners = new ArrayList<>();

    public FaceRectTracker(@NonNull MTCamera.d builder) {
        builder.a(this);
    }

    private void notifyListeners(MTFaceData faceData, List<RectF> faceRects) {
        for (FaceRectListener l : listeners) {
            l.onFaceRects(faceData, faceRects);
        }
    }

    /**
     * 将源坐标系下的人脸框映射到 屏幕坐标系内
     *
     * @param src            源坐标系下的人脸框列表
     * @param dst            屏幕坐标系下的人脸框列表,不能为null
     * @param previewWidth   源坐标系宽
     * @param previewHeight  源坐标系高
     * @param displayRotated 屏幕旋转角度 0 90 180 270
     */
    @WorkerThread
    private void mapFaceRects(List<RectF> src, List<RectF> dst,
                              int previewWidth, int previewHeight, int displayRotated) {
        // Null or empty input leaves dst untouched.
        if (src == null || src.isEmpty()) {
            return;
        }
        if (rotationMatrix == null) {
            rotationMatrix = new Matrix();
        }
        com.meitu.library.camera.util.c_2.a(displayRotated, faceRectF, scratchRect);
        Matrix matrix = rotationMatrix;
        matrix.reset();
        // 旋转
        matrix.setRotate(-displayRotated);
        // The translation moves the rotated unit square back into positive coordinates. For 270,
        // rotating by -270 maps (x, y) to (-y, x), so (0.2, 0.3) becomes (-0.3, 0.2). Adding
        // (previewHeight, 0) = (1, 0) gives (0.7, 0.2). With previewRect (0, 0, 1080, 1920), the
        // scale step then gives (756, 384).
        switch (displayRotated) {
            case 0:
                break;
            case 90:
                matrix.postTranslate(0, previewWidth);
                break;
            case 180:
                matrix.postTranslate(previewHeight, previewWidth);
                break;
            case 270:
                matrix.postTranslate(previewHeight, 0);
                break;
        }
        // 缩放
        matrix.postScale(
                (float) previewRect.width() / previewWidth,
                (float) previewRect.height() / previewHeight);
        // 位移
        matrix.postTranslate(previewRect.left, previewRect.top);
        // mapping
        for (int i = 0; i < src.size(); i++) {
            RectF srcRect = src.get(i);
            // Null entries are skipped, so dst can be shorter than src.
            if (srcRect == null) {
                continue;
            }
            // Each mapped rect is a separate pooled or new object, so src is never modified.
            RectF mappedRect = obtainRect();
            mappedRect.set(srcRect);
            matrix.mapRect(mappedRect);
            dst.add(mappedRect);
        }
    }

    private List<RectF> obtainRectList() {
        List<RectF> list = rectListPool.acquire();
        return list == null ? new ArrayList<RectF>() : list;
    }

    private RectF obtainRect() {
        RectF rect = rectPool.acquire();
        return rect == null ? new RectF() : rect;
    }

    @Override
    public boolean a() {
        return true;
    }

    @Override
    public void l() {

    }

    @Override
    public void m() {

    }

    @Override
    public void a(RectF clipPreviewRectF,
                  boolean previewRectChanged, Rect previewRect,
                  boolean clipPreviewRectFChanged, Rect previewSize) {
        if (previewRectChanged) {
            // The clip rectangle is copied on every call, whatever its own change flag says.
            this.previewRect.set(previewRect);
        }
        faceRectF.set(clipPreviewRectF);
    }

    public void addListener(FaceRectListener l) {
        // Duplicate registration is ignored; contains compares with equals.
        if (listeners.contains(l)) {
            return;
        }
        listeners.add(l);
    }

    /**
     * 人脸框回调
     */
    @Override
    public void a(@Nullable MTFaceData faceData) {
        if (faceData == null) {
            // A null detection result is forwarded as two nulls.
            notifyListeners(null, null);
            return;
        }
        ArrayList<RectF> srcList = faceData.getFaceRects();
        List<RectF> scaledList = obtainRectList();
        int faceCount = faceData.getFaceCounts();
        // map to screen coordinate
        // rotate to portrait view
        int desiredRotate;
        // Shifts the rotation by -90 and wraps it into 0 to 359. For example, 0 becomes 270 and 90
        // becomes 0.
        desiredRotate = (displayRotation - 90 + 360) % 360;
        // Passing 1 for both sizes treats the source rects as unit coordinates, so only
        // previewRect's size scales them.
        mapFaceRects(srcList, scaledList, 1, 1, desiredRotate);

        // With zero faces, listeners receive null instead of the list.
        if (faceCount == 0) {
            notifyListeners(faceData, null);
        } else {
            notifyListeners(faceData, scaledList);
        }
    }

    @Override
    public void a(com.meitu.library.camera.b.g component) {

    }

    @Override
    public void a(com.meitu.library.renderarch.arch.d.a.d fps) {
        // Only field c of the argument is read, and it is stored as the display rotation.
        displayRotation = fps.c;
    }

    public interface FaceRectListener {
        /**
         * 在此屏幕坐标系下 绘制人脸框
         *
         * @param faceData 人脸数据 可为null
         * @param scaledFaceRects 按最新预览尺寸 生成的屏幕坐标系下的人脸框(也可能被旋转) 可为null
         */
        @WorkerThread
        void onFaceRects(@Nullable MTFaceData faceData, @Nullable List<RectF> scaledFaceRects);
    }
}
