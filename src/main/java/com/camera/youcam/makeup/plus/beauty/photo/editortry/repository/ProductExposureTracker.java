/*
 * Reports each product once when it newly appears in a shown list. update compares the new list
 * with the one stored last time, sends an exposure event for each product that was not there
 * before, and then keeps the new list as the baseline. clear resets the baseline, so the next
 * update reports every product again.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editortry.repository;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.Product;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.stats.TryMakeupStatistics.EventReporter;

import java.util.ArrayList;
import java.util.List;

public class ProductExposureTracker {
    private List<Product> products = new ArrayList<>();

    /**
     * Membership is tested with List.contains, which relies on Product.equals. The cost grows with
     * the product of the two list sizes.
     */
    private static List<Product> difference(List<Product> after, List<Product> before) {
        List<Product> d = new ArrayList<>();
        for (Product p : after) {
            if (!before.contains(p)) {
                d.add(p);
            }
        }
        return d;
    }

    public void clear() {
        products.clear();
    }

    /**
     * 更新，并且记录展示埋点
     *
     * @param newList 新数据
     * @param touchWhere 这个方法在哪个位置被调用
     */
    public void update(List<Product> newList, String touchWhere) {
        // Example: with [A, B] stored and newList [B, C], only C is reported. A new product that
        // appears twice in newList is reported twice.
        List<Product> d = difference(newList, products);
        if (!d.isEmpty()) {
            for (Product product : d) {
                EventReporter.report(product.getCategory_id(), product.getProduct_id(), touchWhere);
            }
        }

        // The stored list holds its own copy of the elements, so later changes to the caller's
        // list don't move the baseline.
        products.clear();
        products.addAll(newList);
    }
}
