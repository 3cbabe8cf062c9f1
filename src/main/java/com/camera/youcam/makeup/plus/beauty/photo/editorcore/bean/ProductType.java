/*
 * A minimal deprecated greenDAO entity holding only a primitive long id, plus the session and DAO
 * references that attachDaoSession sets. It has no other columns and no relations.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.dao.DaoSession;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.dao.ProductTypeDao;

@Deprecated
public class ProductType {


    /**
     * This is a primitive long, so an unset id reads as 0, never null.
     */
    private long id;


    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient ProductTypeDao productTypeDao;


    public ProductType() {
    }

    public ProductType(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }
    public void setId(long id) {
        this.id = id;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void attachDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears the DAO reference.
        productTypeDao = daoSession != null ? daoSession.getProductTypeDao() : null;
    }
}
