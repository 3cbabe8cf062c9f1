/*
 * Offers three ways to make a picture file visible to galleries: a MediaScannerConnection scan, a
 * scan-file broadcast, or a direct MediaStore insert. Each returns early on a null path or
 * context; the one-argument scanFile takes its context from BaseApplication.a(), and the remaining
 * names are aliases.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.util;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.provider.MediaStore;

import com.meitu.library.util.Debug.Debug;

import java.io.File;

/**
 * Makes saved pictures appear in the gallery.
 */
public class MediaScannerUtils {

    /** Asks the media scanner to read the file. */
    public static void scanFile(String path, Context context) {
        if (path == null || context == null) {
            return;
        }
        // Null mime types and a null callback let the scanner infer the type from the file and
        // report nothing back.
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }

    public static void scanFile(String path) {
        scanFile(path, com.meitu.library.application.BaseApplication.a());
    }

    /** Broadcasts that the file changed, so galleries refresh it. */
    public static void refreshMedia(String path, Context context) {
        if (path == null || context == null) {
            return;
        }
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
    }

    public static void refreshGallery(String path, Context context) {
        refreshMedia(path, context);
    }

    /** Adds the image to the media store; returns its content uri, or null. */
    public static Uri insertToMediaStore(String path, Context context) {
        // A missing file yields null without touching the content resolver.
        if (path == null || context == null || !new File(path).exists()) {
            return null;
        }
        File file = new File(path);
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        values.put(MediaStore.Images.Media.DISPLAY_NAME, file.getName());
        // The extension check is case-insensitive, so "A.PNG" is image/png; any other file, webp
        // included, is labelled jpeg.
        values.put(MediaStore.Images.Media.MIME_TYPE, path.toLowerCase().endsWith(".png") ? "image/png" : "image/jpeg");
        // File modification time in milliseconds, the unit DATE_TAKEN uses.
        values.put(MediaStore.Images.Media.DATE_TAKEN, file.lastModified());
        try {
            return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } catch (Exception e) {
            Debug.b(e);
            return null;
        }
    }

    public static Uri addToMediaStore(String path, Context context) {
        return insertToMediaStore(path, context);
    }

    public static Uri addToGallery(String path, Context context) {
        return insertToMediaStore(path, context);
    }

    public static Uri insertMedia(String path, Context context) {
        return insertToMediaStore(path, context);
    }
}
