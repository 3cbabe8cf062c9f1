/*
 * Wraps one Product reference given at construction; the holder never replaces it, though the
 * Product is not copied.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editortry.holder;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.Product;

public class ProductHolder {
    private Product product;

    public ProductHolder(final Product product) {
        this.product = product;
    }

    public Product getProduct() {
        return product;
    }
}
