/*
 * Maps Country objects to the COUNTRY table, keyed by a Long _id that is SQLite's rowid. Seven
 * nullable text columns hold language, code, name, pinyin, sortLetters, continent and
 * continentCode. The bindValues overloads copy those fields into insert and update parameters 1 to
 * 8, and the readEntity methods copy a cursor row back starting at a given offset.
 * updateKeyAfterInsert writes the generated rowid into the entity. Each String is null-checked
 * both ways, so a null field is stored as NULL and read back as null.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.Country;

/** 
 * DAO for table "COUNTRY".
*/
public class CountryDao extends AbstractDao<Country, Long> {

    public static final String TABLENAME = "COUNTRY";

    /**
     * Properties of entity Country.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The only property with the primary-key flag; ordinal 0 places it first in the schema,
         * the parameters and the cursor row.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Language = new Property(1, String.class, "language", false, "LANGUAGE");
        public final static Property Code = new Property(2, String.class, "code", false, "CODE");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        public final static Property Pinyin = new Property(4, String.class, "pinyin", false, "PINYIN");
        /**
         * sortLetters is plural here, in the column SORT_LETTERS and in the entity's getter and
         * setter, and each spelling must match.
         */
        public final static Property SortLetters = new Property(5, String.class, "sortLetters", false, "SORT_LETTERS");
        public final static Property Continent = new Property(6, String.class, "continent", false, "CONTINENT");
        public final static Property ContinentCode = new Property(7, String.class, "continentCode", false, "CONTINENT_CODE");
    }

    public CountryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here fixes the order used by every bind and read below; CONTINENT_CODE is
        // last, at index 7.
        db.execSQL("CREATE TABLE " + constraint + "\"COUNTRY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"LANGUAGE\" TEXT," + // 1: language
                "\"CODE\" TEXT," + // 2: code
                "\"NAME\" TEXT," + // 3: name
                "\"PINYIN\" TEXT," + // 4: pinyin
                "\"SORT_LETTERS\" TEXT," + // 5: sortLetters
                "\"CONTINENT\" TEXT," + // 6: continent
                "\"CONTINENT_CODE\" TEXT);"); // 7: continentCode
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COUNTRY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Country entity) {
        // Earlier bindings are wiped because null fields are skipped and would otherwise inherit a
        // value from the last Country written with this statement.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // A missing id leaves parameter 1 unbound, so the insert lets SQLite choose the rowid.
            stmt.bindLong(1, id);
        }

        String language = entity.getLanguage();
        if (language != null) {
            stmt.bindString(2, language);
        }

        String code = entity.getCode();
        // code has ordinal 2, so it binds at 2 + 1 = 3 and is read from offset + 2.
        if (code != null) {
            stmt.bindString(3, code);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }

        String pinyin = entity.getPinyin();
        if (pinyin != null) {
            stmt.bindString(5, pinyin);
        }

        String sortLetters = entity.getSortLetters();
        if (sortLetters != null) {
            stmt.bindString(6, sortLetters);
        }

        String continent = entity.getContinent();
        if (continent != null) {
            stmt.bindString(7, continent);
        }

        String continentCode = entity.getContinentCode();
        if (continentCode != null) {
            stmt.bindString(8, continentCode);
        }
    }

    /**
     * Platform SQLiteStatement version; its eight binds must stay in step with the overload above.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Country entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String language = entity.getLanguage();
        if (language != null) {
            stmt.bindString(2, language);
        }

        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(3, code);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }

        String pinyin = entity.getPinyin();
        if (pinyin != null) {
            stmt.bindString(5, pinyin);
        }

        String sortLetters = entity.getSortLetters();
        if (sortLetters != null) {
            stmt.bindString(6, sortLetters);
        }

        String continent = entity.getContinent();
        if (continent != null) {
            stmt.bindString(7, continent);
        }

        String continentCode = entity.getContinentCode();
        if (continentCode != null) {
            stmt.bindString(8, continentCode);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset marks where this entity's columns start, so offset 0 reads the key from column 0
        // and offset 8 reads it from column 8.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Country readEntity(Cursor cursor, int offset) {
        // Every column is null-checked, so a row with only _id set yields a Country whose seven
        // text fields are null.
        Country entity = new Country( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // language
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // code
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // name
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // pinyin
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // sortLetters
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // continent
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // continentCode
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Country entity, int offset) {
        // Overwrites every field of an existing Country, setting a field to null where its column
        // is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLanguage(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCode(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPinyin(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSortLetters(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setContinent(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setContinentCode(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Country entity, long rowId) {
        // _id is an alias of the rowid, so the insert's rowid is the stored key and is copied into
        // the entity.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Country entity) {
        // A null entity returns null rather than throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Country entity) {
        // Requires a non-null entity; a Country counts as keyed once its id is non-null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows the generated key to be written back after insert.
        return true;
    }
    
}
