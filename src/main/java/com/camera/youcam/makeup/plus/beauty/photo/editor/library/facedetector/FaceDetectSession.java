/*
 * Holds one bitmap, its lazily created detector image and the faces found in it, so detection runs
 * once per bitmap and later steps reuse the result. A detect call with a different bitmap object
 * releases the old image and clears the result. A call with the same object returns at once.
 * detectAttributes requires an earlier detect. createFaceData(true) frees the image, and getImage
 * rebuilds it from the bitmap when it is next needed.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.library.facedetector;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.support.annotation.NonNull;

import com.meitu.face.bean.MTFaceFeature;
import com.meitu.face.bean.MTImage;
import com.meitu.face.detect.feature.MTAttributeDetector;
import com.meitu.face.ext.MTFaceData;

import java.util.ArrayList;
import java.util.List;

/**
 * 检测会话
 */
public class FaceDetectSession {
    private Bitmap bitmap;
    private MTImage image;

    private FaceDetectEngine engine;

    private ArrayList<MTFaceFeature> features;
    /**
     * Shared by both detect variants: after either one runs, a call with the same bitmap returns
     * the earlier result, even if it goes through the other variant or passes a different
     * maxFaces.
     */
    private boolean detected;

    FaceDetectSession(@NonNull FaceDetectEngine engine) {
        this.engine = engine;
    }

    private void requireDetected() {
        if (!detected)
            throw new RuntimeException("you must detect FDFA firstly");
    }

    public FaceDetectSession detect(@NonNull Bitmap bitmap) {
        return detect(bitmap, 5);
    }

    /**
     * 检测人脸
     *
     * @param bitmap   需要检测的位图
     * @param maxFaces 最多允许检测的人脸数量
     */
    public FaceDetectSession detect(@NonNull Bitmap bitmap, int maxFaces) {
        // Compared by reference, so a bitmap that was edited and passed again as the same object
        // is not detected again.
        if (this.bitmap != bitmap) {
            detected = false;
            this.bitmap = bitmap;
            if (image != null)
                image.release();
            image = null;
        }
        if (detected)
            return this;
        // A zero or negative limit falls back to 5, so detect(bmp, 0) finds at most 5 faces.
        if (maxFaces <= 0)
            maxFaces = 5;
        features = engine.detectFaces(getImage(), maxFaces);
        detected = true;
        return this;
    }

    /**
     * 辅助对人脸进行FA检测
     *
     * @param bitmap   需要检测的位图
     * @param maxFaces 最多允许检测的人脸数量
     * @param rects    人脸矩形区域
     */
    public FaceDetectSession detect(@NonNull Bitmap bitmap, int maxFaces, List<RectF> rects) {
        if (this.bitmap != bitmap) {
            detected = false;
            this.bitmap = bitmap;
            if (image != null)
                image.release();
            image = null;
        }
        if (detected)
            return this;
        // Each box becomes a feature with only faceBounds set. Unlike the other variant, this one
        // passes maxFaces on without a fallback.
        ArrayList<MTFaceFeature> features = new ArrayList<>(rects.size());
        for (RectF r : rects) {
            MTFaceFeature feature = new MTFaceFeature();
            feature.faceBounds = r;
            features.add(feature);
        }
        this.features = engine.refineFaces(getImage(), features, maxFaces);
        detected = true;
        return this;
    }

    /**
     * 检测人脸属性
     *
     * @param types 需要检测的属性
     */
    public FaceDetectSession detectAttributes(MTAttributeDetector.MTAttributeType... types) {
        // Throws a RuntimeException if neither detect variant has run for the current bitmap.
        requireDetected();
        if (types == null)
            return this;

        features = engine.detectAttributes(getImage(), features, types);
        return this;
    }

    /**
     * 获得用于人脸检测的图像
     */
    public MTImage getImage() {
        // Created on first use, and again after createFaceData(true) has released it.
        if (image == null)
            image = MTImage.createImageFromBitmap(bitmap);
        return image;
    }

    public MTFaceData createFaceData(boolean release) {
        MTImage image = getImage();
        // Null only when getImage produced no image.
        if (image == null)
            return null;
        MTFaceData data = new MTFaceData(image, getFeatures());
        data.setDetectWidth(image.getWidth());
        data.setDetectHeight(image.getHeight());
        // Releasing here means a later getImage builds the image again from the same bitmap.
        if (release) {
            image.release();
            this.image = null;
        }
        return data;
    }

    /**
     * 获得已检测到的人脸与属性
     */
    public ArrayList<MTFaceFeature> getFeatures() {
        // Null until detect has run.
        return features;
    }

    public MTFaceData getFaceData() {
        return createFaceData(true);
    }
}
