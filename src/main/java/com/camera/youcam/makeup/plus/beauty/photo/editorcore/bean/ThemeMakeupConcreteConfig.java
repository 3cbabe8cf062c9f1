/*
 * Holds one row that links a makeup concrete to a part material, with that pairing's filter
 * values, live-camera support, mouth type and eyebrow flag. The material is a to-one relation.
 * getThemeMakeupMaterial loads it by partMaterialId through the attached DaoSession and caches it
 * together with the key it was loaded for. setThemeMakeupMaterial updates the material, the id and
 * that key together, so the next read does not query.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.dao.DaoSession;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.dao.ThemeMakeupMaterialDao;

import org.greenrobot.greendao.DaoException;

/**
 * greenDAO entity: one part material of a makeup concrete (concreteId), with the alphas and flags
 * that concrete gives it. The material itself links through partMaterialId.
 */
public class ThemeMakeupConcreteConfig extends BaseBean {
    private Long id;
    /**
     * Holds the owning concrete's makeupId, the value that ThemeMakeupConcrete's list query
     * filters on.
     */
    private String concreteId;
    /**
     * A primitive long that is never null, which is why setThemeMakeupMaterial refuses a null
     * material.
     */
    private long partMaterialId;
    private int filter;
    private int realFilter;
    private boolean supportReal;
    private int mouthType;
    private boolean removeEyebrow;

    private ThemeMakeupMaterial themeMakeupMaterial;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /**
     * The partMaterialId that the cached material was loaded for. It is null until the first load
     * or set.
     */
    private transient Long themeMakeupMaterial__resolvedKey;

    public ThemeMakeupConcreteConfig(Long id, String concreteId, long partMaterialId, int filter, int realFilter,
            boolean supportReal, int mouthType, boolean removeEyebrow) {
        this.id = id;
        this.concreteId = concreteId;
        this.partMaterialId = partMaterialId;
        this.filter = filter;
        this.realFilter = realFilter;
        this.supportReal = supportReal;
        this.mouthType = mouthType;
        this.removeEyebrow = removeEyebrow;
    }

    public ThemeMakeupConcreteConfig() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getConcreteId() {
        return this.concreteId;
    }

    public void setConcreteId(String concreteId) {
        this.concreteId = concreteId;
    }

    public long getPartMaterialId() {
        return this.partMaterialId;
    }

    public void setPartMaterialId(long partMaterialId) {
        this.partMaterialId = partMaterialId;
    }

    public int getFilter() {
        return this.filter;
    }

    public void setFilter(int filter) {
        this.filter = filter;
    }

    public int getRealFilter() {
        return this.realFilter;
    }

    public void setRealFilter(int realFilter) {
        this.realFilter = realFilter;
    }

    public boolean getSupportReal() {
        return this.supportReal;
    }

    public void setSupportReal(boolean supportReal) {
        this.supportReal = supportReal;
    }

    public int getMouthType() {
        return this.mouthType;
    }

    public void setMouthType(int mouthType) {
        this.mouthType = mouthType;
    }

    public boolean getRemoveEyebrow() {
        return this.removeEyebrow;
    }

    public void setRemoveEyebrow(boolean removeEyebrow) {
        this.removeEyebrow = removeEyebrow;
    }

    /** To-one relationship, resolved on first access. */
    public ThemeMakeupMaterial getThemeMakeupMaterial() {
        long __key = this.partMaterialId;
        // Reloads when nothing has been resolved yet or partMaterialId has changed since. For
        // example, after a load for 5, setPartMaterialId(8) makes the next call load 8.
        if (themeMakeupMaterial__resolvedKey == null || !themeMakeupMaterial__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ThemeMakeupMaterialDao targetDao = daoSession.getThemeMakeupMaterialDao();
            // load gives null when no material has that id. The null is cached under the key, so
            // later calls return null without querying again.
            ThemeMakeupMaterial themeMakeupMaterialNew = targetDao.load(__key);
            // Material and key are written together under the lock.
            synchronized (this) {
                themeMakeupMaterial = themeMakeupMaterialNew;
                themeMakeupMaterial__resolvedKey = __key;
            }
        }
        return themeMakeupMaterial;
    }

    public void setThemeMakeupMaterial(ThemeMakeupMaterial themeMakeupMaterial) {
        if (themeMakeupMaterial == null) {
            throw new DaoException(
                    "To-one property 'partMaterialId' has not-null constraint; cannot set to-one to null");
        }
        synchronized (this) {
            this.themeMakeupMaterial = themeMakeupMaterial;
            // The id is taken from the given material. Recording it as the resolved key keeps the
            // next get from reloading.
            partMaterialId = themeMakeupMaterial.getMaterialId();
            themeMakeupMaterial__resolvedKey = partMaterialId;
        }
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // The session is transient, and so is the resolved key. A deserialized copy therefore
        // throws on its first getThemeMakeupMaterial until a session is set again.
        this.daoSession = daoSession;
    }
}
