/*
 * Holds one page of products together with an int next marker used for paging, on top of the
 * fields it inherits from BaseBean.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editortry.trylist.trend.bean;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.BaseBean;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.Product;

import java.util.List;

/**
 * 响应结果：内容结果
 *
 */
public class ProductList extends BaseBean {

    private List<Product> list;
    private int next;

    public List<Product> getList() {
        return list;
    }

    public void setList(List<Product> list) {
        this.list = list;
    }

    public int getNext() {
        return next;
    }

    public void setNext(int next) {
        this.next = next;
    }
}
