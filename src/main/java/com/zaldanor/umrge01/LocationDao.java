/*
 * Maps Location objects to rows of the LOCATION SQLite table for greenDAO. Properties fixes six
 * fields, each with an ordinal and a column name. createTable and dropTable manage the table,
 * bindValues writes an entity into a prepared statement, and the readEntity methods rebuild one
 * from a cursor. Field ordinal n is bound at statement index n + 1 and read at cursor offset + n.
 * The Properties list, both bindValues overloads and both readEntity methods must therefore keep
 * one shared field order.
 */
package com.zaldanor.umrge01;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zaldanor.umrge01.Bean.Location;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "LOCATION".
*/
public class LocationDao extends AbstractDao<Location, Long> {

    /**
     * Must equal the table name that createTable and dropTable write out literally.
     */
    public static final String TABLENAME = "LOCATION";

    /**
     * Properties of entity Location.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The only property with the primary-key flag. Its column is named _id, not after the
         * field.
         */
        public final static Property LocationID = new Property(0, Long.class, "LocationID", true, "_id");
        /**
         * Column names keep the field's underscore and add another, so Location_En is stored as
         * LOCATION__EN. Queries must use that exact spelling.
         */
        public final static Property Location_En = new Property(1, String.class, "Location_En", false, "LOCATION__EN");
        public final static Property Location_CHS = new Property(2, String.class, "Location_CHS", false, "LOCATION__CHS");
        public final static Property Location_CHT = new Property(3, String.class, "Location_CHT", false, "LOCATION__CHT");
        public final static Property Picture = new Property(4, String.class, "Picture", false, "PICTURE");
        public final static Property Min_Picture = new Property(5, String.class, "Min_Picture", false, "MIN__PICTURE");
    }


    public LocationDao(DaoConfig config) {
        super(config);
    }
    
    public LocationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // An INTEGER PRIMARY KEY without AUTOINCREMENT makes _id SQLite's rowid. A row inserted
        // with a null id gets one above the current largest, and an id freed by deleting the
        // largest row may be handed out again.
        db.execSQL("CREATE TABLE " + constraint + "\"LOCATION\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: LocationID
                "\"LOCATION__EN\" TEXT," + // 1: Location_En
                "\"LOCATION__CHS\" TEXT," + // 2: Location_CHS
                "\"LOCATION__CHT\" TEXT," + // 3: Location_CHT
                "\"PICTURE\" TEXT," + // 4: Picture
                "\"MIN__PICTURE\" TEXT);"); // 5: Min_Picture
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LOCATION\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Location entity) {
        // Resets every parameter to NULL first. If the statement is reused, a field that is null
        // below is stored as NULL instead of keeping a value bound for an earlier entity.
        stmt.clearBindings();
 
        Long locationID = entity.getLocationID();
        if (locationID != null) {
            // Index 1 holds ordinal 0. A null id stays NULL, so SQLite picks the id on insert.
            stmt.bindLong(1, locationID);
        }
 
        String location_En = entity.getLocation_En();
        if (location_En != null) {
            stmt.bindString(2, location_En);
        }
 
        String location_CHS = entity.getLocation_CHS();
        if (location_CHS != null) {
            stmt.bindString(3, location_CHS);
        }
 
        String location_CHT = entity.getLocation_CHT();
        if (location_CHT != null) {
            stmt.bindString(4, location_CHT);
        }
 
        String picture = entity.getPicture();
        if (picture != null) {
            stmt.bindString(5, picture);
        }
 
        String min_Picture = entity.getMin_Picture();
        if (min_Picture != null) {
            // Min_Picture, ordinal 5, is the last parameter, at index 6.
            stmt.bindString(6, min_Picture);
        }
    }

    /**
     * Binds the same six indexes as the DatabaseStatement overload, but on an Android
     * SQLiteStatement. Any column change must be made in both overloads.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Location entity) {
        stmt.clearBindings();
 
        Long locationID = entity.getLocationID();
        if (locationID != null) {
            stmt.bindLong(1, locationID);
        }
 
        String location_En = entity.getLocation_En();
        if (location_En != null) {
            stmt.bindString(2, location_En);
        }
 
        String location_CHS = entity.getLocation_CHS();
        if (location_CHS != null) {
            stmt.bindString(3, location_CHS);
        }
 
        String location_CHT = entity.getLocation_CHT();
        if (location_CHT != null) {
            stmt.bindString(4, location_CHT);
        }
 
        String picture = entity.getPicture();
        if (picture != null) {
            stmt.bindString(5, picture);
        }
 
        String min_Picture = entity.getMin_Picture();
        if (min_Picture != null) {
            stmt.bindString(6, min_Picture);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // isNull is checked first, so a NULL _id becomes a null key rather than a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Location readEntity(Cursor cursor, int offset) {
        // The constructor arguments are positional and five of them are Strings, so a swap would
        // still compile and put text in the wrong fields. The offset lets this entity's columns
        // start partway through a cursor row.
        Location entity = new Location( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // LocationID
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // Location_En
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // Location_CHS
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // Location_CHT
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // Picture
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // Min_Picture
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Location entity, int offset) {
        // Overwrites every field of an existing object, so a NULL column clears any value the
        // object held.
        entity.setLocationID(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLocation_En(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLocation_CHS(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLocation_CHT(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPicture(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setMin_Picture(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Location entity, long rowId) {
        // The rowid returned by the insert is the _id value. It is copied back so the object
        // matches its row.
        entity.setLocationID(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Location entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getLocationID();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Location entity) {
        // Needs a non-null entity. It returns false until the object carries an id.
        return entity.getLocationID() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
