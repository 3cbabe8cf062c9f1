/*
 * Base for camera activities: onCreate sets the window brightness to 0.75, keeps the screen on and
 * registers a private subscriber on the default EventBus, which onDestroy unregisters. The
 * subscriber receives ClassFilter events on the main thread and finishes this activity unless the
 * event contains its runtime class. A null event also finishes it.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcamera;

import android.os.Bundle;
import android.view.WindowManager;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.activity.MTBaseActivity;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.model.ClassFilter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 相机相关的Activity基类
 */

public abstract class BaseCameraActivity extends MTBaseActivity {

    /**
     * One instance is kept so that the object registered in onCreate is the same one unregistered
     * in onDestroy.
     */
    private EventSubscriber subscriber = new EventSubscriber();

    private void setScreenBrightness() {
        try {
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            // Window brightness is a fraction from 0 to 1, so this sets it to three quarters of
            // full.
            attributes.screenBrightness = 0.75f;
            getWindow().setAttributes(attributes);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setScreenBrightness();
        //禁用自动锁屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        EventBus.getDefault().register(subscriber);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(subscriber);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private class EventSubscriber {
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEvent(ClassFilter event) {
            if (event != null) {
                // getClass() gives the concrete subclass, so a filter that lists that subclass
                // keeps this screen open.
                if (event.contains(BaseCameraActivity.this.getClass())) {
                    return;
                }
            }
            finish();
        }
    }


}
