package com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean;

/**
 * One built-in model picture shown in the album's model bucket; path is the picture's file path.
 */
public class ModelAlbumBean extends BaseBean {
    private String path;

    public ModelAlbumBean() {
    }

    public ModelAlbumBean(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
