/*
 * Reports tracking state from the face count alone. The count from the previous call is kept in a
 * field and compared with the new frame's count, so results depend on call order and one instance
 * should follow a single stream of frames.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.library.facetracker.impl;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.camera.youcam.makeup.plus.beauty.photo.editor.library.facetracker.FaceTracker;
import com.meitu.face.ext.MTFaceData;

/**
 * Describe：以人脸数量为标准的追踪器
 *
 */

public class FaceCountTracker implements FaceTracker {

    /**
     * Starts at zero, so a first frame with no faces, or a null frame, yields UNCHANGED rather
     * than DISAPPEARED.
     */
    private int lastFaceCount = 0;

    /**
     * 仅以人脸数量是否改变为标准来判断是否出现追踪状态变更
     */
    @Override
    @NonNull
    public TrackState track(@Nullable MTFaceData faceData) {
        // A null frame counts as zero faces.
        int newFaceCount = faceData == null ? 0 : faceData.getFaceCounts();
        if (lastFaceCount == newFaceCount) {
            return TrackState.UNCHANGED;
        } else {
            lastFaceCount = newFaceCount;
            // Example: counts 0, 2, 2, 1, 0 give UNCHANGED, APPEARED_OR_CHANGED, UNCHANGED,
            // APPEARED_OR_CHANGED, DISAPPEARED; a drop from 2 to 1 is reported as a change, not a
            // disappearance.
            return newFaceCount == 0 ? TrackState.DISAPPEARED : TrackState.APPEARED_OR_CHANGED;
        }
    }

}
