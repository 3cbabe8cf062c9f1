/*
 * Describes a greenDAO-style entity for a makeup color option. It holds color strings, a default
 * intensity, a product id, a selection state, gloss settings and a color list, plus a lazily
 * loaded to-many list of ToolColorShapeEyebrow rows. Relation loading and the active-entity
 * methods depend on __setDaoSession having attached a DaoSession first; until then delete, refresh
 * and update throw DaoException, as does the first getToolColorShapeEyebrowList call. The eyebrow
 * list is queried by this entity's id once, then cached until resetToolColorShapeEyebrowList
 * clears it.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.dao.DaoSession;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.dao.ToolColorShapeDao;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.dao.ToolColorShapeEyebrowDao;

import java.util.List;

import org.greenrobot.greendao.DaoException;

public class ToolColorShape  extends BaseBean{
    private Long id;
    private String color;
    //默认强度
    private Integer default_intensity;
    //效果颜色
    private String effect_color;
    private Long color_id;
    //单品的id
    private String pid;
    //选中状态
    private int state;
    //颜色类型
    private String color_type;
    //高光部分RGBA
    private String LightColorRGBA;
    /**
     * A plain int, so it reads 0 on an instance made with the no-arg constructor.
     */
    private int GlossAlpha;

    /**
     * The constructor and setColors store the list reference they are given, so later changes made
     * through that reference show up here.
     */
    private List<String> colors;

    /**
     * This list is never a constructor argument and has no setter. Null means it has not been
     * loaded yet, and only getToolColorShapeEyebrowList fills it.
     */
    private List<ToolColorShapeEyebrow> ToolColorShapeEyebrowList;

    /**
     * Takes every column except the relation list, which stays null so that the first getter call
     * runs the query.
     */
    public ToolColorShape(Long id, String color, Integer default_intensity, String effect_color,
            Long color_id, String pid, int state, String color_type, String LightColorRGBA,
            int GlossAlpha, List<String> colors) {
        this.id = id;
        this.color = color;
        this.default_intensity = default_intensity;
        this.effect_color = effect_color;
        this.color_id = color_id;
        this.pid = pid;
        this.state = state;
        this.color_type = color_type;
        this.LightColorRGBA = LightColorRGBA;
        this.GlossAlpha = GlossAlpha;
        this.colors = colors;
    }
    public ToolColorShape() {
    }
    public Long getId() {
        return this.id;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public String getColor() {
        return this.color;
    }
    public void setColor(String color) {
        this.color = color;
    }
    public Integer getDefault_intensity() {
        return this.default_intensity;
    }
    public void setDefault_intensity(Integer default_intensity) {
        this.default_intensity = default_intensity;
    }
    public String getEffect_color() {
        return this.effect_color;
    }
    public void setEffect_color(String effect_color) {
        this.effect_color = effect_color;
    }
    public Long getColor_id() {
        return this.color_id;
    }
    public void setColor_id(Long color_id) {
        this.color_id = color_id;
    }
    public String getPid() {
        return this.pid;
    }
    public void setPid(String pid) {
        this.pid = pid;
    }
    public int getState() {
        return this.state;
    }
    public void setState(int state) {
        this.state = state;
    }
    public String getColor_type() {
        return this.color_type;
    }
    public void setColor_type(String color_type) {
        this.color_type = color_type;
    }
    public String getLightColorRGBA() {
        return this.LightColorRGBA;
    }
    public void setLightColorRGBA(String LightColorRGBA) {
        this.LightColorRGBA = LightColorRGBA;
    }
    public int getGlossAlpha() {
        return this.GlossAlpha;
    }
    public void setGlossAlpha(int GlossAlpha) {
        this.GlossAlpha = GlossAlpha;
    }
    public List<String> getColors() {
        return this.colors;
    }
    public void setColors(List<String> colors) {
        this.colors = colors;
    }
    /** To-many relationship, resolved on first access (and after reset). */
    public List<ToolColorShapeEyebrow> getToolColorShapeEyebrowList() {
        // The query runs outside the lock, so two threads may both query at once. The synchronized
        // re-check keeps whichever result lands first, so afterwards every caller sees the same
        // list object.
        if (ToolColorShapeEyebrowList == null) {
            final DaoSession daoSession = this.daoSession;
            // The session is checked only when the list is not cached, so a loaded list stays
            // readable after the entity is detached.
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ToolColorShapeEyebrowDao targetDao = daoSession.getToolColorShapeEyebrowDao();
            List<ToolColorShapeEyebrow> ToolColorShapeEyebrowListNew = targetDao
                    ._queryToolColorShape_ToolColorShapeEyebrowList(id);
            synchronized (this) {
                if (ToolColorShapeEyebrowList == null) {
                    ToolColorShapeEyebrowList = ToolColorShapeEyebrowListNew;
                }
            }
        }
        return ToolColorShapeEyebrowList;
    }
    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetToolColorShapeEyebrowList() {
        // Clears only the cached reference and touches no database rows. The next get call queries
        // again through the session, which must still be attached by then.
        ToolColorShapeEyebrowList = null;
    }
    /** Attaches this entity to a DAO session. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null detaches the entity: both fields become null, and later delete, refresh,
        // update or uncached relation calls throw DaoException.
        myDao = daoSession != null ? daoSession.getToolColorShapeDao() : null;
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
    private transient ToolColorShapeDao myDao;

}
