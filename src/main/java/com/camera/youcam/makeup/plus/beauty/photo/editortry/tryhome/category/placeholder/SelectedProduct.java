/*
 * Keeps one process-wide placeholder Product, using the holder-class idiom for the singleton.
 * getProduct creates the Product on its first call, and isSelected compares by reference, so only
 * that exact object matches.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editortry.tryhome.category.placeholder;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.Product;

public class SelectedProduct {
    private Product instance;

    private SelectedProduct() {
    }

    public static SelectedProduct getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public boolean isSelected(Product product) {
        return product == instance;
    }

    public Product getProduct() {
        if (instance == null) {
            instance = new Product();
        }

        return instance;
    }

    private static final class SingletonHolder {
        private static final SelectedProduct INSTANCE = new SelectedProduct();
    }
}
