/*
 * Entry screen that starts the CameraSActivity startup screen with a fade-in and stays underneath
 * it until a StartupFinishEvent arrives on EventBus. onCreate leaves at once when this activity is
 * not the root of its task, so a second launch into an existing task does not begin another
 * startup chain.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.startup.activity;

import android.os.Bundle;
import android.os.Handler;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.activity.MTBaseActivity;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.ActivityTransitions;
import com.meitu.library.analytics.annotation.TeemoPage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@TeemoPage("initializepage")
public class LSplashActivity extends MTBaseActivity {

    /**
     * Carries the delayed finish posted in onResume; onDestroy removes every pending callback on
     * it.
     */
    private Handler handler = new Handler();
    private SplashFinishSubscriber finishSubscriber = new SplashFinishSubscriber();
    private boolean finishAfterDelay = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getApplicationContext();
        getIntent();
        boolean crossEnter = false;
        if (crossEnter) {
            finishAfterDelay = true;
        }
        // Returns before registering, so a non-root instance never listens for StartupFinishEvent.
        if (!isTaskRoot()) {
            finish();
            return;
        }
        EventBus.getDefault().register(finishSubscriber);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(finishSubscriber);
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // With finishAfterDelay set, the screen closes 2000 ms later. Otherwise each resume starts
        // CameraSActivity through the static launch inherited from MakeupStartupBaseActivity.
        if (finishAfterDelay) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 2000);
        } else {
            CameraSActivity.launch(this);
            ActivityTransitions.fadeIn(this);
        }
    }

    /**
     * Finishes this screen on the main thread when the startup screen announces it is done.
     */
    private class SplashFinishSubscriber {
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEventMainThread(StartupFinishEvent event) {
            finish();
        }
    }
}
