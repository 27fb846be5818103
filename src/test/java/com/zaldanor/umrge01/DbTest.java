/*
 * Opens the app database as "UMR-db" through MySQLiteOpenHelper before each test, with a fresh
 * DaoSession on the writable database, and closes the helper after each test. One test seeds the
 * catalogue from DbUtil and checks that every program, location, picture and detail the screens
 * need is present. Another checks that UserBean.SaveUser reuses the row with the same username.
 * The last checks that onUpgrade keeps records. A new session is made before the checks that
 * follow writes, so reads come from the tables and not from entities the earlier session still
 * holds.
 */
package com.zaldanor.umrge01;

import android.app.Application;
import android.content.Context;

import com.zaldanor.umrge01.Bean.Location;
import com.zaldanor.umrge01.Bean.MigraineProfile;
import com.zaldanor.umrge01.Bean.Program;
import com.zaldanor.umrge01.Bean.SleepBean;
import com.zaldanor.umrge01.Bean.UserBean;
import com.zaldanor.umrge01.Db.MySQLiteOpenHelper;
import com.zaldanor.umrge01.Utils.DbUtil;

import org.greenrobot.greendao.database.Database;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** The database as BaseApplication opens it: MySQLiteOpenHelper, DaoMaster, one DaoSession. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DbTest {

    private Context context;
    private MySQLiteOpenHelper helper;
    private Database db;
    private DaoSession daoSession;

    @Before
    public void open() {
        context = RuntimeEnvironment.getApplication();
        helper = new MySQLiteOpenHelper(context, "UMR-db", null);
        db = helper.getWritableDb();
        // Every DAO in the tests comes from this session, so it must be built after the writable
        // database is open.
        daoSession = new DaoMaster(db).newSession();
    }

    @After
    public void close() {
        helper.close();
    }

    /** First start: the catalogue InitializeDb inserts from DbUtil is what the screens read. */
    @Test
    public void seededCatalogueFitsTheScreens() {
        DbUtil dbUtil = new DbUtil();
        // Programs and locations are inserted one by one; categories and program details each go
        // in a single transaction.
        for (Program p : dbUtil.getProgramList()) daoSession.getProgramDao().insert(p);
        daoSession.getCategoryDao().insertInTx(dbUtil.getCategoryList());
        for (Location l : dbUtil.getLocationList()) daoSession.getLocationDao().insert(l);
        daoSession.getProgramDetailDao().insertInTx(dbUtil.getProgramDetailList());

        // Sorted by ProgramID, so list index i must hold ID i+1, which also means the IDs are
        // exactly 1 to 30.
        List<Program> programs = daoSession.getProgramDao().queryBuilder().orderAsc(ProgramDao.Properties.ProgramID).list();
        assertEquals(30, programs.size());
        for (int i = 0; i < 30; i++) {
            Program p = programs.get(i);
            assertEquals(i + 1, (long) p.getProgramID());
            assertTrue(p.getType().matches("[123]"));
            // Fails the test with NumberFormatException unless the time is a plain integer string.
            Integer.parseInt(p.getTime());
            assertTrue(p.getRe_Name() != null);
        }
        assertEquals(1, daoSession.getLocationDao().queryBuilder().where(LocationDao.Properties.LocationID.eq(1L)).list().size());
        for (Location l : daoSession.getLocationDao().loadAll()) {
            // ProgramDetailActivity / PadPlacementActivity / FullImageActivity (click 1) page names
            String[] pictures = l.getPicture().split(";");
            assertTrue(pictures.length > 1);
            for (String picture : pictures) assertDrawable("drawable/" + picture.replace("-", ""));
            // MyFavoritesActivity and RecommendedActivity thumbnails
            assertDrawable("drawable/min_" + l.getLocation_En().toLowerCase().replace(" ", "_"));
            assertDrawable("drawable/min_" + l.getLocation_En().toLowerCase().split("-")[0].replace(" ", "_"));
            // Each location must have at least one program detail pointing at it.
            assertTrue(daoSession.getProgramDetailDao().queryBuilder().where(ProgramDetailDao.Properties.LocationID.eq(l.getLocationID())).list().size() > 0);
        }
        // The thumbnail used for all locations must exist as well.
        assertDrawable("drawable/min_all");
    }

    /** Login saves a fresh UserBean: the row of that username is reused, others are added. */
    @Test
    public void saveUserInsertsOrUpdatesByUsername() {
        UserBean first = new UserBean();
        first.setUsername("ann");
        first.setToken("t1");
        // SaveUser returns the row id it wrote to.
        Long id = UserBean.SaveUser(first, daoSession);

        UserBean again = new UserBean();
        again.setUsername("ann");
        again.setToken("t2");
        // Same username, so the same id is returned and the row is overwritten, not added.
        assertEquals(id, UserBean.SaveUser(again, daoSession));
        UserBean other = new UserBean();
        other.setUsername("bob");
        assertNotEquals(id, UserBean.SaveUser(other, daoSession));

        // A new session, so that count and GetUser read the table rather than cached beans.
        daoSession = new DaoMaster(db).newSession();
        assertEquals(2, daoSession.getUserBeanDao().count());
        // The second save's token replaced the first one.
        assertEquals("t2", UserBean.GetUser("ann", daoSession).getToken());
    }

    /** A schema upgrade recreates every table; the user's records must come back. */
    @Test
    public void upgradeKeepsRecords() {
        MigraineProfile migraine = new MigraineProfile();
        migraine.setStartTime("2026-12-01 08:00");
        migraine.setYunID("7");
        daoSession.getMigraineProfileDao().insert(migraine);
        daoSession.getSleepBeanDao().insert(new SleepBean(null, "2026-12-01 23:00", "2026-12-02 07:00", "8h 0m", null, 1L, null));

        // Called directly on the open database, moving from schema 1 to 2.
        helper.onUpgrade(db, 1, 2);

        daoSession = new DaoMaster(db).newSession();
        List<MigraineProfile> kept = daoSession.getMigraineProfileDao().loadAll();
        assertEquals(1, kept.size());
        assertEquals("2026-12-01 08:00", kept.get(0).getStartTime());
        assertEquals("7", kept.get(0).getYunID());
        assertEquals(1, daoSession.getSleepBeanDao().count());
    }

    private void assertDrawable(String uri) {
        // getIdentifier returns 0 when no resource of that type and name exists. The uri is the
        // failure message, so a failing check names the missing drawable.
        assertNotEquals(uri, 0, context.getResources().getIdentifier(uri, null, context.getPackageName()));
    }
}
