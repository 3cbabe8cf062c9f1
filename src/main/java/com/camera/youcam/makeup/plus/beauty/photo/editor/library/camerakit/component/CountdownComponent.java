/*
 * Runs a countdown before a shot, showing a numbered icon with an animation and an optional sound
 * once per second, then calling back. It registers itself with the camera builder, and its
 * resources come from lifecycle callbacks: the sound from a with a Bundle, and the view and
 * animation from b with a Bundle. startCountdown with a nonzero type therefore needs both
 * callbacks to have run. Every tick runs on the Handler created at construction. The callbacks c,
 * e and d cancel the countdown, release the sound and hide the view, respectively.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.library.camerakit.component;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.camera.youcam.makeup.plus.beauty.photo.editor.library.camerakit.R;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.camerakit.audio.SoundPlayer;
import com.meitu.library.camera.MTCamera;
import com.meitu.library.camera.b.a.v;

import java.util.Objects;

public class CountdownComponent implements com.meitu.library.camera.b.a.l, v {
    /**
     * Index i holds the icon for i+1 seconds, so remainingCount - 1 picks the icon for the seconds
     * still left.
     */
    private static final int[] defaultIcons = {
            R.drawable.camerakit_countdown_1s_ic,
            R.drawable.camerakit_countdown_2s_ic,
            R.drawable.camerakit_countdown_3s_ic,
            R.drawable.camerakit_countdown_4s_ic,
            R.drawable.camerakit_countdown_5s_ic,
            R.drawable.camerakit_countdown_6s_ic,};

    private @DrawableRes
    int[] iconResIds = defaultIcons;
    private @IdRes
    int viewId;
    /**
     * Seconds left. startCountdown sets it to 3 or 6, and each tick decrements it, ending at -1
     * after the callback.
     */
    private int remainingCount = 3;
    /**
     * Created without a Looper argument, so it is bound to the thread that constructs this
     * component. Ticks and off-thread visibility changes run there.
     */
    private Handler handler = new Handler();
    private Animation hintAnimation;
    private Runnable countdownTask;
    private SoundPlayer countdownSound;
    private ImageView countdownView;
    private com.meitu.library.camera.b.g cameraComponent;

    public CountdownComponent(@NonNull MTCamera.d cameraBuilder, @IdRes int viewId) {
        cameraBuilder.a(this);
        this.viewId = viewId;
        // An empty array fails the length check in setCountdownIcons, so the default icons stay in
        // place.
        setCountdownIcons(new int[0]);
    }

    private void setCountdownVisible(final boolean isVisible) {
        // On the main thread the view is changed directly; from any other thread the change is
        // posted to the handler instead.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            countdownView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        } else {
            Runnable r = new Runnable() {
                @Override
                public void run() {
                    countdownView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
                }
            };
            handler.post(r);
        }
    }

    private void stopCountdownSound() {
        if (countdownSound != null) {
            countdownSound.release();
        }
    }

    public void cancelCountdown() {
        if (countdownTask != null) {
            // Removing the pending tick stops any further icon, sound or callback. A cancelled
            // countdown never reaches onFinished.
            handler.removeCallbacks(countdownTask);
            countdownView.clearAnimation();
            setCountdownVisible(false);
        }
    }

    /**
     * 开始延迟拍摄
     *
     * @param countdownType 拍摄类型(0 立即, 1 倒计时3秒, 其他 倒计时6秒)
     * @param isSoundOn     是否启用声音
     * @param countdownCB   计时回调
     */
    public void startCountdown(int countdownType, boolean isSoundOn, CountdownCallback countdownCB) {
        // Type 0 calls back synchronously on the caller's thread without touching the view or the
        // handler.
        if (countdownType == 0) {
            countdownCB.onFinished(countdownType);
            return;
        }
        remainingCount = countdownType == 1
                ? 3 : 6;
        // Any running countdown is dropped first, so two tasks never tick the same counter.
        if (countdownTask != null) {
            handler.removeCallbacks(countdownTask);
        }
        countdownTask = new Runnable() {
            @Override
            public void run() {
                // Trace for type 1: ticks at 0 s, 1 s and 2 s show icons[2], icons[1] and icons[0]
                // while the count goes 3, 2, 1, 0. The tick at 3 s sees 0, hides the view, calls
                // back, and leaves the counter at -1.
                if (remainingCount > 0) {
                    setCountdownVisible(true);
                    if (isSoundOn && countdownSound != null) {
                        countdownSound.play();
                    }
                    countdownView.setImageResource(iconResIds[remainingCount - 1]);
                    countdownView.clearAnimation();
                    countdownView.startAnimation(hintAnimation);
                    // This same Runnable is reposted, so cancelCountdown can remove it by
                    // reference.
                    handler.postDelayed(this, 1000);
                } else {
                    countdownView.clearAnimation();
                    setCountdownVisible(false);
                    countdownCB.onFinished(countdownType);
                }
                remainingCount--;
            }
        };
        handler.post(countdownTask);
    }

    public interface CountdownCallback {
        void onFinished(int type);
    }

    @Override
    public void a(com.meitu.library.camera.a_2 commander) {

    }

    @Override
    public void a(com.meitu.library.camera.a_2 commander, @Nullable Bundle savedInstanceState) {
        // The sound player is built from commander.c(), which must be non-null or this throws.
        countdownSound = new SoundPlayer(Objects.requireNonNull(commander.c()), R.raw.camerakit_countdown_sound);
    }

    @Override
    public void b(com.meitu.library.camera.a_2 commander) {
    }

    @Override
    public void b(com.meitu.library.camera.a_2 commander, Bundle savedInstanceState) {
        // The lookup fails fast with an exception if the id does not resolve to a view.
        countdownView = (ImageView) commander.a(viewId);
        if (countdownView == null) {
            throw new IllegalArgumentException(
                    "you must set a correct 'countdownAnimViewId' for CameraDelayedShotComponent");
        }
        hintAnimation = AnimationUtils.loadAnimation(
                commander.c(), R.anim.camerakit_countdown_number_hint);
        setCountdownVisible(false);
    }

    @Override
    public void c(com.meitu.library.camera.a_2 commander, Bundle outState) {

    }

    @Override
    public void d(com.meitu.library.camera.a_2 commander) {
    }

    @Override
    public void e(@NonNull com.meitu.library.camera.a_2 commander) {
        stopCountdownSound();
    }

    @Override
    public void c(@NonNull com.meitu.library.camera.a_2 commander) {
        cancelCountdown();
    }

    @Override
    public void a(String msg) {

    }

    @Override
    public void b(String msg) {

    }

    @Override
    public void d() {
        setCountdownVisible(false);
    }

    @Override
    public void e() {

    }

    @Override
    public void f() {

    }

    @Override
    public void g() {

    }

    @Override
    public void h() {

    }

    @Override
    public void i() {

    }

    @Override
    public void j() {

    }

    @Override
    public void k() {

    }

    @Override
    public void E_() {

    }

    /**
     * 设置倒计时数值图标(长度必须跟{@link #defaultIcons}的长度一样)
     */
    public void setCountdownIcons(@DrawableRes @NonNull int[] iconResIds) {
        // Arrays of any other length are ignored and the current icons are kept, because ticks
        // index positions 0 to 5.
        if (iconResIds.length != defaultIcons.length) {
            return;
        }
        this.iconResIds = iconResIds;
    }

    @Override
    public void a(com.meitu.library.camera.b.g cameraComponent) {
        this.cameraComponent = cameraComponent;
    }

    @Override
    public void a(MTCamera mtCamera, MTCamera.f fVar) {

    }

    @Override
    public void a(MTCamera.f fVar) {

    }

    @Override
    public void a(@NonNull MTCamera.b_2 b) {

    }

    @Override
    public void a(@NonNull MTCamera.b_2 b, @NonNull MTCamera.b_2 b1) {

    }
}
