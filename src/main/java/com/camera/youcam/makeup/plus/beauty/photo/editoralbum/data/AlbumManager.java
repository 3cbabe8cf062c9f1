/*
 * Keeps album state for the whole process in static fields and builds AlbumBucket objects from
 * AlbumQuery results and from TempModuleBridge model albums. createModelBucket refreshes the
 * single model Album. loadBuckets re-queries the album list and can prepend that model album. A
 * sentinel photo and a placeholder bucket let callers add a model entry to photo grids.
 * isModelAlbum and isModelPhoto compare by reference, so these instances must be reused, and
 * createModelBucket must run before loadBuckets for the model album to be inserted.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editoralbum.data;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.camera.youcam.makeup.plus.beauty.photo.editoralbum.R;
import com.camera.youcam.makeup.plus.beauty.photo.editoralbum.data.model.AlbumBucket;
import com.camera.youcam.makeup.plus.beauty.photo.editoralbum.media.Album;
import com.camera.youcam.makeup.plus.beauty.photo.editoralbum.media.AlbumImage;
import com.camera.youcam.makeup.plus.beauty.photo.editoralbum.media.AlbumQuery;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ModelAlbumBean;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.bridge.TempModuleBridge;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.ListUtils;
import com.meitu.library.application.BaseApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class AlbumManager {
    /**
     * Replaced on each re-query in loadBuckets and returned live by getAlbums; null before the
     * first query.
     */
    private static List<Album> albums;
    private static Album modelAlbum;
    private static final AlbumImage modelPhoto = new AlbumImage();
    /**
     * Its photo list is an immutable singleton, so adding to getPhotos() on this bucket throws
     * UnsupportedOperationException.
     */
    private static final AlbumBucket placeholderBucket = AlbumBucket.fromPhotos(null, Collections.singletonList(modelPhoto));

    @Nullable
    public static AlbumBucket createModelBucket() {
        List<ModelAlbumBean> models = TempModuleBridge.loadModelAlbums();
        if (!ListUtils.isEmpty(models)) {
            // The same Album instance is reused across calls so isModelAlbum still matches albums
            // handed out earlier.
            if (modelAlbum == null) {
                modelAlbum = new Album();
            }
            modelAlbum.setCoverPath(models.get(0).getPath());
            modelAlbum.setName(BaseApplication.a().getString(R.string.album_bucket_model));
            modelAlbum.setCount(models.size());
            return AlbumBucket.fromModels(modelAlbum, models);
        }
        // With no models, the model album is dropped so it is neither inserted nor matched.
        modelAlbum = null;
        return null;
    }

    @Nullable
    public static synchronized AlbumBucket loadBuckets(Album oldAlbum, boolean animatedFilter, boolean selectAlbum) {
        AlbumBucket bucket;
        List<AlbumImage> photoList;
        bucket = null;
        if (oldAlbum == null) {
            albums = AlbumQuery.queryAlbums(BaseApplication.a());
            if (!ListUtils.isEmpty(albums)) {
                // For albums [A, B] where A holds 3 images, the result is A's bucket of 3 photos;
                // with selectAlbum set, the list becomes [model, A, B].
                Album album = albums.get(0);
                photoList = AlbumQuery.queryImages(BaseApplication.a(), album.getBucketId());
                if (!ListUtils.isEmpty(photoList)) {
                    bucket = AlbumBucket.fromPhotos(album, photoList);
                }
            }
            if (!selectAlbum) {
                return bucket;
            }
        } else if (animatedFilter) {
            albums = AlbumQuery.queryAlbums(BaseApplication.a());
            if (!ListUtils.isEmpty(albums)) {
                boolean match = false;
                Iterator<Album> it = albums.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    Album album = it.next();
                    // An old album with an empty bucket id never matches, so the search falls
                    // through to the first album.
                    if (!TextUtils.isEmpty(oldAlbum.getBucketId()) && oldAlbum.getBucketId().equals(album.getBucketId())) {
                        List<AlbumImage> images = AlbumQuery.queryImages(BaseApplication.a(), album.getBucketId());
                        if (!ListUtils.isEmpty(images)) {
                            bucket = AlbumBucket.fromPhotos(album, images);
                        }
                        // A matched album with no images still counts as a match, so the result
                        // stays null and does not fall back to the first album.
                        match = true;
                        break;
                    }
                }
                // No album with the same id any more: fall back to the first one
                if (!match) {
                    Album firstAlbum = albums.get(0);
                    List<AlbumImage> images = AlbumQuery.queryImages(BaseApplication.a(), firstAlbum.getBucketId());
                    if (images != null && !images.isEmpty()) {
                        bucket = AlbumBucket.fromPhotos(firstAlbum, images);
                    }
                }
            }
            if (!selectAlbum) {
                return bucket;
            }
        } else {
            // On this path the cached album list is neither re-queried nor given the model album.
            List<AlbumImage> images = AlbumQuery.queryImages(BaseApplication.a(), oldAlbum.getBucketId());
            if (images != null && !images.isEmpty()) {
                bucket = AlbumBucket.fromPhotos(oldAlbum, images);
            }
            return bucket;
        }
        insertModelAlbum();
        return bucket;
    }

    public static AlbumBucket getPlaceholderBucket(boolean selectMode) {
        // Mutates the single shared instance, so every holder sees the album set by the latest
        // call. selectMode true still gives a null album when no models were found.
        placeholderBucket.setAlbum(selectMode ? modelAlbum : null);
        return placeholderBucket;
    }

    public static boolean isModelAlbum(Album other) {
        // Compares by reference, so a different Album with equal fields does not match, and null
        // never counts as the model album.
        return other != null && other == modelAlbum;
    }

    public static boolean isModelPhoto(AlbumImage photo) {
        return photo == modelPhoto;
    }

    @Nullable
    public static List<Album> getAlbums() {
        return albums;
    }

    public static AlbumImage getModelPhoto() {
        return modelPhoto;
    }

    private static void insertModelAlbum() {
        if (modelAlbum == null) {
            return;
        }
        if (albums == null) {
            // Covers the case where queryAlbums returned null, so the model album still gets a
            // list to live in.
            albums = new ArrayList<>();
        }
        // Runs after each re-query, so each fresh list gets the model album once, at index 0.
        albums.add(0, modelAlbum);
    }
}
