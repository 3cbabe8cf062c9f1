/*
 * Describes a greenDAO-style entity for eyebrow intensity settings tied to one ToolColorShape. It
 * holds a product id, intensity and pre-intensity values with their string lists, and a to-one
 * link through color_id. getToolColorShape loads the linked shape by color_id and caches it with
 * the key it was loaded for, reloading whenever color_id no longer matches. setToolColorShape
 * writes the object, color_id and cached key together so the three stay consistent. Like its
 * parent, it needs __setDaoSession before relation loading, delete, refresh or update, which
 * otherwise throw DaoException.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.dao.DaoSession;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.dao.ToolColorShapeDao;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.dao.ToolColorShapeEyebrowDao;

import java.util.List;

import org.greenrobot.greendao.DaoException;

public class ToolColorShapeEyebrow extends BaseBean {
    /**
     * Neither shape_id nor pk_id is used by the relation code here; the to-one link to
     * ToolColorShape goes through color_id.
     */
    private  Long shape_id;
    private Long pk_id;
    //单品id
    private String pid;
    /**
     * Unlike pk_id this is a primitive long, so it reads 0 rather than null when unset.
     */
    private long id;
    private int intensity;
    //前置强度
    private int pre_intensity;

    /**
     * This is the key that getToolColorShape loads with. setColor_id changes it without touching
     * the cached shape, so the next getter call notices the mismatch and reloads.
     */
    private Long color_id;
    /**
     * The cached shape, valid only while toolColorShape__resolvedKey equals color_id.
     */
    private  ToolColorShape toolColorShape;
    private List<String> intensities;
    private List<String> pre_intensities;

    public ToolColorShapeEyebrow(Long shape_id, Long pk_id, String pid, long id, int intensity,
            int pre_intensity, Long color_id, List<String> intensities, List<String> pre_intensities) {
        this.shape_id = shape_id;
        this.pk_id = pk_id;
        this.pid = pid;
        this.id = id;
        this.intensity = intensity;
        this.pre_intensity = pre_intensity;
        this.color_id = color_id;
        this.intensities = intensities;
        this.pre_intensities = pre_intensities;
    }
    public ToolColorShapeEyebrow() {
    }
    public Long getShape_id() {
        return this.shape_id;
    }
    public void setShape_id(Long shape_id) {
        this.shape_id = shape_id;
    }
    public Long getPk_id() {
        return this.pk_id;
    }
    public void setPk_id(Long pk_id) {
        this.pk_id = pk_id;
    }
    public String getPid() {
        return this.pid;
    }
    public void setPid(String pid) {
        this.pid = pid;
    }
    public long getId() {
        return this.id;
    }
    public void setId(long id) {
        this.id = id;
    }
    public int getIntensity() {
        return this.intensity;
    }
    public void setIntensity(int intensity) {
        this.intensity = intensity;
    }
    public int getPre_intensity() {
        return this.pre_intensity;
    }
    public void setPre_intensity(int pre_intensity) {
        this.pre_intensity = pre_intensity;
    }
    public Long getColor_id() {
        return this.color_id;
    }
    public void setColor_id(Long color_id) {
        this.color_id = color_id;
    }
    public List<String> getIntensities() {
        return this.intensities;
    }
    public void setIntensities(List<String> intensities) {
        this.intensities = intensities;
    }
    public List<String> getPre_intensities() {
        return this.pre_intensities;
    }
    public void setPre_intensities(List<String> pre_intensities) {
        this.pre_intensities = pre_intensities;
    }
    /** To-one relationship, resolved on first access and whenever color_id changes. */
    public ToolColorShape getToolColorShape() {
        Long __key = this.color_id;
        // Example: the shape was resolved with key 5, then setColor_id(7) is called; 5 does not
        // equal 7, so the shape is loaded again with key 7. While color_id is null the resolved
        // key stays null too, so every call goes back to the DAO.
        if (toolColorShape__resolvedKey == null || !toolColorShape__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ToolColorShapeDao targetDao = daoSession.getToolColorShapeDao();
            // The result is cached with the key it was fetched for even when no row matched. A
            // missing row is therefore not queried again until color_id changes.
            ToolColorShape toolColorShapeNew = targetDao.load(__key);
            // The object and its key are written together under the same lock that
            // setToolColorShape takes, so the two are updated as one pair.
            synchronized (this) {
                toolColorShape = toolColorShapeNew;
            	toolColorShape__resolvedKey = __key;
            }
        }
        return toolColorShape;
    }
    /** Sets the related shape and keeps color_id in step with it. */
    public void setToolColorShape(ToolColorShape toolColorShape) {
        synchronized (this) {
            this.toolColorShape = toolColorShape;
            // Example: passing a shape whose id is 9 sets color_id and the resolved key to 9, so
            // the next get returns that object without a query. Passing null clears color_id.
            color_id = toolColorShape == null ? null : toolColorShape.getId();
            toolColorShape__resolvedKey = color_id;
        }
    }
    /** Attaches this entity to a DAO session. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getToolColorShapeEyebrowDao() : null;
    }
    /** Deletes this entity through its DAO. Entity must be attached to an entity context. */
    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }
    /** Refreshes this entity through its DAO. Entity must be attached to an entity context. */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }
    /** Updates this entity through its DAO. Entity must be attached to an entity context. */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /** Used to resolve relations */
    private transient DaoSession daoSession;
    /** Used for active entity operations. */
    private transient ToolColorShapeEyebrowDao myDao;
    /**
     * Holds the color_id the cached shape was loaded for. Null means no successful non-null
     * resolution yet.
     */
    private transient Long toolColorShape__resolvedKey;

}
