/*
 * Maps ErrorPassword entities to the three-column ERROR_PASSWORD table: an autoincrement _id, a
 * USERNAME text and an ERR_TOTAL integer. As in ContactUsDao, a property's ordinal is its cursor
 * offset and one less than its bind index, and the column order in createTable, bindValues and
 * readEntity must follow it. AbstractDao writes through bindValues and reads through readEntity.
 * It stores the assigned row id in the entity through updateKeyAfterInsert.
 */
package com.zaldanor.umrge01;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zaldanor.umrge01.Bean.ErrorPassword;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "ERROR_PASSWORD".
*/
public class ErrorPasswordDao extends AbstractDao<ErrorPassword, Long> {

    public static final String TABLENAME = "ERROR_PASSWORD";

    /**
     * Properties of entity ErrorPassword.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property ID = new Property(0, Long.class, "ID", true, "_id");
        public final static Property Username = new Property(1, String.class, "Username", false, "USERNAME");
        /**
         * ErrTotal is an Integer read with getInt and written with bindLong into an INTEGER
         * column; a NULL column comes back as null, not 0.
         */
        public final static Property ErrTotal = new Property(2, Integer.class, "ErrTotal", false, "ERR_TOTAL");
    }


    public ErrorPasswordDao(DaoConfig config) {
        super(config);
    }
    
    public ErrorPasswordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With false the CREATE fails if ERROR_PASSWORD exists, so callers on an existing database
        // pass true.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"ERROR_PASSWORD\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: ID
                "\"USERNAME\" TEXT," + // 1: Username
                "\"ERR_TOTAL\" INTEGER);"); // 2: ErrTotal
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ERROR_PASSWORD\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ErrorPassword entity) {
        // Clearing keeps a null username or count from inheriting the value bound for the previous
        // entity on a reused statement; unbound slots are stored as NULL.
        stmt.clearBindings();
 
        Long ID = entity.getID();
        if (ID != null) {
            // With a null ID the _id slot stays NULL and SQLite assigns the next row id on insert.
            stmt.bindLong(1, ID);
        }
 
        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(2, username);
        }
 
        Integer errTotal = entity.getErrTotal();
        if (errTotal != null) {
            stmt.bindLong(3, errTotal);
        }
    }

    /**
     * Mirrors the DatabaseStatement overload for a raw SQLiteStatement; both must bind the same
     * indexes.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ErrorPassword entity) {
        stmt.clearBindings();
 
        Long ID = entity.getID();
        if (ID != null) {
            stmt.bindLong(1, ID);
        }
 
        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(2, username);
        }
 
        Integer errTotal = entity.getErrTotal();
        if (errTotal != null) {
            stmt.bindLong(3, errTotal);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ErrorPassword readEntity(Cursor cursor, int offset) {
        // Offsets 0, 1 and 2 follow the ordinals. For example, with offset 3, where the entity's
        // columns come after three others in a joined row, the username is read from column 4.
        ErrorPassword entity = new ErrorPassword( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // ID
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // Username
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2) // ErrTotal
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ErrorPassword entity, int offset) {
        entity.setID(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUsername(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setErrTotal(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(ErrorPassword entity, long rowId) {
        // Stores the row id SQLite assigned, so later update or delete calls on this object find
        // the row through getKey.
        entity.setID(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ErrorPassword entity) {
        if(entity != null) {
            return entity.getID();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ErrorPassword entity) {
        // Needs a non-null entity, unlike getKey; true once an ID has been set by hand or assigned
        // on insert.
        return entity.getID() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True because every field has a setter, as updateKeyAfterInsert and the refresh form of
        // readEntity need.
        return true;
    }
    
}
