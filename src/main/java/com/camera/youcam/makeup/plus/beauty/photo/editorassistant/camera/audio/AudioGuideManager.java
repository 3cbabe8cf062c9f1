/*
 * Filters voice prompts before passing them to an AudioMessagePlayer, so the camera guide does not
 * talk over itself. playMessage checks, in order, the enabled flag, a forced prompt still pending,
 * the prompt now playing, a 200 ms gap between requests and a 3 s gap before repeating a prompt,
 * then registers the listener and starts playback. The listener's onStart and onComplete callbacks
 * update currentMessage, lastMessage, lastPlayTime, forced and idle, which the next playMessage
 * call reads. setEnabled(false), abandonFocus and stop each clear that state through reset.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorassistant.camera.audio;

import android.content.Context;
import android.media.AudioManager;
import android.support.annotation.NonNull;

/**
 * Audio Guide
 */

public class AudioGuideManager {
    private long lastRequestTime;//上次请求播放的时间
    private long lastPlayTime;//上次播放消息时间
    private AudioMessage lastMessage;//上一条消息语音
    private AudioMessage currentMessage;//正在播放的消息语音
    private boolean enabled = true;//是否激活
    private boolean forced = false;//是否强制播放
    /**
     * False from onStart until onComplete; callers poll it through isIdle to learn when a prompt
     * has finished.
     */
    private boolean idle = true;
    private AudioMessagePlayer player;//消息播放器
    private AudioManager audioManager;


    public AudioGuideManager(@NonNull Context context) {
        this.player = new AudioMessagePlayer(context);
        try {
            // If the lookup throws, audioManager stays null and the focus methods skip their
            // calls.
            this.audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Zeroing both timestamps lets the next request pass both time gates, since the current time
     * minus 0 far exceeds 200 and 3000.
     */
    private void reset() {
        lastMessage = null;
        currentMessage = null;
        lastRequestTime = 0;
        lastPlayTime = 0;
        forced = false;
        idle = true;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        if (!this.enabled) {
            player.releasePlayer();
            reset();
        }
    }

    public boolean isIdle() {
        return idle;
    }

    public boolean play(AudioMessage msg) {
        return playMessage(msg, false);
    }

    public synchronized boolean playMessage(AudioMessage msg, boolean force) {
        // Disabled or null input returns true, so callers treat the prompt as accepted even though
        // nothing plays.
        if (!enabled || msg == null) {
            return true;
        }

        // 若已经强制播放语音
        if (forced) {
            return false;
        }

        // 如果消息与当前正在播放消息一致，则忽略该消息
        if (currentMessage != null && currentMessage.mAudioId == msg.mAudioId) {
            return false;
        }

        // 判断请求时间，强制播放除外
        if (System.currentTimeMillis() - lastRequestTime < 200 && !force) {
            return false;
        }
        lastRequestTime = System.currentTimeMillis();

        // 判断如果为相同消息，此次播放距离上次播放消息少于3S也不会播放
        if (lastMessage != null && lastMessage.mAudioId == msg.mAudioId) {
            // lastPlayTime is set on completion, so the 3 s is counted from the end of the
            // previous prompt, and only a repeat of the same audio id is held back.
            if (System.currentTimeMillis() - lastPlayTime < 3000) {
                return false;
            }
        }

        // 设置监听播放
        player.setMessageListener(listener);
        player.play(msg);
        // While true, every later request is rejected until onComplete clears it.
        forced = force;
        return true;
    }

    public void requestFocus() {
        if (audioManager != null) {
            try {
                audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void abandonFocus() {
        if (audioManager != null) {
            try {
                audioManager.abandonAudioFocus(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        player.stopPlaying();
        reset();
    }

    public void stop() {
        // clear drops the player's listener before releasing, so no onComplete arrives for the cut
        // prompt; reset restores idle in its place.
        player.clear();
        reset();
    }

    /**
     * 报告语音播放的状态
     */
    private AudioMessagePlayer.MessageListener listener = new AudioMessagePlayer.MessageListener() {
        // 播放完成
        @Override
        public void onComplete(AudioMessage msg) {
            lastMessage = msg;
            lastPlayTime = System.currentTimeMillis();
            currentMessage = null; // 消息数据清空
            forced = false;
            idle = true;
        }

        // 开始播放音频
        @Override
        public void onStart(AudioMessage msg) {
            currentMessage = msg;
            idle = false;
        }
    };
}
