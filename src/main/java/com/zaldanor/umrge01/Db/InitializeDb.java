/*
 * Seeds the local greenDAO tables once and then signals a Handler that the data is ready. The
 * constructor reads an int flag from private SharedPreferences. A value of -1 means no seeding is
 * recorded, so it starts DBAsyncTask, which clears the Program, Category, Location and
 * ProgramDetail tables and refills them from DbUtil lists on a background thread. After all four
 * inserts, onPostExecute stores the flag as 1 and sends message 1. Any other flag value sends that
 * message at once, so the Handler must be ready before construction.
 */
package com.zaldanor.umrge01.Db;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Handler;

import com.zaldanor.umrge01.Bean.Category;
import com.zaldanor.umrge01.Bean.Location;
import com.zaldanor.umrge01.Bean.Program;
import com.zaldanor.umrge01.Bean.ProgramDetail;
import com.zaldanor.umrge01.CategoryDao;
import com.zaldanor.umrge01.DaoSession;
import com.zaldanor.umrge01.LocationDao;
import com.zaldanor.umrge01.ProgramDao;
import com.zaldanor.umrge01.ProgramDetailDao;
import com.zaldanor.umrge01.Utils.DbUtil;
import com.zaldanor.umrge01.Utils.DebugUtils;

import java.util.List;

/**
 * 初始化数据库
 */

public class InitializeDb {

    /**
     * This matches the literal 1 sent on both paths, so a receiver can compare msg.what against
     * it.
     */
    public static final int HANDLER_OK = 1;
    /**
     * This serves as both the preferences file name and the key of the flag inside that file.
     */
    private static final String DB_TAG = "initDb";

    private ProgramDetailDao programDetailDao;
    private ProgramDao programDao;
    private DaoSession daoSession;
    private DbUtil dbutil;
    private Context context;
    private Handler handler;
    private SharedPreferences sp;
    private LocationDao locationDao;
    private CategoryDao categoryDao;

    public InitializeDb(Context context, DaoSession daoSession, Handler handler) {
        this.context = context;
        this.daoSession = daoSession;
        this.handler = handler;
        //初始化数据库、数据库数据表
        sp = context.getSharedPreferences(DB_TAG, Activity.MODE_PRIVATE);
        // -1 is the default returned when the key is absent. The only value ever written is 1, so
        // any other value skips seeding.
        int flag = sp.getInt(DB_TAG, -1);
        if (flag == -1) {
            //表示数据表还没有数据
            new DBAsyncTask().execute();
        } else {
            //表示数据表已经有数据
            programDetailDao = daoSession.getProgramDetailDao();
            // This loads every ProgramDetail row only to log the count, and it does so on the
            // constructing thread.
            List<ProgramDetail> list = programDetailDao.queryBuilder().list();
            DebugUtils.e("数据库数据：programDetailDao = " + list.size());
            handler.sendEmptyMessage(1);
        }
    }

    public class DBAsyncTask extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            DebugUtils.e("开始执行数据库插入");
        }

        @Override
        protected String doInBackground(String... params) {
            dbutil = new DbUtil();
            programDao = daoSession.getProgramDao();
            programDetailDao = daoSession.getProgramDetailDao();
            locationDao = daoSession.getLocationDao();
            categoryDao = daoSession.getCategoryDao();
            // Clearing all four tables before inserting means a rerun does not add the seed rows a
            // second time. A rerun happens when the flag was never saved.
            programDao.deleteAll();
            locationDao.deleteAll();
            programDetailDao.deleteAll();
            categoryDao.deleteAll();
            //获取program数据
            List<Program> programBeanDaoList = dbutil.getProgramList();
            for (int i = 0; i < programBeanDaoList.size(); i++) {
                //数据插入数据库
                programDao.insert(programBeanDaoList.get(i));
            }

            DebugUtils.e("Program插入成功");

            //category数据
            List<Category> categoryList = dbutil.getCategoryList();
            for (int i = 0; i < categoryList.size(); i++) {
                //数据插入数据库
                categoryDao.insert(categoryList.get(i));
            }
            DebugUtils.e("Category插入成功");

            //location数据
            List<Location> locationList = dbutil.getLocationList();
            for (int i = 0; i < locationList.size(); i++) {
                //数据插入数据库
                locationDao.insert(locationList.get(i));
            }

            DebugUtils.e("location插入成功");

            //获取programDetail数据
            List<ProgramDetail> programDetailsList = dbutil.getProgramDetailList();
            for (int i = 0; i < programDetailsList.size(); i++) {
                //数据插入数据库
                programDetailDao.insert(programDetailsList.get(i));
            }

            DebugUtils.e("ProgramDetail插入成功");

            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            DebugUtils.e("插入成功");
            // This runs only if doInBackground returned normally. If any insert throws, the flag
            // stays at -1, seeding repeats on the next construction, and the Handler gets no
            // message.
            SharedPreferences.Editor editor = sp.edit();
            editor.putInt(DB_TAG, 1);
            editor.commit();
            handler.sendEmptyMessage(1);
        }
    }

}
