/*
 * Holds one media-store bucket as AlbumQuery builds it: the three-argument constructor fixes id,
 * name and cover, and the count then grows by one per picture read.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editoralbum.media;

/**
 * One folder (bucket) of the device's media store: its id, name, cover picture and picture count.
 */
public class Album {
    private String bucketId;
    private String name;
    private String coverPath;
    /**
     * Starts at 0; AlbumQuery adds one per picture, so it is complete only after the whole query
     * has run.
     */
    private int count;
    private String parentPath;
    private long lastModified;

    public Album() {
    }

    /**
     * bucketId has no setter, so it keeps the value given here; the no-argument form leaves it
     * null.
     */
    public Album(String bucketId, String name, String coverPath) {
        this.bucketId = bucketId;
        this.name = name;
        this.coverPath = coverPath;
    }

    public String getBucketId() {
        return bucketId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getParentPath() {
        return parentPath;
    }

    public void setParentPath(String parentPath) {
        this.parentPath = parentPath;
    }

    public void setLastModified(long lastModified) {
        this.lastModified = lastModified;
    }
}
