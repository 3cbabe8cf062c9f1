/*
 * A greenDAO entity that links a product id to a product type id and lazily resolves a to-one
 * Product relation. getProduct reloads the Product through the attached session whenever productId
 * differs from the key it last resolved, and caches that Product along with its key.
 * attachDaoSession must have been called before getProduct needs to load; otherwise getProduct
 * throws a DaoException.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.dao.DaoSession;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.dao.ProductDao;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.dao.ProductTypeMixDao;

import org.greenrobot.greendao.DaoException;

public class ProductTypeMix {

    private Long id;

    private Long productId;


    private Long productTypeId;

    private Product product;


    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient ProductTypeMixDao productTypeMixDao;

    public ProductTypeMix(Long id, Long productId, Long productTypeId) {
        this.id = id;
        this.productId = productId;
        this.productTypeId = productTypeId;
    }

    public ProductTypeMix() {
    }


    public Long getId() {
        return id;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void attachDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        productTypeMixDao = daoSession != null ? daoSession.getProductTypeMixDao() : null;
    }


    public void setId(Long id) {
        this.id = id;
    }

    public Long getProductId() {
        return this.productId;
    }

    public void setProductId(Long productId) {
        this.productId = productId;
    }

    public Long getProductTypeId() {
        return this.productTypeId;
    }

    public void setProductTypeId(Long productTypeId) {
        this.productTypeId = productTypeId;
    }

    /** To-one relationship, resolved on first access. */
    public Product getProduct() {
        // The check compares productId with the cached key, not with the product. So
        // setProductId(7) after key 5 was resolved makes the next call load product 7.
        Long __key = this.productId;
        if (product__resolvedKey == null || !product__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ProductDao targetDao = daoSession.getProductDao();
            Product productNew = targetDao.load(__key);
            // The load runs outside the lock. Only the paired assignment of product and its key is
            // synchronised on this entity.
            synchronized (this) {
                product = productNew;
            	product__resolvedKey = __key;
            }
        }
        return product;
    }

    /**
     * Holds the productId of the cached product. It stays null until the first resolution, so the
     * first getProduct call always loads.
     */
    private transient Long product__resolvedKey;

}
