/*
 * Deletes every row of the native-online bean table, one caller at a time under the class lock.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editoreditor.repo;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.MakeupDbHelper;

public class CacheCleaner {
    public synchronized static void clearAll() {
        MakeupDbHelper.getNativeOnlineBeanDao().deleteAll();
    }
}
