/*
 * Loads one raw sound into a SoundPool when constructed and plays it at a volume taken from the
 * music stream. The load callback and the play methods share the loaded and playPending flags: a
 * play() made before loading finishes only sets playPending, and the callback repeats the play
 * once the load succeeds.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.library.camerakit.audio;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.support.annotation.RawRes;

/**
 * Plays a raw resource sound through a SoundPool, at the current music stream volume.
 * A play request made before the sound has loaded is kept and carried out once loading completes.
 */
public class SoundPlayer {

    private SoundPool soundPool;
    private AudioManager audioManager;
    private boolean playPending;
    private int soundId;
    private boolean loaded;

    public SoundPlayer(Context context, @RawRes int soundRes) {
        soundPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                // Status 0 marks a successful load; the id check ignores completions for any other
                // sample.
                if (status == 0 && soundId == sampleId) {
                    loaded = true;
                    if (playPending) play();
                }
            }
        });
        Context appContext = context.getApplicationContext();
        audioManager = (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);
        soundId = soundPool.load(appContext, soundRes, 1);
    }

    public void play() {
        playOrDefer(true);
    }

    /**
     * With defer false and the sound not yet loaded, the request is dropped and any earlier
     * pending play is cancelled, because playPending is overwritten first.
     */
    public void playOrDefer(boolean defer) {
        playPending = defer;
        // Ratio of current to maximum music volume, used for both channels; for example level 5 of
        // a maximum of 15 gives about 0.33.
        final float streamVolume =
                (float) audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) /
                        audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        if (loaded) {
            playPending = false;
            soundPool.play(soundId, streamVolume, streamVolume, 1, 0, 1f);
        }
    }

    public void release() {
        if (soundPool != null) {
            soundPool.release();
        }
    }
}
