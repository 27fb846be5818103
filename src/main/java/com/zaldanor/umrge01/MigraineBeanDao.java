/*
 * Maps MigraineBean objects to rows of the MIGRAINE_BEAN SQLite table through greenDAO.
 * createTable and dropTable manage the schema. The bindValues overloads copy entity fields into a
 * prepared insert or update statement, and the readEntity and readKey methods rebuild entities or
 * keys from a cursor row. updateKeyAfterInsert writes the generated row id back into the entity.
 * Each column has one position shared by the Properties ordinals, the CREATE TABLE column order,
 * the bind indexes (ordinal + 1) and the cursor offsets (offset + ordinal), so adding or
 * reordering a column means changing all four together.
 */
package com.zaldanor.umrge01;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zaldanor.umrge01.Bean.MigraineBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The DAO is keyed by the nullable Long ID, stored in the "_id" column, so an entity with no ID
 * yet can still be inserted.
 */
public class MigraineBeanDao extends AbstractDao<MigraineBean, Long> {

    public static final String TABLENAME = "MIGRAINE_BEAN";

    /**
     * Properties of entity MigraineBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ID is the only property marked as primary key (the fourth argument is true), and its
         * column name "_id" differs from its property name.
         */
        public final static Property ID = new Property(0, Long.class, "ID", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        /**
         * Properties typed int map to NOT NULL columns and are always bound and read. The String
         * and Double properties map to nullable columns.
         */
        public final static Property IsClick = new Property(2, int.class, "isClick", false, "IS_CLICK");
        public final static Property ImageView = new Property(3, int.class, "imageView", false, "IMAGE_VIEW");
        public final static Property Hl_imageview = new Property(4, int.class, "hl_imageview", false, "HL_IMAGEVIEW");
        public final static Property SortId = new Property(5, int.class, "sortId", false, "SORT_ID");
        public final static Property UpdateId = new Property(6, int.class, "updateId", false, "UPDATE_ID");
        public final static Property TableName = new Property(7, String.class, "tableName", false, "TABLE_NAME");
        public final static Property NameID = new Property(8, int.class, "nameID", false, "NAME_ID");
        public final static Property Medication = new Property(9, Double.class, "medication", false, "MEDICATION");
        public final static Property MedicationName = new Property(10, String.class, "medicationName", false, "MEDICATION_NAME");
        public final static Property Scroe = new Property(11, int.class, "scroe", false, "SCROE");
        public final static Property ScoreImage1 = new Property(12, int.class, "ScoreImage1", false, "SCORE_IMAGE1");
        public final static Property ScoreImage2 = new Property(13, int.class, "ScoreImage2", false, "SCORE_IMAGE2");
        public final static Property ScoreImage3 = new Property(14, int.class, "ScoreImage3", false, "SCORE_IMAGE3");
        public final static Property ScoreImage4 = new Property(15, int.class, "ScoreImage4", false, "SCORE_IMAGE4");
    }


    /**
     * Builds the DAO without a session.
     */
    public MigraineBeanDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Builds the DAO within a DaoSession, which greenDAO passes to the base class along with the
     * config.
     */
    public MigraineBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes "CREATE TABLE IF NOT EXISTS ...", so calling
        // it against an existing table does not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must follow the Properties ordinals, because binding and reading use
        // positions, not names.
        db.execSQL("CREATE TABLE " + constraint + "\"MIGRAINE_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: ID
                "\"NAME\" TEXT," + // 1: name
                "\"IS_CLICK\" INTEGER NOT NULL ," + // 2: isClick
                "\"IMAGE_VIEW\" INTEGER NOT NULL ," + // 3: imageView
                "\"HL_IMAGEVIEW\" INTEGER NOT NULL ," + // 4: hl_imageview
                "\"SORT_ID\" INTEGER NOT NULL ," + // 5: sortId
                "\"UPDATE_ID\" INTEGER NOT NULL ," + // 6: updateId
                "\"TABLE_NAME\" TEXT," + // 7: tableName
                "\"NAME_ID\" INTEGER NOT NULL ," + // 8: nameID
                "\"MEDICATION\" REAL," + // 9: medication
                "\"MEDICATION_NAME\" TEXT," + // 10: medicationName
                "\"SCROE\" INTEGER NOT NULL ," + // 11: scroe
                "\"SCORE_IMAGE1\" INTEGER NOT NULL ," + // 12: ScoreImage1
                "\"SCORE_IMAGE2\" INTEGER NOT NULL ," + // 13: ScoreImage2
                "\"SCORE_IMAGE3\" INTEGER NOT NULL ," + // 14: ScoreImage3
                "\"SCORE_IMAGE4\" INTEGER NOT NULL );"); // 15: ScoreImage4
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is absent makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MIGRAINE_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MigraineBean entity) {
        // Nullable fields are skipped rather than bound when null, so clearing is what turns them
        // into SQL NULL. Without it, a reused statement would keep the previous entity's name or
        // medication.
        stmt.clearBindings();
 
        // A null ID leaves parameter 1 unbound (NULL), so the AUTOINCREMENT column assigns the
        // next row id on insert.
        Long ID = entity.getID();
        if (ID != null) {
            stmt.bindLong(1, ID);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        // Bind positions are 1-based and equal the property ordinal plus one. For example, sortId
        // has ordinal 5 and is bound at position 6.
        stmt.bindLong(3, entity.getIsClick());
        stmt.bindLong(4, entity.getImageView());
        stmt.bindLong(5, entity.getHl_imageview());
        stmt.bindLong(6, entity.getSortId());
        stmt.bindLong(7, entity.getUpdateId());
 
        String tableName = entity.getTableName();
        if (tableName != null) {
            stmt.bindString(8, tableName);
        }
        stmt.bindLong(9, entity.getNameID());
 
        // Medication is a boxed Double, so unlike the int fields it can be absent and is stored as
        // NULL in the REAL column.
        Double medication = entity.getMedication();
        if (medication != null) {
            stmt.bindDouble(10, medication);
        }
 
        String medicationName = entity.getMedicationName();
        if (medicationName != null) {
            stmt.bindString(11, medicationName);
        }
        stmt.bindLong(12, entity.getScroe());
        stmt.bindLong(13, entity.getScoreImage1());
        stmt.bindLong(14, entity.getScoreImage2());
        stmt.bindLong(15, entity.getScoreImage3());
        stmt.bindLong(16, entity.getScoreImage4());
    }

    /**
     * Mirrors the DatabaseStatement overload for Android's SQLiteStatement. Both must bind the
     * same positions in the same way.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, MigraineBean entity) {
        stmt.clearBindings();
 
        Long ID = entity.getID();
        if (ID != null) {
            stmt.bindLong(1, ID);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        stmt.bindLong(3, entity.getIsClick());
        stmt.bindLong(4, entity.getImageView());
        stmt.bindLong(5, entity.getHl_imageview());
        stmt.bindLong(6, entity.getSortId());
        stmt.bindLong(7, entity.getUpdateId());
 
        String tableName = entity.getTableName();
        if (tableName != null) {
            stmt.bindString(8, tableName);
        }
        stmt.bindLong(9, entity.getNameID());
 
        Double medication = entity.getMedication();
        if (medication != null) {
            stmt.bindDouble(10, medication);
        }
 
        String medicationName = entity.getMedicationName();
        if (medicationName != null) {
            stmt.bindString(11, medicationName);
        }
        stmt.bindLong(12, entity.getScroe());
        stmt.bindLong(13, entity.getScoreImage1());
        stmt.bindLong(14, entity.getScoreImage2());
        stmt.bindLong(15, entity.getScoreImage3());
        stmt.bindLong(16, entity.getScoreImage4());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the row segment starting at offset, read as null when the
        // column holds NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public MigraineBean readEntity(Cursor cursor, int offset) {
        // Each column is read at offset plus its ordinal. With offset 0, scroe comes from column
        // 11. Nullable columns are checked with isNull first, because getLong or getDouble would
        // otherwise return 0 for NULL instead of null.
        MigraineBean entity = new MigraineBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // ID
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.getInt(offset + 2), // isClick
            cursor.getInt(offset + 3), // imageView
            cursor.getInt(offset + 4), // hl_imageview
            cursor.getInt(offset + 5), // sortId
            cursor.getInt(offset + 6), // updateId
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // tableName
            cursor.getInt(offset + 8), // nameID
            cursor.isNull(offset + 9) ? null : cursor.getDouble(offset + 9), // medication
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // medicationName
            cursor.getInt(offset + 11), // scroe
            cursor.getInt(offset + 12), // ScoreImage1
            cursor.getInt(offset + 13), // ScoreImage2
            cursor.getInt(offset + 14), // ScoreImage3
            cursor.getInt(offset + 15) // ScoreImage4
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, MigraineBean entity, int offset) {
        // Overwrites every field of an existing entity in place from the same column layout,
        // including resetting nullable fields to null when the row holds NULL.
        entity.setID(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setIsClick(cursor.getInt(offset + 2));
        entity.setImageView(cursor.getInt(offset + 3));
        entity.setHl_imageview(cursor.getInt(offset + 4));
        entity.setSortId(cursor.getInt(offset + 5));
        entity.setUpdateId(cursor.getInt(offset + 6));
        entity.setTableName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setNameID(cursor.getInt(offset + 8));
        entity.setMedication(cursor.isNull(offset + 9) ? null : cursor.getDouble(offset + 9));
        entity.setMedicationName(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setScroe(cursor.getInt(offset + 11));
        entity.setScoreImage1(cursor.getInt(offset + 12));
        entity.setScoreImage2(cursor.getInt(offset + 13));
        entity.setScoreImage3(cursor.getInt(offset + 14));
        entity.setScoreImage4(cursor.getInt(offset + 15));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(MigraineBean entity, long rowId) {
        // Stores the row id SQLite returned for the insert, so the entity has its key for later
        // updates and deletes.
        entity.setID(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(MigraineBean entity) {
        // A null entity yields a null key instead of a dereference.
        if(entity != null) {
            return entity.getID();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(MigraineBean entity) {
        // True only once an ID has been set, either by the caller or by updateKeyAfterInsert.
        return entity.getID() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO run update statements for this entity type, which need the
        // primary key.
        return true;
    }
    
}
