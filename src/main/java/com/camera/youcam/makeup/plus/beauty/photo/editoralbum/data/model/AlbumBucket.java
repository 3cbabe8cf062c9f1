/*
 * Holds the content of one album entry: either device photos or model albums, tied to the Album it
 * shows. The two factories each fill one list and set the flag that tells callers which list to
 * read.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editoralbum.data.model;

import com.camera.youcam.makeup.plus.beauty.photo.editoralbum.media.Album;
import com.camera.youcam.makeup.plus.beauty.photo.editoralbum.media.AlbumImage;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ModelAlbumBean;

import java.util.List;

public class AlbumBucket {
    private Album album;
    /**
     * True only for buckets built by fromModels. It tells which of models or photos is filled; the
     * other list stays null.
     */
    private boolean modelBucket;
    private List<ModelAlbumBean> models;
    private List<AlbumImage> photos;

    public static AlbumBucket fromPhotos(Album album, List<AlbumImage> photos) {
        AlbumBucket result = new AlbumBucket();
        result.album = album;
        result.photos = photos;
        result.modelBucket = false;
        return result;
    }

    public static AlbumBucket fromModels(Album album, List<ModelAlbumBean> models) {
        AlbumBucket result = new AlbumBucket();
        result.album = album;
        result.models = models;
        result.modelBucket = true;
        return result;
    }

    /**
     * Used to rebind the shared placeholder bucket to the model album or to null, while its photo
     * list stays the same.
     */
    public void setAlbum(Album album) {
        this.album = album;
    }

    public boolean isModelBucket() {
        return this.modelBucket;
    }

    public List<ModelAlbumBean> getModels() {
        return this.models;
    }

    public Album getAlbum() {
        return this.album;
    }

    public List<AlbumImage> getPhotos() {
        return this.photos;
    }
}
