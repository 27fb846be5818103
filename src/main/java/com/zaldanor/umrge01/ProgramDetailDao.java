/*
 * Persists ProgramDetail objects as rows of a four-column SQLite table keyed by a Long id, on top
 * of greenDAO's AbstractDao. The static createTable and dropTable manage the schema. The
 * bindValues overloads copy an entity into statement parameters for writes, and the readEntity
 * overloads rebuild entities from cursor rows. Every path relies on one column order (id,
 * category, location, program), which the Properties ordinals, the CREATE TABLE text, the bind
 * indexes and the cursor offsets all share.
 */
package com.zaldanor.umrge01;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zaldanor.umrge01.Bean.ProgramDetail;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "PROGRAM_DETAIL".
*/
public class ProgramDetailDao extends AbstractDao<ProgramDetail, Long> {

    public static final String TABLENAME = "PROGRAM_DETAIL";

    /**
     * Properties of entity ProgramDetail.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Arguments are ordinal, Java type, property name, primary-key flag and column name; the
         * ordinal is the column position, so it must match createTable, bindValues and readEntity.
         */
        public final static Property ProgramDetailID = new Property(0, Long.class, "ProgramDetailID", true, "_id");
        public final static Property CategoryID = new Property(1, Long.class, "CategoryID", false, "CATEGORY_ID");
        public final static Property LocationID = new Property(2, Long.class, "LocationID", false, "LOCATION_ID");
        public final static Property ProgramID = new Property(3, Long.class, "ProgramID", false, "PROGRAM_ID");
    }


    public ProgramDetailDao(DaoConfig config) {
        super(config);
    }
    
    public ProgramDetailDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL starts CREATE TABLE IF NOT EXISTS, so running it against
        // an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Without AUTOINCREMENT, SQLite uses _id as the row id and may hand out the id of a
        // deleted row again.
        db.execSQL("CREATE TABLE " + constraint + "\"PROGRAM_DETAIL\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: ProgramDetailID
                "\"CATEGORY_ID\" INTEGER," + // 1: CategoryID
                "\"LOCATION_ID\" INTEGER," + // 2: LocationID
                "\"PROGRAM_ID\" INTEGER);"); // 3: ProgramID
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PROGRAM_DETAIL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ProgramDetail entity) {
        // Statements are reused, so clearing first makes a null field leave its parameter NULL
        // rather than the previous entity's value.
        stmt.clearBindings();
 
        Long ProgramDetailID = entity.getProgramDetailID();
        if (ProgramDetailID != null) {
            // Parameters are 1-based and each index is the ordinal plus one, so LocationID,
            // ordinal 2, binds at 3; an unbound null id lets SQLite pick the row id on insert.
            stmt.bindLong(1, ProgramDetailID);
        }
 
        Long CategoryID = entity.getCategoryID();
        if (CategoryID != null) {
            stmt.bindLong(2, CategoryID);
        }
 
        Long LocationID = entity.getLocationID();
        if (LocationID != null) {
            stmt.bindLong(3, LocationID);
        }
 
        Long ProgramID = entity.getProgramID();
        if (ProgramID != null) {
            stmt.bindLong(4, ProgramID);
        }
    }

    /**
     * Mirror of the DatabaseStatement overload for Android's SQLiteStatement; both must change
     * together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ProgramDetail entity) {
        stmt.clearBindings();
 
        Long ProgramDetailID = entity.getProgramDetailID();
        if (ProgramDetailID != null) {
            stmt.bindLong(1, ProgramDetailID);
        }
 
        Long CategoryID = entity.getCategoryID();
        if (CategoryID != null) {
            stmt.bindLong(2, CategoryID);
        }
 
        Long LocationID = entity.getLocationID();
        if (LocationID != null) {
            stmt.bindLong(3, LocationID);
        }
 
        Long ProgramID = entity.getProgramID();
        if (ProgramID != null) {
            stmt.bindLong(4, ProgramID);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Checks isNull first so a NULL key cell yields null instead of a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ProgramDetail readEntity(Cursor cursor, int offset) {
        // Each field is read at offset plus its ordinal, so with offset 0 LOCATION_ID is index 2;
        // NULL cells become null Longs.
        ProgramDetail entity = new ProgramDetail(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // ProgramDetailID
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // CategoryID
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // LocationID
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3) // ProgramID
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ProgramDetail entity, int offset) {
        entity.setProgramDetailID(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCategoryID(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setLocationID(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setProgramID(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(ProgramDetail entity, long rowId) {
        // Stores the row id SQLite assigned into the entity, so an entity inserted without an id
        // has one afterwards.
        entity.setProgramDetailID(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ProgramDetail entity) {
        if(entity != null) {
            return entity.getProgramDetailID();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(ProgramDetail entity) {
        // Unlike getKey this dereferences entity, so a null argument is not allowed.
        return entity.getProgramDetailID() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
