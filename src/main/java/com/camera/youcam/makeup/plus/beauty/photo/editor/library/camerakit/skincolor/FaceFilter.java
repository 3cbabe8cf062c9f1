/*
 * Lets callers exclude individual faces from skin-color analysis; returning true skips that face.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.library.camerakit.skincolor;

import android.support.annotation.NonNull;

import com.meitu.face.bean.MTFaceFeature;
import com.meitu.face.ext.MTFaceData;

public interface FaceFilter {

    boolean shouldSkipFace(@NonNull MTFaceData faceData, @NonNull MTFaceFeature face);
}
