package com.camera.youcam.makeup.plus.beauty.photo.editoralbum.media;

/**
 * One picture of the media store. The no-argument form is the album's marker photo.
 */
public class AlbumImage {
    private long id;
    private String path;

    public AlbumImage() {
    }

    public AlbumImage(long id, String path) {
        this.id = id;
        this.path = path;
    }

    public long getId() {
        return id;
    }

    public String getPath() {
        return path;
    }
}
