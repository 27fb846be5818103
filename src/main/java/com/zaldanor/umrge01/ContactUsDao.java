/*
 * Maps ContactUs entities to and from the eight-column CONTACT_US table for greenDAO's
 * AbstractDao. Properties, the CREATE TABLE text, bindValues and readEntity share one column
 * order: a property's ordinal is its cursor offset and one less than its bind index. AbstractDao
 * fills insert and update statements through bindValues and turns rows back into objects through
 * readKey and readEntity. After an insert it copies the new row id into the entity through
 * updateKeyAfterInsert.
 */
package com.zaldanor.umrge01;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zaldanor.umrge01.Bean.ContactUs;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CONTACT_US".
*/
public class ContactUsDao extends AbstractDao<ContactUs, Long> {

    public static final String TABLENAME = "CONTACT_US";

    /**
     * Properties of entity ContactUs.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * ID is the only primary-key property (fourth argument true) and maps to _id, which SQLite
         * fills when no value is bound.
         */
        public final static Property ID = new Property(0, Long.class, "ID", true, "_id");
        /**
         * OssID is an Integer kept in an INTEGER column, read with getInt and bound with bindLong;
         * ordinal 1 means cursor offset 1 and bind index 2.
         */
        public final static Property OssID = new Property(1, Integer.class, "OssID", false, "OSS_ID");
        public final static Property Pictures = new Property(2, String.class, "pictures", false, "PICTURES");
        public final static Property CommentContnt = new Property(3, String.class, "CommentContnt", false, "COMMENT_CONTNT");
        public final static Property CommentTime = new Property(4, String.class, "commentTime", false, "COMMENT_TIME");
        public final static Property ReplyContent = new Property(5, String.class, "replyContent", false, "REPLY_CONTENT");
        public final static Property ReplyTime = new Property(6, String.class, "replyTime", false, "REPLY_TIME");
        public final static Property IsRead = new Property(7, String.class, "IsRead", false, "IS_READ");
    }


    public ContactUsDao(DaoConfig config) {
        super(config);
    }
    
    public ContactUsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false the statement fails if CONTACT_US already exists;
        // DaoMaster.OpenHelper.onCreate passes false because a new database has no tables.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column order here must match the Properties ordinals, the readEntity offsets and the
        // bind indexes; adding a column means changing all four.
        db.execSQL("CREATE TABLE " + constraint + "\"CONTACT_US\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: ID
                "\"OSS_ID\" INTEGER," + // 1: OssID
                "\"PICTURES\" TEXT," + // 2: pictures
                "\"COMMENT_CONTNT\" TEXT," + // 3: CommentContnt
                "\"COMMENT_TIME\" TEXT," + // 4: commentTime
                "\"REPLY_CONTENT\" TEXT," + // 5: replyContent
                "\"REPLY_TIME\" TEXT," + // 6: replyTime
                "\"IS_READ\" TEXT);"); // 7: IsRead
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CONTACT_US\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ContactUs entity) {
        // A prepared statement can be reused across entities, and a null field is simply left
        // unbound. Without this clear, that slot would keep the previous entity's value instead of
        // becoming NULL.
        stmt.clearBindings();
 
        Long ID = entity.getID();
        if (ID != null) {
            // Bind indexes are 1-based, so ordinal 0 goes to index 1. If ID is null, _id stays
            // NULL on insert and SQLite assigns a new row id, which updateKeyAfterInsert then
            // copies back.
            stmt.bindLong(1, ID);
        }
 
        Integer ossID = entity.getOssID();
        if (ossID != null) {
            stmt.bindLong(2, ossID);
        }
 
        String pictures = entity.getPictures();
        if (pictures != null) {
            stmt.bindString(3, pictures);
        }
 
        String commentContnt = entity.getCommentContnt();
        if (commentContnt != null) {
            stmt.bindString(4, commentContnt);
        }
 
        String commentTime = entity.getCommentTime();
        if (commentTime != null) {
            stmt.bindString(5, commentTime);
        }
 
        String replyContent = entity.getReplyContent();
        if (replyContent != null) {
            stmt.bindString(6, replyContent);
        }
 
        String replyTime = entity.getReplyTime();
        if (replyTime != null) {
            stmt.bindString(7, replyTime);
        }
 
        String isRead = entity.getIsRead();
        if (isRead != null) {
            stmt.bindString(8, isRead);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ContactUs entity) {
        // Same bindings as the DatabaseStatement overload, for a raw Android SQLiteStatement; both
        // must be changed together.
        stmt.clearBindings();
 
        Long ID = entity.getID();
        if (ID != null) {
            stmt.bindLong(1, ID);
        }
 
        Integer ossID = entity.getOssID();
        if (ossID != null) {
            stmt.bindLong(2, ossID);
        }
 
        String pictures = entity.getPictures();
        if (pictures != null) {
            stmt.bindString(3, pictures);
        }
 
        String commentContnt = entity.getCommentContnt();
        if (commentContnt != null) {
            stmt.bindString(4, commentContnt);
        }
 
        String commentTime = entity.getCommentTime();
        if (commentTime != null) {
            stmt.bindString(5, commentTime);
        }
 
        String replyContent = entity.getReplyContent();
        if (replyContent != null) {
            stmt.bindString(6, replyContent);
        }
 
        String replyTime = entity.getReplyTime();
        if (replyTime != null) {
            stmt.bindString(7, replyTime);
        }
 
        String isRead = entity.getIsRead();
        if (isRead != null) {
            stmt.bindString(8, isRead);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the row, so the key is at offset + 0; a
        // NULL column gives null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ContactUs readEntity(Cursor cursor, int offset) {
        // The isNull checks keep NULL columns as null fields, since getLong and getInt alone would
        // turn a NULL into 0.
        ContactUs entity = new ContactUs( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // ID
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // OssID
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // pictures
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // CommentContnt
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // commentTime
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // replyContent
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // replyTime
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // IsRead
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ContactUs entity, int offset) {
        // Refreshes an existing object in place, setting every field, so a NULL column clears a
        // field that held a value.
        entity.setID(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setOssID(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setPictures(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCommentContnt(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCommentTime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setReplyContent(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setReplyTime(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setIsRead(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(ContactUs entity, long rowId) {
        // rowId is the id SQLite gave the new row. For example, an entity inserted with a null ID
        // that lands in row 5 afterwards returns 5 from getKey and true from hasKey.
        entity.setID(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ContactUs entity) {
        if(entity != null) {
            return entity.getID();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ContactUs entity) {
        // Unlike getKey, this reads the ID without a null check, so the entity must be non-null; a
        // null ID means no key is set yet.
        return entity.getID() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True because the entity has a setter for every column, as updateKeyAfterInsert and the
        // refresh form of readEntity need.
        return true;
    }
    
}
