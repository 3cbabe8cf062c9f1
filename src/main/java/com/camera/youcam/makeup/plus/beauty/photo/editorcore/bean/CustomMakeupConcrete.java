package com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean;

import android.support.annotation.NonNull;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.dao.CustomMakeupConcreteDao;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.dao.DaoSession;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.dao.ThemeMakeupConcreteConfigDao;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.download.DownloadStateHolder;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.download.DownloadingState;

import java.util.List;

import org.greenrobot.greendao.DaoException;

/**
 * 手动定制的具体子项
 */
@SuppressWarnings("UnusedDeclaration")
public class CustomMakeupConcrete extends BaseBean implements DownloadStateHolder {
	/**
	 * This id is the key used to query configList. If it changes after the list has loaded, the
	 * cached list for the old id is kept until resetConfigList.
	 */
	private String concreteId;

	private String name;

	private long insertOrder;

	/**
	 * 保留字段，目前不知道有什么用处
	 */
	@Deprecated
	private int downloadStatus;

	/**
	 * 是否下载好
	 */
	private boolean downloaded;

	private List<ThemeMakeupConcreteConfig> configList;

	/**
	 * Created together with the object and set by neither constructor, so getDownloadingState
	 * never returns null.
	 */
	private DownloadingState downloadingState = new DownloadingState();


	/** Used for active entity operations. */
	private transient CustomMakeupConcreteDao myDao;
	private transient DaoSession daoSession;
	public CustomMakeupConcrete(String concreteId, String name, long insertOrder,
			int downloadStatus, boolean downloaded) {
		this.concreteId = concreteId;
		this.name = name;
		this.insertOrder = insertOrder;
		this.downloadStatus = downloadStatus;
		this.downloaded = downloaded;
	}

	public CustomMakeupConcrete() {
	}

	public String getConcreteId() {
		return concreteId;
	}

	public void setConcreteId(String concreteId) {
		this.concreteId = concreteId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public long getInsertOrder() {
		return insertOrder;
	}

	public void setInsertOrder(long insertOrder) {
		this.insertOrder = insertOrder;
	}

	public int getDownloadStatus() {
		return downloadStatus;
	}

	public void setDownloadStatus(int downloadStatus) {
		this.downloadStatus = downloadStatus;
	}

	public boolean getDownloaded() {
		return downloaded;
	}

	public void setDownloaded(boolean downloaded) {
		this.downloaded = downloaded;
	}

	@Override
	@NonNull
	public DownloadingState getDownloadingState() {
		return downloadingState;
	}

	/**
	 * To-many relationship, resolved on first access (and after reset).
	 * Changes to to-many relations are not persisted, make changes to the target entity.
	 */
	public List<ThemeMakeupConcreteConfig> getConfigList() {
		// The query runs outside the lock so a slow read does not block other synchronized calls
		// on this object.
		if (configList == null) {
			final DaoSession daoSession = this.daoSession;
			// Throws when no session has been attached through __setDaoSession, even if the list
			// would be empty.
			if (daoSession == null) {
				throw new DaoException("Entity is detached from DAO context");
			}
			ThemeMakeupConcreteConfigDao targetDao = daoSession.getThemeMakeupConcreteConfigDao();
			List<ThemeMakeupConcreteConfig> configListNew = targetDao._queryCustomMakeupConcrete_ConfigList(concreteId);
			synchronized (this) {
				// If two threads race, the second check keeps whichever list was stored first, so
				// both callers return the same instance.
				if (configList == null) {
					configList = configListNew;
				}
			}
		}
		return configList;
	}

	/**
	 * Resets a to-many relationship, making the next get call to query for a fresh result.
	 */
	public synchronized void resetConfigList() {
		configList = null;
	}

	/** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
	public void delete() {
		if (myDao == null) {
			throw new DaoException("Entity is detached from DAO context");
		}
		myDao.delete(this);
	}

	/** Convenient call for {@link AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
	public void refresh() {
		if (myDao == null) {
			throw new DaoException("Entity is detached from DAO context");
		}
		myDao.refresh(this);
	}

	/** Convenient call for {@link AbstractDao#update(Object)}. Entity must attached to an entity context. */
	public void update() {
		if (myDao == null) {
			throw new DaoException("Entity is detached from DAO context");
		}
		myDao.update(this);
	}

	@Override
	public boolean getPersistentDownloaded() {
		// Counts as downloaded when the flag is set or when the deprecated downloadStatus equals
		// 2. Clearing the flag alone does not make this return false.
		return downloaded || getDownloadStatus() == 2;
	}

	@Override
	public void setPersistentDownloaded(boolean downloaded) {
		// Writes only the flag and leaves downloadStatus as it is, so getPersistentDownloaded may
		// still return true after passing false.
		this.downloaded = downloaded;
	}

	/**
	 * called by internal mechanisms, do not call yourself.
	 */
	public void __setDaoSession(DaoSession daoSession) {
		this.daoSession = daoSession;
		// A null session clears myDao as well, after which delete, refresh and update throw.
		myDao = daoSession != null ? daoSession.getCustomMakeupConcreteDao() : null;
	}
}
