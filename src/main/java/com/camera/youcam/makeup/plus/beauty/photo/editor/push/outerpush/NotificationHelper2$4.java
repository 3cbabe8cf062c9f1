package com.camera.youcam.makeup.plus.beauty.photo.editor.push.outerpush;

import java.util.HashMap;

import com.google.gson.reflect.TypeToken;

/**
 * Subclassing TypeToken keeps the HashMap<String, String> type argument available at runtime.
 */
class NotificationHelper2$4 extends TypeToken<HashMap<String, String>> {
    final NotificationHelper2 helper;

    NotificationHelper2$4(NotificationHelper2 notificationHelper2) {
        super();
        helper = notificationHelper2;
    }
}
