/*
 * Defines a per-frame face tracking contract, where each call to track receives the newest frame's
 * face data, possibly null, and reports whether faces appeared or changed, disappeared, or stayed
 * the same.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.library.facetracker;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meitu.face.ext.MTFaceData;

/**
 * Describe：人脸追踪器
 *
 */

public interface FaceTracker {

    /**
     * 人脸追踪结果的状态
     */
    enum TrackState {
        APPEARED_OR_CHANGED,    //人脸出现或者变化了
        DISAPPEARED,            //人脸消失
        UNCHANGED,              //人脸未变
    }

    /**
     * 人脸追踪处理
     *
     * @param result 待处理的新一帧人脸数据
     * @return 人脸追踪结果的状态
     */
    @NonNull
    TrackState track(@Nullable final MTFaceData result);

}
