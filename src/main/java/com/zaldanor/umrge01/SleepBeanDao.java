/*
 * Maps SleepBean objects to rows of the SLEEP_BEAN table through greenDAO's AbstractDao, which
 * calls these overrides when it inserts, updates, loads or refreshes entities. Four places
 * describe the same seven columns and must stay in step: the ordinals in Properties, the column
 * order in createTable, the 1-based bind positions in bindValues and the cursor offsets in
 * readEntity. The key is the autoincremented "_id" column, and updateKeyAfterInsert writes the new
 * row id back into the entity after an insert.
 */
package com.zaldanor.umrge01;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zaldanor.umrge01.Bean.SleepBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SLEEP_BEAN".
*/
public class SleepBeanDao extends AbstractDao<SleepBean, Long> {

    /**
     * createTable and dropTable spell the table name out in their SQL instead of using this
     * constant, so renaming the table means changing all three.
     */
    public static final String TABLENAME = "SLEEP_BEAN";

    /**
     * Properties of entity SleepBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first argument is the column index, which bindValues uses plus one and readEntity
         * adds to the cursor offset; the true flag marks this as the primary key.
         */
        public final static Property ID = new Property(0, Long.class, "ID", true, "_id");
        public final static Property StartTime = new Property(1, String.class, "StartTime", false, "START_TIME");
        public final static Property EndTime = new Property(2, String.class, "EndTime", false, "END_TIME");
        public final static Property Duration = new Property(3, String.class, "Duration", false, "DURATION");
        public final static Property YunID = new Property(4, String.class, "YunID", false, "YUN_ID");
        /**
         * Unlike the text columns, this one is stored as INTEGER and is bound and read as a long;
         * its column name must stay as spelled to match existing tables.
         */
        public final static Property CteateDate = new Property(5, Long.class, "CteateDate", false, "CTEATE_DATE");
        public final static Property CreatorID = new Property(6, String.class, "CreatorID", false, "CREATOR_ID");
    }


    public SleepBeanDao(DaoConfig config) {
        super(config);
    }
    
    public SleepBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement begins "CREATE TABLE IF NOT EXISTS", so running it
        // on a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT makes SQLite hand out ids larger than any it has used before, so ids of
        // deleted rows are never reused; every other column accepts NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"SLEEP_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: ID
                "\"START_TIME\" TEXT," + // 1: StartTime
                "\"END_TIME\" TEXT," + // 2: EndTime
                "\"DURATION\" TEXT," + // 3: Duration
                "\"YUN_ID\" TEXT," + // 4: YunID
                "\"CTEATE_DATE\" INTEGER," + // 5: CteateDate
                "\"CREATOR_ID\" TEXT);"); // 6: CreatorID
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SLEEP_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SleepBean entity) {
        // A null field is skipped rather than bound, so this clear is what leaves it NULL instead
        // of keeping the previous entity's value on the reused statement.
        stmt.clearBindings();
 
        Long ID = entity.getID();
        if (ID != null) {
            // A null ID leaves position 1 NULL, which lets SQLite assign the next id on insert.
            stmt.bindLong(1, ID);
        }
 
        String startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindString(2, startTime);
        }
 
        String endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindString(3, endTime);
        }
 
        String duration = entity.getDuration();
        if (duration != null) {
            stmt.bindString(4, duration);
        }
 
        String yunID = entity.getYunID();
        if (yunID != null) {
            stmt.bindString(5, yunID);
        }
 
        Long cteateDate = entity.getCteateDate();
        if (cteateDate != null) {
            stmt.bindLong(6, cteateDate);
        }
 
        String creatorID = entity.getCreatorID();
        if (creatorID != null) {
            stmt.bindString(7, creatorID);
        }
    }

    /**
     * Same bindings as the DatabaseStatement overload, but for the platform SQLiteStatement; both
     * must change together when a column changes.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SleepBean entity) {
        stmt.clearBindings();
 
        Long ID = entity.getID();
        if (ID != null) {
            stmt.bindLong(1, ID);
        }
 
        String startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindString(2, startTime);
        }
 
        String endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindString(3, endTime);
        }
 
        String duration = entity.getDuration();
        if (duration != null) {
            stmt.bindString(4, duration);
        }
 
        String yunID = entity.getYunID();
        if (yunID != null) {
            stmt.bindString(5, yunID);
        }
 
        Long cteateDate = entity.getCteateDate();
        if (cteateDate != null) {
            stmt.bindLong(6, cteateDate);
        }
 
        String creatorID = entity.getCreatorID();
        if (creatorID != null) {
            stmt.bindString(7, creatorID);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the index of this entity's first column in the cursor: 0 for a plain load,
        // larger when its columns follow others. With offset 3 the key comes from column 3.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public SleepBean readEntity(Cursor cursor, int offset) {
        // Arguments follow column order 0 to 6 and must match SleepBean's constructor parameter
        // order; the isNull checks keep NULL columns as null rather than relying on what getLong
        // or getString return for NULL.
        SleepBean entity = new SleepBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // ID
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // StartTime
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // EndTime
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // Duration
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // YunID
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // CteateDate
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // CreatorID
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, SleepBean entity, int offset) {
        // Overwrites every field of an existing instance from the current row and sets a field to
        // null where its column is NULL, so no stale value survives.
        entity.setID(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setStartTime(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setEndTime(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDuration(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setYunID(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCteateDate(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setCreatorID(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(SleepBean entity, long rowId) {
        // rowId is the id SQLite gave the inserted row; storing it makes hasKey true and lets
        // getKey return it.
        entity.setID(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(SleepBean entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getID();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SleepBean entity) {
        // Unlike getKey, this dereferences the entity, so callers must pass a non-null one.
        return entity.getID() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells the base class that instances of this entity can be written into,
        // as updateKeyAfterInsert and the in-place readEntity do.
        return true;
    }
    
}
