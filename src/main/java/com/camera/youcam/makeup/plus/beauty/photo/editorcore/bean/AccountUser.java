/*
 * Account profile record tied to a greenDAO session. __setDaoSession attaches the session and its
 * AccountUserDao, and delete, refresh and update then go through that DAO. Four platform id
 * strings each back a PlatformInformation that its getter loads from the session and caches
 * together with the id it was loaded for. The matching setter stores the object, its id and that
 * key together, so no load follows. Each method that needs the session or DAO throws DaoException
 * while they are null.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.dao.AccountUserDao;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.dao.DaoSession;

import org.greenrobot.greendao.DaoException;

public class AccountUser  extends  BaseBean{

    /**
     * Every column field uses a boxed or String type, so each one can be null when its value is
     * absent.
     */
    private Long id;
    private String name;
    private String avatar;
    private Integer gender;
    private String birthday;
    private String description;
    private Integer created_at;
    private Integer country_id;
    private Integer province_id;
    private Integer city_id;
    private Boolean has_password;
    private Boolean has_phone;
    private Integer phone_cc;
    private String phone;
    private String old_account_uid;
    private Boolean show_user_info_form;
    private String weixinId;
    private String facebookId;
    private String weiboId;
    private String qqId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient AccountUserDao myDao;

    /**
     * Cached relation for weixinId; weixin__resolvedKey records the weixinId value the cached
     * object was loaded for and is transient.
     */
    private PlatformInformation weixin;
    private transient String weixin__resolvedKey;

    private PlatformInformation facebook;
    private transient String facebook__resolvedKey;

    /**
     * Holds the PlatformInformation loaded for weiboId, while weibo__resolvedKey__resolvedKey
     * holds the weiboId value that load used.
     */
    private PlatformInformation weibo__resolvedKey;
    private transient String weibo__resolvedKey__resolvedKey;

    /**
     * Holds the PlatformInformation loaded for qqId, while qq__resolvedKey__resolvedKey holds the
     * qqId value that load used.
     */
    private PlatformInformation qq__resolvedKey;
    private transient String qq__resolvedKey__resolvedKey;

    public AccountUser() {
    }

    /**
     * Sets column values only: no session is attached and no relation is loaded. Relation getters
     * and the DAO methods throw until __setDaoSession is called.
     */
    public AccountUser(Long id, String name, String avatar, Integer gender, String birthday, String description, Integer created_at, Integer country_id, Integer province_id, Integer city_id, Boolean has_password, Boolean has_phone, Integer phone_cc, String phone, String old_account_uid, Boolean show_user_info_form, String weixinId, String facebookId, String weiboId, String qqId) {
        this.id = id;
        this.name = name;
        this.avatar = avatar;
        this.gender = gender;
        this.birthday = birthday;
        this.description = description;
        this.created_at = created_at;
        this.country_id = country_id;
        this.province_id = province_id;
        this.city_id = city_id;
        this.has_password = has_password;
        this.has_phone = has_phone;
        this.phone_cc = phone_cc;
        this.phone = phone;
        this.old_account_uid = old_account_uid;
        this.show_user_info_form = show_user_info_form;
        this.weixinId = weixinId;
        this.facebookId = facebookId;
        this.weiboId = weiboId;
        this.qqId = qqId;
    }

    /**
     * Passing null clears both the session and myDao, so later relation loads and DAO calls throw
     * DaoException.
     */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getAccountUserDao() : null;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getBirthday() {
        return birthday;
    }

    public Integer getCity_id() {
        return city_id;
    }

    public Integer getCountry_id() {
        return country_id;
    }

    public Integer getCreated_at() {
        return created_at;
    }

    public String getDescription() {
        return description;
    }

    /** To-one relationship, resolved on first access. */
    public PlatformInformation getFacebook() {
        String __key = this.facebookId;
        // Compares with != (reference, not equals), so a String object other than the cached one
        // forces a reload even when its text is the same. While facebookId is null the cached key
        // stays null, so every call queries the session.
        if (facebook__resolvedKey == null || facebook__resolvedKey != __key) {
            // The session is needed only on a reload; a cache hit returns without touching it.
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // The load runs outside the lock, so two threads can both load. The lock only keeps
            // the object and its key written as a pair.
            PlatformInformation facebookNew = daoSession.getPlatformInformationDao().load(__key);
            synchronized (this) {
                facebook = facebookNew;
            	facebook__resolvedKey = __key;
            }
        }
        return facebook;
    }

    public String getFacebookId() {
        return facebookId;
    }

    public Integer getGender() {
        return gender;
    }

    public Boolean getHas_password() {
        return has_password;
    }

    public Boolean getHas_phone() {
        return has_phone;
    }

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getOld_account_uid() {
        return old_account_uid;
    }

    public String getPhone() {
        return phone;
    }

    public Integer getPhone_cc() {
        return phone_cc;
    }

    public Integer getProvince_id() {
        return province_id;
    }

    public String getQqId() {
        return qqId;
    }

    /** To-one relationship, resolved on first access. */
    public PlatformInformation getQq__resolvedKey() {
        String __key = this.qqId;
        // Same lookup as getFacebook, but keyed by qqId and cached in qq__resolvedKey with
        // qq__resolvedKey__resolvedKey as the key.
        if (qq__resolvedKey__resolvedKey == null || qq__resolvedKey__resolvedKey != __key) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            PlatformInformation qqNew = daoSession.getPlatformInformationDao().load(__key);
            synchronized (this) {
                qq__resolvedKey = qqNew;
            	qq__resolvedKey__resolvedKey = __key;
            }
        }
        return qq__resolvedKey;
    }

    public Boolean getShow_user_info_form() {
        return show_user_info_form;
    }

    public String getWeiboId() {
        return weiboId;
    }

    /** To-one relationship, resolved on first access. */
    public PlatformInformation getWeibo__resolvedKey() {
        String __key = this.weiboId;
        // Same lookup as getFacebook, but keyed by weiboId and cached in weibo__resolvedKey with
        // weibo__resolvedKey__resolvedKey as the key.
        if (weibo__resolvedKey__resolvedKey == null || weibo__resolvedKey__resolvedKey != __key) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            PlatformInformation weiboNew = daoSession.getPlatformInformationDao().load(__key);
            synchronized (this) {
                weibo__resolvedKey = weiboNew;
            	weibo__resolvedKey__resolvedKey = __key;
            }
        }
        return weibo__resolvedKey;
    }

    /** To-one relationship, resolved on first access. */
    public PlatformInformation getWeixin() {
        String __key = this.weixinId;
        // Example: after setWeixinId with a new id string, the cached key no longer matches by
        // reference, so the next call loads the entry for that id and caches it.
        if (weixin__resolvedKey == null || weixin__resolvedKey != __key) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            PlatformInformation weixinNew = daoSession.getPlatformInformationDao().load(__key);
            synchronized (this) {
                weixin = weixinNew;
            	weixin__resolvedKey = __key;
            }
        }
        return weixin;
    }

    public String getWeixinId() {
        return weixinId;
    }

    /** Deletes this entity; it must be attached to a DAO session. */
    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /** Reloads this entity; it must be attached to a DAO session. */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setCity_id(Integer city_id) {
        this.city_id = city_id;
    }

    public void setCountry_id(Integer country_id) {
        this.country_id = country_id;
    }

    public void setCreated_at(Integer created_at) {
        this.created_at = created_at;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /** To-one relationship, sets the entity and its key. */
    public void setFacebook(PlatformInformation facebook) {
        synchronized (this) {
            this.facebook = facebook;
            // A null argument clears the id as well; otherwise the id is taken from the object, so
            // the key and the relation stay consistent.
            facebookId = facebook == null ? null : facebook.getId();
            // Recording the new id as the resolved key lets the next getFacebook return this
            // object without loading it.
            facebook__resolvedKey = facebookId;
        }
    }

    /**
     * Changes only the id; the old cached object stays until the next getFacebook sees a different
     * key and reloads.
     */
    public void setFacebookId(String facebookId) {
        this.facebookId = facebookId;
    }

    public void setGender(Integer gender) {
        this.gender = gender;
    }

    public void setHas_password(Boolean has_password) {
        this.has_password = has_password;
    }

    public void setHas_phone(Boolean has_phone) {
        this.has_phone = has_phone;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOld_account_uid(String old_account_uid) {
        this.old_account_uid = old_account_uid;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPhone_cc(Integer phone_cc) {
        this.phone_cc = phone_cc;
    }

    public void setProvince_id(Integer province_id) {
        this.province_id = province_id;
    }

    public void setQqId(String qqId) {
        this.qqId = qqId;
    }

    /** To-one relationship, sets the entity and its key. */
    public void setQq__resolvedKey(PlatformInformation qq__resolvedKey) {
        synchronized (this) {
            this.qq__resolvedKey = qq__resolvedKey;
            // As in setFacebook, a null argument clears qqId, and the recorded key lets
            // getQq__resolvedKey skip its load.
            qqId = qq__resolvedKey == null ? null : qq__resolvedKey.getId();
            qq__resolvedKey__resolvedKey = qqId;
        }
    }

    public void setShow_user_info_form(Boolean show_user_info_form) {
        this.show_user_info_form = show_user_info_form;
    }

    public void setWeiboId(String weiboId) {
        this.weiboId = weiboId;
    }

    /** To-one relationship, sets the entity and its key. */
    public void setWeibo__resolvedKey(PlatformInformation weibo__resolvedKey) {
        synchronized (this) {
            this.weibo__resolvedKey = weibo__resolvedKey;
            // As in setFacebook, a null argument clears weiboId, and the recorded key lets
            // getWeibo__resolvedKey skip its load.
            weiboId = weibo__resolvedKey == null ? null : weibo__resolvedKey.getId();
            weibo__resolvedKey__resolvedKey = weiboId;
        }
    }

    /** To-one relationship, sets the entity and its key. */
    public void setWeixin(PlatformInformation weixin) {
        synchronized (this) {
            this.weixin = weixin;
            // As in setFacebook, a null argument clears weixinId, and the recorded key lets
            // getWeixin skip its load.
            weixinId = weixin == null ? null : weixin.getId();
            weixin__resolvedKey = weixinId;
        }
    }

    public void setWeixinId(String weixinId) {
        // Changes only the id; getWeixin reloads on its next call because the key no longer
        // matches.
        this.weixinId = weixinId;
    }

    /** Updates this entity; it must be attached to a DAO session. */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

}
