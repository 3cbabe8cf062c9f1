/*
 * Reconciles products received from the server with rows already in the database. Each incoming
 * product is looked up by Id through ProductRepository.findById. If a local row exists, it takes
 * the server fields through syncFromServer and is returned in place of the incoming object.
 * Otherwise the incoming object is used as it is. mergeWithInsertOrder also numbers the results
 * consecutively.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editortry.repository;

import android.support.annotation.NonNull;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.Product;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.download.DownloadState;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.download.DownloadStates;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class ProductMerger {
    /**
     * 用服务端数据更新数据库里的 product 并返回；数据库里没有时返回传入的 product
     * <p>
     * 如果 md5 发生了改变，则：
     * <p>
     * 1. product color 的结构可能发生了改变，所以标记为没有 product color
     * <p>
     * 2. product 下载状态改为初始化
     */
    @NonNull
    private static Product mergeWithLocal(Product product) {
        Product local = ProductRepository.findById(product.getId());
        if (local != null) {
            // The md5 is read before syncFromServer, which may overwrite it, so the comparison is
            // made against the stored value.
            final String oldMd5 = local.getMd5();
            local.syncFromServer(product);
            // equals is called on the server md5. A null local md5 therefore just counts as a
            // change.
            if (!product.getMd5().equals(oldMd5)) {
                local.setHasProductColor(false);
                DownloadStates.setState(local, DownloadState.INIT);
            }
            return local;
        }
        return product;
    }

    public static List<Product> mergeAll(List<Product> products) {
        if (ListUtils.isEmpty(products)) {
            // Null or empty input is returned unchanged rather than as a new list.
            return products;
        }

        List<Product> mergedProducts = new ArrayList<>();

        for (Product product : products) {
            mergedProducts.add(mergeWithLocal(product));
        }

        return mergedProducts;
    }

    /**
     * 合并，并从 insertOrder 开始依次设置插入顺序
     */
    public static List<Product> mergeWithInsertOrder(@NonNull List<Product> products, int insertOrder) {
        List<Product> mergedProducts = new ArrayList<>();
        for (Product product : products) {
            product = mergeWithLocal(product);
            // Example: three products with insertOrder 10 get 10, 11 and 12. The counter is local,
            // so the caller must work out the next start value itself.
            product.setInsertOrder(insertOrder++);
            mergedProducts.add(product);
        }

        return mergedProducts;
    }
}
