/*
 * greenDAO data access object that stores UserDevice rows in USER_DEVICE. The Properties ordinals,
 * the column order in createTable, the 1-based bind indexes and the cursor offsets all follow the
 * same order (ID, Mac, ReName, UserName, systemName, locationID, programID), so adding or moving a
 * column means changing all four in step. The key is the autoincrement "_id", which is written
 * back into the entity after insert. Null fields are stored as SQL NULL and read back as null.
 */
package com.zaldanor.umrge01;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zaldanor.umrge01.Bean.UserDevice;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "USER_DEVICE". Statue is not stored.
*/
public class UserDeviceDao extends AbstractDao<UserDevice, Long> {

    /**
     * Must equal the table name written into the SQL of createTable and dropTable.
     */
    public static final String TABLENAME = "USER_DEVICE";

    /**
     * Properties of entity UserDevice.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Arguments are ordinal, Java type, property name, primary-key flag and column name.
         * Ordinal 0 is the only key, mapped to "_id".
         */
        public final static Property ID = new Property(0, Long.class, "ID", true, "_id");
        public final static Property Mac = new Property(1, String.class, "Mac", false, "MAC");
        public final static Property ReName = new Property(2, String.class, "ReName", false, "RE_NAME");
        public final static Property UserName = new Property(3, String.class, "UserName", false, "USER_NAME");
        public final static Property SystemName = new Property(4, String.class, "systemName", false, "SYSTEM_NAME");
        public final static Property LocationID = new Property(5, String.class, "locationID", false, "LOCATION_ID");
        public final static Property ProgramID = new Property(6, String.class, "programID", false, "PROGRAM_ID");
    }


    /**
     * Used without a session, so the entity gets no session from this DAO.
     */
    public UserDeviceDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * The session lets the DAO take part in the session's identity scope.
     */
    public UserDeviceDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the call can run on every start without failing when the table is
        // already there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT makes SQLite never reuse the id of a deleted row, and all the other
        // columns are nullable TEXT.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_DEVICE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: ID
                "\"MAC\" TEXT," + // 1: Mac
                "\"RE_NAME\" TEXT," + // 2: ReName
                "\"USER_NAME\" TEXT," + // 3: UserName
                "\"SYSTEM_NAME\" TEXT," + // 4: systemName
                "\"LOCATION_ID\" TEXT," + // 5: locationID
                "\"PROGRAM_ID\" TEXT);"); // 6: programID
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_DEVICE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserDevice entity) {
        // greenDAO reuses its statements, so clearing first makes a null field bind NULL instead
        // of the value left from the previous entity.
        stmt.clearBindings();
 
        Long ID = entity.getID();
        // Leaving parameter 1 unbound (NULL) on insert lets SQLite assign the next rowid.
        if (ID != null) {
            stmt.bindLong(1, ID);
        }
 
        String mac = entity.getMac();
        if (mac != null) {
            // The bind index is the ordinal plus one: Mac has ordinal 1 and binds at 2.
            stmt.bindString(2, mac);
        }
 
        String reName = entity.getReName();
        if (reName != null) {
            stmt.bindString(3, reName);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(4, userName);
        }
 
        String systemName = entity.getSystemName();
        if (systemName != null) {
            stmt.bindString(5, systemName);
        }
 
        String locationID = entity.getLocationID();
        if (locationID != null) {
            stmt.bindString(6, locationID);
        }
 
        String programID = entity.getProgramID();
        if (programID != null) {
            stmt.bindString(7, programID);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, for the framework SQLiteStatement; the two
     * must stay identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, UserDevice entity) {
        stmt.clearBindings();
 
        Long ID = entity.getID();
        if (ID != null) {
            stmt.bindLong(1, ID);
        }
 
        String mac = entity.getMac();
        if (mac != null) {
            stmt.bindString(2, mac);
        }
 
        String reName = entity.getReName();
        if (reName != null) {
            stmt.bindString(3, reName);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(4, userName);
        }
 
        String systemName = entity.getSystemName();
        if (systemName != null) {
            stmt.bindString(5, systemName);
        }
 
        String locationID = entity.getLocationID();
        if (locationID != null) {
            stmt.bindString(6, locationID);
        }
 
        String programID = entity.getProgramID();
        if (programID != null) {
            stmt.bindString(7, programID);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block, at offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public UserDevice readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor. With offset 7, as in a join
        // after another 7-column entity, Mac is read from column 8.
        UserDevice entity = new UserDevice( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // ID
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // Mac
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // ReName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // UserName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // systemName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // locationID
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // programID
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, UserDevice entity, int offset) {
        // Overwrites every field of an existing entity in place, including with nulls, as a
        // refresh does.
        entity.setID(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMac(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setReName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUserName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSystemName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLocationID(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setProgramID(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(UserDevice entity, long rowId) {
        // An INTEGER PRIMARY KEY column aliases the SQLite rowid, so the rowid returned by the
        // insert is the new "_id".
        entity.setID(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(UserDevice entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getID();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserDevice entity) {
        // Unlike getKey, this reads entity directly. A null ID means the row has not been inserted
        // yet.
        return entity.getID() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True lets greenDAO update and refresh existing rows of this table.
        return true;
    }
    
}
