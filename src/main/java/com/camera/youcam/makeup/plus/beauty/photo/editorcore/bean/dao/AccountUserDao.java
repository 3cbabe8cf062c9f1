/*
 * Maps AccountUser objects to rows of the ACCOUNT_USER table and back, as a greenDAO data access
 * object keyed by a Long id. Properties fixes each field's ordinal, and createTable lays the
 * columns out in that same order. The two bindValues overloads write each field into statement
 * parameter ordinal + 1, and both readEntity methods read it from cursor column offset + ordinal.
 * Every column is nullable: a null field leaves its parameter unbound so the column stores NULL,
 * and a NULL column reads back as null. attachEntity hands the session to each entity greenDAO
 * attaches.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.AccountUser;

/** 
 * DAO for table "ACCOUNT_USER".
*/
public class AccountUserDao extends AbstractDao<AccountUser, Long> {

    /**
     * Table name used by greenDAO; it must match the name in createTable and dropTable, which
     * repeat it as a literal.
     */
    public static final String TABLENAME = "ACCOUNT_USER";

    /**
     * Properties of entity AccountUser.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key and maps to the _id column. The other nineteen ordinals, 1
         * through 19, must stay in step with the createTable column list and with the bind and
         * cursor indices below, or fields land in the wrong columns.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Avatar = new Property(2, String.class, "avatar", false, "AVATAR");
        public final static Property Gender = new Property(3, Integer.class, "gender", false, "GENDER");
        public final static Property Birthday = new Property(4, String.class, "birthday", false, "BIRTHDAY");
        public final static Property Description = new Property(5, String.class, "description", false, "DESCRIPTION");
        public final static Property Created_at = new Property(6, Integer.class, "created_at", false, "CREATED_AT");
        public final static Property Country_id = new Property(7, Integer.class, "country_id", false, "COUNTRY_ID");
        public final static Property Province_id = new Property(8, Integer.class, "province_id", false, "PROVINCE_ID");
        public final static Property City_id = new Property(9, Integer.class, "city_id", false, "CITY_ID");
        /**
         * Boolean fields such as this one are stored in INTEGER columns as 1 or 0, and any
         * non-zero value reads back as true.
         */
        public final static Property Has_password = new Property(10, Boolean.class, "has_password", false, "HAS_PASSWORD");
        public final static Property Has_phone = new Property(11, Boolean.class, "has_phone", false, "HAS_PHONE");
        public final static Property Phone_cc = new Property(12, Integer.class, "phone_cc", false, "PHONE_CC");
        public final static Property Phone = new Property(13, String.class, "phone", false, "PHONE");
        public final static Property Old_account_uid = new Property(14, String.class, "old_account_uid", false, "OLD_ACCOUNT_UID");
        public final static Property Show_user_info_form = new Property(15, Boolean.class, "show_user_info_form", false, "SHOW_USER_INFO_FORM");
        public final static Property WeixinId = new Property(16, String.class, "weixinId", false, "WEIXIN_ID");
        public final static Property FacebookId = new Property(17, String.class, "facebookId", false, "FACEBOOK_ID");
        public final static Property WeiboId = new Property(18, String.class, "weiboId", false, "WEIBO_ID");
        public final static Property QqId = new Property(19, String.class, "qqId", false, "QQ_ID");
    }

    /**
     * Session this DAO was created in, kept so that attachEntity can pass it on to each entity.
     */
    private DaoSession daoSession;

    public AccountUserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so an existing
        // table is left as it is, including any older column layout; with false, SQLite fails if
        // the table exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is declared INTEGER PRIMARY KEY, which SQLite treats as the row id, so an insert
        // with a null id makes SQLite pick one; no column here carries NOT NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"ACCOUNT_USER\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"AVATAR\" TEXT," + // 2: avatar
                "\"GENDER\" INTEGER," + // 3: gender
                "\"BIRTHDAY\" TEXT," + // 4: birthday
                "\"DESCRIPTION\" TEXT," + // 5: description
                "\"CREATED_AT\" INTEGER," + // 6: created_at
                "\"COUNTRY_ID\" INTEGER," + // 7: country_id
                "\"PROVINCE_ID\" INTEGER," + // 8: province_id
                "\"CITY_ID\" INTEGER," + // 9: city_id
                "\"HAS_PASSWORD\" INTEGER," + // 10: has_password
                "\"HAS_PHONE\" INTEGER," + // 11: has_phone
                "\"PHONE_CC\" INTEGER," + // 12: phone_cc
                "\"PHONE\" TEXT," + // 13: phone
                "\"OLD_ACCOUNT_UID\" TEXT," + // 14: old_account_uid
                "\"SHOW_USER_INFO_FORM\" INTEGER," + // 15: show_user_info_form
                "\"WEIXIN_ID\" TEXT," + // 16: weixinId
                "\"FACEBOOK_ID\" TEXT," + // 17: facebookId
                "\"WEIBO_ID\" TEXT," + // 18: weiboId
                "\"QQ_ID\" TEXT);"); // 19: qqId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes SQLite raise an error
        // instead of doing nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ACCOUNT_USER\"";
        db.execSQL(sql);
    }

    /**
     * Fills an insert or update statement through greenDAO's Database abstraction; the
     * SQLiteStatement overload below does the same work for a raw Android statement, and the two
     * must be changed together.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, AccountUser entity) {
        // A compiled statement can run again for the next entity, so clearing first makes a null
        // field become NULL instead of keeping the value bound for the previous entity.
        stmt.clearBindings();

        // A null id is left unbound, so the row gets NULL for _id and SQLite assigns a row id,
        // which updateKeyAfterInsert then copies back into the entity.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(3, avatar);
        }

        Integer gender = entity.getGender();
        if (gender != null) {
            stmt.bindLong(4, gender);
        }

        String birthday = entity.getBirthday();
        if (birthday != null) {
            stmt.bindString(5, birthday);
        }

        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(6, description);
        }

        Integer created_at = entity.getCreated_at();
        if (created_at != null) {
            stmt.bindLong(7, created_at);
        }

        Integer country_id = entity.getCountry_id();
        if (country_id != null) {
            stmt.bindLong(8, country_id);
        }

        Integer province_id = entity.getProvince_id();
        if (province_id != null) {
            stmt.bindLong(9, province_id);
        }

        Integer city_id = entity.getCity_id();
        if (city_id != null) {
            stmt.bindLong(10, city_id);
        }

        // True binds 1 and false binds 0 at parameter 11, the column for ordinal 10; a null
        // Boolean binds nothing and stores NULL, so the column holds three distinct states.
        Boolean has_password = entity.getHas_password();
        if (has_password != null) {
            stmt.bindLong(11, has_password ? 1L: 0L);
        }

        Boolean has_phone = entity.getHas_phone();
        if (has_phone != null) {
            stmt.bindLong(12, has_phone ? 1L: 0L);
        }

        Integer phone_cc = entity.getPhone_cc();
        if (phone_cc != null) {
            stmt.bindLong(13, phone_cc);
        }

        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(14, phone);
        }

        String old_account_uid = entity.getOld_account_uid();
        if (old_account_uid != null) {
            stmt.bindString(15, old_account_uid);
        }

        // show_user_info_form follows the same 1, 0 or NULL scheme as the other two Booleans, at
        // parameter 16.
        Boolean show_user_info_form = entity.getShow_user_info_form();
        if (show_user_info_form != null) {
            stmt.bindLong(16, show_user_info_form ? 1L: 0L);
        }

        String weixinId = entity.getWeixinId();
        if (weixinId != null) {
            stmt.bindString(17, weixinId);
        }

        String facebookId = entity.getFacebookId();
        if (facebookId != null) {
            stmt.bindString(18, facebookId);
        }

        String weiboId = entity.getWeiboId();
        if (weiboId != null) {
            stmt.bindString(19, weiboId);
        }

        String qqId = entity.getQqId();
        if (qqId != null) {
            // Parameter 20 is the last one and matches ordinal 19, the QQ_ID column.
            stmt.bindString(20, qqId);
        }
    }

    /**
     * Binds the same values, parameter by parameter, for a raw Android SQLiteStatement.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, AccountUser entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(3, avatar);
        }

        Integer gender = entity.getGender();
        if (gender != null) {
            stmt.bindLong(4, gender);
        }

        String birthday = entity.getBirthday();
        if (birthday != null) {
            stmt.bindString(5, birthday);
        }

        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(6, description);
        }

        Integer created_at = entity.getCreated_at();
        if (created_at != null) {
            stmt.bindLong(7, created_at);
        }

        Integer country_id = entity.getCountry_id();
        if (country_id != null) {
            stmt.bindLong(8, country_id);
        }

        Integer province_id = entity.getProvince_id();
        if (province_id != null) {
            stmt.bindLong(9, province_id);
        }

        Integer city_id = entity.getCity_id();
        if (city_id != null) {
            stmt.bindLong(10, city_id);
        }

        Boolean has_password = entity.getHas_password();
        if (has_password != null) {
            stmt.bindLong(11, has_password ? 1L: 0L);
        }

        Boolean has_phone = entity.getHas_phone();
        if (has_phone != null) {
            stmt.bindLong(12, has_phone ? 1L: 0L);
        }

        Integer phone_cc = entity.getPhone_cc();
        if (phone_cc != null) {
            stmt.bindLong(13, phone_cc);
        }

        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(14, phone);
        }

        String old_account_uid = entity.getOld_account_uid();
        if (old_account_uid != null) {
            stmt.bindString(15, old_account_uid);
        }

        Boolean show_user_info_form = entity.getShow_user_info_form();
        if (show_user_info_form != null) {
            stmt.bindLong(16, show_user_info_form ? 1L: 0L);
        }

        String weixinId = entity.getWeixinId();
        if (weixinId != null) {
            stmt.bindString(17, weixinId);
        }

        String facebookId = entity.getFacebookId();
        if (facebookId != null) {
            stmt.bindString(18, facebookId);
        }

        String weiboId = entity.getWeiboId();
        if (weiboId != null) {
            stmt.bindString(19, weiboId);
        }

        String qqId = entity.getQqId();
        if (qqId != null) {
            stmt.bindString(20, qqId);
        }
    }

    /**
     * Runs when greenDAO attaches an entity to this DAO; after the base class handles it, the
     * entity receives the session so its own code can reach it.
     */
    @Override
    protected final void attachEntity(AccountUser entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /**
     * Reads only the key column at offset, so the id can be looked up without building the whole
     * entity; a NULL key gives null.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Builds a new AccountUser from the twenty columns starting at offset. With offset 0, the id
     * comes from column 0 and qqId from column 19; with offset 20, they come from columns 20 and
     * 39.
     */
    @Override
    public AccountUser readEntity(Cursor cursor, int offset) {
        // Each column is tested with isNull before it is read, because Cursor getters return
        // primitives and cannot express NULL; the three Boolean columns are read with getShort and
        // compared to 0.
        AccountUser entity = new AccountUser( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // avatar
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // gender
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // birthday
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // description
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // created_at
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // country_id
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // province_id
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // city_id
            cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0, // has_password
            cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0, // has_phone
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // phone_cc
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // phone
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // old_account_uid
            cursor.isNull(offset + 15) ? null : cursor.getShort(offset + 15) != 0, // show_user_info_form
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // weixinId
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // facebookId
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // weiboId
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19) // qqId
        );
        return entity;
    }
     
    /**
     * Overwrites every field of an existing entity from the row using the same mapping as above,
     * so one object can be refreshed in place instead of replaced.
     */
    @Override
    public void readEntity(Cursor cursor, AccountUser entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAvatar(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setGender(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setBirthday(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDescription(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCreated_at(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setCountry_id(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setProvince_id(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setCity_id(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        // A stored 1 sets has_password to true, 0 sets it to false, and NULL sets it to null.
        entity.setHas_password(cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0);
        entity.setHas_phone(cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0);
        entity.setPhone_cc(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setPhone(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setOld_account_uid(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setShow_user_info_form(cursor.isNull(offset + 15) ? null : cursor.getShort(offset + 15) != 0);
        entity.setWeixinId(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setFacebookId(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setWeiboId(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setQqId(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
     }
    
    /**
     * Called after an insert with the row id SQLite used or assigned; writing it into the entity
     * keeps the object matched to its row, so a later update or delete finds the right row.
     */
    @Override
    protected final Long updateKeyAfterInsert(AccountUser entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * Returns null both for a null entity and for an entity that has not been inserted yet.
     */
    @Override
    public Long getKey(AccountUser entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Expects a non-null entity, since it reads the id directly; it gives true once an id has been
     * set or assigned by an insert.
     */
    @Override
    public boolean hasKey(AccountUser entity) {
        return entity.getId() != null;
    }

    /**
     * Returning true tells greenDAO that rows of this table may be updated, not only inserted and
     * deleted.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
