package com.camera.youcam.makeup.plus.beauty.photo.editoralbum.media;

/**
 * One picture of the media store. The no-argument form is the album's marker photo.
 */
public class AlbumImage {
    private String path;

    public AlbumImage() {
    }

    public AlbumImage(long id, String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
