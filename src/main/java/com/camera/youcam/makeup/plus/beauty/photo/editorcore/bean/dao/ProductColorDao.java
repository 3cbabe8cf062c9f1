/*
 * Maps ProductColor objects to rows of the PRODUCT_COLOR SQLite table for greenDAO's AbstractDao.
 * The key is a long id stored in the _id column. The bindValues overloads write an entity into a
 * prepared statement, and readKey and the two readEntity overloads rebuild the key or the object
 * from a cursor. The colors list is turned into one TEXT column and back by a StringListConverter
 * held by the DAO. Each entity the base class attaches also gets the DaoSession passed to the
 * constructor. The 17 columns keep one order, ordinals 0 to 16, across Properties, the CREATE
 * statement, bind positions and cursor offsets.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.dao;

import java.util.List;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.StringListConverter;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ProductColor;

/** 
 * DAO for table "PRODUCT_COLOR".
*/
public class ProductColorDao extends AbstractDao<ProductColor, Long> {

    public static final String TABLENAME = "PRODUCT_COLOR";

    /**
     * Properties of entity ProductColor.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The primitive long id maps to "_id", the primary key. Its bind position is 1, one more
         * than the ordinal, and each later column follows the same rule.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property Color_id = new Property(1, String.class, "color_id", false, "COLOR_ID");
        /**
         * Pro_id, Sort, Default_intensity and GlossAlpha are primitives. Their columns are NOT
         * NULL, and they are bound and read without null checks.
         */
        public final static Property Pro_id = new Property(2, long.class, "pro_id", false, "PRO_ID");
        /**
         * Category_id is a boxed Long, so it may be null and is stored as NULL when it is.
         */
        public final static Property Category_id = new Property(3, Long.class, "category_id", false, "CATEGORY_ID");
        public final static Property Code = new Property(4, String.class, "code", false, "CODE");
        public final static Property Color = new Property(5, String.class, "color", false, "COLOR");
        public final static Property Effect_color = new Property(6, String.class, "effect_color", false, "EFFECT_COLOR");
        public final static Property Name = new Property(7, String.class, "name", false, "NAME");
        public final static Property Thumbnail = new Property(8, String.class, "thumbnail", false, "THUMBNAIL");
        public final static Property Pro_pic = new Property(9, String.class, "pro_pic", false, "PRO_PIC");
        public final static Property Sort = new Property(10, int.class, "sort", false, "SORT");
        public final static Property Url = new Property(11, String.class, "url", false, "URL");
        public final static Property Default_intensity = new Property(12, int.class, "default_intensity", false, "DEFAULT_INTENSITY");
        public final static Property Color_type = new Property(13, String.class, "color_type", false, "COLOR_TYPE");
        public final static Property LightColorRGBA = new Property(14, String.class, "LightColorRGBA", false, "LIGHT_COLOR_RGBA");
        public final static Property GlossAlpha = new Property(15, int.class, "GlossAlpha", false, "GLOSS_ALPHA");
        /**
         * A List of strings on the entity, stored in one TEXT column through colorsConverter.
         */
        public final static Property Colors = new Property(16, String.class, "colors", false, "COLORS");
    }

    /**
     * Kept so that attachEntity can hand it to each entity; it is set once in the constructor.
     */
    private DaoSession daoSession;

    /**
     * One converter per DAO, used in both directions: to TEXT in bindValues and back to a list in
     * readEntity.
     */
    private final StringListConverter colorsConverter = new StringListConverter();

    public ProductColorDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the SQL becomes CREATE TABLE IF NOT EXISTS "PRODUCT_COLOR" (...),
        // which does nothing when the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // "_id" is INTEGER PRIMARY KEY, which in SQLite makes it the table's rowid. The rowId
        // returned by an insert is therefore this id, and updateKeyAfterInsert relies on that.
        db.execSQL("CREATE TABLE " + constraint + "\"PRODUCT_COLOR\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"COLOR_ID\" TEXT," + // 1: color_id
                "\"PRO_ID\" INTEGER NOT NULL ," + // 2: pro_id
                "\"CATEGORY_ID\" INTEGER," + // 3: category_id
                "\"CODE\" TEXT," + // 4: code
                "\"COLOR\" TEXT," + // 5: color
                "\"EFFECT_COLOR\" TEXT," + // 6: effect_color
                "\"NAME\" TEXT," + // 7: name
                "\"THUMBNAIL\" TEXT," + // 8: thumbnail
                "\"PRO_PIC\" TEXT," + // 9: pro_pic
                "\"SORT\" INTEGER NOT NULL ," + // 10: sort
                "\"URL\" TEXT," + // 11: url
                "\"DEFAULT_INTENSITY\" INTEGER NOT NULL ," + // 12: default_intensity
                "\"COLOR_TYPE\" TEXT," + // 13: color_type
                "\"LIGHT_COLOR_RGBA\" TEXT," + // 14: LightColorRGBA
                "\"GLOSS_ALPHA\" INTEGER NOT NULL ," + // 15: GlossAlpha
                "\"COLORS\" TEXT);"); // 16: colors
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without ifExists, dropping a table that is missing makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PRODUCT_COLOR\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ProductColor entity) {
        // Resets all 17 positions to NULL, so a null field here does not reuse a value left bound
        // by an earlier entity on the same statement.
        stmt.clearBindings();
        // getId returns a primitive long, so position 1 is always bound to whatever id the entity
        // holds.
        stmt.bindLong(1, entity.getId());

        String color_id = entity.getColor_id();
        if (color_id != null) {
            stmt.bindString(2, color_id);
        }
        // Always bound, because pro_id is a primitive long and its column is NOT NULL.
        stmt.bindLong(3, entity.getPro_id());

        Long category_id = entity.getCategory_id();
        if (category_id != null) {
            stmt.bindLong(4, category_id);
        }

        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(5, code);
        }

        String color = entity.getColor();
        if (color != null) {
            stmt.bindString(6, color);
        }

        String effect_color = entity.getEffect_color();
        if (effect_color != null) {
            stmt.bindString(7, effect_color);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(8, name);
        }

        String thumbnail = entity.getThumbnail();
        if (thumbnail != null) {
            stmt.bindString(9, thumbnail);
        }

        String pro_pic = entity.getPro_pic();
        if (pro_pic != null) {
            stmt.bindString(10, pro_pic);
        }
        // sort is bound without a check, since it is an int in a NOT NULL column; positions 13 and
        // 16 follow the same pattern.
        stmt.bindLong(11, entity.getSort());

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(12, url);
        }
        stmt.bindLong(13, entity.getDefault_intensity());

        String color_type = entity.getColor_type();
        if (color_type != null) {
            stmt.bindString(14, color_type);
        }

        String LightColorRGBA = entity.getLightColorRGBA();
        if (LightColorRGBA != null) {
            stmt.bindString(15, LightColorRGBA);
        }
        stmt.bindLong(16, entity.getGlossAlpha());

        // A null list skips the converter and leaves COLORS NULL, and readEntity turns that NULL
        // back into null rather than calling the converter.
        List<String> colors = entity.getColors();
        if (colors != null) {
            stmt.bindString(17, colorsConverter.convertToDatabaseValue(colors));
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ProductColor entity) {
        // Same bindings as the DatabaseStatement overload above, for the platform SQLiteStatement
        // type; both must change together.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());

        String color_id = entity.getColor_id();
        if (color_id != null) {
            stmt.bindString(2, color_id);
        }
        stmt.bindLong(3, entity.getPro_id());

        Long category_id = entity.getCategory_id();
        if (category_id != null) {
            stmt.bindLong(4, category_id);
        }

        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(5, code);
        }

        String color = entity.getColor();
        if (color != null) {
            stmt.bindString(6, color);
        }

        String effect_color = entity.getEffect_color();
        if (effect_color != null) {
            stmt.bindString(7, effect_color);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(8, name);
        }

        String thumbnail = entity.getThumbnail();
        if (thumbnail != null) {
            stmt.bindString(9, thumbnail);
        }

        String pro_pic = entity.getPro_pic();
        if (pro_pic != null) {
            stmt.bindString(10, pro_pic);
        }
        stmt.bindLong(11, entity.getSort());

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(12, url);
        }
        stmt.bindLong(13, entity.getDefault_intensity());

        String color_type = entity.getColor_type();
        if (color_type != null) {
            stmt.bindString(14, color_type);
        }

        String LightColorRGBA = entity.getLightColorRGBA();
        if (LightColorRGBA != null) {
            stmt.bindString(15, LightColorRGBA);
        }
        stmt.bindLong(16, entity.getGlossAlpha());

        List<String> colors = entity.getColors();
        if (colors != null) {
            stmt.bindString(17, colorsConverter.convertToDatabaseValue(colors));
        }
    }

    @Override
    protected final void attachEntity(ProductColor entity) {
        // The base class attaches the entity first, and only then does this DAO's session get set
        // on it.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // No isNull check here, because "_id" is NOT NULL and the key type is a long.
        return cursor.getLong(offset + 0);
    }    

    @Override
    public ProductColor readEntity(Cursor cursor, int offset) {
        // offset is the cursor index of this table's first column, so "_id" is read at offset and
        // COLORS at offset + 16. For example, offset 2 reads COLORS from column 18. Boxed fields
        // get null for a NULL column, while primitive fields are read directly.
        ProductColor entity = new ProductColor( //
            cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // color_id
            cursor.getLong(offset + 2), // pro_id
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // category_id
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // code
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // color
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // effect_color
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // name
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // thumbnail
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // pro_pic
            cursor.getInt(offset + 10), // sort
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // url
            cursor.getInt(offset + 12), // default_intensity
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // color_type
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // LightColorRGBA
            cursor.getInt(offset + 15), // GlossAlpha
            cursor.isNull(offset + 16) ? null : colorsConverter.convertToEntityProperty(cursor.getString(offset + 16)) // colors
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ProductColor entity, int offset) {
        // Fills an existing object in place. Every setter runs, so a NULL column sets its boxed or
        // list field to null.
        entity.setId(cursor.getLong(offset + 0));
        entity.setColor_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPro_id(cursor.getLong(offset + 2));
        entity.setCategory_id(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setCode(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setColor(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setEffect_color(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setThumbnail(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setPro_pic(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setSort(cursor.getInt(offset + 10));
        entity.setUrl(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setDefault_intensity(cursor.getInt(offset + 12));
        entity.setColor_type(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setLightColorRGBA(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setGlossAlpha(cursor.getInt(offset + 15));
        // A NULL COLORS column sets the list to null without calling the converter; otherwise the
        // stored TEXT is turned back into a list.
        entity.setColors(cursor.isNull(offset + 16) ? null : colorsConverter.convertToEntityProperty(cursor.getString(offset + 16)));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(ProductColor entity, long rowId) {
        // Because "_id" is the rowid, the rowId from the insert is the new primary key. It is
        // written into the entity and returned as the key; for example, rowId 42 sets id to 42.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ProductColor entity) {
        if(entity != null) {
            // Returns null for a null entity; otherwise it boxes the primitive id.
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ProductColor entity) {
        // Throws for every entity. The message ties this to the key being non-null, and the
        // primitive long id has no unset value to test.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true lets the base class update rows for these entities.
        return true;
    }
    
}
