/*
 * Registers an EventBus subscriber and then reads LocalMaterialCache's state: when the materials
 * are ready it drops the subscriber with no callback, otherwise the instance waits and calls
 * onLoadingStart at once. The first LocalMaterialEvent seen while waiting ends the wait.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.local;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.BackgroundExecutor;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Lets a screen wait for the bundled materials: when they are not ready it reports the start of
 * loading (starting the unzip if nobody has), and reports its end when the LocalMaterialEvent
 * comes.
 */
public class LocalMaterialController {

    public interface Callback {
        void onLoadingStart();

        void onLoadingEnd(boolean success);
    }

    private final Callback callback;
    private boolean unzipping;
    private final EventSubscriber subscriber = new EventSubscriber();

    public class EventSubscriber {
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEventMainThread(LocalMaterialEvent event) {
            // The flag makes onLoadingEnd fire at most once, and not after release has cleared it;
            // later events are ignored.
            if (unzipping) {
                unzipping = false;
                callback.onLoadingEnd(event.isSuccess());
            }
        }
    }

    public LocalMaterialController(Callback callback) {
        this.callback = callback;
        // The subscriber is registered before the state is read, so an event posted just after the
        // read is not missed.
        EventBus.getDefault().register(subscriber);
        int state = LocalMaterialCache.getState();
        if (state == LocalMaterialCache.STATE_READY) {
            EventBus.getDefault().unregister(subscriber);
            return;
        }
        unzipping = true;
        callback.onLoadingStart();
        // State 1 means an unzip is already running, so this instance only waits for its event;
        // copyMaterials posts an event even when nothing needs unzipping.
        if (state == LocalMaterialCache.STATE_NONE) {
            BackgroundExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    LocalMaterialCache.copyMaterials();
                }
            });
        }
    }

    public boolean isUnzipping() {
        return unzipping;
    }

    public void release() {
        unzipping = false;
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }
}
