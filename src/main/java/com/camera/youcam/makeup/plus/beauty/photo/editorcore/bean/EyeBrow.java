/*
 * Entity for an eyebrow setting: intensity values with matching string lists, plus a p_id key that
 * resolves lazily to a ProductColor. A DaoSession must first be attached through __setDaoSession;
 * until then delete, refresh, update and getProductColor each throw DaoException. getProductColor
 * and setProductColor keep p_id, the cached productColor and productColor__resolvedKey in step
 * under the instance lock.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.dao.DaoSession;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.dao.EyeBrowDao;

import java.util.List;

import org.greenrobot.greendao.DaoException;

public class EyeBrow extends BaseBean {
    private transient DaoSession daoSession;
    private transient EyeBrowDao myDao;
    /**
     * Key of the ProductColor that is cached now; getProductColor compares it with p_id to decide
     * whether it must load again.
     */
    private transient Long productColor__resolvedKey;
    private long id;
    private int intensity;
    private int pre_intensity;
    private Long eyebrow_id;
    private List<String> intensities;
    private List<String> pre_intensities;

    private Long p_id;
    private ProductColor productColor;
    public EyeBrow() {
    }

    public EyeBrow(Long eyebrow_id, long id, int intensity, int pre_intensity, Long p_id, List<String> intensities, List<String> pre_intensities) {
        this.eyebrow_id = eyebrow_id;
        this.id = id;
        this.intensity = intensity;
        this.pre_intensity = pre_intensity;
        this.p_id = p_id;
        this.intensities = intensities;
        this.pre_intensities = pre_intensities;
    }

    /**
     * Stores the session and derives myDao from it; passing null detaches the entity, so later DAO
     * calls throw.
     */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getEyeBrowDao() : null;
    }

    /**
     * Throws DaoException when no DAO is attached rather than failing on a null reference.
     */
    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    public Long getEyebrow_id() {
        return this.eyebrow_id;
    }

    public long getId() {
        return this.id;
    }

    public List<String> getIntensities() {
        return this.intensities;
    }

    public int getIntensity() {
        return this.intensity;
    }

    public Long getP_id() {
        return this.p_id;
    }

    public List<String> getPre_intensities() {
        return this.pre_intensities;
    }

    public int getPre_intensity() {
        return this.pre_intensity;
    }

    /** To-one relationship, resolved on first access. */
    public ProductColor getProductColor() {
        // Loads when nothing has been resolved yet or when p_id has changed since the last load.
        // For example, with resolvedKey 5, setP_id(7L) makes the keys differ and load(7) runs; a
        // second call finds 7 equals 7 and returns the cached object. A null p_id leaves
        // resolvedKey null, so every call repeats the lookup.
        Long __key = this.p_id;
        if (productColor__resolvedKey == null || !productColor__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // The query runs outside the lock; only storing the result and its key is
            // synchronized, so the two are always written together.
            ProductColor productColorNew = daoSession.getProductColorDao().load(__key);
            synchronized (this) {
                productColor = productColorNew;
                productColor__resolvedKey = __key;
            }
        }
        return this.productColor;
    }

    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    public void setEyebrow_id(Long eyebrow_id) {
        this.eyebrow_id = eyebrow_id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIntensities(List<String> intensities) {
        this.intensities = intensities;
    }

    public void setIntensity(int intensity) {
        this.intensity = intensity;
    }

    public void setP_id(Long p_id) {
        this.p_id = p_id;
    }

    public void setPre_intensities(List<String> pre_intensities) {
        this.pre_intensities = pre_intensities;
    }

    public void setPre_intensity(int pre_intensity) {
        this.pre_intensity = pre_intensity;
    }

    public void setProductColor(ProductColor productColor) {
        synchronized (this) {
            this.productColor = productColor;
            // Passing null clears p_id and the resolved key. Otherwise p_id takes the color's id
            // and is marked resolved, so the next getProductColor returns this object without a
            // query.
            p_id = productColor == null ? null : Long.valueOf(productColor.getId());
            productColor__resolvedKey = p_id;
        }
    }

    /**
     * Writes the current field values through the attached DAO; throws DaoException when detached.
     */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }
}
