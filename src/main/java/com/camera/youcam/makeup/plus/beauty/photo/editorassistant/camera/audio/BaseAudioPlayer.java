/*
 * Owns at most one MediaPlayer, building a fresh one for each raw resource after freeing the
 * previous one. playRaw releases, creates, sets up a non-looping music-stream player and starts
 * it. stopPlaying only halts playback, while releasePlayer stops, detaches the listener, resets,
 * frees and clears the player.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorassistant.camera.audio;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.support.annotation.Nullable;
import android.support.annotation.RawRes;

import com.meitu.library.util.Debug.Debug;

/**
 * Base Audio Player
 */

public class BaseAudioPlayer {
    private MediaPlayer mediaPlayer;
    private Context context;

    BaseAudioPlayer(Context context) {
        this.context = context;
    }

    void playRaw(@RawRes int rawResID, @Nullable MediaPlayer.OnCompletionListener listener) {
        try {
            releasePlayer();
            mediaPlayer = MediaPlayer.create(context, rawResID);
            // MediaPlayer.create returns null when the resource cannot be prepared; this path
            // returns without calling the listener, unlike the exception path below.
            if (mediaPlayer == null) {
                return;
            }

            mediaPlayer.setOnCompletionListener(listener);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setLooping(false);
            mediaPlayer.start();
        } catch (Exception e) {
            Debug.b(e);
            if (listener != null) {
                // Calling the listener here still reports completion after an error; mediaPlayer
                // may be null or a half-configured player.
                listener.onCompletion(mediaPlayer);
            }
        }
    }

    public void stopPlaying() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
    }

    synchronized void releasePlayer() {
        try {
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                // Removing the listener before reset and release means a stopped prompt does not
                // report completion.
                mediaPlayer.setOnCompletionListener(null);
                mediaPlayer.reset();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        } catch (Exception e) {
            Debug.b(e);
        }
    }
}
