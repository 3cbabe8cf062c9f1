/*
 * Holds one parsed page of category products, plus the raw next marker the server returns to say
 * whether more pages follow.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editortry.tryhome.category.bean;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.BaseBean;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.Product;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.CategoryIdUtils;

import java.util.List;

public class CategoryProductBean extends BaseBean {

    private List<Product> products;
    private String next;

    /**
     * Only a next that CategoryIdUtils.parseInt turns into 1 counts as a further page; 0 is the
     * fallback passed in, so anything else reads as the last page.
     */
    public boolean getHaveNextPage() {
        return CategoryIdUtils.parseInt(next, 0) == 1;
    }

    public String getNext() {
        return next;
    }

    public List<Product> getProducts() {
        return products;
    }

    public void setNext(String next) {
        this.next = next;
    }

    public void setProducts(List<Product> products) {
        this.products = products;
    }
}
