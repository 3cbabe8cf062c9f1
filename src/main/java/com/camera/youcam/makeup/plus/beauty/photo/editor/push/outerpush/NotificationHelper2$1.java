package com.camera.youcam.makeup.plus.beauty.photo.editor.push.outerpush;

import android.support.annotation.Nullable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;

/**
 * onResourceReady only casts the result to File and forwards it. onFileReady ignores it.
 */
class NotificationHelper2$1 extends SimpleTarget {
    final NotificationHelper2 helper;

    NotificationHelper2$1(NotificationHelper2 notificationHelper2) {
        super();
        helper = notificationHelper2;
    }

    public void onFileReady(File resource, @Nullable Transition<? super File> transition) {
    }

    @Override
    public void onResourceReady(Object obj, Transition transition) {
        onFileReady((File)obj, transition);
    }
}
