/*
 * Loads album buckets off the main thread and hands them to the selection view. getBuckets returns
 * AlbumManager's cached album list. selectBucket and deselectBucket both start a LoadAlbumTask and
 * differ only in the addModelBucket flag. In doInBackground the task queries AlbumManager and
 * merges in the model bucket or model photo. onPostExecute then passes a pair of buckets to the
 * view, unless the view is gone or in selection mode. These loads also refresh the list that
 * getBuckets returns.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editoralbum.activity;

import android.support.annotation.NonNull;

import com.camera.youcam.makeup.plus.beauty.photo.editoralbum.data.AlbumManager;
import com.camera.youcam.makeup.plus.beauty.photo.editoralbum.data.model.AlbumBucket;
import com.camera.youcam.makeup.plus.beauty.photo.editoralbum.media.Album;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.mvp.BasePresenter;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.BackgroundExecutor;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.BaseAsyncTask;
import com.meitu.library.util.Debug.Debug;

import java.util.List;

public class AlbumPresenter extends BasePresenter<AlbumContract.SelectionCallback>
        implements AlbumContract.BucketDataSource {

    public AlbumPresenter(AlbumContract.SelectionCallback selectionCallback) {
        super(selectionCallback);
    }

    private void executeLoad(Album album, boolean direct, boolean selectAlbum, boolean insertModelAlbum) {
        new LoadAlbumTask(this, album, direct, selectAlbum, insertModelAlbum).executeOnExecutor(BackgroundExecutor.getExecutor(), new Void[0]);
    }

    @Override
    public List<Album> getBuckets() {
        // Null until a load has queried the albums; after a load with the model album inserted,
        // index 0 holds the model album.
        return AlbumManager.getAlbums();
    }

    @Override
    public void selectBucket(Album album, boolean directToSelect, boolean selectAlbum) {
        executeLoad(album, directToSelect, selectAlbum, false);
    }

    @Override
    public void deselectBucket(Album album, boolean directToSelect, boolean selectAlbum) {
        // Sets addModelBucket to true, so a load for a known album re-queries the album list and
        // the result is delivered without animation.
        executeLoad(album, directToSelect, selectAlbum, true);
    }

    /**
     * Static, so the task holds no implicit reference to the presenter; the presenter is handed to
     * the base class instead.
     */
    private static class LoadAlbumTask extends BaseAsyncTask {
        private Album album;
        private boolean selectAlbum;
        private boolean addModelBucket;
        private boolean direct;

        LoadAlbumTask(AlbumPresenter presenter, Album album, boolean direct, boolean selectAlbum, boolean addModelBucket) {
            super(presenter);
            this.album = album;
            this.selectAlbum = selectAlbum;
            this.addModelBucket = addModelBucket;
            this.direct = direct;
        }

        /**
         * direct goes to loadBuckets as its selectAlbum argument and addModelBucket as its
         * animatedFilter argument. For example, with selectAlbum set, a non-model album and a
         * three-photo bucket, the model photo goes to index 0, giving four photos.
         */
        protected LoadResult loadAlbums(Void... params) {
            AlbumBucket modelBucket = null;
            if (direct) {
                // Null when there are no models, which also clears the cached model album, so
                // isModelAlbum below is then false.
                modelBucket = AlbumManager.createModelBucket();
            }
            AlbumBucket bucket = AlbumManager.loadBuckets(this.album, this.addModelBucket, this.direct);
            if (selectAlbum) {
                // Put the model entry in front of the loaded photos, or fall back to the placeholder bucket
                if (AlbumManager.isModelAlbum(album) && modelBucket != null) {
                    bucket = AlbumManager.getPlaceholderBucket(true);
                } else if (bucket != null) {
                    // Edits the photo list built by loadBuckets; the shared placeholder's
                    // immutable list is not used on this branch.
                    bucket.getPhotos().add(0, AlbumManager.getModelPhoto());
                } else {
                    bucket = AlbumManager.getPlaceholderBucket(modelBucket != null);
                }
            } else if (AlbumManager.isModelAlbum(album) || bucket == null) {
                // The model bucket becomes the shown bucket
                if (modelBucket != null) {
                    bucket = modelBucket;
                    // Cleared so the same bucket is not delivered as both first and second.
                    modelBucket = null;
                }
            }
            return new LoadResult(modelBucket, bucket);
        }

        protected void deliverResult(@NonNull AlbumPresenter presenter, LoadResult result) {
            AlbumContract.SelectionCallback callback = presenter.getView();
            // Returning here also skips dismissLoading, so the loading state stays shown.
            if (callback == null || callback.isSelectionMode()) {
                Debug.c("IBucketImageView not exist or has destroyed");
                return;
            }
            if (this.addModelBucket) {
                callback.updateSelection(result.first, result.second);
            } else {
                // The last flag is false only for the first load, which starts with a null album.
                callback.updateSelectionAnimated(result.first, result.second, this.album != null);
            }
            callback.dismissLoading();
        }

        @Override
        protected void onPostExecute(@NonNull Object host, Object result) {
            deliverResult((AlbumPresenter) host, (LoadResult) result);
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return loadAlbums((Void[]) params);
        }
    }

    /**
     * first is the model bucket when it is delivered separately, otherwise null. second is the
     * bucket to show; it is null when nothing loaded and no models exist.
     */
    private static class LoadResult {
        private AlbumBucket first;
        private AlbumBucket second;

        LoadResult(AlbumBucket first, AlbumBucket second) {
            this.first = first;
            this.second = second;
        }
    }
}
