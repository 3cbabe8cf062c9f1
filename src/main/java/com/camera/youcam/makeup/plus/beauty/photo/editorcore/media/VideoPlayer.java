package com.camera.youcam.makeup.plus.beauty.photo.editorcore.media;

import android.media.MediaPlayer;

/**
 * The saved-video preview player: a MediaPlayer that remembers how the video is fitted to its
 * view (1 fit, 2 crop, 3 fit the width and centre).
 */
public class VideoPlayer extends MediaPlayer {
    public static final int SCALE_FIT = 1;
    public static final int SCALE_CROP = 2;
    public static final int SCALE_FIT_WIDTH = 3;

    private int scaleMode = SCALE_FIT;

    public static VideoPlayer create() {
        return new VideoPlayer();
    }

    public void setScaleMode(int mode) {
        scaleMode = mode;
        if (mode == SCALE_CROP) {
            setVideoScalingMode(VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
        } else {
            setVideoScalingMode(VIDEO_SCALING_MODE_SCALE_TO_FIT);
        }
    }

    public int getScaleMode() {
        return scaleMode;
    }
}
