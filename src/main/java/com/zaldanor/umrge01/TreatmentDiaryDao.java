/*
 * Maps TreatmentDiary objects to rows of the TREATMENT_DIARY table through greenDAO's AbstractDao,
 * which calls these overrides when it inserts, updates, loads or refreshes entities. Four places
 * describe the twelve columns and all four must agree: the Properties ordinals, the createTable
 * column list, the 1-based positions in bindValues and the cursor offsets in readEntity. The key
 * is the autoincremented "_id" column, which updateKeyAfterInsert writes back into the entity
 * after an insert. Besides text, a row holds two Long references, a Float score and two Integer
 * fields, each of which may be NULL.
 */
package com.zaldanor.umrge01;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zaldanor.umrge01.Bean.TreatmentDiary;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "TREATMENT_DIARY". isFavorite, program and location are not stored.
*/
public class TreatmentDiaryDao extends AbstractDao<TreatmentDiary, Long> {

    /**
     * createTable and dropTable write the table name out literally instead of using this constant,
     * so a rename must touch all three.
     */
    public static final String TABLENAME = "TREATMENT_DIARY";

    /**
     * Properties of entity TreatmentDiary.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first argument is the column index used by bindValues (plus one) and readEntity
         * (plus offset); the true flag marks the primary key.
         */
        public final static Property ID = new Property(0, Long.class, "ID", true, "_id");
        public final static Property StartTime = new Property(1, String.class, "StartTime", false, "START_TIME");
        public final static Property EndTime = new Property(2, String.class, "EndTime", false, "END_TIME");
        public final static Property Duration = new Property(3, String.class, "Duration", false, "DURATION");
        /**
         * ProgramID and LocationID are plain INTEGER columns. The table declares no foreign key,
         * so SQL does not check that the rows they refer to exist.
         */
        public final static Property ProgramID = new Property(4, Long.class, "ProgramID", false, "PROGRAM_ID");
        public final static Property Intensity_Stting = new Property(5, String.class, "Intensity_Stting", false, "INTENSITY__STTING");
        public final static Property Intensity_Pain = new Property(6, String.class, "Intensity_Pain", false, "INTENSITY__PAIN");
        public final static Property Notes = new Property(7, String.class, "Notes", false, "NOTES");
        public final static Property LocationID = new Property(8, Long.class, "LocationID", false, "LOCATION_ID");
        /**
         * Score is a Float kept in a REAL column; it is bound through bindDouble and read back
         * with getFloat.
         */
        public final static Property Score = new Property(9, Float.class, "Score", false, "SCORE");
        /**
         * These two use lowercase property names, unlike the other properties; STATUS and UPDATE
         * remain the column names used in the SQL.
         */
        public final static Property Status = new Property(10, Integer.class, "status", false, "STATUS");
        public final static Property Update = new Property(11, Integer.class, "update", false, "UPDATE");
    }


    public TreatmentDiaryDao(DaoConfig config) {
        super(config);
    }
    
    public TreatmentDiaryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement begins "CREATE TABLE IF NOT EXISTS", so repeating it
        // on an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // UPDATE is an SQL keyword, and the double quotes around each column name are what let it
        // serve as a column. AUTOINCREMENT keeps ids of deleted rows from being reused, and every
        // column except _id accepts NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"TREATMENT_DIARY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: ID
                "\"START_TIME\" TEXT," + // 1: StartTime
                "\"END_TIME\" TEXT," + // 2: EndTime
                "\"DURATION\" TEXT," + // 3: Duration
                "\"PROGRAM_ID\" INTEGER," + // 4: ProgramID
                "\"INTENSITY__STTING\" TEXT," + // 5: Intensity_Stting
                "\"INTENSITY__PAIN\" TEXT," + // 6: Intensity_Pain
                "\"NOTES\" TEXT," + // 7: Notes
                "\"LOCATION_ID\" INTEGER," + // 8: LocationID
                "\"SCORE\" REAL," + // 9: Score
                "\"STATUS\" INTEGER," + // 10: status
                "\"UPDATE\" INTEGER);"); // 11: update
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TREATMENT_DIARY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TreatmentDiary entity) {
        // Null fields are skipped rather than bound, so clearing first is what makes them NULL
        // instead of carrying over the previous entity's values on the reused statement.
        stmt.clearBindings();
 
        Long ID = entity.getID();
        if (ID != null) {
            // A null ID leaves position 1 NULL, so SQLite assigns the next id on insert.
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
 
        // Each bind position is the Properties ordinal plus one, so ProgramID with ordinal 4 goes
        // to position 5.
        Long programID = entity.getProgramID();
        if (programID != null) {
            stmt.bindLong(5, programID);
        }
 
        String intensity_Stting = entity.getIntensity_Stting();
        if (intensity_Stting != null) {
            stmt.bindString(6, intensity_Stting);
        }
 
        String intensity_Pain = entity.getIntensity_Pain();
        if (intensity_Pain != null) {
            stmt.bindString(7, intensity_Pain);
        }
 
        String notes = entity.getNotes();
        if (notes != null) {
            stmt.bindString(8, notes);
        }
 
        Long locationID = entity.getLocationID();
        if (locationID != null) {
            stmt.bindLong(9, locationID);
        }
 
        // The Float widens exactly to double, so 0.5f binds as 0.5, and 0.1f binds as the double
        // equal to that float rather than as 0.1. getFloat in readEntity narrows it back to the
        // same float.
        Float score = entity.getScore();
        if (score != null) {
            stmt.bindDouble(10, score);
        }
 
        // Integer values widen to long for binding; readEntity reads status and update back with
        // getInt.
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(11, status);
        }
 
        Integer update_ = entity.getUpdate();
        if (update_ != null) {
            stmt.bindLong(12, update_);
        }
    }

    /**
     * Same bindings as the DatabaseStatement overload, for the platform SQLiteStatement; the two
     * must change together whenever a column is added or moved.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, TreatmentDiary entity) {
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
 
        Long programID = entity.getProgramID();
        if (programID != null) {
            stmt.bindLong(5, programID);
        }
 
        String intensity_Stting = entity.getIntensity_Stting();
        if (intensity_Stting != null) {
            stmt.bindString(6, intensity_Stting);
        }
 
        String intensity_Pain = entity.getIntensity_Pain();
        if (intensity_Pain != null) {
            stmt.bindString(7, intensity_Pain);
        }
 
        String notes = entity.getNotes();
        if (notes != null) {
            stmt.bindString(8, notes);
        }
 
        Long locationID = entity.getLocationID();
        if (locationID != null) {
            stmt.bindLong(9, locationID);
        }
 
        Float score = entity.getScore();
        if (score != null) {
            stmt.bindDouble(10, score);
        }
 
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(11, status);
        }
 
        Integer update_ = entity.getUpdate();
        if (update_ != null) {
            stmt.bindLong(12, update_);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the index of this entity's first column in the cursor, 0 for a plain load;
        // with offset 2 the key comes from column 2.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public TreatmentDiary readEntity(Cursor cursor, int offset) {
        // Arguments run in column order 0 to 11 and must match TreatmentDiary's constructor
        // parameter order. The isNull checks keep NULL columns as null instead of relying on what
        // getLong, getFloat or getInt return for NULL.
        TreatmentDiary entity = new TreatmentDiary( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // ID
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // StartTime
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // EndTime
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // Duration
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // ProgramID
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // Intensity_Stting
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // Intensity_Pain
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // Notes
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // LocationID
            cursor.isNull(offset + 9) ? null : cursor.getFloat(offset + 9), // Score
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // status
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11) // update
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, TreatmentDiary entity, int offset) {
        // Overwrites all twelve fields of an existing instance from the current row and sets a
        // field to null where its column is NULL, so nothing stale remains.
        entity.setID(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setStartTime(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setEndTime(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDuration(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setProgramID(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setIntensity_Stting(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setIntensity_Pain(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setNotes(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setLocationID(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setScore(cursor.isNull(offset + 9) ? null : cursor.getFloat(offset + 9));
        entity.setStatus(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setUpdate(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(TreatmentDiary entity, long rowId) {
        // rowId is the id SQLite gave the inserted row; storing it makes hasKey true and lets
        // getKey return it.
        entity.setID(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(TreatmentDiary entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getID();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TreatmentDiary entity) {
        // Unlike getKey, this dereferences the entity, so callers must pass a non-null one.
        return entity.getID() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells the base class that instances can be written into, as
        // updateKeyAfterInsert and the in-place readEntity do.
        return true;
    }
    
}
