/*
 * Stores one product as a greenDAO entity: descriptive fields such as ids, name, price, brand
 * data, picture and zip url with md5, plus local download flags and an insert order. After
 * greenDAO attaches a session through __setDaoSession, delete, refresh and update forward to the
 * ProductDao. The eyebrow and type-mix lists load lazily from their DAOs on first access.
 * syncFromServer copies descriptive fields from another Product onto this one. Download state is
 * exposed through DownloadStateHolder both as an in-memory DownloadingState object and as the
 * stored downloaded flag.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean;

import android.support.annotation.NonNull;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.dao.DaoSession;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.dao.ProductDao;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.dao.ProductShapeDao;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.dao.ProductTypeMixDao;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.download.DownloadStateHolder;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.download.DownloadingState;

import java.util.List;

import org.greenrobot.greendao.DaoException;

public class Product extends BaseBean implements DownloadStateHolder {
	private long id;
	private String category_id;
	private String product_id;
	private String name;
	private String price;
	private String coin;
	private String is_hot;
	private String hot_title;
	private String brand_id;
	private String brand_name;
	private String brand_logo;
	private String default_pic;
	private String zipurl;
	private String md5;
	@Deprecated
	private Integer downloadState;
	private Boolean hasProductColor;
	private String taobao_id;
	private long insertOrder;
	/**
	 * Backs both getDownloaded/setDownloaded and the interface's
	 * getPersistentDownloaded/setPersistentDownloaded, so a write through either pair shows in the
	 * other.
	 */
	private boolean downloaded;

	private DownloadingState downloadingState = new DownloadingState();

	/**
	 * Null here means the list is not yet loaded, not that it is empty. getProductTypeMixList
	 * fills it on first access.
	 */
	private List<ProductTypeMix> productTypeMixList;

	@Deprecated
	private List<ProductShape> eyebrows;

	/**
	 * Used to resolve relations
	 */
	private transient DaoSession daoSession;

	/**
	 * Used for active entity operations.
	 */
	private transient ProductDao myDao;

	/**
	 * Takes every stored column but not downloadingState or the two relation lists.
	 * downloadingState starts fresh and the lists start null.
	 */
	public Product(long id, String category_id, String product_id, String name, String price, String coin, String is_hot, String hot_title, String brand_id, String brand_name, String brand_logo,
			String default_pic, String zipurl, String md5, Integer downloadState, Boolean hasProductColor, String taobao_id, long insertOrder, boolean downloaded) {
		this.id = id;
		this.category_id = category_id;
		this.product_id = product_id;
		this.name = name;
		this.price = price;
		this.coin = coin;
		this.is_hot = is_hot;
		this.hot_title = hot_title;
		this.brand_id = brand_id;
		this.brand_name = brand_name;
		this.brand_logo = brand_logo;
		this.default_pic = default_pic;
		this.zipurl = zipurl;
		this.md5 = md5;
		this.downloadState = downloadState;
		this.hasProductColor = hasProductColor;
		this.taobao_id = taobao_id;
		this.insertOrder = insertOrder;
		this.downloaded = downloaded;
	}

	public Product() {
	}

	/**
	 * called by internal mechanisms, do not call yourself.
	 */
	public void __setDaoSession(DaoSession daoSession) {
		this.daoSession = daoSession;
		// A null session also clears myDao, so delete, refresh and update throw DaoException until
		// a session is set again.
		myDao = daoSession != null ? daoSession.getProductDao() : null;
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

	public String getBrand_id() {
		return brand_id;
	}

	public String getBrand_logo() {
		return brand_logo;
	}

	public String getBrand_name() {
		return brand_name;
	}

	public String getCategory_id() {
		return category_id;
	}

	public String getCoin() {
		return coin;
	}

	public String getDefault_pic() {
		return default_pic;
	}

	public Integer getDownloadState() {
		return downloadState;
	}

	public boolean getDownloaded() {
		return downloaded;
	}

	@NonNull
	@Override
	public DownloadingState getDownloadingState() {
		return downloadingState;
	}

	/**
	 * To-many relationship, resolved on first access (and after reset).
	 */
	public List<ProductShape> getEyebrows() {
		// Once loaded, the list is returned even after the entity is detached. Only a list that is
		// not yet loaded needs a live session.
		if (eyebrows == null) {
			final DaoSession daoSession = this.daoSession;
			if (daoSession == null) {
				throw new DaoException("Entity is detached from DAO context");
			}
			ProductShapeDao targetDao = daoSession.getProductShapeDao();
			// The query runs outside the lock, so two threads racing on the first call may both
			// query. The synchronized check keeps only the first result, and every later caller
			// sees that same list.
			List<ProductShape> eyebrowsNew = targetDao.queryProductEyebrows(id);
			synchronized (this) {
				if (eyebrows == null) {
					eyebrows = eyebrowsNew;
				}
			}
		}
		return eyebrows;
	}

	public Boolean getHasProductColor() {
		return hasProductColor;
	}

	public String getHot_title() {
		return hot_title;
	}

	public long getId() {
		return id;
	}

	public long getInsertOrder() {
		return insertOrder;
	}

	public String getIs_hot() {
		return is_hot;
	}

	public String getMd5() {
		return md5;
	}

	public String getName() {
		return name;
	}

	@Override
	public boolean getPersistentDownloaded() {
		return downloaded;
	}

	public String getPrice() {
		return price;
	}

	/**
	 * To-many relationship, resolved on first access (and after reset).
	 */
	public List<ProductTypeMix> getProductTypeMixList() {
		// Uses the same lazy pattern as getEyebrows. A detached entity with an unloaded list
		// throws DaoException, and after resetProductTypeMixList a session is needed again.
		if (productTypeMixList == null) {
			final DaoSession daoSession = this.daoSession;
			if (daoSession == null) {
				throw new DaoException("Entity is detached from DAO context");
			}
			ProductTypeMixDao targetDao = daoSession.getProductTypeMixDao();
			List<ProductTypeMix> productTypeMixListNew = targetDao.queryProductTypeMixList(Long.valueOf(id));
			synchronized (this) {
				if (productTypeMixList == null) {
					productTypeMixList = productTypeMixListNew;
				}
			}
		}
		return productTypeMixList;
	}

	public String getProduct_id() {
		return product_id;
	}

	public String getTaobao_id() {
		return taobao_id;
	}

	public String getZipurl() {
		return zipurl;
	}

	/**
	 * Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}. Entity must attached to an
	 * entity context.
	 */
	public void refresh() {
		if (myDao == null) {
			throw new DaoException("Entity is detached from DAO context");
		}
		myDao.refresh(this);
	}

	/**
	 * Resets a to-many relationship, making the next get call to query for a fresh result.
	 */
	public synchronized void resetEyebrows() {
		// Holds the same monitor the lazy getter takes when it stores its result, so a reset and a
		// store never interleave.
		eyebrows = null;
	}

	/**
	 * Resets a to-many relationship, making the next get call to query for a fresh result.
	 */
	public synchronized void resetProductTypeMixList() {
		productTypeMixList = null;
	}

	public void setBrand_id(String brand_id) {
		this.brand_id = brand_id;
	}

	public void setBrand_logo(String brand_logo) {
		this.brand_logo = brand_logo;
	}

	public void setBrand_name(String brand_name) {
		this.brand_name = brand_name;
	}

	public void setCategory_id(String category_id) {
		this.category_id = category_id;
	}

	public void setCoin(String coin) {
		this.coin = coin;
	}

	public void setDefault_pic(String default_pic) {
		this.default_pic = default_pic;
	}

	public void setDownloadState(Integer downloadState) {
		this.downloadState = downloadState;
	}

	public void setDownloaded(boolean downloaded) {
		this.downloaded = downloaded;
	}

	public void setHasProductColor(Boolean hasProductColor) {
		this.hasProductColor = hasProductColor;
	}

	public void setHot_title(String hot_title) {
		this.hot_title = hot_title;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setInsertOrder(long insertOrder) {
		this.insertOrder = insertOrder;
	}

	public void setIs_hot(String is_hot) {
		this.is_hot = is_hot;
	}

	public void setMd5(String md5) {
		this.md5 = md5;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public void setPersistentDownloaded(boolean downloaded) {
		this.downloaded = downloaded;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setProduct_id(String product_id) {
		this.product_id = product_id;
	}

	public void setTaobao_id(String taobao_id) {
		this.taobao_id = taobao_id;
	}

	public void setZipurl(String zipurl) {
		this.zipurl = zipurl;
	}

	public void syncFromServer(Product product) {
		// Copies twelve descriptive fields. id, product_id, insertOrder, the download fields,
		// hasProductColor, the other local id field and any loaded relation lists keep their
		// values, so a local row keeps its identity and download status. The change stays in
		// memory until update() is called. A null argument throws NullPointerException at the
		// first getter.
		setCategory_id(product.getCategory_id());
		setName(product.getName());
		setPrice(product.getPrice());
		setCoin(product.getCoin());
		setIs_hot(product.getIs_hot());
		setHot_title(product.getHot_title());
		setBrand_id(product.getBrand_id());
		setBrand_name(product.getBrand_name());
		setBrand_logo(product.getBrand_logo());
		setDefault_pic(product.getDefault_pic());
		setZipurl(product.getZipurl());
		setMd5(product.getMd5());
	}

	/**
	 * Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}. Entity must attached to an entity
	 * context.
	 */
	public void update() {
		// A detached entity fails here with DaoException instead of dropping the write.
		if (myDao == null) {
			throw new DaoException("Entity is detached from DAO context");
		}
		myDao.update(this);
	}
}
