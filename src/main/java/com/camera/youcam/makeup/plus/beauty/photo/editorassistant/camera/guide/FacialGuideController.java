/*
 * Turns each face report from the shoot-tip helper into voice prompts and guide actions for two
 * steps, facial and skin, chosen by the callback. While the face is inside, the step's capture
 * prompt is requested until accepted, and once the manager is idle again the guide resumes. When
 * the face leaves, the step's spoken flag clears and a no-face, far or near prompt is requested.
 * Nothing happens until setCallback is called, and after the callback reports finished the only
 * action is stopGuide when the face leaves.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorassistant.camera.guide;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.camera.youcam.makeup.plus.beauty.photo.editor.library.camerakit.component.ShootTipHelper;
import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.camera.audio.AudioGuideManager;
import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.camera.audio.AudioMessage;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.ValueUtils;

/**
 * Facial Assistant
 */

public class FacialGuideController {

    private AudioGuideManager audioGuide;
    private GuideCallback callback;

    public FacialGuideController(@NonNull AudioGuideManager audioGuide,
                                 @NonNull ShootTipHelper shootTipHelper) {
        this.audioGuide = audioGuide;
        shootTipHelper.setListener(new ShootTipHelper.TipListener() {

            // Held in the listener, so they persist across reports and mark that the step's
            // capture prompt was accepted since the face last entered.
            private boolean facialSpoken;
            private boolean skinSpoken;

            @Override
            public void onTip(boolean isInside, @Nullable Boolean hasFace, @Nullable Boolean isFar, @Nullable Boolean isMouthClosed) {
                if (callback == null) {
                    return;
                }
                // Once finished, reports play no prompts; leaving the frame only stops the guide.
                if (callback.isFinished()) {
                    if (!isInside) {
                        callback.stopGuide();
                    }
                    return;
                }
                if (callback.isFacialStep()) {
                    if (isInside) {
                        // Trace: first inside report plays the prompt, sets facialSpoken, idle
                        // becomes false; later reports re-request it and the manager rejects it as
                        // the current prompt; after onComplete idle is true and the guide resumes.
                        if (facialSpoken && audioGuide.isIdle()) {
                            callback.resumeGuide();
                        } else {
                            // Text is shown only when play returns true, which includes the
                            // manager being disabled, so the flag is set then too.
                            boolean played = audioGuide.play(AudioMessage.MSG_FACIAL_CAPTURE);
                            if (played) {
                                callback.speak(AudioMessage.MSG_FACIAL_CAPTURE.mAudioText);
                                facialSpoken = true;
                            }
                        }
                    } else {
                        facialSpoken = false;
                        // In the facial step losing the face stops the guide at once; the skin
                        // step below does not.
                        callback.stopGuide();
                        // hasFace not judged true by ValueUtils.isTrue plays the no-face prompt;
                        // otherwise isFar picks the far or the near prompt.
                        if (!ValueUtils.isTrue(hasFace)) {
                            // The return value is ignored, so the text is shown even when the
                            // manager drops the audio as a burst or a repeat within 3 s.
                            audioGuide.play(AudioMessage.MSG_FACIAL_NO_FACE);
                            callback.speak(AudioMessage.MSG_FACIAL_NO_FACE.mAudioText);
                        } else {
                            if (ValueUtils.isTrue(isFar)) {
                                audioGuide.play(AudioMessage.MSG_FACIAL_CAMERA_SHOT_FAR);
                                callback.speak(AudioMessage.MSG_FACIAL_CAMERA_SHOT_FAR.mAudioText);
                            } else {
                                audioGuide.play(AudioMessage.MSG_FACIAL_CAMERA_SHOT_NEAR);
                                callback.speak(AudioMessage.MSG_FACIAL_CAMERA_SHOT_NEAR.mAudioText);
                            }
                        }
                    }
                } else {
                    if (isInside) {
                        // Mouth closed is also required; if it is not, the capture prompt is
                        // requested again, rejected within 3 s of its last completion, and played
                        // and shown again after that.
                        if (ValueUtils.isTrue(isMouthClosed) && skinSpoken && audioGuide.isIdle()) {
                            callback.resumeGuide();
                        } else {
                            boolean played = audioGuide.play(AudioMessage.MSG_SKIN_TAKE_PIC);
                            if (played) {
                                callback.speak(AudioMessage.MSG_SKIN_TAKE_PIC.mAudioText);
                                skinSpoken = true;
                            }
                        }
                    } else {
                        // Only the flag is cleared; the guide keeps running.
                        skinSpoken = false;
                        if (!ValueUtils.isTrue(hasFace)) {
                            audioGuide.play(AudioMessage.MSG_FACIAL_NO_FACE);
                            callback.speak(AudioMessage.MSG_FACIAL_NO_FACE.mAudioText);
                        } else {
                            if (ValueUtils.isTrue(isFar)) {
                                audioGuide.play(AudioMessage.MSG_FACIAL_CAMERA_SHOT_FAR);
                                callback.speak(AudioMessage.MSG_FACIAL_CAMERA_SHOT_FAR.mAudioText);
                            } else {
                                audioGuide.play(AudioMessage.MSG_FACIAL_CAMERA_SHOT_NEAR);
                                callback.speak(AudioMessage.MSG_FACIAL_CAMERA_SHOT_NEAR.mAudioText);
                            }
                        }
                    }
                }
            }
        });
    }

    public void setCallback(GuideCallback callback) {
        this.callback = callback;
    }


    /**
     * isFacialStep picks the branch, speak receives the prompt's display text, and isFinished
     * stops all prompting.
     */
    public interface GuideCallback {
        boolean isFinished();
        boolean isFacialStep();
        void speak(String audioText);
        void resumeGuide();
        void stopGuide();
    }
}
