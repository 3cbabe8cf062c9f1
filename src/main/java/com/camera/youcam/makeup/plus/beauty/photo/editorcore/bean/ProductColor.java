/*
 * Stores one color record as a greenDAO entity. It holds its own ids, a pro_id and a category id,
 * display strings, a sort position, a default intensity, a color type, a light color, a gloss
 * alpha and a list of color strings. After __setDaoSession attaches a session, delete, refresh and
 * update forward to the ProductColorDao. getEyebrow loads the related EyeBrow rows by this
 * entity's id on first access.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.dao.DaoSession;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.dao.EyeBrowDao;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.dao.ProductColorDao;

import java.util.List;

import org.greenrobot.greendao.DaoException;

public class ProductColor extends BaseBean {
	private long id;
	private String color_id;
	private long pro_id;
	/**
	 * A boxed Long, so unlike pro_id it can be null, and getCategory_id returns that null as is.
	 */
	private Long category_id;
	private String code;
	private String color;
	private String effect_color;
	private String name;
	private String thumbnail;
	private String pro_pic;
	/**
	 * Kept as a plain int, and nothing in this class sorts by it.
	 */
	private int sort;
	private String url;
	private int default_intensity;
	private String color_type;
	private String LightColorRGBA;
	private int GlossAlpha;
	/**
	 * Set directly from the constructor or setColors, which store the given list reference itself,
	 * so later changes to that list show through getColors.
	 */
	private List<String> colors;

	/**
	 * Null means the list is not yet loaded. getEyebrow fills it and resetEyebrow clears it.
	 */
	private List<EyeBrow> eyebrow;

	/**
	 * Used to resolve relations
	 */
	private transient DaoSession daoSession;

	/**
	 * Used for active entity operations.
	 */
	private transient ProductColorDao myDao;

	/**
	 * Takes every column, including the colors list, but leaves the eyebrow relation null so that
	 * it loads on demand.
	 */
	public ProductColor(long id, String color_id, long pro_id, Long category_id, String code, String color, String effect_color, String name, String thumbnail, String pro_pic, int sort,
			String url, int default_intensity, String color_type, String LightColorRGBA, int GlossAlpha, List<String> colors) {
		this.id = id;
		this.color_id = color_id;
		this.pro_id = pro_id;
		this.category_id = category_id;
		this.code = code;
		this.color = color;
		this.effect_color = effect_color;
		this.name = name;
		this.thumbnail = thumbnail;
		this.pro_pic = pro_pic;
		this.sort = sort;
		this.url = url;
		this.default_intensity = default_intensity;
		this.color_type = color_type;
		this.LightColorRGBA = LightColorRGBA;
		this.GlossAlpha = GlossAlpha;
		this.colors = colors;
	}

	public ProductColor() {
	}

	/**
	 * called by internal mechanisms, do not call yourself.
	 */
	public void __setDaoSession(DaoSession daoSession) {
		this.daoSession = daoSession;
		// Passing null detaches the entity: myDao becomes null, and delete, refresh and update
		// then throw DaoException.
		myDao = daoSession != null ? daoSession.getProductColorDao() : null;
	}

	/**
	 * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}. Entity must attached to an
	 * entity context.
	 */
	public void delete() {
		if (myDao == null) {
			throw new DaoException("Entity is detached from DAO context");
		}
		myDao.delete(this);
	}

	public Long getCategory_id() {
		return category_id;
	}

	public String getCode() {
		return code;
	}

	public String getColor() {
		return color;
	}

	public String getColor_id() {
		return color_id;
	}

	public String getColor_type() {
		return color_type;
	}

	public List<String> getColors() {
		return colors;
	}

	public int getDefault_intensity() {
		return default_intensity;
	}

	public String getEffect_color() {
		return effect_color;
	}

	/**
	 * To-many relationship, resolved on first access (and after reset).
	 */
	public List<EyeBrow> getEyebrow() {
		// Only an unloaded list needs a session. Once set, the cached list comes back even after
		// the entity is detached, until resetEyebrow clears it.
		if (eyebrow == null) {
			final DaoSession daoSession = this.daoSession;
			if (daoSession == null) {
				throw new DaoException("Entity is detached from DAO context");
			}
			EyeBrowDao targetDao = daoSession.getEyeBrowDao();
			// Queries outside the lock by this entity's id. If two threads race, each may query,
			// but the synchronized check keeps only the first list and both return that one.
			List<EyeBrow> eyebrowNew = targetDao.queryProductColorEyebrow(Long.valueOf(id));
			synchronized (this) {
				if (eyebrow == null) {
					eyebrow = eyebrowNew;
				}
			}
		}
		return eyebrow;
	}

	public int getGlossAlpha() {
		return GlossAlpha;
	}

	public long getId() {
		return id;
	}

	public String getLightColorRGBA() {
		return LightColorRGBA;
	}

	public String getName() {
		return name;
	}

	public long getPro_id() {
		return pro_id;
	}

	public String getPro_pic() {
		return pro_pic;
	}

	public int getSort() {
		return sort;
	}

	public String getThumbnail() {
		return thumbnail;
	}

	public String getUrl() {
		return url;
	}

	/**
	 * Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}. Entity must attached to an
	 * entity context.
	 */
	public void refresh() {
		if (myDao == null) {
			// Reloads this object's fields from its database row through the DAO, which overwrites
			// any changes not yet saved.
			throw new DaoException("Entity is detached from DAO context");
		}
		myDao.refresh(this);
	}

	/**
	 * Resets a to-many relationship, making the next get call to query for a fresh result.
	 */
	public synchronized void resetEyebrow() {
		// Takes the same monitor as the store in getEyebrow, so the reset and the store cannot
		// interleave.
		eyebrow = null;
	}

	public void setCategory_id(Long category_id) {
		this.category_id = category_id;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public void setColor_id(String color_id) {
		this.color_id = color_id;
	}

	public void setColor_type(String color_type) {
		this.color_type = color_type;
	}

	public void setColors(List<String> colors) {
		this.colors = colors;
	}

	public void setDefault_intensity(int default_intensity) {
		this.default_intensity = default_intensity;
	}

	public void setEffect_color(String effect_color) {
		this.effect_color = effect_color;
	}

	public void setGlossAlpha(int GlossAlpha) {
		this.GlossAlpha = GlossAlpha;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setLightColorRGBA(String LightColorRGBA) {
		this.LightColorRGBA = LightColorRGBA;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPro_id(long pro_id) {
		this.pro_id = pro_id;
	}

	public void setPro_pic(String pro_pic) {
		this.pro_pic = pro_pic;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}

	public void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}. Entity must attached to an entity
	 * context.
	 */
	public void update() {
		// A detached entity fails here with DaoException instead of skipping the write.
		if (myDao == null) {
			throw new DaoException("Entity is detached from DAO context");
		}
		myDao.update(this);
	}

}
