/*
 * Adds prompt-level callbacks on top of BaseAudioPlayer. play announces the prompt through
 * onStart, resolves its resource name to a raw id and plays it. The media completion callback
 * reports the same prompt through onComplete and the raw id through onFinished. currentMessage and
 * currentAudioId hold only the last prompt passed to play.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorassistant.camera.audio;

import android.content.Context;
import android.media.MediaPlayer;

import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.analysis.RawResourceLookup;

/**
 * AudioMessagePlayer
 */

public class AudioMessagePlayer extends BaseAudioPlayer {

    private MessageListener messageListener;
    private CompletionListener completionListener;
    private AudioMessage currentMessage = null;
    private int currentAudioId = 0;

    public AudioMessagePlayer(Context context) {
        super(context);
    }

    /**
     * Nulling the listener first means no onComplete reaches the manager for this prompt;
     * releasePlayer also detaches the completion listener.
     */
    public void clear() {
        messageListener = null;
        releasePlayer();
    }


    public void play(AudioMessage msg) {
        currentMessage = msg;
        if (messageListener != null) {
            // onStart fires before the lookup and playback start, so the listener marks a prompt
            // current even if playback then fails.
            messageListener.onStart(currentMessage);
        }
        currentAudioId = RawResourceLookup.getRawResourceId(currentMessage.mResourceId);
        playRaw(currentAudioId, playerCompletionListener);
    }

    /**
     * Reads the fields when completion fires, so it reports whatever play stored last; playRaw's
     * releasePlayer detaches this listener from the previous player first.
     */
    private MediaPlayer.OnCompletionListener playerCompletionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            if (messageListener != null) {
                messageListener.onComplete(currentMessage);
            }
            if (completionListener != null) {
                completionListener.onFinished(currentAudioId);
            }
        }
    };

    public void setCompletionListener(CompletionListener completionListener) {
        this.completionListener = completionListener;
    }

    public void setMessageListener(MessageListener listener) {
        messageListener = listener;
    }


    public interface CompletionListener {
        void onFinished(int playingResId);
    }

    public interface MessageListener {
        void onStart(AudioMessage audioMessage);
        void onComplete(AudioMessage message);
    }
}
