/*
 * Holds the current try-on state, meaning a photo bitmap plus the chosen product, color and shape,
 * in one process-wide instance that screens read and write through getInstance. Each setter
 * overwrites a single field, and clear drops all four references together.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editortry.mirror.tryonmirror;

import android.graphics.Bitmap;
import android.support.annotation.Nullable;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.Product;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ProductColor;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ProductShape;

/**
 * 试妆选择的单例 Bean，保存当前图片、产品、色号和样式
 */

public class TryonSelection {

    private Bitmap bitmap;

    private Product product;

    private ProductColor color;

    private ProductShape shape;

    private TryonSelection() {
    }

    public static TryonSelection getInstance() {
        return TryonSelectionHolder.instance;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setProduct(Product product) {
        this.product = product;
    }

    public void setColor(ProductColor color) {
        this.color = color;
    }

    public void setShape(ProductShape shape) {
        this.shape = shape;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    @Nullable
    public Product getProduct() {
        return product;
    }

    @Nullable
    public ProductColor getColor() {
        return color;
    }

    public ProductShape getShape() {
        return shape;
    }

    /**
     * After this, each getter returns null until its setter is called again.
     */
    public void clear() {
        bitmap = null;
        product = null;
        color = null;
        shape = null;
    }

    /**
     * The JVM initializes this holder class on the first getInstance call, so the instance is
     * created lazily and only once.
     */
    private static final class TryonSelectionHolder {
        private static final TryonSelection instance = new TryonSelection();
    }
}
