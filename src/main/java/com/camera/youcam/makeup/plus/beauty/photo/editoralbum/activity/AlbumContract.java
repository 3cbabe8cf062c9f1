/*
 * Declares two callback contracts. SelectionCallback reacts to a change of selected AlbumBucket,
 * with or without animation, and dismisses loading. BucketDataSource supplies Album buckets and
 * selects or deselects one, with flags for animation and for whether the user caused it.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editoralbum.activity;

import android.support.annotation.Nullable;

import com.camera.youcam.makeup.plus.beauty.photo.editoralbum.media.Album;
import com.camera.youcam.makeup.plus.beauty.photo.editoralbum.data.model.AlbumBucket;

import java.util.List;

public interface AlbumContract {

    interface SelectionCallback {
        boolean isSelectionMode();
        void updateSelection(@Nullable AlbumBucket oldBucket, @Nullable AlbumBucket album);
        void updateSelectionAnimated(@Nullable AlbumBucket oldBucket, @Nullable AlbumBucket album, boolean animate);
        void dismissLoading();
    }

    interface BucketDataSource {
        List<Album> getBuckets();
        void selectBucket(Album bucket, boolean animated, boolean byUser);
        void deselectBucket(Album bucket, boolean animated, boolean byUser);
    }
}
