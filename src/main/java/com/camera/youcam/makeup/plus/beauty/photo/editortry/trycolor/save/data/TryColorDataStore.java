/*
 * Keeps one shared product list and bitmap for the try-color flow, reached through getInstance,
 * whose holder class builds the instance on first access; the public constructor still allows
 * separate instances.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editortry.trycolor.save.data;

import android.graphics.Bitmap;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.TryColorMaterialProduct;

import java.util.ArrayList;
import java.util.List;

public class TryColorDataStore {

    public static TryColorDataStore getInstance() {
        return StoreHolder.INSTANCE;
    }

    private static final class StoreHolder {
        private static final TryColorDataStore INSTANCE = new TryColorDataStore();
    }

    private List<TryColorMaterialProduct> products;
    private Bitmap bitmap;

    public TryColorDataStore() {
        products = new ArrayList<>();
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /**
     * Copies into the owned list, so a null or empty argument leaves it empty; getProducts returns
     * that live list, not a copy.
     */
    public void setProducts(List<TryColorMaterialProduct> products) {
        this.products.clear();
        if (products != null) this.products.addAll(products);
    }

    public List<TryColorMaterialProduct> getProducts() {
        return products;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void clear() {
        products.clear();
        bitmap = null;
    }
}
