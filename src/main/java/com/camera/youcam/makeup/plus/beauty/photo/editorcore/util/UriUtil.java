package com.camera.youcam.makeup.plus.beauty.photo.editorcore.util;

import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.meitu.library.application.BaseApplication;

/**
 * The file behind a picture uri.
 */
public class UriUtil {

    /** A file uri's path, or a content uri's DATA column; null when there is none. */
    public static String getPathFromUri(Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme()) || uri.getScheme() == null) {
            return uri.getPath();
        }
        Cursor cursor = null;
        try {
            cursor = BaseApplication.a().getContentResolver().query(uri,
                    new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
