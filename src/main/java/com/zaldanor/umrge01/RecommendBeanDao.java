/*
 * Persists RecommendBean objects as rows of a 19-column SQLite table keyed by an auto-incremented
 * Long id, using greenDAO's AbstractDao. createTable and dropTable manage the schema. On writes, a
 * bindValues overload copies each non-null field into a statement parameter; on reads, the
 * readEntity overloads build or refill an entity from a cursor row, turning NULL cells into null
 * fields. Columns hold Long, Integer and String values. One fixed order, ordinals 0 to 18, links
 * the Properties, the CREATE TABLE text, the bind indexes and the cursor offsets, so all four must
 * change together.
 */
package com.zaldanor.umrge01;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zaldanor.umrge01.Bean.RecommendBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "RECOMMEND_BEAN".
*/
public class RecommendBeanDao extends AbstractDao<RecommendBean, Long> {

    /**
     * Must equal the quoted name in createTable and dropTable, which spell the table name out
     * instead of using this constant.
     */
    public static final String TABLENAME = "RECOMMEND_BEAN";

    /**
     * Properties of entity RecommendBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Arguments are ordinal, Java type, property name, primary-key flag and column name; ID,
         * ordinal 0, is the only key, and each ordinal is also the column's position in the row.
         */
        public final static Property ID = new Property(0, Long.class, "ID", true, "_id");
        /**
         * ProgramIDs is a single String stored as TEXT; this class writes and reads it unchanged,
         * leaving any inner format to its callers.
         */
        public final static Property ProgramIDs = new Property(1, String.class, "programIDs", false, "PROGRAM_IDS");
        public final static Property LocationID = new Property(2, Long.class, "locationID", false, "LOCATION_ID");
        public final static Property Position = new Property(3, Integer.class, "position", false, "POSITION");
        public final static Property TypeName = new Property(4, String.class, "typeName", false, "TYPE_NAME");
        /**
         * QuestionID and UpdateID are plain INTEGER columns; createTable declares no foreign-key
         * constraint on them.
         */
        public final static Property QuestionID = new Property(5, Long.class, "QuestionID", false, "QUESTION_ID");
        public final static Property UpdateID = new Property(6, Long.class, "UpdateID", false, "UPDATE_ID");
        /**
         * The Java name Relieve_Q1 maps to the column RELIEVE__Q1 with a doubled underscore, as do
         * the other Q properties; SQL written by hand must use the column spelling.
         */
        public final static Property Relieve_Q1 = new Property(7, Integer.class, "Relieve_Q1", false, "RELIEVE__Q1");
        public final static Property Relieve_Q2 = new Property(8, Integer.class, "Relieve_Q2", false, "RELIEVE__Q2");
        public final static Property Relieve_Q3 = new Property(9, Integer.class, "Relieve_Q3", false, "RELIEVE__Q3");
        public final static Property Relieve_Q4 = new Property(10, Integer.class, "Relieve_Q4", false, "RELIEVE__Q4");
        public final static Property Strengthen_Q1 = new Property(11, Integer.class, "Strengthen_Q1", false, "STRENGTHEN__Q1");
        public final static Property Strengthen_Q2 = new Property(12, Integer.class, "Strengthen_Q2", false, "STRENGTHEN__Q2");
        public final static Property Strengthen_Q3 = new Property(13, Integer.class, "Strengthen_Q3", false, "STRENGTHEN__Q3");
        public final static Property Strengthen_Q4 = new Property(14, Integer.class, "Strengthen_Q4", false, "STRENGTHEN__Q4");
        public final static Property Relax_Q1 = new Property(15, Integer.class, "Relax_Q1", false, "RELAX__Q1");
        public final static Property Relax_Q2 = new Property(16, Integer.class, "Relax_Q2", false, "RELAX__Q2");
        public final static Property Relax_Q3 = new Property(17, Integer.class, "Relax_Q3", false, "RELAX__Q3");
        /**
         * There are 19 properties, so the highest ordinal is 18 and every statement carries 19
         * parameters.
         */
        public final static Property Type = new Property(18, String.class, "type", false, "TYPE");
    }


    /**
     * Form without a session; the overload below also hands a session to AbstractDao along with
     * the config.
     */
    public RecommendBeanDao(DaoConfig config) {
        super(config);
    }
    
    public RecommendBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // true yields CREATE TABLE IF NOT EXISTS, so calling it when the table exists does nothing
        // instead of raising an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every column except _id is nullable and has no default, which is why any field may be
        // null on both write and read.
        db.execSQL("CREATE TABLE " + constraint + "\"RECOMMEND_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: ID
                "\"PROGRAM_IDS\" TEXT," + // 1: programIDs
                "\"LOCATION_ID\" INTEGER," + // 2: locationID
                "\"POSITION\" INTEGER," + // 3: position
                "\"TYPE_NAME\" TEXT," + // 4: typeName
                "\"QUESTION_ID\" INTEGER," + // 5: QuestionID
                "\"UPDATE_ID\" INTEGER," + // 6: UpdateID
                "\"RELIEVE__Q1\" INTEGER," + // 7: Relieve_Q1
                "\"RELIEVE__Q2\" INTEGER," + // 8: Relieve_Q2
                "\"RELIEVE__Q3\" INTEGER," + // 9: Relieve_Q3
                "\"RELIEVE__Q4\" INTEGER," + // 10: Relieve_Q4
                "\"STRENGTHEN__Q1\" INTEGER," + // 11: Strengthen_Q1
                "\"STRENGTHEN__Q2\" INTEGER," + // 12: Strengthen_Q2
                "\"STRENGTHEN__Q3\" INTEGER," + // 13: Strengthen_Q3
                "\"STRENGTHEN__Q4\" INTEGER," + // 14: Strengthen_Q4
                "\"RELAX__Q1\" INTEGER," + // 15: Relax_Q1
                "\"RELAX__Q2\" INTEGER," + // 16: Relax_Q2
                "\"RELAX__Q3\" INTEGER," + // 17: Relax_Q3
                "\"TYPE\" TEXT);"); // 18: type
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RECOMMEND_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RecommendBean entity) {
        // Statements are reused, so clearing first ensures each null field below, skipped by its
        // check, is written as NULL rather than the previous entity's value.
        stmt.clearBindings();
 
        Long ID = entity.getID();
        if (ID != null) {
            // Parameter indexes are 1-based and equal ordinal plus one; a null ID stays unbound so
            // SQLite picks the next id on insert.
            stmt.bindLong(1, ID);
        }
 
        String programIDs = entity.getProgramIDs();
        if (programIDs != null) {
            // TEXT columns go through bindString; programIDs, typeName and type are the only
            // String fields.
            stmt.bindString(2, programIDs);
        }
 
        Long locationID = entity.getLocationID();
        if (locationID != null) {
            stmt.bindLong(3, locationID);
        }
 
        Integer position = entity.getPosition();
        if (position != null) {
            // Integer fields are widened to long for bindLong; readEntity reads these columns back
            // with getInt.
            stmt.bindLong(4, position);
        }
 
        String typeName = entity.getTypeName();
        if (typeName != null) {
            stmt.bindString(5, typeName);
        }
 
        Long QuestionID = entity.getQuestionID();
        if (QuestionID != null) {
            // QuestionID and UpdateID are already Long, so they bind directly at 6 and 7 without
            // widening.
            stmt.bindLong(6, QuestionID);
        }
 
        Long UpdateID = entity.getUpdateID();
        if (UpdateID != null) {
            stmt.bindLong(7, UpdateID);
        }
 
        Integer Relieve_Q1 = entity.getRelieve_Q1();
        if (Relieve_Q1 != null) {
            // Relieve_Q1 has ordinal 7 and so binds at 8; the Q columns follow consecutively up to
            // Relax_Q3 at 18.
            stmt.bindLong(8, Relieve_Q1);
        }
 
        Integer Relieve_Q2 = entity.getRelieve_Q2();
        if (Relieve_Q2 != null) {
            stmt.bindLong(9, Relieve_Q2);
        }
 
        Integer Relieve_Q3 = entity.getRelieve_Q3();
        if (Relieve_Q3 != null) {
            stmt.bindLong(10, Relieve_Q3);
        }
 
        Integer Relieve_Q4 = entity.getRelieve_Q4();
        if (Relieve_Q4 != null) {
            stmt.bindLong(11, Relieve_Q4);
        }
 
        Integer Strengthen_Q1 = entity.getStrengthen_Q1();
        if (Strengthen_Q1 != null) {
            stmt.bindLong(12, Strengthen_Q1);
        }
 
        Integer Strengthen_Q2 = entity.getStrengthen_Q2();
        if (Strengthen_Q2 != null) {
            stmt.bindLong(13, Strengthen_Q2);
        }
 
        Integer Strengthen_Q3 = entity.getStrengthen_Q3();
        if (Strengthen_Q3 != null) {
            stmt.bindLong(14, Strengthen_Q3);
        }
 
        Integer Strengthen_Q4 = entity.getStrengthen_Q4();
        if (Strengthen_Q4 != null) {
            stmt.bindLong(15, Strengthen_Q4);
        }
 
        Integer Relax_Q1 = entity.getRelax_Q1();
        if (Relax_Q1 != null) {
            stmt.bindLong(16, Relax_Q1);
        }
 
        Integer Relax_Q2 = entity.getRelax_Q2();
        if (Relax_Q2 != null) {
            stmt.bindLong(17, Relax_Q2);
        }
 
        Integer Relax_Q3 = entity.getRelax_Q3();
        if (Relax_Q3 != null) {
            stmt.bindLong(18, Relax_Q3);
        }
 
        String type = entity.getType();
        if (type != null) {
            // type, ordinal 18, is the last parameter at 19; a new column needs a bind after it
            // here and in the other overload.
            stmt.bindString(19, type);
        }
    }

    /**
     * Same field-by-field binding for Android's SQLiteStatement; keep its indexes identical to the
     * DatabaseStatement overload.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, RecommendBean entity) {
        stmt.clearBindings();
 
        Long ID = entity.getID();
        if (ID != null) {
            stmt.bindLong(1, ID);
        }
 
        String programIDs = entity.getProgramIDs();
        if (programIDs != null) {
            stmt.bindString(2, programIDs);
        }
 
        Long locationID = entity.getLocationID();
        if (locationID != null) {
            stmt.bindLong(3, locationID);
        }
 
        Integer position = entity.getPosition();
        if (position != null) {
            stmt.bindLong(4, position);
        }
 
        String typeName = entity.getTypeName();
        if (typeName != null) {
            stmt.bindString(5, typeName);
        }
 
        Long QuestionID = entity.getQuestionID();
        if (QuestionID != null) {
            stmt.bindLong(6, QuestionID);
        }
 
        Long UpdateID = entity.getUpdateID();
        if (UpdateID != null) {
            stmt.bindLong(7, UpdateID);
        }
 
        Integer Relieve_Q1 = entity.getRelieve_Q1();
        if (Relieve_Q1 != null) {
            stmt.bindLong(8, Relieve_Q1);
        }
 
        Integer Relieve_Q2 = entity.getRelieve_Q2();
        if (Relieve_Q2 != null) {
            stmt.bindLong(9, Relieve_Q2);
        }
 
        Integer Relieve_Q3 = entity.getRelieve_Q3();
        if (Relieve_Q3 != null) {
            stmt.bindLong(10, Relieve_Q3);
        }
 
        Integer Relieve_Q4 = entity.getRelieve_Q4();
        if (Relieve_Q4 != null) {
            stmt.bindLong(11, Relieve_Q4);
        }
 
        Integer Strengthen_Q1 = entity.getStrengthen_Q1();
        if (Strengthen_Q1 != null) {
            stmt.bindLong(12, Strengthen_Q1);
        }
 
        Integer Strengthen_Q2 = entity.getStrengthen_Q2();
        if (Strengthen_Q2 != null) {
            stmt.bindLong(13, Strengthen_Q2);
        }
 
        Integer Strengthen_Q3 = entity.getStrengthen_Q3();
        if (Strengthen_Q3 != null) {
            stmt.bindLong(14, Strengthen_Q3);
        }
 
        Integer Strengthen_Q4 = entity.getStrengthen_Q4();
        if (Strengthen_Q4 != null) {
            stmt.bindLong(15, Strengthen_Q4);
        }
 
        Integer Relax_Q1 = entity.getRelax_Q1();
        if (Relax_Q1 != null) {
            stmt.bindLong(16, Relax_Q1);
        }
 
        Integer Relax_Q2 = entity.getRelax_Q2();
        if (Relax_Q2 != null) {
            stmt.bindLong(17, Relax_Q2);
        }
 
        Integer Relax_Q3 = entity.getRelax_Q3();
        if (Relax_Q3 != null) {
            stmt.bindLong(18, Relax_Q3);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(19, type);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Checks isNull first so a NULL key cell yields null instead of a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public RecommendBean readEntity(Cursor cursor, int offset) {
        // Constructor arguments are passed in ordinal order and read at offset plus ordinal; with
        // offset 0, Relieve_Q1 comes from index 7 and type from 18. Reordering the entity's
        // constructor parameters would swap values of the same type without any compile error.
        RecommendBean entity = new RecommendBean(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // ID
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // programIDs
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // locationID
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // position
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // typeName
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // QuestionID
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // UpdateID
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // Relieve_Q1
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // Relieve_Q2
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // Relieve_Q3
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // Relieve_Q4
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // Strengthen_Q1
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // Strengthen_Q2
            cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13), // Strengthen_Q3
            cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14), // Strengthen_Q4
            cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15), // Relax_Q1
            cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16), // Relax_Q2
            cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17), // Relax_Q3
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18) // type
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, RecommendBean entity, int offset) {
        // Refills an existing instance field by field, so NULL cells clear the matching fields to
        // null rather than leaving old values.
        entity.setID(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setProgramIDs(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLocationID(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setPosition(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setTypeName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setQuestionID(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setUpdateID(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setRelieve_Q1(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setRelieve_Q2(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setRelieve_Q3(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setRelieve_Q4(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setStrengthen_Q1(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setStrengthen_Q2(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setStrengthen_Q3(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        entity.setStrengthen_Q4(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
        entity.setRelax_Q1(cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15));
        entity.setRelax_Q2(cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16));
        entity.setRelax_Q3(cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17));
        // The last column, type, is TEXT and so uses getString, like programIDs and typeName.
        entity.setType(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(RecommendBean entity, long rowId) {
        // Stores the id SQLite assigned into the entity and returns it as the key, so a bean
        // inserted with a null ID has one afterwards.
        entity.setID(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(RecommendBean entity) {
        // A null entity returns null instead of throwing, and so does an entity whose ID was never
        // set.
        if(entity != null) {
            return entity.getID();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(RecommendBean entity) {
        // Dereferences entity without a null check, so callers must pass a non-null bean; returns
        // true only once ID is set.
        return entity.getID() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
