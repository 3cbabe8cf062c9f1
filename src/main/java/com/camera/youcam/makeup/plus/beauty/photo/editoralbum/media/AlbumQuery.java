/*
 * Both public queries go through query(), which asks the external image store for id, path, bucket
 * id and bucket name, newest modified first, and yields null without the storage permission.
 * queryAlbums folds the rows into one Album per bucket, while queryImages keeps the rows of one
 * bucket. Each closes its cursor in a finally block, so a failing read still releases it.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editoralbum.media;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads folders and pictures from the device's media store, newest first.
 */
public class AlbumQuery {
    /**
     * The column order fixes the indexes read below (0 id, 1 path, 2 bucket id, 3 bucket name), so
     * change both together.
     */
    private static final String[] PROJECTION = {
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.BUCKET_ID,
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
    private static final String ORDER = MediaStore.Images.Media.DATE_MODIFIED + " DESC";

    /**
     * One Album per bucket, in the order of each bucket's newest picture, which is also its cover.
     */
    public static List<Album> queryAlbums(Context context) {
        // Insertion order keeps buckets in the order of their first, newest, row. Example: rows A,
        // B, A give album A with count 2, then album B with count 1.
        Map<String, Album> albums = new LinkedHashMap<>();
        Cursor cursor = query(context, null, null);
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    String bucketId = cursor.getString(2);
                    String path = cursor.getString(1);
                    // Rows without a bucket or a path are skipped, so they neither create an album
                    // nor add to a count.
                    if (TextUtils.isEmpty(bucketId) || TextUtils.isEmpty(path)) {
                        continue;
                    }
                    Album album = albums.get(bucketId);
                    if (album == null) {
                        album = new Album(bucketId, cursor.getString(3), path);
                        albums.put(bucketId, album);
                    }
                    album.setCount(album.getCount() + 1);
                }
            } finally {
                cursor.close();
            }
        }
        return new ArrayList<>(albums.values());
    }

    public static List<AlbumImage> queryImages(Context context, String bucketId) {
        List<AlbumImage> images = new ArrayList<>();
        // The id is bound to the placeholder rather than spliced into the selection text.
        Cursor cursor = query(context, MediaStore.Images.Media.BUCKET_ID + "=?", new String[]{bucketId});
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    String path = cursor.getString(1);
                    if (!TextUtils.isEmpty(path)) {
                        images.add(new AlbumImage(cursor.getLong(0), path));
                    }
                }
            } finally {
                cursor.close();
            }
        }
        return images;
    }

    private static Cursor query(Context context, String selection, String[] args) {
        try {
            // A null cursor from the resolver is passed on as well; both callers then return an
            // empty list.
            return context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    PROJECTION, selection, args, ORDER);
        } catch (SecurityException e) {
            // Without the storage permission the album shows no pictures.
            return null;
        }
    }
}
