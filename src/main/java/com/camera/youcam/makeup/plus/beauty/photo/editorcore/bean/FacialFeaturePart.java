package com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.dao.DaoSession;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.dao.FacialFeaturePartConfigDao;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.dao.FacialFeaturePartDao;

import java.util.List;

import org.greenrobot.greendao.DaoException;

/**
 * Entity whose config list is a to-many relation keyed by facialFeatureId and resolved lazily
 * through an attached DaoSession.
 */
@SuppressWarnings("unused")
public class FacialFeaturePart extends BaseBean {
	/**
	 * Join key for getFacialFeaturePartConfigList. Changing it does not refresh a list that has
	 * already loaded until resetFacialFeaturePartConfigList is called.
	 */
	private String facialFeatureId;

	private String position;

	private String positionName;

	private String result;

	private String makeup;

	private String suggest;

	private String showName;

	private String showIcon;

	/**
	 * Score is kept as text here, whereas FacialPartScore holds it as an int.
	 */
	private String score;

	private List<FacialFeaturePartConfig> facialFeaturePartConfigList;

	/** Used for active entity operations. */
	private transient FacialFeaturePartDao myDao;
	private transient DaoSession daoSession;
	/**
	 * Takes the nine strings in field order. The config list and DAO fields are left unset, so the
	 * object stays detached until __setDaoSession runs.
	 */
	public FacialFeaturePart(String facialFeatureId, String position, String positionName, String result,
							 String makeup, String suggest, String showName, String showIcon, String score) {
		this.facialFeatureId = facialFeatureId;
		this.position = position;
		this.positionName = positionName;
		this.result = result;
		this.makeup = makeup;
		this.suggest = suggest;
		this.showName = showName;
		this.showIcon = showIcon;
		this.score = score;
	}

	public FacialFeaturePart() {
	}

	public String getFacialFeatureId() {
		return facialFeatureId;
	}

	public void setFacialFeatureId(String facialFeatureId) {
		this.facialFeatureId = facialFeatureId;
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public String getPositionName() {
		return positionName;
	}

	public void setPositionName(String positionName) {
		this.positionName = positionName;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getMakeup() {
		return makeup;
	}

	public void setMakeup(String makeup) {
		this.makeup = makeup;
	}

	public String getSuggest() {
		return suggest;
	}

	public void setSuggest(String suggest) {
		this.suggest = suggest;
	}

	public String getShowName() {
		return showName;
	}

	public void setShowName(String showName) {
		this.showName = showName;
	}

	public String getShowIcon() {
		return showIcon;
	}

	public void setShowIcon(String showIcon) {
		this.showIcon = showIcon;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	/**
	 * To-many relationship, resolved on first access (and after reset).
	 * Changes to to-many relations are not persisted, make changes to the target entity.
	 */
	public List<FacialFeaturePartConfig> getFacialFeaturePartConfigList() {
		if (facialFeaturePartConfigList == null) {
			// Copied into a local so the null check and the query use the same session, even if
			// __setDaoSession runs in between.
			final DaoSession daoSession = this.daoSession;
			if (daoSession == null) {
				throw new DaoException("Entity is detached from DAO context");
			}
			FacialFeaturePartConfigDao targetDao = daoSession.getFacialFeaturePartConfigDao();
			List<FacialFeaturePartConfig> facialFeaturePartConfigListNew = targetDao
					._queryFacialFeaturePart_FacialFeaturePartConfigList(facialFeatureId);
			// The query runs unlocked. The inner check keeps the first list stored when two
			// threads race, so both return the same instance.
			synchronized (this) {
				if (facialFeaturePartConfigList == null) {
					facialFeaturePartConfigList = facialFeaturePartConfigListNew;
				}
			}
		}
		return facialFeaturePartConfigList;
	}

	/**
	 * Resets a to-many relationship, making the next get call to query for a fresh result.
	 */
	public synchronized void resetFacialFeaturePartConfigList() {
		facialFeaturePartConfigList = null;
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

	/** called by internal mechanisms, do not call yourself. */
	public void __setDaoSession(DaoSession daoSession) {
		this.daoSession = daoSession;
		// A null session clears myDao as well, after which delete, refresh and update throw.
		myDao = daoSession != null ? daoSession.getFacialFeaturePartDao() : null;
	}
}
