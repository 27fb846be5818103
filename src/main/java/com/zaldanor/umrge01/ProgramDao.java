/*
 * Maps Program beans to rows of the SQLite table PROGRAM for greenDAO, whose AbstractDao base
 * class calls the methods here. Writing goes through the two bindValues methods, which copy thirty
 * bean fields into a prepared statement by position. Reading goes through readKey and the two
 * readEntity methods, which pull the same fields back out of a Cursor. All of them share one fixed
 * column order, set by the ordinals in Properties and the column list in createTable: ordinal i is
 * cursor column offset+i and statement parameter i+1. An insert that leaves ProgramID null gets
 * its row id through updateKeyAfterInsert.
 */
package com.zaldanor.umrge01;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zaldanor.umrge01.Bean.Program;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "PROGRAM".
*/
public class ProgramDao extends AbstractDao<Program, Long> {

    /**
     * Must match the quoted table name in createTable and dropTable, because those methods write
     * the name out literally instead of reading this constant.
     */
    public static final String TABLENAME = "PROGRAM";

    /**
     * Properties of entity Program.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The arguments are ordinal, Java type, property name, primary-key flag and column name.
         * This is the only entry flagged as primary key. Its column is _id, so this Long is the
         * value that getKey, hasKey and readKey work with.
         */
        public final static Property ProgramID = new Property(0, Long.class, "ProgramID", true, "_id");
        /**
         * Each underscore in the property name is doubled in the column name, so ProgramName_EN
         * becomes PROGRAM_NAME__EN. Hand-written SQL must use the column string, while
         * QueryBuilder conditions can use this Property directly.
         */
        public final static Property ProgramName_EN = new Property(1, String.class, "ProgramName_EN", false, "PROGRAM_NAME__EN");
        public final static Property ProgramName_CHS = new Property(2, String.class, "ProgramName_CHS", false, "PROGRAM_NAME__CHS");
        public final static Property ProgramName_CHT = new Property(3, String.class, "ProgramName_CHT", false, "PROGRAM_NAME__CHT");
        /**
         * Time is stored as TEXT, so SQLite compares and sorts it as a string, not as a number or
         * a date.
         */
        public final static Property Time = new Property(4, String.class, "Time", false, "TIME");
        public final static Property Re_Name = new Property(5, String.class, "Re_Name", false, "RE__NAME");
        public final static Property DescriptionS_EN = new Property(6, String.class, "DescriptionS_EN", false, "DESCRIPTION_S__EN");
        public final static Property DescriptionS_CHS = new Property(7, String.class, "DescriptionS_CHS", false, "DESCRIPTION_S__CHS");
        public final static Property DescriptionS_CHT = new Property(8, String.class, "DescriptionS_CHT", false, "DESCRIPTION_S__CHT");
        public final static Property Description_EN = new Property(9, String.class, "Description_EN", false, "DESCRIPTION__EN");
        public final static Property Description_CHS = new Property(10, String.class, "Description_CHS", false, "DESCRIPTION__CHS");
        public final static Property Description_CHT = new Property(11, String.class, "Description_CHT", false, "DESCRIPTION__CHT");
        public final static Property Intensity_EN = new Property(12, String.class, "Intensity_EN", false, "INTENSITY__EN");
        public final static Property Intensity_CHS = new Property(13, String.class, "Intensity_CHS", false, "INTENSITY__CHS");
        public final static Property Intensity_CHT = new Property(14, String.class, "Intensity_CHT", false, "INTENSITY__CHT");
        public final static Property Use_EN = new Property(15, String.class, "Use_EN", false, "USE__EN");
        public final static Property Use_CHS = new Property(16, String.class, "Use_CHS", false, "USE__CHS");
        public final static Property Use_CHT = new Property(17, String.class, "Use_CHT", false, "USE__CHT");
        public final static Property Caution_EN = new Property(18, String.class, "Caution_EN", false, "CAUTION__EN");
        public final static Property Caution_CHS = new Property(19, String.class, "Caution_CHS", false, "CAUTION__CHS");
        public final static Property Caution_CHT = new Property(20, String.class, "Caution_CHT", false, "CAUTION__CHT");
        public final static Property SourceFile = new Property(21, String.class, "SourceFile", false, "SOURCE_FILE");
        public final static Property DefaultIntensity = new Property(22, String.class, "DefaultIntensity", false, "DEFAULT_INTENSITY");
        public final static Property ProgramLevel = new Property(23, String.class, "ProgramLevel", false, "PROGRAM_LEVEL");
        /**
         * One of only two Float properties; NewRating is the other. Both are stored in REAL
         * columns, bound with bindDouble and read with getFloat. A change of type must therefore
         * be made in the table definition, in both binders and in both readers.
         */
        public final static Property DefaultRating = new Property(24, Float.class, "DefaultRating", false, "DEFAULT_RATING");
        public final static Property DefaultReview_EN = new Property(25, String.class, "DefaultReview_EN", false, "DEFAULT_REVIEW__EN");
        public final static Property DefaultReview_CHS = new Property(26, String.class, "DefaultReview_CHS", false, "DEFAULT_REVIEW__CHS");
        public final static Property DefaultReview_CHT = new Property(27, String.class, "DefaultReview_CHT", false, "DEFAULT_REVIEW__CHT");
        public final static Property Type = new Property(28, String.class, "Type", false, "TYPE");
        /**
         * Ordinal 29 is the last. A new property would take ordinal 30, the next column at the end
         * of createTable, statement parameter 31 and cursor column offset+30.
         */
        public final static Property NewRating = new Property(29, Float.class, "NewRating", false, "NEW_RATING");
    }


    /**
     * Builds the DAO from the table configuration alone and hands it to AbstractDao.
     */
    public ProgramDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Also takes the owning DaoSession and passes both to AbstractDao; the code in this class
     * never reads the session itself.
     */
    public ProgramDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "PROGRAM" (...),
        // so running it against an existing table does nothing. With false, an existing table
        // makes execSQL fail with an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns are listed in ordinal order, and the position-based binding and cursor reading
        // below depend on that order; adding a column anywhere but the end shifts every later
        // index. _id is declared INTEGER PRIMARY KEY, which in SQLite makes it an alias of the
        // rowid, so inserting NULL there makes SQLite assign a fresh value.
        db.execSQL("CREATE TABLE " + constraint + "\"PROGRAM\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: ProgramID
                "\"PROGRAM_NAME__EN\" TEXT," + // 1: ProgramName_EN
                "\"PROGRAM_NAME__CHS\" TEXT," + // 2: ProgramName_CHS
                "\"PROGRAM_NAME__CHT\" TEXT," + // 3: ProgramName_CHT
                "\"TIME\" TEXT," + // 4: Time
                "\"RE__NAME\" TEXT," + // 5: Re_Name
                "\"DESCRIPTION_S__EN\" TEXT," + // 6: DescriptionS_EN
                "\"DESCRIPTION_S__CHS\" TEXT," + // 7: DescriptionS_CHS
                "\"DESCRIPTION_S__CHT\" TEXT," + // 8: DescriptionS_CHT
                "\"DESCRIPTION__EN\" TEXT," + // 9: Description_EN
                "\"DESCRIPTION__CHS\" TEXT," + // 10: Description_CHS
                "\"DESCRIPTION__CHT\" TEXT," + // 11: Description_CHT
                "\"INTENSITY__EN\" TEXT," + // 12: Intensity_EN
                "\"INTENSITY__CHS\" TEXT," + // 13: Intensity_CHS
                "\"INTENSITY__CHT\" TEXT," + // 14: Intensity_CHT
                "\"USE__EN\" TEXT," + // 15: Use_EN
                "\"USE__CHS\" TEXT," + // 16: Use_CHS
                "\"USE__CHT\" TEXT," + // 17: Use_CHT
                "\"CAUTION__EN\" TEXT," + // 18: Caution_EN
                "\"CAUTION__CHS\" TEXT," + // 19: Caution_CHS
                "\"CAUTION__CHT\" TEXT," + // 20: Caution_CHT
                "\"SOURCE_FILE\" TEXT," + // 21: SourceFile
                "\"DEFAULT_INTENSITY\" TEXT," + // 22: DefaultIntensity
                "\"PROGRAM_LEVEL\" TEXT," + // 23: ProgramLevel
                "\"DEFAULT_RATING\" REAL," + // 24: DefaultRating
                "\"DEFAULT_REVIEW__EN\" TEXT," + // 25: DefaultReview_EN
                "\"DEFAULT_REVIEW__CHS\" TEXT," + // 26: DefaultReview_CHS
                "\"DEFAULT_REVIEW__CHT\" TEXT," + // 27: DefaultReview_CHT
                "\"TYPE\" TEXT," + // 28: Type
                "\"NEW_RATING\" REAL);"); // 29: NewRating
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table raises an SQL error; with true, nothing
        // happens. In both cases every stored Program row is lost, so a rebuild needs createTable
        // afterwards.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PROGRAM\"";
        db.execSQL(sql);
    }

    /**
     * Fills a compiled Android statement with one Program. Each parameter index is the property
     * ordinal plus one, because SQLite parameters start at 1 and ordinals start at 0. AbstractDao
     * calls this before it runs insert and update statements.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Program entity) {
        // Statements are reused across calls, and the null fields below are skipped instead of
        // bound. Clearing first resets every parameter to NULL, so a null field cannot keep the
        // value left behind by the previous entity.
        stmt.clearBindings();
 
        Long ProgramID = entity.getProgramID();
        if (ProgramID != null) {
            // A null ProgramID leaves parameter 1 NULL, which lets SQLite pick the rowid;
            // updateKeyAfterInsert then copies that value into the bean.
            stmt.bindLong(1, ProgramID);
        }
 
        String ProgramName_EN = entity.getProgramName_EN();
        if (ProgramName_EN != null) {
            stmt.bindString(2, ProgramName_EN);
        }
 
        String ProgramName_CHS = entity.getProgramName_CHS();
        if (ProgramName_CHS != null) {
            stmt.bindString(3, ProgramName_CHS);
        }
 
        String ProgramName_CHT = entity.getProgramName_CHT();
        if (ProgramName_CHT != null) {
            stmt.bindString(4, ProgramName_CHT);
        }
 
        String Time = entity.getTime();
        if (Time != null) {
            stmt.bindString(5, Time);
        }
 
        String Re_Name = entity.getRe_Name();
        if (Re_Name != null) {
            stmt.bindString(6, Re_Name);
        }
 
        String DescriptionS_EN = entity.getDescriptionS_EN();
        if (DescriptionS_EN != null) {
            stmt.bindString(7, DescriptionS_EN);
        }
 
        String DescriptionS_CHS = entity.getDescriptionS_CHS();
        if (DescriptionS_CHS != null) {
            stmt.bindString(8, DescriptionS_CHS);
        }
 
        String DescriptionS_CHT = entity.getDescriptionS_CHT();
        if (DescriptionS_CHT != null) {
            stmt.bindString(9, DescriptionS_CHT);
        }
 
        String Description_EN = entity.getDescription_EN();
        if (Description_EN != null) {
            stmt.bindString(10, Description_EN);
        }
 
        String Description_CHS = entity.getDescription_CHS();
        if (Description_CHS != null) {
            stmt.bindString(11, Description_CHS);
        }
 
        String Description_CHT = entity.getDescription_CHT();
        if (Description_CHT != null) {
            stmt.bindString(12, Description_CHT);
        }
 
        String Intensity_EN = entity.getIntensity_EN();
        if (Intensity_EN != null) {
            stmt.bindString(13, Intensity_EN);
        }
 
        String Intensity_CHS = entity.getIntensity_CHS();
        if (Intensity_CHS != null) {
            stmt.bindString(14, Intensity_CHS);
        }
 
        String Intensity_CHT = entity.getIntensity_CHT();
        if (Intensity_CHT != null) {
            stmt.bindString(15, Intensity_CHT);
        }
 
        String Use_EN = entity.getUse_EN();
        if (Use_EN != null) {
            stmt.bindString(16, Use_EN);
        }
 
        String Use_CHS = entity.getUse_CHS();
        if (Use_CHS != null) {
            stmt.bindString(17, Use_CHS);
        }
 
        String Use_CHT = entity.getUse_CHT();
        if (Use_CHT != null) {
            stmt.bindString(18, Use_CHT);
        }
 
        String Caution_EN = entity.getCaution_EN();
        if (Caution_EN != null) {
            stmt.bindString(19, Caution_EN);
        }
 
        String Caution_CHS = entity.getCaution_CHS();
        if (Caution_CHS != null) {
            stmt.bindString(20, Caution_CHS);
        }
 
        String Caution_CHT = entity.getCaution_CHT();
        if (Caution_CHT != null) {
            stmt.bindString(21, Caution_CHT);
        }
 
        String SourceFile = entity.getSourceFile();
        if (SourceFile != null) {
            stmt.bindString(22, SourceFile);
        }
 
        String DefaultIntensity = entity.getDefaultIntensity();
        if (DefaultIntensity != null) {
            stmt.bindString(23, DefaultIntensity);
        }
 
        String ProgramLevel = entity.getProgramLevel();
        if (ProgramLevel != null) {
            stmt.bindString(24, ProgramLevel);
        }
 
        Float DefaultRating = entity.getDefaultRating();
        if (DefaultRating != null) {
            // The Float is widened to double for the REAL column. Reading it back with getFloat
            // narrows it again, so values round-trip at float precision.
            stmt.bindDouble(25, DefaultRating);
        }
 
        String DefaultReview_EN = entity.getDefaultReview_EN();
        if (DefaultReview_EN != null) {
            stmt.bindString(26, DefaultReview_EN);
        }
 
        String DefaultReview_CHS = entity.getDefaultReview_CHS();
        if (DefaultReview_CHS != null) {
            stmt.bindString(27, DefaultReview_CHS);
        }
 
        String DefaultReview_CHT = entity.getDefaultReview_CHT();
        if (DefaultReview_CHT != null) {
            stmt.bindString(28, DefaultReview_CHT);
        }
 
        String Type = entity.getType();
        if (Type != null) {
            stmt.bindString(29, Type);
        }
 
        Float NewRating = entity.getNewRating();
        if (NewRating != null) {
            // Parameter 30 is the last one bound. It holds ordinal 29, the final column in
            // createTable.
            stmt.bindDouble(30, NewRating);
        }
    }

    /**
     * Does the same binding as the SQLiteStatement version, but for greenDAO's Database
     * abstraction. A change to either binder must be copied to the other, or the two statement
     * paths would write different rows.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Program entity) {
        // Resets parameters left over from the previous call, for the same reason as in the other
        // binder.
        stmt.clearBindings();
 
        Long ProgramID = entity.getProgramID();
        if (ProgramID != null) {
            stmt.bindLong(1, ProgramID);
        }
 
        String ProgramName_EN = entity.getProgramName_EN();
        if (ProgramName_EN != null) {
            stmt.bindString(2, ProgramName_EN);
        }
 
        String ProgramName_CHS = entity.getProgramName_CHS();
        if (ProgramName_CHS != null) {
            stmt.bindString(3, ProgramName_CHS);
        }
 
        String ProgramName_CHT = entity.getProgramName_CHT();
        if (ProgramName_CHT != null) {
            stmt.bindString(4, ProgramName_CHT);
        }
 
        String Time = entity.getTime();
        if (Time != null) {
            stmt.bindString(5, Time);
        }
 
        String Re_Name = entity.getRe_Name();
        if (Re_Name != null) {
            stmt.bindString(6, Re_Name);
        }
 
        String DescriptionS_EN = entity.getDescriptionS_EN();
        if (DescriptionS_EN != null) {
            stmt.bindString(7, DescriptionS_EN);
        }
 
        String DescriptionS_CHS = entity.getDescriptionS_CHS();
        if (DescriptionS_CHS != null) {
            stmt.bindString(8, DescriptionS_CHS);
        }
 
        String DescriptionS_CHT = entity.getDescriptionS_CHT();
        if (DescriptionS_CHT != null) {
            stmt.bindString(9, DescriptionS_CHT);
        }
 
        String Description_EN = entity.getDescription_EN();
        if (Description_EN != null) {
            stmt.bindString(10, Description_EN);
        }
 
        String Description_CHS = entity.getDescription_CHS();
        if (Description_CHS != null) {
            stmt.bindString(11, Description_CHS);
        }
 
        String Description_CHT = entity.getDescription_CHT();
        if (Description_CHT != null) {
            stmt.bindString(12, Description_CHT);
        }
 
        String Intensity_EN = entity.getIntensity_EN();
        if (Intensity_EN != null) {
            stmt.bindString(13, Intensity_EN);
        }
 
        String Intensity_CHS = entity.getIntensity_CHS();
        if (Intensity_CHS != null) {
            stmt.bindString(14, Intensity_CHS);
        }
 
        String Intensity_CHT = entity.getIntensity_CHT();
        if (Intensity_CHT != null) {
            stmt.bindString(15, Intensity_CHT);
        }
 
        String Use_EN = entity.getUse_EN();
        if (Use_EN != null) {
            stmt.bindString(16, Use_EN);
        }
 
        String Use_CHS = entity.getUse_CHS();
        if (Use_CHS != null) {
            stmt.bindString(17, Use_CHS);
        }
 
        String Use_CHT = entity.getUse_CHT();
        if (Use_CHT != null) {
            stmt.bindString(18, Use_CHT);
        }
 
        String Caution_EN = entity.getCaution_EN();
        if (Caution_EN != null) {
            stmt.bindString(19, Caution_EN);
        }
 
        String Caution_CHS = entity.getCaution_CHS();
        if (Caution_CHS != null) {
            stmt.bindString(20, Caution_CHS);
        }
 
        String Caution_CHT = entity.getCaution_CHT();
        if (Caution_CHT != null) {
            stmt.bindString(21, Caution_CHT);
        }
 
        String SourceFile = entity.getSourceFile();
        if (SourceFile != null) {
            stmt.bindString(22, SourceFile);
        }
 
        String DefaultIntensity = entity.getDefaultIntensity();
        if (DefaultIntensity != null) {
            stmt.bindString(23, DefaultIntensity);
        }
 
        String ProgramLevel = entity.getProgramLevel();
        if (ProgramLevel != null) {
            stmt.bindString(24, ProgramLevel);
        }
 
        Float DefaultRating = entity.getDefaultRating();
        if (DefaultRating != null) {
            // Widened from float to double in the same way as in the other binder, so both paths
            // store identical REAL values.
            stmt.bindDouble(25, DefaultRating);
        }
 
        String DefaultReview_EN = entity.getDefaultReview_EN();
        if (DefaultReview_EN != null) {
            stmt.bindString(26, DefaultReview_EN);
        }
 
        String DefaultReview_CHS = entity.getDefaultReview_CHS();
        if (DefaultReview_CHS != null) {
            stmt.bindString(27, DefaultReview_CHS);
        }
 
        String DefaultReview_CHT = entity.getDefaultReview_CHT();
        if (DefaultReview_CHT != null) {
            stmt.bindString(28, DefaultReview_CHT);
        }
 
        String Type = entity.getType();
        if (Type != null) {
            stmt.bindString(29, Type);
        }
 
        Float NewRating = entity.getNewRating();
        if (NewRating != null) {
            stmt.bindDouble(30, NewRating);
        }
    }

    /**
     * Reads only the id column at offset+0. When that column is NULL it returns null instead of
     * calling getLong, so a row without an id produces no key.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Program readEntity(Cursor cursor, int offset) {
        // offset is the cursor index of the first Program column: 0 for a plain table query, and
        // larger when other columns come first in the row. Each field is read at offset plus its
        // ordinal; with offset 5, for example, DefaultRating (ordinal 24) comes from column 29.
        // The values are passed by position, so their order must match the parameters of the
        // Program constructor.
        Program entity = new Program(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // ProgramID
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // ProgramName_EN
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // ProgramName_CHS
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // ProgramName_CHT
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // Time
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // Re_Name
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // DescriptionS_EN
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // DescriptionS_CHS
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // DescriptionS_CHT
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // Description_EN
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // Description_CHS
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // Description_CHT
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // Intensity_EN
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // Intensity_CHS
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // Intensity_CHT
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // Use_EN
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // Use_CHS
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // Use_CHT
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // Caution_EN
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // Caution_CHS
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // Caution_CHT
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // SourceFile
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // DefaultIntensity
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // ProgramLevel
            cursor.isNull(offset + 24) ? null : cursor.getFloat(offset + 24), // DefaultRating
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // DefaultReview_EN
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // DefaultReview_CHS
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // DefaultReview_CHT
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // Type
            cursor.isNull(offset + 29) ? null : cursor.getFloat(offset + 29) // NewRating
        );
        // The cursor stays on the same row; moving it is left to the caller.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Program entity, int offset) {
        // Refills an existing bean in place instead of building a new one, with the same offset
        // arithmetic. Every field is overwritten, with null wherever the column is NULL, so no
        // earlier value survives the call.
        entity.setProgramID(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setProgramName_EN(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setProgramName_CHS(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setProgramName_CHT(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setRe_Name(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDescriptionS_EN(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDescriptionS_CHS(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setDescriptionS_CHT(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setDescription_EN(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setDescription_CHS(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setDescription_CHT(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setIntensity_EN(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setIntensity_CHS(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setIntensity_CHT(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setUse_EN(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setUse_CHS(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setUse_CHT(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setCaution_EN(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setCaution_CHS(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setCaution_CHT(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setSourceFile(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setDefaultIntensity(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setProgramLevel(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        // getFloat narrows the stored REAL back to float, the reverse of the widening done in
        // bindValues.
        entity.setDefaultRating(cursor.isNull(offset + 24) ? null : cursor.getFloat(offset + 24));
        entity.setDefaultReview_EN(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setDefaultReview_CHS(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setDefaultReview_CHT(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setType(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        // NewRating, ordinal 29, is the last column read, the same as in the constructor path
        // above.
        entity.setNewRating(cursor.isNull(offset + 29) ? null : cursor.getFloat(offset + 29));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(Program entity, long rowId) {
        // rowId is the value SQLite returned for the insert. Since _id aliases the rowid, this is
        // the row's key, and storing it lets later updates and deletes by key find the row. For
        // example, inserting a bean with a null id into an empty table gives rowId 1, and the
        // bean's ProgramID becomes 1.
        entity.setProgramID(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Program entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getProgramID();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(Program entity) {
        // True once an id is present, whether the caller set it or updateKeyAfterInsert set it
        // after an insert.
        return entity.getProgramID() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows AbstractDao to run update and refresh for Program rows, both of
        // which find the row through the key from getKey.
        return true;
    }
    
}
