/*
 * Gives greenDAO's open helper an upgrade step that migrates tables rather than only recreating
 * them. When the schema version rises, onUpgrade calls MigrationHelper.migrate. It passes
 * callbacks that drop and create every table through DaoMaster, plus the DAO classes whose tables
 * take part in the migration.
 */
package com.zaldanor.umrge01.Db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.zaldanor.umrge01.CategoryDao;
import com.zaldanor.umrge01.ContactUsDao;
import com.zaldanor.umrge01.DaoMaster;
import com.zaldanor.umrge01.ErrorPasswordDao;
import com.zaldanor.umrge01.FavoriteDao;
import com.zaldanor.umrge01.LocationDao;
import com.zaldanor.umrge01.MigraineProfileDao;
import com.zaldanor.umrge01.ProgramDao;
import com.zaldanor.umrge01.ProgramDetailDao;
import com.zaldanor.umrge01.RecommendBeanDao;
import com.zaldanor.umrge01.SleepBeanDao;
import com.zaldanor.umrge01.TreatmentDiaryDao;
import com.zaldanor.umrge01.UserBeanDao;
import com.zaldanor.umrge01.UserDeviceDao;

import org.greenrobot.greendao.database.Database;

/**
 * opendhelper的实现类，用于数据库升级
 */

public class MySQLiteOpenHelper extends DaoMaster.OpenHelper {
    public MySQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    /**
     * Only the DAO classes listed below are named to MigrationHelper. When a new entity is added,
     * its DAO class must be appended here.
     */
    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // 迁移所有数据库表
        MigrationHelper.migrate(db, new MigrationHelper.ReCreateAllTableListener() {
            @Override
            public void onCreateAllTables(Database db, boolean ifNotExists) {
                DaoMaster.createAllTables(db, ifNotExists);
            }

            @Override
            public void onDropAllTables(Database db, boolean ifExists) {
                DaoMaster.dropAllTables(db, ifExists);
            }
        }, CategoryDao.class, ContactUsDao.class, ErrorPasswordDao.class,
                FavoriteDao.class, LocationDao.class, MigraineProfileDao.class, ProgramDao.class,
                ProgramDetailDao.class, RecommendBeanDao.class, SleepBeanDao.class, TreatmentDiaryDao.class,
                UserBeanDao.class, UserDeviceDao.class);
    }
}
