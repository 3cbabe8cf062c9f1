/*
 * Persists a downloadable shape record (zip, thumbnail, version bounds, download state) as a
 * greenDAO entity that belongs to a Product through the p_id key. Once a DaoSession is attached
 * through __setDaoSession, delete, refresh and update go to the session's ProductShapeDao, and
 * getProduct loads the owning Product lazily. Without a session these calls throw DaoException.
 * The cached Product stays valid only while its resolved key equals p_id, so changing p_id through
 * setP_id makes the next getProduct load it again.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.dao.DaoSession;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.dao.ProductShapeDao;

import org.greenrobot.greendao.DaoException;

public class ProductShape extends BaseBean {

    /**
     * Nullable key kept apart from the primitive id below; both are plain values set by the
     * constructor or setters, and nothing here links them.
     */
    private Long k_id;
    private long id;
    private Integer downloadState;
    private String zip;
    private String thumbnail;
    private String minversion;
    private String maxversion;
    private Long p_id;

    /**
     * Both fields are transient, so Java serialization leaves them out and a deserialized copy
     * stays detached until __setDaoSession runs again.
     */
    private transient DaoSession daoSession;
    private transient ProductShapeDao myDao;

    private Product product;
    /**
     * The p_id value that product was loaded or set for; getProduct compares it with p_id to
     * decide whether the cached object is still valid.
     */
    private transient Long product__resolvedKey;

    public ProductShape() {
    }

    public ProductShape(Long k_id, long id, Integer downloadState, String zip, String thumbnail, String minversion, String maxversion, Long p_id) {
        this.k_id = k_id;
        this.id = id;
        this.downloadState = downloadState;
        this.zip = zip;
        this.thumbnail = thumbnail;
        this.minversion = minversion;
        this.maxversion = maxversion;
        this.p_id = p_id;
    }

    /**
     * called by internal mechanisms, do not call yourself.
     */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getProductShapeDao() : null;
    }

    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    public Integer getDownloadState() {
        return downloadState;
    }

    public long getId() {
        return id;
    }

    public Long getK_id() {
        return k_id;
    }

    public String getMaxversion() {
        return maxversion;
    }

    public String getMinversion() {
        return minversion;
    }

    public Long getP_id() {
        return p_id;
    }

    /**
     * To-one relationship, resolved on first access.
     */
    public Product getProduct() {
        Long __key = this.p_id;
        // A null resolved key never counts as resolved, so while p_id is null every call goes back
        // to the session instead of using the cache.
        if (product__resolvedKey == null || !product__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // The load runs outside the lock, so two threads may both load; the block below only
            // makes product and its key change together, with the last writer winning.
            Product productNew = daoSession.getProductDao().load(__key);
            synchronized (this) {
                product = productNew;
                product__resolvedKey = __key;
            }
        }
        return product;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getZip() {
        return zip;
    }

    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    public void setDownloadState(Integer downloadState) {
        this.downloadState = downloadState;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setK_id(Long k_id) {
        this.k_id = k_id;
    }

    public void setMaxversion(String maxversion) {
        this.maxversion = maxversion;
    }

    public void setMinversion(String minversion) {
        this.minversion = minversion;
    }

    public void setP_id(Long p_id) {
        this.p_id = p_id;
    }

    /**
     * To-one relationship, returned entity is not (re-)attached to a
     * DaoSession.
     */
    public void setProduct(Product product) {
        synchronized (this) {
            this.product = product;
            // Keeps p_id in step with the given object, so getProduct then returns it without
            // needing a session; passing null clears p_id and the resolved key, so the next
            // getProduct goes back to the session.
            p_id = product == null ? null : product.getId();
            product__resolvedKey = p_id;
        }
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

}
