/*
 * Maps Category objects to rows of the CATEGORY table through greenDAO. Properties gives the four
 * columns with their ordinals, createTable and dropTable manage the schema, the two bindValues
 * write an entity into a statement, and readKey and readEntity rebuild it from a cursor. The
 * column order 0 to 3 appears in the Property ordinals, the CREATE TABLE text, the 1-based bind
 * indices and the cursor offsets, so changing a column means editing all four places. A null
 * CategoryID stays unbound on insert, and updateKeyAfterInsert then writes the new row id back.
 */
package com.zaldanor.umrge01;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zaldanor.umrge01.Bean.Category;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CATEGORY".
*/
public class CategoryDao extends AbstractDao<Category, Long> {

    public static final String TABLENAME = "CATEGORY";

    /**
     * Properties of entity Category.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * true marks the primary key, stored in the column named _id.
         */
        public final static Property CategoryID = new Property(0, Long.class, "CategoryID", true, "_id");
        /**
         * An underscore in the property name becomes a double underscore in the column name:
         * Category_EN maps to CATEGORY__EN.
         */
        public final static Property Category_EN = new Property(1, String.class, "Category_EN", false, "CATEGORY__EN");
        public final static Property Category_CHS = new Property(2, String.class, "Category_CHS", false, "CATEGORY__CHS");
        public final static Property Category_CHT = new Property(3, String.class, "Category_CHT", false, "CATEGORY__CHT");
    }


    public CategoryDao(DaoConfig config) {
        super(config);
    }
    
    public CategoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists set, the statement starts CREATE TABLE IF NOT EXISTS "CATEGORY", so
        // running it against an existing schema changes nothing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // INTEGER PRIMARY KEY makes _id the SQLite row id, which is assigned automatically when
        // left NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"CATEGORY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: CategoryID
                "\"CATEGORY__EN\" TEXT," + // 1: Category_EN
                "\"CATEGORY__CHS\" TEXT," + // 2: Category_CHS
                "\"CATEGORY__CHT\" TEXT);"); // 3: Category_CHT
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CATEGORY\"";
        // With ifExists false, dropping a missing table makes execSQL throw.
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Category entity) {
        // Clearing first makes a null field bind as NULL instead of keeping the value left from
        // the statement's previous use.
        stmt.clearBindings();
 
        Long categoryID = entity.getCategoryID();
        if (categoryID != null) {
            // Bind indices are 1-based, one above the Property ordinal: ordinal 0 binds at 1.
            stmt.bindLong(1, categoryID);
        }
 
        String category_EN = entity.getCategory_EN();
        if (category_EN != null) {
            stmt.bindString(2, category_EN);
        }
 
        String category_CHS = entity.getCategory_CHS();
        if (category_CHS != null) {
            stmt.bindString(3, category_CHS);
        }
 
        String category_CHT = entity.getCategory_CHT();
        if (category_CHT != null) {
            stmt.bindString(4, category_CHT);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Category entity) {
        // Same binding as the DatabaseStatement overload above, for Android's own statement type.
        // The two must stay in step.
        stmt.clearBindings();
 
        Long categoryID = entity.getCategoryID();
        if (categoryID != null) {
            stmt.bindLong(1, categoryID);
        }
 
        String category_EN = entity.getCategory_EN();
        if (category_EN != null) {
            stmt.bindString(2, category_EN);
        }
 
        String category_CHS = entity.getCategory_CHS();
        if (category_CHS != null) {
            stmt.bindString(3, category_CHS);
        }
 
        String category_CHT = entity.getCategory_CHT();
        if (category_CHT != null) {
            stmt.bindString(4, category_CHT);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the first column of this entity in the cursor row, so the key is read at
        // offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Category readEntity(Cursor cursor, int offset) {
        // The constructor's arguments follow the column order, with each NULL column read as a
        // null field.
        Category entity = new Category( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // CategoryID
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // Category_EN
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // Category_CHS
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // Category_CHT
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Category entity, int offset) {
        // Fills an existing object in place with the same column order, overwriting all four
        // fields, nulls included.
        entity.setCategoryID(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCategory_EN(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCategory_CHS(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCategory_CHT(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Category entity, long rowId) {
        // Writes the row id SQLite assigned back into the entity, so a Category inserted with a
        // null id holds its new id afterwards.
        entity.setCategoryID(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Category entity) {
        // Returns null for a null entity as well as for an entity without an id.
        if(entity != null) {
            return entity.getCategoryID();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Category entity) {
        // Unlike getKey, this reads from entity directly, so a null argument throws
        // NullPointerException.
        return entity.getCategoryID() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true lets this DAO update and refresh existing rows.
        return true;
    }
    
}
