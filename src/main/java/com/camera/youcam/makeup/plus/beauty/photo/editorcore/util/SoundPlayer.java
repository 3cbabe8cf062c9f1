/*
 * Plays one raw sound resource through a single MediaPlayer that is built lazily on the first play
 * and reused after that. Each play rewinds it to the start; release frees it, and a later play
 * builds a new one.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.util;

import android.media.MediaPlayer;

import com.meitu.library.application.BaseApplication;
import com.meitu.library.util.Debug.Debug;

/**
 * Plays one short raw sound, from the start on each play.
 */
public class SoundPlayer {
    private final int rawResId;
    private MediaPlayer player;

    public SoundPlayer(int rawResId) {
        this.rawResId = rawResId;
    }

    public void play() {
        try {
            if (player == null) {
                player = MediaPlayer.create(BaseApplication.a(), rawResId);
                // If create returns null the field stays null, so the next play tries again.
                if (player == null) {
                    return;
                }
            }
            player.seekTo(0);
            player.start();
        } catch (Exception e) {
            Debug.b(e);
        }
    }

    public void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
