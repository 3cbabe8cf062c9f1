/*
 * Holds a product tied to a try-color material. Once attached to a greenDAO DaoSession, it can
 * delete, refresh and update itself, and it can lazily load its TryColorMaterial. __setDaoSession
 * must run before delete, refresh, update or getTryColorMaterial, which otherwise throw
 * DaoException. materialPid is the foreign key: getTryColorMaterial loads by it and caches the
 * result against the key it used, while setTryColorMaterial writes the object, the key and the
 * cache key together.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean;

import android.support.annotation.NonNull;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.dao.DaoSession;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.dao.TryColorMaterialProductDao;

import org.greenrobot.greendao.DaoException;

public class TryColorMaterialProduct extends BaseBean
{

    private Long id;
    private String pro_uuid;
    private String color_uuid;
    private String color_id;
    private String category_id;
    private String product_id;
    private String texture;
    private String name;
    private String color_name;
    private String brand_id;
    private String brand_name;
    private String descript;
    private String pic;
    private String price;
    private String coin;
    /**
     * This is the TryColorMaterial id to load. getTryColorMaterial compares it with
     * tryColorMaterial__resolvedKey to decide whether the cached object is still valid.
     */
    private Long materialPid;
    private long insertOrder;

    /**
     * Used to resolve relations
     */
    private transient DaoSession daoSession;

    /**
     * Used for active entity operations.
     */
    private transient TryColorMaterialProductDao myDao;

    private TryColorMaterial tryColorMaterial;
    /**
     * The key the cache was filled for. While it is null, every getTryColorMaterial call loads, so
     * when materialPid itself is null each call goes to the DAO.
     */
    private transient Long tryColorMaterial__resolvedKey;

    public TryColorMaterialProduct()
    {
    }

    /**
     * Sets all column fields. The session, the DAO and the relation cache stay null until
     * __setDaoSession runs and the first lookup happens.
     */
    public TryColorMaterialProduct(Long id, String pro_uuid, String color_uuid, String color_id, String category_id, String product_id, String texture, String name, String color_name, String brand_id, String brand_name, String descript, String pic, String price, String coin, Long materialPid,long insertOrder)
    {
        this.id = id;
        this.pro_uuid = pro_uuid;
        this.color_uuid = color_uuid;
        this.color_id = color_id;
        this.category_id = category_id;
        this.product_id = product_id;
        this.texture = texture;
        this.name = name;
        this.color_name = color_name;
        this.brand_id = brand_id;
        this.brand_name = brand_name;
        this.descript = descript;
        this.pic = pic;
        this.price = price;
        this.coin = coin;
        this.materialPid = materialPid;
        this.insertOrder = insertOrder;
    }

    /**
     * called by internal mechanisms, do not call yourself.
     */
    public void __setDaoSession(DaoSession daoSession)
    {
        this.daoSession = daoSession;
        // Passing null detaches the entity. Later delete, refresh, update and getTryColorMaterial
        // then throw DaoException.
        myDao = daoSession != null ? daoSession.getTryColorMaterialProductDao() : null;
    }

    public void delete()
    {
        // The same guard protects refresh and update, so an entity built with a constructor and
        // never given a session cannot reach the database.
        if (myDao == null)
        {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    public String getBrand_id()
    {
        return brand_id;
    }

    public String getBrand_name()
    {
        return brand_name;
    }

    public String getCategory_id()
    {
        return category_id;
    }

    public String getCoin()
    {
        return coin;
    }

    public String getColor_id()
    {
        return color_id;
    }

    public String getColor_name()
    {
        return color_name;
    }

    public String getColor_uuid()
    {
        return color_uuid;
    }

    public String getDescript()
    {
        return descript;
    }

    public Long getId()
    {
        return id;
    }

    public long getInsertOrder()
    {
        return insertOrder;
    }

    public void setInsertOrder(long insertOrder)
    {
        this.insertOrder = insertOrder;
    }

    public Long getMaterialPid()
    {
        return materialPid;
    }

    public String getName()
    {
        return name;
    }

    public String getPic()
    {
        return pic;
    }

    public String getPrice()
    {
        return price;
    }

    public String getPro_uuid()
    {
        return pro_uuid;
    }

    public String getProduct_id()
    {
        return product_id;
    }

    public String getTexture()
    {
        return texture;
    }

    /**
     * To-one relationship, resolved on first access.
     */
    public TryColorMaterial getTryColorMaterial()
    {
        // The key is read once so that the load and the stored cache key agree.
        Long __key = this.materialPid;
        // Example: the cache is resolved for key 5, then syncData sets materialPid to 7. Because 7
        // does not equal 5, the material is loaded again.
        if (tryColorMaterial__resolvedKey == null || !tryColorMaterial__resolvedKey.equals(__key))
        {
            if (daoSession == null)
            {
                throw new DaoException("Entity is detached from DAO context");
            }
            // The load runs before the lock is taken. Only the paired assignment below is
            // synchronized, so the cached object and its key are always stored together.
            TryColorMaterial tryColorMaterialNew = daoSession.getTryColorMaterialDao().load(__key);
            synchronized (this)
            {
                tryColorMaterial = tryColorMaterialNew;
                tryColorMaterial__resolvedKey = __key;
            }
        }
        return tryColorMaterial;
    }

    public void refresh()
    {
        if (myDao == null)
        {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    public void setBrand_id(String brand_id)
    {
        this.brand_id = brand_id;
    }

    public void setBrand_name(String brand_name)
    {
        this.brand_name = brand_name;
    }

    public void setCategory_id(String category_id)
    {
        this.category_id = category_id;
    }

    public void setCoin(String coin)
    {
        this.coin = coin;
    }

    public void setColor_id(String color_id)
    {
        this.color_id = color_id;
    }

    public void setColor_name(String color_name)
    {
        this.color_name = color_name;
    }

    public void setColor_uuid(String color_uuid)
    {
        this.color_uuid = color_uuid;
    }

    public void setDescript(String descript)
    {
        this.descript = descript;
    }

    public void setId(Long id)
    {
        this.id = id;
    }

    public void setMaterialPid(Long materialPid)
    {
        this.materialPid = materialPid;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setPic(String pic)
    {
        this.pic = pic;
    }

    public void setPrice(String price)
    {
        this.price = price;
    }

    public void setPro_uuid(String pro_uuid)
    {
        this.pro_uuid = pro_uuid;
    }

    public void setProduct_id(String product_id)
    {
        this.product_id = product_id;
    }

    public void setTexture(String texture)
    {
        this.texture = texture;
    }

    /**
     * To-one relationship, resolved on first access.
     */
    public void setTryColorMaterial(TryColorMaterial tryColorMaterial)
    {
        synchronized (this)
        {
            this.tryColorMaterial = tryColorMaterial;
            // A null material, or one whose id is null, clears materialPid. Setting resolvedKey to
            // that same value marks the cache as filled, so the next get returns this object
            // without a load, unless the key is null.
            materialPid = tryColorMaterial == null ? null : tryColorMaterial.getId();
            tryColorMaterial__resolvedKey = materialPid;
        }
    }

    public void syncData(@NonNull TryColorMaterialProduct data)
    {
        // Copies by direct field access with no null checks, and a null argument throws
        // NullPointerException. The id, session, DAO and cached relation are kept. Since
        // materialPid is replaced but the resolved key is not, a changed key makes the next
        // getTryColorMaterial reload.
        brand_id = data.brand_id;
        brand_name = data.brand_name;
        category_id = data.category_id;
        coin = data.coin;
        color_id = data.color_id;
        color_name = data.color_name;
        descript = data.descript;
        name = data.name;
        pic = data.pic;
        price = data.price;
        product_id = data.product_id;
        texture = data.texture;
        color_uuid = data.color_uuid;
        this.pro_uuid = data.pro_uuid;
        this.materialPid = data.materialPid;
        this.insertOrder = data.insertOrder;
    }

    /**
     * Convenient call for {@link AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    public void update()
    {
        if (myDao == null)
        {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }
}
