/*
 * Stores a recently used makeup entry as a greenDAO entity and reports its download state through
 * DownloadStateHolder. An attached DaoSession, set through __setDaoSession, backs delete, refresh
 * and update. It also backs the lazy getConfigList query, which finds ThemeMakeupConcreteConfig
 * rows by concreteId and caches them until resetConfigList. Download completion is kept in the
 * downloaded flag, while getPersistentDownloaded also accepts the older downloadStatus field; the
 * in-memory DownloadingState is separate from both.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean;

import android.support.annotation.NonNull;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.dao.DaoSession;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.dao.RecentMakeupConcreteDao;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.download.DownloadStateHolder;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.download.DownloadingState;

import java.util.List;

import org.greenrobot.greendao.DaoException;

public class RecentMakeupConcrete extends BaseBean implements DownloadStateHolder {
    private String concreteId;
    private String name;
    private String showName;
    private long insertOrder;
    /**
     * Still read by getPersistentDownloaded, which counts a value of 2 as downloaded, but
     * setPersistentDownloaded never writes it.
     */
    @Deprecated
    private int downloadStatus;
    private boolean downloaded;
    private String thumbnail;
    private boolean isHalfFace;

    /**
     * Created with each instance, and no constructor or setter replaces it, which is what lets
     * getDownloadingState promise a non-null value.
     */
    private DownloadingState downloadingState = new DownloadingState();

    private transient DaoSession daoSession;
    private transient RecentMakeupConcreteDao myDao;

    /**
     * Null means not loaded yet; getConfigList fills it and resetConfigList sets it back to null.
     */
    private List<ThemeMakeupConcreteConfig> configList;

    public RecentMakeupConcrete() {
    }

    /**
     * Leaves showName null and configList unloaded; downloadStatus goes to the deprecated field
     * and downloaded to the flag, and getPersistentDownloaded reads both.
     */
    public RecentMakeupConcrete(String concreteId, String name, long insertOrder, int downloadStatus,
                                String thumbnail, boolean isHalfFace, boolean downloaded) {
        this.concreteId = concreteId;
        this.name = name;
        this.insertOrder = insertOrder;
        this.downloadStatus = downloadStatus;
        this.thumbnail = thumbnail;
        this.isHalfFace = isHalfFace;
        this.downloaded = downloaded;
    }

    /**
     * called by internal mechanisms, do not call yourself.
     */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getRecentMakeupConcreteDao() : null;
    }

    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    public String getConcreteId() {
        return concreteId;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<ThemeMakeupConcreteConfig> getConfigList() {
        if (configList == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // The query uses the concreteId held at this moment; if concreteId changes later, the
            // cached list keeps the old rows until resetConfigList is called.
            List<ThemeMakeupConcreteConfig> configListNew = daoSession.getThemeMakeupConcreteConfigDao().queryByConcreteId(concreteId);
            synchronized (this) {
                // Checked again under the lock so that if another thread stored a list first, that
                // list is kept and this query's result is dropped.
                if (configList == null) {
                    configList = configListNew;
                }
            }
        }
        return configList;
    }

    public int getDownloadStatus() {
        return downloadStatus;
    }

    public boolean getDownloaded() {
        return downloaded;
    }

    @NonNull
    @Override
    public DownloadingState getDownloadingState() {
        return downloadingState;
    }

    public long getInsertOrder() {
        return insertOrder;
    }

    public boolean getIsHalfFace() {
        return isHalfFace;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean getPersistentDownloaded() {
        // True when either the flag is set or the legacy status is 2; for example downloaded=false
        // with downloadStatus=2 yields true, so clearing the flag alone cannot make such a record
        // read as not downloaded.
        return downloaded || getDownloadStatus() == 2;
    }

    public String getShowName() {
        return showName;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /**
     * Resets a to-many relationship, making the next get call to query for a fresh result.
     */
    public synchronized void resetConfigList() {
        configList = null;
    }

    public void setConcreteId(String concreteId) {
        this.concreteId = concreteId;
    }

    public void setDownloadStatus(int downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }

    public void setInsertOrder(long insertOrder) {
        this.insertOrder = insertOrder;
    }

    public void setIsHalfFace(boolean isHalfFace) {
        this.isHalfFace = isHalfFace;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public void setPersistentDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }
}
