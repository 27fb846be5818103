/*
 * Builds one DAO per entity for a single session and exposes them through getters. The constructor
 * clones each DaoConfig from the master's map and gives the clone an identity scope of the
 * requested type. It then hands that clone to the DAO and registers the DAO under its entity
 * class, so the generic methods of AbstractDaoSession can find it from an entity's class. All DAOs
 * share the one Database passed to super.
 */
package com.zaldanor.umrge01;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import com.zaldanor.umrge01.Bean.Category;
import com.zaldanor.umrge01.Bean.ContactUs;
import com.zaldanor.umrge01.Bean.ErrorPassword;
import com.zaldanor.umrge01.Bean.Favorite;
import com.zaldanor.umrge01.Bean.Location;
import com.zaldanor.umrge01.Bean.MigraineBean;
import com.zaldanor.umrge01.Bean.MigraineProfile;
import com.zaldanor.umrge01.Bean.Program;
import com.zaldanor.umrge01.Bean.ProgramDetail;
import com.zaldanor.umrge01.Bean.RecommendBean;
import com.zaldanor.umrge01.Bean.SleepBean;
import com.zaldanor.umrge01.Bean.TreatmentDiary;
import com.zaldanor.umrge01.Bean.UserBean;
import com.zaldanor.umrge01.Bean.UserDevice;

/**
 * Holds one DAO per entity, sharing the database and the identity scope.
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the master's configs; each holds this session's identity scope, so
     * separate sessions do not share cached entities.
     */
    private final DaoConfig categoryDaoConfig;
    private final DaoConfig contactUsDaoConfig;
    private final DaoConfig errorPasswordDaoConfig;
    private final DaoConfig favoriteDaoConfig;
    private final DaoConfig locationDaoConfig;
    private final DaoConfig migraineBeanDaoConfig;
    private final DaoConfig migraineProfileDaoConfig;
    private final DaoConfig programDaoConfig;
    private final DaoConfig programDetailDaoConfig;
    private final DaoConfig recommendBeanDaoConfig;
    private final DaoConfig sleepBeanDaoConfig;
    private final DaoConfig treatmentDiaryDaoConfig;
    private final DaoConfig userBeanDaoConfig;
    private final DaoConfig userDeviceDaoConfig;

    /**
     * Created once in the constructor and returned by the getters, so repeated calls give the same
     * DAO instance.
     */
    private final CategoryDao categoryDao;
    private final ContactUsDao contactUsDao;
    private final ErrorPasswordDao errorPasswordDao;
    private final FavoriteDao favoriteDao;
    private final LocationDao locationDao;
    private final MigraineBeanDao migraineBeanDao;
    private final MigraineProfileDao migraineProfileDao;
    private final ProgramDao programDao;
    private final ProgramDetailDao programDetailDao;
    private final RecommendBeanDao recommendBeanDao;
    private final SleepBeanDao sleepBeanDao;
    private final TreatmentDiaryDao treatmentDiaryDao;
    private final UserBeanDao userBeanDao;
    private final UserDeviceDao userDeviceDao;

    /**
     * daoConfigMap must hold an entry for each of the fourteen DAO classes below, as DaoMaster
     * builds it; a missing entry makes get return null and the clone call throw
     * NullPointerException.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // Every DAO uses this single Database, so they all work on the same connection and its
        // transactions.
        super(db);

        // Cloning before initIdentityScope leaves the master's config untouched; without the
        // clone, every session from the same master would share one identity scope. With type
        // Session the scope caches loaded entities by key; with None it caches nothing.
        categoryDaoConfig = daoConfigMap.get(CategoryDao.class).clone();
        categoryDaoConfig.initIdentityScope(type);

        contactUsDaoConfig = daoConfigMap.get(ContactUsDao.class).clone();
        contactUsDaoConfig.initIdentityScope(type);

        errorPasswordDaoConfig = daoConfigMap.get(ErrorPasswordDao.class).clone();
        errorPasswordDaoConfig.initIdentityScope(type);

        favoriteDaoConfig = daoConfigMap.get(FavoriteDao.class).clone();
        favoriteDaoConfig.initIdentityScope(type);

        locationDaoConfig = daoConfigMap.get(LocationDao.class).clone();
        locationDaoConfig.initIdentityScope(type);

        migraineBeanDaoConfig = daoConfigMap.get(MigraineBeanDao.class).clone();
        migraineBeanDaoConfig.initIdentityScope(type);

        migraineProfileDaoConfig = daoConfigMap.get(MigraineProfileDao.class).clone();
        migraineProfileDaoConfig.initIdentityScope(type);

        programDaoConfig = daoConfigMap.get(ProgramDao.class).clone();
        programDaoConfig.initIdentityScope(type);

        programDetailDaoConfig = daoConfigMap.get(ProgramDetailDao.class).clone();
        programDetailDaoConfig.initIdentityScope(type);

        recommendBeanDaoConfig = daoConfigMap.get(RecommendBeanDao.class).clone();
        recommendBeanDaoConfig.initIdentityScope(type);

        sleepBeanDaoConfig = daoConfigMap.get(SleepBeanDao.class).clone();
        sleepBeanDaoConfig.initIdentityScope(type);

        treatmentDiaryDaoConfig = daoConfigMap.get(TreatmentDiaryDao.class).clone();
        treatmentDiaryDaoConfig.initIdentityScope(type);

        userBeanDaoConfig = daoConfigMap.get(UserBeanDao.class).clone();
        userBeanDaoConfig.initIdentityScope(type);

        userDeviceDaoConfig = daoConfigMap.get(UserDeviceDao.class).clone();
        userDeviceDaoConfig.initIdentityScope(type);

        // DAOs are built only after every config has its identity scope, since each DAO takes its
        // scope from the config it is given.
        categoryDao = new CategoryDao(categoryDaoConfig, this);
        contactUsDao = new ContactUsDao(contactUsDaoConfig, this);
        errorPasswordDao = new ErrorPasswordDao(errorPasswordDaoConfig, this);
        favoriteDao = new FavoriteDao(favoriteDaoConfig, this);
        locationDao = new LocationDao(locationDaoConfig, this);
        migraineBeanDao = new MigraineBeanDao(migraineBeanDaoConfig, this);
        migraineProfileDao = new MigraineProfileDao(migraineProfileDaoConfig, this);
        programDao = new ProgramDao(programDaoConfig, this);
        programDetailDao = new ProgramDetailDao(programDetailDaoConfig, this);
        recommendBeanDao = new RecommendBeanDao(recommendBeanDaoConfig, this);
        sleepBeanDao = new SleepBeanDao(sleepBeanDaoConfig, this);
        treatmentDiaryDao = new TreatmentDiaryDao(treatmentDiaryDaoConfig, this);
        userBeanDao = new UserBeanDao(userBeanDaoConfig, this);
        userDeviceDao = new UserDeviceDao(userDeviceDaoConfig, this);

        // Maps each entity class to its DAO. AbstractDaoSession's generic methods such as
        // insert(entity) look the DAO up by the entity's class, so an entity type left out here
        // would be rejected there.
        registerDao(Category.class, categoryDao);
        registerDao(ContactUs.class, contactUsDao);
        registerDao(ErrorPassword.class, errorPasswordDao);
        registerDao(Favorite.class, favoriteDao);
        registerDao(Location.class, locationDao);
        registerDao(MigraineBean.class, migraineBeanDao);
        registerDao(MigraineProfile.class, migraineProfileDao);
        registerDao(Program.class, programDao);
        registerDao(ProgramDetail.class, programDetailDao);
        registerDao(RecommendBean.class, recommendBeanDao);
        registerDao(SleepBean.class, sleepBeanDao);
        registerDao(TreatmentDiary.class, treatmentDiaryDao);
        registerDao(UserBean.class, userBeanDao);
        registerDao(UserDevice.class, userDeviceDao);
    }

    /**
     * Each getter returns the DAO built in the constructor for this session, whose cache belongs
     * to this session alone.
     */
    public CategoryDao getCategoryDao() {
        return categoryDao;
    }

    public ContactUsDao getContactUsDao() {
        return contactUsDao;
    }

    public ErrorPasswordDao getErrorPasswordDao() {
        return errorPasswordDao;
    }

    public FavoriteDao getFavoriteDao() {
        return favoriteDao;
    }

    public LocationDao getLocationDao() {
        return locationDao;
    }

    public MigraineBeanDao getMigraineBeanDao() {
        return migraineBeanDao;
    }

    public MigraineProfileDao getMigraineProfileDao() {
        return migraineProfileDao;
    }

    public ProgramDao getProgramDao() {
        return programDao;
    }

    public ProgramDetailDao getProgramDetailDao() {
        return programDetailDao;
    }

    public RecommendBeanDao getRecommendBeanDao() {
        return recommendBeanDao;
    }

    public SleepBeanDao getSleepBeanDao() {
        return sleepBeanDao;
    }

    public TreatmentDiaryDao getTreatmentDiaryDao() {
        return treatmentDiaryDao;
    }

    public UserBeanDao getUserBeanDao() {
        return userBeanDao;
    }

    public UserDeviceDao getUserDeviceDao() {
        return userDeviceDao;
    }

}
