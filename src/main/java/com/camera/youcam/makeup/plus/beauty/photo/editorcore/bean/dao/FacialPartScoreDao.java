/*
 * Maps FacialPartScore objects to and from the FACIAL_PART_SCORE table through greenDAO.
 * createTable and dropTable manage the schema. bindValues writes score, position and isBest into
 * statement slots 1 to 3, and both readEntity methods read the same three columns back from a
 * cursor. The table has no key column, so readKey, getKey and updateKeyAfterInsert all yield null.
 * The column order in createTable, the Property ordinals, the bind slots (ordinal plus one) and
 * the cursor offsets must stay in agreement.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.FacialPartScore;

/** 
 * DAO for table "FACIAL_PART_SCORE".
*/
public class FacialPartScoreDao extends AbstractDao<FacialPartScore, Void> {

    public static final String TABLENAME = "FACIAL_PART_SCORE";

    /**
     * Properties of entity FacialPartScore.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property holds the ordinal, the Java type, the field name, the primary-key flag and
         * the column name. The ordinal equals the cursor offset and the bind slot minus one. None
         * of the three is flagged as a key.
         */
        public final static Property Score = new Property(0, int.class, "score", false, "SCORE");
        public final static Property Position = new Property(1, String.class, "position", false, "POSITION");
        public final static Property IsBest = new Property(2, boolean.class, "isBest", false, "IS_BEST");
    }

    public FacialPartScoreDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The trailing space keeps the SQL well formed. With true the statement reads CREATE TABLE
        // IF NOT EXISTS "FACIAL_PART_SCORE" (...), and with false it reads CREATE TABLE
        // "FACIAL_PART_SCORE" (...).
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"FACIAL_PART_SCORE\" (" + //
                "\"SCORE\" INTEGER NOT NULL ," + // 0: score
                "\"POSITION\" TEXT," + // 1: position
                "\"IS_BEST\" INTEGER NOT NULL );"); // 2: isBest
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FACIAL_PART_SCORE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FacialPartScore entity) {
        // Bindings on a reused statement persist until cleared. Clearing first makes a null
        // position go in as SQL NULL rather than the previous entity's value.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getScore());

        String position = entity.getPosition();
        if (position != null) {
            stmt.bindString(2, position);
        }
        // The column is INTEGER NOT NULL, so the boolean is stored as 1 for true and 0 for false.
        stmt.bindLong(3, entity.getIsBest() ? 1L: 0L);
    }

    /**
     * Binds the same slots as the DatabaseStatement overload, but for an Android SQLiteStatement.
     * Any change to one must be made to both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, FacialPartScore entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getScore());

        String position = entity.getPosition();
        if (position != null) {
            stmt.bindString(2, position);
        }
        stmt.bindLong(3, entity.getIsBest() ? 1L: 0L);
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    @Override
    public FacialPartScore readEntity(Cursor cursor, int offset) {
        // offset is the index of this table's first column in the cursor row. With offset 2, score
        // is read from column 2, position from column 3 and isBest from column 4.
        FacialPartScore entity = new FacialPartScore( //
            cursor.getInt(offset + 0), // score
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // position
            cursor.getShort(offset + 2) != 0 // isBest
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, FacialPartScore entity, int offset) {
        // Overwrites the fields of an existing entity in place, using the same column layout as
        // the constructing form.
        entity.setScore(cursor.getInt(offset + 0));
        entity.setPosition(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        // Any non-zero stored value reads as true. A stored 1 gives true and 0 gives false.
        entity.setIsBest(cursor.getShort(offset + 2) != 0);
     }
    
    @Override
    protected final Void updateKeyAfterInsert(FacialPartScore entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    @Override
    public Void getKey(FacialPartScore entity) {
        return null;
    }

    @Override
    public boolean hasKey(FacialPartScore entity) {
        // no primary key: a row cannot be told by its key
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
