/*
 * Registers the same fourteen DAO classes with the greenDAO master base class and builds
 * DaoSessions from the configs that registration creates. The static createAllTables and
 * dropAllTables run each DAO's own DDL. OpenHelper calls createAllTables when Android creates a
 * new database file at SCHEMA_VERSION. A DaoMaster wraps an open Database, and newSession then
 * hands out the DAOs.
 */
package com.zaldanor.umrge01;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed both to the master and to the open helper; raising it makes the helper call
     * onUpgrade, which OpenHelper leaves to subclasses.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // ifNotExists true lets this run on a database that already holds some of these tables;
        // false raises an SQL error at the first table that exists.
        CategoryDao.createTable(db, ifNotExists);
        ContactUsDao.createTable(db, ifNotExists);
        ErrorPasswordDao.createTable(db, ifNotExists);
        FavoriteDao.createTable(db, ifNotExists);
        LocationDao.createTable(db, ifNotExists);
        MigraineBeanDao.createTable(db, ifNotExists);
        MigraineProfileDao.createTable(db, ifNotExists);
        ProgramDao.createTable(db, ifNotExists);
        ProgramDetailDao.createTable(db, ifNotExists);
        RecommendBeanDao.createTable(db, ifNotExists);
        SleepBeanDao.createTable(db, ifNotExists);
        TreatmentDiaryDao.createTable(db, ifNotExists);
        UserBeanDao.createTable(db, ifNotExists);
        UserDeviceDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        CategoryDao.dropTable(db, ifExists);
        ContactUsDao.dropTable(db, ifExists);
        ErrorPasswordDao.dropTable(db, ifExists);
        FavoriteDao.dropTable(db, ifExists);
        LocationDao.dropTable(db, ifExists);
        MigraineBeanDao.dropTable(db, ifExists);
        MigraineProfileDao.dropTable(db, ifExists);
        ProgramDao.dropTable(db, ifExists);
        ProgramDetailDao.dropTable(db, ifExists);
        RecommendBeanDao.dropTable(db, ifExists);
        SleepBeanDao.dropTable(db, ifExists);
        TreatmentDiaryDao.dropTable(db, ifExists);
        UserBeanDao.dropTable(db, ifExists);
        UserDeviceDao.dropTable(db, ifExists);
    }

    /**
     * Each registerDaoClass call builds a DaoConfig for that DAO into daoConfigMap, which
     * newSession passes on. A DAO left out here has no config, and DaoSession's constructor would
     * fail looking it up.
     */
    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(CategoryDao.class);
        registerDaoClass(ContactUsDao.class);
        registerDaoClass(ErrorPasswordDao.class);
        registerDaoClass(FavoriteDao.class);
        registerDaoClass(LocationDao.class);
        registerDaoClass(MigraineBeanDao.class);
        registerDaoClass(MigraineProfileDao.class);
        registerDaoClass(ProgramDao.class);
        registerDaoClass(ProgramDetailDao.class);
        registerDaoClass(RecommendBeanDao.class);
        registerDaoClass(SleepBeanDao.class);
        registerDaoClass(TreatmentDiaryDao.class);
        registerDaoClass(UserBeanDao.class);
        registerDaoClass(UserDeviceDao.class);
    }

    /**
     * The default session uses a Session identity scope, which caches entities by key, so loading
     * the same row twice in one session returns the same object.
     */
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    /**
     * Lets the caller pick the scope, e.g. IdentityScopeType.None to get a fresh object on every
     * load.
     */
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)}; subclasses
     * decide what an upgrade does.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            createAllTables(db, false);
        }
    }

}
