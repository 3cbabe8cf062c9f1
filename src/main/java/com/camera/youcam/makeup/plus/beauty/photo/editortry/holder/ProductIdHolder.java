/*
 * Mutable box with one public long productId, 0 until assigned.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editortry.holder;

public class ProductIdHolder {
    public long productId;
}
