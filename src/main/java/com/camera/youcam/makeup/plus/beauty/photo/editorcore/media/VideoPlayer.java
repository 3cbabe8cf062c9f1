package com.camera.youcam.makeup.plus.beauty.photo.editorcore.media;

import android.media.MediaPlayer;

/**
 * The saved-video preview player: a MediaPlayer that fits the video to its view (1 fit, 2 crop,
 * 3 fit the width and centre).
 */
public class VideoPlayer extends MediaPlayer {
    public static final int SCALE_FIT = 1;
    public static final int SCALE_CROP = 2;
    public static final int SCALE_FIT_WIDTH = 3;

    public static VideoPlayer create() {
        return new VideoPlayer();
    }

    public void setScaleMode(int mode) {
        if (mode == SCALE_CROP) {
            setVideoScalingMode(VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
        } else {
            setVideoScalingMode(VIDEO_SCALING_MODE_SCALE_TO_FIT);
        }
    }
}
