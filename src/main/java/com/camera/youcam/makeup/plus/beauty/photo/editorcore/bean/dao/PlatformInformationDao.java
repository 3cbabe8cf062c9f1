/*
 * Maps PlatformInformation objects to rows of the PLATFORM_INFORMATION SQLite table for greenDAO's
 * AbstractDao. The key is a text id that the caller supplies. createTable and dropTable manage the
 * schema, and the two bindValues overloads copy an entity into a prepared statement for insert or
 * update. readKey and the two readEntity overloads turn a cursor row back into a key or an object.
 * All of these rely on one column order, ordinals 0 to 7, and the Properties table, the CREATE
 * statement, the bind positions and the cursor offsets must stay in step.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.PlatformInformation;

/** 
 * DAO for table "PLATFORM_INFORMATION".
*/
public class PlatformInformationDao extends AbstractDao<PlatformInformation, String> {

    public static final String TABLENAME = "PLATFORM_INFORMATION";

    /**
     * Properties of entity PlatformInformation.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property holds the ordinal, Java type, field name, primary-key flag and column
         * name. The ordinal is the cursor offset used in readEntity, and the bind position is one
         * higher, so Id at ordinal 0 binds at position 1.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property Screen_name = new Property(1, String.class, "screen_name", false, "SCREEN_NAME");
        public final static Property Access_token = new Property(2, String.class, "access_token", false, "ACCESS_TOKEN");
        public final static Property Is_login_account = new Property(3, Boolean.class, "is_login_account", false, "IS_LOGIN_ACCOUNT");
        public final static Property Avatar = new Property(4, String.class, "avatar", false, "AVATAR");
        public final static Property Verified_reason = new Property(5, String.class, "verified_reason", false, "VERIFIED_REASON");
        public final static Property Verified = new Property(6, Boolean.class, "verified", false, "VERIFIED");
        public final static Property Is_expired = new Property(7, Boolean.class, "is_expired", false, "IS_EXPIRED");
    }

    public PlatformInformationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL reads CREATE TABLE IF NOT EXISTS "PLATFORM_INFORMATION"
        // (...), so running it on an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID is the only NOT NULL column. Booleans are stored as INTEGER, and every other column
        // may be NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"PLATFORM_INFORMATION\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"SCREEN_NAME\" TEXT," + // 1: screen_name
                "\"ACCESS_TOKEN\" TEXT," + // 2: access_token
                "\"IS_LOGIN_ACCOUNT\" INTEGER," + // 3: is_login_account
                "\"AVATAR\" TEXT," + // 4: avatar
                "\"VERIFIED_REASON\" TEXT," + // 5: verified_reason
                "\"VERIFIED\" INTEGER," + // 6: verified
                "\"IS_EXPIRED\" INTEGER);"); // 7: is_expired
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without ifExists, dropping a table that is not there makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PLATFORM_INFORMATION\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PlatformInformation entity) {
        // The statement may be reused for many entities, so every position is reset to NULL first.
        // Without this, a null field would keep the previous entity's bound value.
        stmt.clearBindings();

        String id = entity.getId();
        // A null id leaves position 1 NULL, and the NOT NULL primary key then rejects the insert.
        if (id != null) {
            stmt.bindString(1, id);
        }

        String screen_name = entity.getScreen_name();
        if (screen_name != null) {
            stmt.bindString(2, screen_name);
        }

        String access_token = entity.getAccess_token();
        if (access_token != null) {
            stmt.bindString(3, access_token);
        }

        Boolean is_login_account = entity.getIs_login_account();
        if (is_login_account != null) {
            // true binds 1 and false binds 0, and readEntity maps any non-zero value back to true.
            stmt.bindLong(4, is_login_account ? 1L: 0L);
        }

        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(5, avatar);
        }

        String verified_reason = entity.getVerified_reason();
        if (verified_reason != null) {
            stmt.bindString(6, verified_reason);
        }

        Boolean verified = entity.getVerified();
        if (verified != null) {
            stmt.bindLong(7, verified ? 1L: 0L);
        }

        Boolean is_expired = entity.getIs_expired();
        if (is_expired != null) {
            stmt.bindLong(8, is_expired ? 1L: 0L);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PlatformInformation entity) {
        // Same bindings as the DatabaseStatement overload above, for the platform SQLiteStatement
        // type, so a change to one must be copied to the other.
        stmt.clearBindings();

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }

        String screen_name = entity.getScreen_name();
        if (screen_name != null) {
            stmt.bindString(2, screen_name);
        }

        String access_token = entity.getAccess_token();
        if (access_token != null) {
            stmt.bindString(3, access_token);
        }

        Boolean is_login_account = entity.getIs_login_account();
        if (is_login_account != null) {
            stmt.bindLong(4, is_login_account ? 1L: 0L);
        }

        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(5, avatar);
        }

        String verified_reason = entity.getVerified_reason();
        if (verified_reason != null) {
            stmt.bindString(6, verified_reason);
        }

        Boolean verified = entity.getVerified();
        if (verified != null) {
            stmt.bindLong(7, verified ? 1L: 0L);
        }

        Boolean is_expired = entity.getIs_expired();
        if (is_expired != null) {
            stmt.bindLong(8, is_expired ? 1L: 0L);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // A NULL id in the first column of this entity's block reads as null rather than as a
        // string.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public PlatformInformation readEntity(Cursor cursor, int offset) {
        // offset is the cursor index of this table's first column. With offset 0, id is column 0
        // and is_expired is column 7; with offset 3 they are columns 3 and 10.
        PlatformInformation entity = new PlatformInformation( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // screen_name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // access_token
            cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0, // is_login_account
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // avatar
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // verified_reason
            cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0, // verified
            cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0 // is_expired
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, PlatformInformation entity, int offset) {
        // Refills an existing object in place, calling every setter, so a NULL column overwrites
        // the matching field with null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setScreen_name(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAccess_token(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIs_login_account(cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0);
        entity.setAvatar(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setVerified_reason(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setVerified(cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0);
        entity.setIs_expired(cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0);
     }
    
    @Override
    protected final String updateKeyAfterInsert(PlatformInformation entity, long rowId) {
        // The key is the text id the caller set, so the SQLite rowId is ignored and the entity is
        // left as it was.
        return entity.getId();
    }
    
    @Override
    public String getKey(PlatformInformation entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PlatformInformation entity) {
        // Unlike getKey, this reads from the entity directly, so a null entity is not allowed. An
        // entity counts as keyed as soon as its id is non-null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
