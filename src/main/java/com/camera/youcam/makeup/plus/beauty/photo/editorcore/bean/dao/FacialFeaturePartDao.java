/*
 * Persists FacialFeaturePart entities in the FACIAL_FEATURE_PART table, keyed by a text id that
 * the entity itself supplies. Every column, SCORE included, is TEXT, and every field is a nullable
 * String. Binding and reading therefore follow one pattern: skip or return null for NULL,
 * otherwise pass the string through unchanged. Unlike the integer-keyed DAOs, the key is not the
 * SQLite row id, so updateKeyAfterInsert ignores the row id and keeps the entity's own id. Loaded
 * and inserted entities are attached to the session given to the constructor.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.FacialFeaturePart;

/** 
 * DAO for table "FACIAL_FEATURE_PART".
*/
public class FacialFeaturePartDao extends AbstractDao<FacialFeaturePart, String> {

    public static final String TABLENAME = "FACIAL_FEATURE_PART";

    /**
     * Properties of entity FacialFeaturePart.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * FacialFeatureId is the primary key and a String, which makes this DAO's key type String.
         * Ordinal n is bind index n + 1 and cursor column offset + n.
         */
        public final static Property FacialFeatureId = new Property(0, String.class, "facialFeatureId", true, "FACIAL_FEATURE_ID");
        public final static Property Position = new Property(1, String.class, "position", false, "POSITION");
        public final static Property PositionName = new Property(2, String.class, "positionName", false, "POSITION_NAME");
        public final static Property Result = new Property(3, String.class, "result", false, "RESULT");
        public final static Property Makeup = new Property(4, String.class, "makeup", false, "MAKEUP");
        public final static Property Suggest = new Property(5, String.class, "suggest", false, "SUGGEST");
        public final static Property ShowName = new Property(6, String.class, "showName", false, "SHOW_NAME");
        public final static Property ShowIcon = new Property(7, String.class, "showIcon", false, "SHOW_ICON");
        /**
         * Score is declared as String, so values are stored and compared as text. Sorting on this
         * column puts "10" before "9".
         */
        public final static Property Score = new Property(8, String.class, "score", false, "SCORE");
    }

    private DaoSession daoSession;

    public FacialFeaturePartDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // TEXT PRIMARY KEY NOT NULL is not a row-id alias, so SQLite never generates this key.
        // Inserting an entity whose facialFeatureId is null fails the NOT NULL constraint.
        db.execSQL("CREATE TABLE " + constraint + "\"FACIAL_FEATURE_PART\" (" + //
                "\"FACIAL_FEATURE_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: facialFeatureId
                "\"POSITION\" TEXT," + // 1: position
                "\"POSITION_NAME\" TEXT," + // 2: positionName
                "\"RESULT\" TEXT," + // 3: result
                "\"MAKEUP\" TEXT," + // 4: makeup
                "\"SUGGEST\" TEXT," + // 5: suggest
                "\"SHOW_NAME\" TEXT," + // 6: showName
                "\"SHOW_ICON\" TEXT," + // 7: showIcon
                "\"SCORE\" TEXT);"); // 8: score
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FACIAL_FEATURE_PART\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FacialFeaturePart entity) {
        // Clearing matters because the statement is reused and each null field is skipped rather
        // than bound; without it, a null showIcon would keep the previous entity's value. Example:
        // with only facialFeatureId "a" and score "80" set, parameters 1 and 9 are bound and 2 to
        // 8 stay NULL.
        stmt.clearBindings();

        String facialFeatureId = entity.getFacialFeatureId();
        if (facialFeatureId != null) {
            stmt.bindString(1, facialFeatureId);
        }

        String position = entity.getPosition();
        if (position != null) {
            stmt.bindString(2, position);
        }

        String positionName = entity.getPositionName();
        if (positionName != null) {
            stmt.bindString(3, positionName);
        }

        String result = entity.getResult();
        if (result != null) {
            stmt.bindString(4, result);
        }

        String makeup = entity.getMakeup();
        if (makeup != null) {
            stmt.bindString(5, makeup);
        }

        String suggest = entity.getSuggest();
        if (suggest != null) {
            stmt.bindString(6, suggest);
        }

        String showName = entity.getShowName();
        if (showName != null) {
            stmt.bindString(7, showName);
        }

        String showIcon = entity.getShowIcon();
        if (showIcon != null) {
            stmt.bindString(8, showIcon);
        }

        String score = entity.getScore();
        if (score != null) {
            stmt.bindString(9, score);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, FacialFeaturePart entity) {
        // Same bindings as the DatabaseStatement overload, for the Android SQLiteStatement type;
        // the two must change together.
        stmt.clearBindings();

        String facialFeatureId = entity.getFacialFeatureId();
        if (facialFeatureId != null) {
            stmt.bindString(1, facialFeatureId);
        }

        String position = entity.getPosition();
        if (position != null) {
            stmt.bindString(2, position);
        }

        String positionName = entity.getPositionName();
        if (positionName != null) {
            stmt.bindString(3, positionName);
        }

        String result = entity.getResult();
        if (result != null) {
            stmt.bindString(4, result);
        }

        String makeup = entity.getMakeup();
        if (makeup != null) {
            stmt.bindString(5, makeup);
        }

        String suggest = entity.getSuggest();
        if (suggest != null) {
            stmt.bindString(6, suggest);
        }

        String showName = entity.getShowName();
        if (showName != null) {
            stmt.bindString(7, showName);
        }

        String showIcon = entity.getShowIcon();
        if (showIcon != null) {
            stmt.bindString(8, showIcon);
        }

        String score = entity.getScore();
        if (score != null) {
            stmt.bindString(9, score);
        }
    }

    @Override
    protected final void attachEntity(FacialFeaturePart entity) {
        super.attachEntity(entity);
        // Attaches the session after the base class has registered the entity.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Returns the text key at offset + 0, or null when that column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public FacialFeaturePart readEntity(Cursor cursor, int offset) {
        // Reads nine columns, from offset to offset + 8, in property order. For offset 3,
        // facialFeatureId is column 3 and score is column 11. Each NULL column gives a null field.
        FacialFeaturePart entity = new FacialFeaturePart( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // facialFeatureId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // position
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // positionName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // result
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // makeup
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // suggest
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // showName
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // showIcon
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // score
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, FacialFeaturePart entity, int offset) {
        // Overwrites all nine fields of the given entity, so a NULL column clears a field that was
        // set before.
        entity.setFacialFeatureId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setPosition(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPositionName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setResult(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMakeup(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSuggest(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setShowName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setShowIcon(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setScore(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
     }
    
    @Override
    protected final String updateKeyAfterInsert(FacialFeaturePart entity, long rowId) {
        // The row id is ignored because the text primary key is not the row id; the key stays
        // whatever the entity carried before insert.
        return entity.getFacialFeatureId();
    }
    
    @Override
    public String getKey(FacialFeaturePart entity) {
        if(entity != null) {
            return entity.getFacialFeatureId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(FacialFeaturePart entity) {
        // Requires a non-null entity. It returns true only when the text id is set, which this
        // table needs before insert.
        return entity.getFacialFeatureId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class run updates, matched by the text key.
        return true;
    }
    
}
