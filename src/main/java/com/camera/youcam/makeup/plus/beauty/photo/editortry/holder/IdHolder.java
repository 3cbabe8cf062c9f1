/*
 * Wraps one long id fixed at construction and read through getId.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editortry.holder;

public class IdHolder {
    private long id;

    public IdHolder(final long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }
}
