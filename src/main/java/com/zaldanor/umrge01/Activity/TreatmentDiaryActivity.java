/*
 * Shows the stored treatment diary, newest first, in a list that can be narrowed to one month, and
 * lets each row be marked or unmarked as a favorite. initData loads the diary rows from the local
 * database and cuts back overlong durations. onResume then calls makeList, which attaches each
 * row's program and location and recomputes its favorite flag from the favorite table. Favorite
 * changes arrive as Handler messages carrying a TreatmentDiary: they change the local favorite
 * table first and then post to the server. The server's add response supplies the updateID that
 * later removals send back.
 */
package com.zaldanor.umrge01.Activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.ListView;

import com.zaldanor.umrge01.Adapter.TreatmentDiaryAdapter;
import com.zaldanor.umrge01.Base.BaseActivity;
import com.zaldanor.umrge01.Base.BaseApplication;
import com.zaldanor.umrge01.Bean.Favorite;
import com.zaldanor.umrge01.Bean.Location;
import com.zaldanor.umrge01.Bean.Program;
import com.zaldanor.umrge01.Bean.ResponseBean;
import com.zaldanor.umrge01.Bean.TreatmentDiary;
import com.zaldanor.umrge01.DaoSession;
import com.zaldanor.umrge01.FavoriteDao;
import com.zaldanor.umrge01.Http.OkHttpUtils;
import com.zaldanor.umrge01.Http.callback.StringCallback;
import com.zaldanor.umrge01.LocationDao;
import com.zaldanor.umrge01.ProgramDao;
import com.zaldanor.umrge01.R;
import com.zaldanor.umrge01.TreatmentDiaryDao;
import com.zaldanor.umrge01.Utils.DateUtil;
import com.zaldanor.umrge01.Utils.DebugUtils;
import com.zaldanor.umrge01.Utils.DialogUtils;
import com.zaldanor.umrge01.Utils.ToastUtils;
import com.zaldanor.umrge01.View.MyDatePickerDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class TreatmentDiaryActivity extends BaseActivity {
    /**
     * These are the codes UiHandler switches on; for both of them msg.obj must be the
     * TreatmentDiary of the affected row.
     */
    public static final int HANDLER_TREATEMENT_ADDFAVORITE = 1;
    public static final int HANDLER_TREATEMENT_REMOVEFAVORITE = 2;
    private ListView listview;

    private DaoSession daoSession;
    private TreatmentDiaryDao treatmentDiaryDao;
    private FavoriteDao favoriteDao;
    private ProgramDao programDao;
    private LocationDao locationDao;
    /**
     * Loaded once in initData. makeList changes these same objects (program, location, favorite
     * flag) instead of reloading them.
     */
    private List<TreatmentDiary> treatmentDiaryList;
    /**
     * Replaced by a fresh query on every makeList call; initData only creates an empty list so the
     * first clear() has a list to act on.
     */
    private List<Favorite> favoriteList;
    private TreatmentDiaryAdapter adapter;
    /**
     * Both start at -1 and are set only by the date picker. They always travel to adapter.setList
     * together with the full list, so any filtering happens in the adapter.
     */
    private int filter_year = -1;
    private int filter_month = -1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_treatment_diary);

        // The order matters: initView finds the ListView that the other two use, and initData
        // creates the adapter and favoriteList that makeList needs when onResume runs.
        initView();
        initListener();
        initData();
    }


    private void initView() {
        listview = (ListView) findViewById(R.id.lv_treatmentDiary);
    }


    private void initListener() {
        setActionBarLeftListener();
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row as the adapter shows it (a month filter shows only part of the list).
                TreatmentDiary treatmentDiary = adapter.getItem(position);
                Intent intent = new Intent(TreatmentDiaryActivity.this, ProgramDetailActivity.class);

                // The location may be -1 here, because makeList rewrites a null or 0 location to
                // -1 before the rows are shown.
                intent.putExtra("programID", treatmentDiary.getProgramID());
                intent.putExtra("location", treatmentDiary.getLocationID());
                startActivity(intent);

            }
        });

        setAct_rightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                DialogUtils.ShowDatePickDialog(TreatmentDiaryActivity.this, new MyDatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                        DebugUtils.e("startYear--" +year +",month" +month);

                        // The +1 assumes a zero-based month, as Android's DatePicker reports it:
                        // choosing the third month gives month 2, so filter_month becomes 3.
                        filter_month = month + 1;
                        filter_year = year;
                        adapter.setList(treatmentDiaryList,filter_year,filter_month);
                    }
                });
            }
        }, R.mipmap.lin_selecttime);
    }


    /**
     * Created on the thread that builds the activity, the main thread, so the Dao writes and
     * makeList calls below run on the UI thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler UiHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case HANDLER_TREATEMENT_ADDFAVORITE:
                    TreatmentDiary treatmentDiary = (TreatmentDiary) msg.obj;
                    Favorite favorite = new Favorite();
                    DebugUtils.e("join like,programid:" + treatmentDiary.getProgramID() + ",locaitonid:" + treatmentDiary.getLocationID());
                    // A row without a specific location (0 or -1) is a whole-body favorite, which
                    // replaces every favorite of that program: each one is deleted locally, and
                    // editFavoriteProgramStatus is posted for it when it has a server id.
                    if (treatmentDiary.getLocationID() <= 0) {
                        List<Favorite> favoriteList = favoriteDao.queryBuilder()
                                .where(FavoriteDao.Properties.ProgramID.eq(treatmentDiary.getProgramID())).list();
                        for (int i = 0; i < favoriteList.size(); i++) {
                            Favorite f = favoriteList.get(i);
                            // Only favorites whose add response has arrived carry an updateID, so
                            // only those are reported to the server.
                            if (f.getUpdateID() != null && f.getUpdateID() > 0) {
                                OkHttpUtils.post()
                                        .url("https://api.service.example:443/1/upk/favorite/editFavoriteProgramStatus")
                                        .addParams("id", f.getUpdateID() + "")
                                        .addParams("userId", getUser_2().getUserID()+"")
                                        .addParams("access_token", getUser_2().getToken())
                                        .build()
                                        .execute(RemoveFavoriteListener);
                            }
                            favoriteDao.deleteByKey(favoriteList.get(i).getID());
                        }
                    }
                    favorite.setProgramID(treatmentDiary.getProgramID());
                    favorite.setLocationID(treatmentDiary.getLocationID());
                    // Inserted before the server call so that AddFavoriteListener can find this
                    // row by program and location and store the returned id on it.
                    favoriteDao.insert(favorite);
                    ToastUtils.showToastShort(TreatmentDiaryActivity.this,getString(R.string.toast_favorite_successful));

                    OkHttpUtils.post()
                            .url("https://api.service.example:443/1/upk/favorite/addFavoriteProgram")
                            .addParams("userId", getUser_2().getUserID() + "")
                            .addParams("access_token", getUser_2().getToken())
                            .addParams("bodyLocation", ""+favorite.getLocationID() )
                            .addParams("programsId", ""+favorite.getProgramID())
                            .build()
                            .execute(AddFavoriteListener);

                    // makeList then recomputes every flag from the favorite table, so the flag set
                    // here is overwritten from stored data.
                    treatmentDiary.setFavorite(true);
                    makeList();
                    break;
                case HANDLER_TREATEMENT_REMOVEFAVORITE:
                    TreatmentDiary treatment = (TreatmentDiary) msg.obj;
                    DebugUtils.e("programID11:" + treatment.getProgramID()+",LocationID:"+treatment.getLocationID());
                    // Looks first for favorites with exactly this program and location.
                    List<Favorite> favorites = favoriteDao.queryBuilder()
                            .where(FavoriteDao.Properties.ProgramID.eq(treatment.getProgramID())
                                    , FavoriteDao.Properties.LocationID.eq(treatment.getLocationID())).list();
                    if(favorites.size()>0)
                    {
                        for (int i = 0; i < favorites.size(); i++) {
                            Favorite favobj = favorites.get(i);
                            favoriteDao.deleteByKey(favobj.getID());
                            if (favobj.getUpdateID()!=null&&favobj.getUpdateID()!=null&&favobj.getUpdateID()>0) {
                                OkHttpUtils.post()
                                        .url("https://api.service.example:443/1/upk/favorite/editFavoriteProgramStatus")
                                        .addParams("id", favobj.getUpdateID() + "")
                                        .addParams("userId", getUser_2().getUserID()+"")
                                        .addParams("access_token", getUser_2().getToken())
                                        .build()
                                        .execute(RemoveFavoriteListener);
                            }
                        }
                    }else {
                        // No exact match means the row counted as a favorite through a whole-body
                        // (-1) favorite of the same program, so the first favorite of that program
                        // is deleted. get(0) expects the program to have at least one favorite.
                        List<Favorite> favoritelist = favoriteDao.queryBuilder().where(FavoriteDao.Properties.ProgramID.eq(treatment.getProgramID())).list();
                        Favorite favoriteObj = favoritelist.get(0);
                        favoriteDao.deleteByKey(favoriteObj.getID());
                        if (favoriteObj.getUpdateID()!=null&&favoriteObj.getUpdateID()!=null&&favoriteObj.getUpdateID()>0) {
                            OkHttpUtils.post()
                                    .url("https://api.service.example:443/1/upk/favorite/editFavoriteProgramStatus")
                                    .addParams("id", favoriteObj.getUpdateID() + "")
                                    .addParams("userId", getUser_2().getUserID()+"")
                                    .addParams("access_token", getUser_2().getToken())
                                    .build()
                                    .execute(RemoveFavoriteListener);
                        }
                    }
                    treatment.setFavorite(false);
                    ToastUtils.showToastShort(TreatmentDiaryActivity.this,getString(R.string.toast_un_favorite_successful));
                    makeList();
                    break;
                case 1111: {
                    Intent intent = new Intent(TreatmentDiaryActivity.this, TurnOnBlueToothActivity.class);
                    intent.putExtra("type", 3);
                    TreatmentDiaryActivity.this.startActivity(intent);
                    break;
                }

            }
        }
    };

    /**
     * The result of a removal is ignored; only errors are handled, and an error message containing
     * invalid_token calls BaseActivity's ExitApp.
     */
    private StringCallback RemoveFavoriteListener = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            DebugUtils.e("错误："+e.getMessage() + "id:" + id + "message："+e.getLocalizedMessage() );
            if(e.getMessage() != null && e.getMessage().contains("invalid_token")){
                ExitApp();
            }
        }

        @Override
        public void onResponse(String response, int id) {
        }
    };

    /**
     * Completes an add: on success it writes the server's favorite id back into the matching local
     * row as updateID, which the removal paths later send as the id parameter.
     */
    private StringCallback AddFavoriteListener = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            DebugUtils.e("错误："+e.getMessage() + "id:" + id + "message："+e.getLocalizedMessage() );
            if(e.getMessage() != null && e.getMessage().contains("invalid_token")){
                ExitApp();
            }
        }

        @Override
        public void onResponse(String response, int id) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                ResponseBean responseBean = ResponseBean.Json2Object(jsonObject);
                // Any other retCode leaves the local favorite without an updateID, so a later
                // removal skips the server call for it.
                if (responseBean.getRetCode() == 70000) {
                    // 更新id
                    JSONObject responeFavoriteProgramObject = jsonObject.getJSONObject("upkFavoritePrograms");
                    // bodyLocation is read as a string and programsId as an int, and both become
                    // Longs for the local query. For example, bodyLocation "-1" with programsId 5
                    // finds the whole-body favorite of program 5.
                    Long locationID = Long.parseLong(responeFavoriteProgramObject.getString("bodyLocation"));
                    Long programID = (long) responeFavoriteProgramObject.getInt("programsId");
                    List<Favorite> favorites = favoriteDao.queryBuilder().where(FavoriteDao.Properties.ProgramID.eq(programID)
                            , FavoriteDao.Properties.LocationID.eq(locationID)).list();
                    // If several rows share the pair, only the first one receives the id.
                    if (favorites.size() > 0) {
                        Favorite favorite = favorites.get(0);
                        favorite.setUpdateID(responeFavoriteProgramObject.getInt("id"));
                        favoriteDao.update(favorite);
                    }
                }
            } catch (JSONException e) {
                // Malformed JSON is only logged; the favorite stays local without an updateID.
                e.printStackTrace();
            }


        }

    };

    private void initData() {
        act_title.setText(getString(R.string.treatment_diary_activity_name));

        daoSession = ((BaseApplication) this.getApplication()).getDaoSession();
        treatmentDiaryDao = daoSession.getTreatmentDiaryDao();
        favoriteDao = daoSession.getFavoriteDao();
        programDao = daoSession.getProgramDao();
        locationDao = daoSession.getLocationDao();

        // Read once per activity creation; onResume re-queries only the favorites, not this table.
        treatmentDiaryList = treatmentDiaryDao.queryBuilder().orderDesc(TreatmentDiaryDao.Properties.ID).build().list();
        for (int i = 0; i < treatmentDiaryList.size(); i++) {
            // Every diary row is expected to have a program with the same ProgramID; get(0) throws
            // on an empty result.
            List<Program> programList = programDao.queryBuilder()
                    .where(ProgramDao.Properties.ProgramID.eq(treatmentDiaryList.get(i).getProgramID())).list();
            Program programObj = programList.get(0);
            TreatmentDiary td = treatmentDiaryList.get(i);
            // Duration and program time are numeric strings. A row longer than its program is cut
            // back: duration 45 with program time 30 becomes 30, and the end time is recomputed as
            // the start time plus 30 through DateUtil, then saved.
            if (Integer.parseInt(td.getDuration()) > Integer.parseInt(programObj.getTime())) {
                td.setDuration(programObj.getTime());
                td.setEndTime(DateUtil.getCurrentDateTimeMMMdyyyyHHmmaa(DateUtil.dateAddTime(DateUtil.getCurrentDateTimeMMMdyyyyHHmmaa(td.getStartTime()),
                        Integer.parseInt(programObj.getTime()))));
                treatmentDiaryDao.update(td);
            }
        }

        favoriteList = new ArrayList<>();
        // The adapter receives UiHandler; nothing in this class itself sends it messages.
        adapter = new TreatmentDiaryAdapter(TreatmentDiaryActivity.this, UiHandler);
        listview.setAdapter(adapter);
    }


    @Override
    protected void onResume() {
        super.onResume();
        //处理逻辑，加载数据等
        makeList();

    }

    private void makeList() {
        favoriteList.clear();
        favoriteList = favoriteDao.queryBuilder().build().list();

        DebugUtils.e("喜欢程序数量："+favoriteList.size());
        for (int j = 0; j < treatmentDiaryList.size(); j++) {
            TreatmentDiary td = treatmentDiaryList.get(j);
            DebugUtils.e("loationid:"+td.getLocationID()+"programID:"+td.getProgramID());
            // Normalizes missing locations: null, 0 and -1 all become -1, so the comparisons below
            // only need to handle -1.
            if(td.getLocationID() == null||td.getLocationID().equals(-1L)||td.getLocationID().equals(0L)){
                td.setLocationID(-1L);
            }
            List<Program> programList_temp = programDao.queryBuilder()
                    .where(ProgramDao.Properties.ProgramID.eq(td.getProgramID())).list();
            // Same expectation as in initData: a matching program must exist.
            Program program = programList_temp.get(0);

            Location location = null;
            // A Location is looked up only for a specific location; whole-body rows keep a null
            // Location.
            if(td.getLocationID() != -1L){
                List<Location> locationsList_temp = locationDao.queryBuilder()
                        .where(LocationDao.Properties.LocationID.eq(td.getLocationID())).list();
                location = locationsList_temp.get(0);
            }

            treatmentDiaryList.get(j).setProgram(program);
            treatmentDiaryList.get(j).setLocation(location);
            // Reset before matching, so a row whose favorite was deleted loses its flag.
            treatmentDiaryList.get(j).setFavorite(false);
            for (int i = 0; i < favoriteList.size(); i++) {
                DebugUtils.e("favoriteList:getProgramID="+favoriteList.get(i).getProgramID()+",LocationID" + favoriteList.get(i).getLocationID());
                // LocationID的值为-1代表着整个身体
                if(favoriteList.get(i).getProgramID().equals(td.getProgramID())){
                    if (favoriteList.get(i).getLocationID().equals(td.getLocationID())) {
                        treatmentDiaryList.get(j).setFavorite(true);
                    }else if(favoriteList.get(i).getLocationID().equals(-1L)){
                        treatmentDiaryList.get(j).setFavorite(true);
                    }
                }
            }
        }
        // Always passes the full list with the current filter, so a chosen month stays applied
        // after favorite changes.
        adapter.setList(treatmentDiaryList,filter_year,filter_month);
    }
}
