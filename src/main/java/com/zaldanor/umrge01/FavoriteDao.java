/*
 * Maps Favorite entities to the four-column FAVORITE table, whose rows hold an _id plus
 * PROGRAM_ID, LOCATION_ID and UPDATE_ID integers. The table declares no foreign keys, so nothing
 * in this DAO checks that the program or location ids exist. As in the other DAOs, ordinals,
 * column order, bind indexes and cursor offsets must stay aligned. The inserted row id is copied
 * back into the entity.
 */
package com.zaldanor.umrge01;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zaldanor.umrge01.Bean.Favorite;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "FAVORITE". The program and location fields are not stored.
*/
public class FavoriteDao extends AbstractDao<Favorite, Long> {

    public static final String TABLENAME = "FAVORITE";

    /**
     * Properties of entity Favorite.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property ID = new Property(0, Long.class, "ID", true, "_id");
        /**
         * A Long read with getLong, so unlike the Integer UPDATE_ID it keeps values beyond int
         * range.
         */
        public final static Property ProgramID = new Property(1, Long.class, "ProgramID", false, "PROGRAM_ID");
        public final static Property LocationID = new Property(2, Long.class, "LocationID", false, "LOCATION_ID");
        public final static Property UpdateID = new Property(3, Integer.class, "updateID", false, "UPDATE_ID");
    }


    public FavoriteDao(DaoConfig config) {
        super(config);
    }
    
    public FavoriteDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id uses AUTOINCREMENT, so SQLite does not reuse the id of a deleted favorite for a new
        // one.
        db.execSQL("CREATE TABLE " + constraint + "\"FAVORITE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: ID
                "\"PROGRAM_ID\" INTEGER," + // 1: ProgramID
                "\"LOCATION_ID\" INTEGER," + // 2: LocationID
                "\"UPDATE_ID\" INTEGER);"); // 3: updateID
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FAVORITE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Favorite entity) {
        // Clearing first means a null program or location id is stored as NULL rather than as the
        // previous entity's id on a reused statement.
        stmt.clearBindings();
 
        Long ID = entity.getID();
        if (ID != null) {
            // If ID is null the row gets a new id from SQLite. If it is set, the insert uses that
            // id, and an existing row with the same id makes a plain insert fail on the primary
            // key.
            stmt.bindLong(1, ID);
        }
 
        Long programID = entity.getProgramID();
        if (programID != null) {
            stmt.bindLong(2, programID);
        }
 
        Long locationID = entity.getLocationID();
        if (locationID != null) {
            stmt.bindLong(3, locationID);
        }
 
        Integer updateID = entity.getUpdateID();
        if (updateID != null) {
            stmt.bindLong(4, updateID);
        }
    }

    /**
     * Same bindings as the DatabaseStatement overload for a raw SQLiteStatement; both overloads
     * must change together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Favorite entity) {
        stmt.clearBindings();
 
        Long ID = entity.getID();
        if (ID != null) {
            stmt.bindLong(1, ID);
        }
 
        Long programID = entity.getProgramID();
        if (programID != null) {
            stmt.bindLong(2, programID);
        }
 
        Long locationID = entity.getLocationID();
        if (locationID != null) {
            stmt.bindLong(3, locationID);
        }
 
        Integer updateID = entity.getUpdateID();
        if (updateID != null) {
            stmt.bindLong(4, updateID);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Favorite readEntity(Cursor cursor, int offset) {
        // Each isNull check keeps a missing id as null; without it getLong would give 0, which a
        // caller could not tell from a stored 0.
        Favorite entity = new Favorite( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // ID
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // ProgramID
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // LocationID
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3) // updateID
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Favorite entity, int offset) {
        // Overwrites all four fields of an existing object from the row, as a refresh does, so
        // NULL columns clear fields.
        entity.setID(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setProgramID(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setLocationID(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setUpdateID(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Favorite entity, long rowId) {
        // rowId becomes the entity's key; e.g. an insert that lands in row 12 leaves getID()
        // returning 12.
        entity.setID(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Favorite entity) {
        if(entity != null) {
            return entity.getID();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Favorite entity) {
        // The entity must be non-null here, unlike in getKey.
        return entity.getID() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True because every field has a setter, which updateKeyAfterInsert and the refresh form
        // of readEntity need.
        return true;
    }
    
}
