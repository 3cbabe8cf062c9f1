/*
 * Keeps a single bitmap slot in a process-wide singleton. clearBitmap hands the current bitmap to
 * a_2.b and then nulls the field.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorassistant.manager;

import android.graphics.Bitmap;

public class BitmapHolder {
    private Bitmap bitmap;

    public BitmapHolder() {

    }

    private static class SingletonHolder {
        private static final BitmapHolder instance = new BitmapHolder();
    }

    public static BitmapHolder getInstance() {
        return SingletonHolder.instance;
    }

    public void clearBitmap() {
        com.meitu.library.util.b.a_2.b(bitmap);
        bitmap = null;
    }
}
