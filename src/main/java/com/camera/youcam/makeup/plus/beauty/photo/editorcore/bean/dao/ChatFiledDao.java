/*
 * Maps ChatFiled objects to the CHAT_FILED table, a five-column table keyed by a Long _id that
 * SQLite uses as the rowid. bindValues writes uid, token, imagePath and uploadState after the id
 * into parameters 2 to 5, and readEntity reads them back from offset + 1 to offset + 4.
 * updateKeyAfterInsert stores the generated rowid in the entity. All five fields are boxed, so
 * each is null-checked on write and read, and any of them may come back null.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ChatFiled;

/** 
 * DAO for table "CHAT_FILED".
*/
public class ChatFiledDao extends AbstractDao<ChatFiled, Long> {

    public static final String TABLENAME = "CHAT_FILED";

    /**
     * Properties of entity ChatFiled.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Primary key at ordinal 0 in column _id; the other four properties follow at ordinals 1
         * to 4.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Uid = new Property(1, String.class, "uid", false, "UID");
        public final static Property Token = new Property(2, String.class, "token", false, "TOKEN");
        public final static Property ImagePath = new Property(3, String.class, "imagePath", false, "IMAGE_PATH");
        public final static Property UploadState = new Property(4, Integer.class, "uploadState", false, "UPLOAD_STATE");
    }

    public ChatFiledDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only _id has a constraint; the four other columns take NULL, matching the boxed fields
        // of the entity.
        db.execSQL("CREATE TABLE " + constraint + "\"CHAT_FILED\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"UID\" TEXT," + // 1: uid
                "\"TOKEN\" TEXT," + // 2: token
                "\"IMAGE_PATH\" TEXT," + // 3: imagePath
                "\"UPLOAD_STATE\" INTEGER);"); // 4: uploadState
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CHAT_FILED\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ChatFiled entity) {
        // Bindings are cleared so that a null field leaves its parameter NULL and not the value
        // from an earlier ChatFiled.
        stmt.clearBindings();

        Long id = entity.getId();
        // With a null id the insert leaves _id NULL and SQLite assigns a new rowid.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(2, uid);
        }

        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(3, token);
        }

        String imagePath = entity.getImagePath();
        if (imagePath != null) {
            stmt.bindString(4, imagePath);
        }

        Integer uploadState = entity.getUploadState();
        if (uploadState != null) {
            stmt.bindLong(5, uploadState);
        }
    }

    /**
     * SQLiteStatement twin of the overload above; both must keep the same index order.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ChatFiled entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(2, uid);
        }

        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(3, token);
        }

        String imagePath = entity.getImagePath();
        if (imagePath != null) {
            stmt.bindString(4, imagePath);
        }

        Integer uploadState = entity.getUploadState();
        if (uploadState != null) {
            stmt.bindLong(5, uploadState);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads _id at offset + 0; NULL gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ChatFiled readEntity(Cursor cursor, int offset) {
        // Column offset + k fills the k-th constructor argument, counting from zero, so with
        // offset 0 imagePath comes from column 3.
        ChatFiled entity = new ChatFiled( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // uid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // token
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // imagePath
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4) // uploadState
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ChatFiled entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setToken(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setImagePath(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUploadState(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(ChatFiled entity, long rowId) {
        // The rowid returned by the insert equals _id, so a ChatFiled saved with a null id now
        // carries its new key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ChatFiled entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ChatFiled entity) {
        // Needs a non-null entity; true once an id is set, either by the caller or by
        // updateKeyAfterInsert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
