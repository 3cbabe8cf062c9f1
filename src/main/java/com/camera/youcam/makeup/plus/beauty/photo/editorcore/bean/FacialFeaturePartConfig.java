/*
 * Entity linking a facial feature, by facialFeatureId, to a ThemeMakeupMaterial through
 * partMaterialId, alongside an affiliatedMaterialId and a nullable configId. The material is
 * loaded lazily through the attached DaoSession and cached together with the key it was loaded
 * for. setThemeMakeupMaterial updates the cache, that key and partMaterialId in one locked step.
 * delete, refresh, update and the lazy getter all need __setDaoSession to have been called with a
 * non-null session; otherwise they throw DaoException.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.dao.DaoSession;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.dao.FacialFeaturePartConfigDao;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.dao.ThemeMakeupMaterialDao;

import org.greenrobot.greendao.DaoException;

@SuppressWarnings("unused")
public class FacialFeaturePartConfig extends BaseBean {
	/**
	 * configId is boxed and may be null; the other ids are primitive longs that default to 0.
	 */
	private Long configId;

	private long partMaterialId;

	private String facialFeatureId;

	private long affiliatedMaterialId;

	private ThemeMakeupMaterial themeMakeupMaterial;

	/** Used to resolve relations */
	private transient DaoSession daoSession;

	/** Used for active entity operations. */
	private transient FacialFeaturePartConfigDao myDao;

	/**
	 * Boxed key that the cached themeMakeupMaterial belongs to; null means nothing has been loaded
	 * yet.
	 */
	private transient Long themeMakeupMaterial__resolvedKey;

	public FacialFeaturePartConfig(Long configId, long partMaterialId, String facialFeatureId,
								   long affiliatedMaterialId) {
		this.configId = configId;
		this.partMaterialId = partMaterialId;
		this.facialFeatureId = facialFeatureId;
		this.affiliatedMaterialId = affiliatedMaterialId;
	}

	public FacialFeaturePartConfig() {
	}

	public Long getConfigId() {
		return configId;
	}

	public void setConfigId(Long configId) {
		this.configId = configId;
	}

	public long getPartMaterialId() {
		return partMaterialId;
	}

	public void setPartMaterialId(long partMaterialId) {
		this.partMaterialId = partMaterialId;
	}

	public String getFacialFeatureId() {
		return facialFeatureId;
	}

	public void setFacialFeatureId(String facialFeatureId) {
		this.facialFeatureId = facialFeatureId;
	}

	public long getAffiliatedMaterialId() {
		return affiliatedMaterialId;
	}

	public void setAffiliatedMaterialId(long affiliatedMaterialId) {
		this.affiliatedMaterialId = affiliatedMaterialId;
	}

	/** To-one relationship, resolved on first access. */
	public ThemeMakeupMaterial getThemeMakeupMaterial() {
		// partMaterialId is a primitive and is autoboxed to Long for equals. For example,
		// resolvedKey 12 with partMaterialId 12 skips the query; after setPartMaterialId(15) the
		// keys differ and load(15) runs again.
		long __key = this.partMaterialId;
		if (themeMakeupMaterial__resolvedKey == null || !themeMakeupMaterial__resolvedKey.equals(__key)) {
			final DaoSession daoSession = this.daoSession;
			if (daoSession == null) {
				throw new DaoException("Entity is detached from DAO context");
			}
			ThemeMakeupMaterialDao targetDao = daoSession.getThemeMakeupMaterialDao();
			// The query runs outside the lock; only storing the result and its key together is
			// synchronized.
			ThemeMakeupMaterial themeMakeupMaterialNew = targetDao.load(__key);
			synchronized (this) {
				themeMakeupMaterial = themeMakeupMaterialNew;
				themeMakeupMaterial__resolvedKey = __key;
			}
		}
		return themeMakeupMaterial;
	}

	public void setThemeMakeupMaterial(ThemeMakeupMaterial themeMakeupMaterial) {
		// partMaterialId is a primitive and cannot hold a missing material, so null is rejected
		// with DaoException instead of clearing the link.
		if (themeMakeupMaterial == null) {
			throw new DaoException(
					"To-one property 'partMaterialId' has not-null constraint; cannot set to-one to null");
		}
		synchronized (this) {
			this.themeMakeupMaterial = themeMakeupMaterial;
			// Copies the material's id into partMaterialId and marks it resolved, so the next
			// getter returns this object without a query.
			partMaterialId = themeMakeupMaterial.getMaterialId();
			themeMakeupMaterial__resolvedKey = partMaterialId;
		}
	}

	/** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
	public void delete() {
		// Throws DaoException when detached rather than failing on a null DAO.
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
		// Stores the session and derives myDao from it; null detaches the entity, after which DAO
		// calls and lazy loading throw.
		this.daoSession = daoSession;
		myDao = daoSession != null ? daoSession.getFacialFeaturePartConfigDao() : null;
	}
}
