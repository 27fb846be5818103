/*
 * Shows the programs suggested for one body location, loaded from the local database by the IDs
 * passed in the intent, and lets the user open one or mark and unmark it as a favorite. onCreate
 * runs initView, initListener and then initData, so the list view exists before a listener or
 * adapter is attached to it. initData starts SaveSuggestAsy, which stores the suggestion set as a
 * RecommendBean on a background thread. If a questionnaire ID was passed, it then posts the set to
 * the server, and updateListener records the outcome on the saved row through SaveID. Favorite
 * changes arrive as messages on UiHandler, update the local Favorite table first and then the
 * server, whose replies write back the server-side id.
 */
package com.zaldanor.umrge01.Activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.zaldanor.umrge01.Adapter.ProgramsAdapter;
import com.zaldanor.umrge01.Base.BaseActivity;
import com.zaldanor.umrge01.Base.BaseApplication;
import com.zaldanor.umrge01.Bean.Favorite;
import com.zaldanor.umrge01.Bean.Location;
import com.zaldanor.umrge01.Bean.Program;
import com.zaldanor.umrge01.Bean.RecommendBean;
import com.zaldanor.umrge01.Bean.ResponseBean;
import com.zaldanor.umrge01.DaoSession;
import com.zaldanor.umrge01.FavoriteDao;
import com.zaldanor.umrge01.Http.OkHttpUtils;
import com.zaldanor.umrge01.Http.callback.StringCallback;
import com.zaldanor.umrge01.LocationDao;
import com.zaldanor.umrge01.ProgramDao;
import com.zaldanor.umrge01.R;
import com.zaldanor.umrge01.RecommendBeanDao;
import com.zaldanor.umrge01.Utils.DebugUtils;
import com.zaldanor.umrge01.Utils.SystemUtils;
import com.zaldanor.umrge01.Utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SuggestProgramsReliefActivity extends BaseActivity {

    private TextView tv_top;

    private List<Program> suggestList = new ArrayList<Program>();
    private ListView listview;
    private String TypeName;
    /**
     * Program IDs from the "suggest" extra; suggestList holds only those that match a stored
     * Program, so it may be shorter than this array.
     */
    private long[] suggestID;
    private long locationID;
    private String locationName;
    private ProgramsAdapter adapter;
    private String Name;
    private FavoriteDao favoriteDao;
    private DaoSession daoSession;
    private RecommendBeanDao recommendDao;
    /**
     * Profile type sent with the upload: PAIN when Name is RELIEF, STRENGTHEN when it is
     * STRENGTHENING, RELAX for any other name.
     */
    private String str_type;
    private int pain_q1, pain_q2, pain_q3, pain_q4;
    private String FandB;
    /**
     * Row key of the RecommendBean inserted by SaveSuggestAsy, -1 until that insert returns;
     * updateListener looks the row up by this key.
     */
    private Long SaveID = -1L;
    private int relax_q1,relax_q2,relax_q3;
    private int strength_q1,strength_q2,strength_q3,strength_q4;
    /**
     * Questionnaire ID from the "UpQuestionID" extra, -1 when absent; -1 skips the upload in
     * update() but is still stored on the RecommendBean.
     */
    private Long updateQuestionID;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suggest_programs_relief);
        initView();
        initListener();
        initData();

    }

    private void initView() {
        listview = (ListView) findViewById(R.id.lv_suggestPrograms_Relief);
        tv_top = (TextView) findViewById(R.id.tv_suggest_activity_top);

    }

    private void initListener() {
        setActionBarLeftListener();
        setAct_rightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SuggestProgramsReliefActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        }, R.mipmap.lin_tohome);

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The program ID comes from the adapter's item at the clicked position, while
                // fandb and the location ID are passed on unchanged.
                Intent intent = new Intent(SuggestProgramsReliefActivity.this, ProgramDetailActivity.class);
                intent.putExtra("fandb",FandB);
                intent.putExtra("location", locationID);
                intent.putExtra("programID",adapter.getItem(position).getProgramID());
                startActivity(intent);

            }
        });

    }

    private void initData() {
        act_title.setText(getString(R.string.suggest_programs_relief_activity_name));
        act_bt_right.setText("Ok");
        // getExtras() is used without a null check, so the activity must be started with extras,
        // and Name must be non-null for the equals checks below.
        suggestID = getIntent().getExtras().getLongArray("suggest");
        locationID = getIntent().getExtras().getLong("locationId");
        TypeName = getIntent().getExtras().getString("typeName");
        Name = getIntent().getExtras().getString("name");
        FandB = getIntent().getStringExtra("fandb");
        updateQuestionID = getIntent().getExtras().getLong("UpQuestionID", -1);
        if (Name.equals("RELIEF")) {
            // These pain answers are read only for RELIEF and default to 1 when the extra is
            // missing.
            pain_q1 = getIntent().getIntExtra("pain_q1",1);
            pain_q2 = getIntent().getIntExtra("pain_q2",1);
            pain_q3 = getIntent().getIntExtra("pain_q3",1);
            pain_q4 = getIntent().getIntExtra("pain_q4",1);
            str_type="PAIN";
        } else if (Name.equals("STRENGTHENING")) {
            str_type="STRENGTHEN";
        } else {
            str_type="RELAX";
        }
        // The adapter receives UiHandler and the location ID; the handler's cases below are how
        // this class reacts to its messages.
        adapter = new ProgramsAdapter(this, UiHandler,locationID);
        listview.setAdapter(adapter);
        daoSession = ((BaseApplication) getApplication()).getDaoSession();
        favoriteDao = daoSession.getFavoriteDao();
        recommendDao = daoSession.getRecommendBeanDao();
        ProgramDao programDao = daoSession.getProgramDao();
        // Runs after daoSession is assigned, because the location lookup needs it.
        MakeTopText();
        suggestList = programDao.queryBuilder().where(ProgramDao.Properties.ProgramID.in(makeList(suggestID))).list();
        adapter.setList(suggestList);
        // Started only after suggestList is loaded, because the task writes those program IDs both
        // to the local row and to the upload.
        new SaveSuggestAsy().execute();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Favorite flags are recomputed on every resume, so they reflect the Favorite table
        // whenever the screen comes back to the front; on first display suggestList is already
        // loaded by onCreate.
        makeFavoriteList();
        adapter.setList(suggestList);
    }

    /**
     * Sets each suggested program's favorite flag by checking it against favorites stored for this
     * location or for location -1, so rows with -1 match at every location. Example: with
     * favorites (program 5, location 3) and (program 7, location -1) and locationID 3, programs 5
     * and 7 are flagged and every other program is cleared.
     */
    private void makeFavoriteList() {
        boolean is = false;
        List<Favorite> list = favoriteDao.queryBuilder().whereOr(FavoriteDao.Properties.LocationID.eq(locationID), FavoriteDao.Properties.LocationID.eq(-1L)).list();
        DebugUtils.e("list:" + list.size()+",id"+locationID);
        for (int i = 0; i < suggestList.size(); i++) {
            is = true;
            for (int j = 0; j < list.size(); j++) {
                if (list.get(j).getProgramID().equals(suggestList.get(i).getProgramID())) {
                    suggestList.get(i).setFavorite(true);
                    is = false;
                    break;
                }
            }
            if (is) {
                suggestList.get(i).setFavorite(false);
            }

        }
    }

    /**
     * Boxes the primitive array into a List<Long> for the query's in() condition; an empty array
     * gives an empty list.
     */
    private List<Long> makeList(long[] ids) {
        List<Long> ID = new ArrayList<Long>();
        for (int i = 0; i < ids.length; i++) {
            ID.add(ids[i]);
        }
        return ID;
    }


    /**
     * Builds the header from two string resources with the type name and the location name between
     * them, each wrapped in a colored font tag and rendered by Html.fromHtml. Language 1 reads
     * getLocation_En, 2 reads getLocation_CHS and any other value reads getLocation_CHT. A
     * Location row for locationID must exist, since get(0) is called on the query result.
     */
    private void MakeTopText() {
        LocationDao locationDao = daoSession.getLocationDao();
        if (SystemUtils.GetSystemLanguage() == 1) {
            locationName = locationDao.queryBuilder().where(LocationDao.Properties.LocationID.eq(locationID)).list().get(0).getLocation_En();
        } else if (SystemUtils.GetSystemLanguage() == 2) {
            locationName = locationDao.queryBuilder().where(LocationDao.Properties.LocationID.eq(locationID)).list().get(0).getLocation_CHS();
        } else {
            locationName = locationDao.queryBuilder().where(LocationDao.Properties.LocationID.eq(locationID)).list().get(0).getLocation_CHT();
        }
        String[] str = new String[]{getString(R.string.suggest_programs_relief_top_str1), getString(R.string.suggest_programs_relief_top_str2), "."};
        String orther = str[0] + "<font color='#FF4081'>" + TypeName + "</font>" + str[1] + "<font color='#FF4081'>" + locationName + "</font>" + str[2];
        DebugUtils.e(orther);
        tv_top.setText(Html.fromHtml(orther));

    }


    /**
     * Handles the reply to an add-favorite request: on retCode 70000 it finds the local Favorite
     * with the returned program and location and stores the server's id as its update ID, which
     * the remove path checks before notifying the server.
     */
    private StringCallback AddFavoriteListener = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            DebugUtils.e("错误：" + e.getMessage() + "id:" + id + "message：" + e.getLocalizedMessage());
            // An error whose message contains invalid_token calls ExitApp; any other error is only
            // logged.
            if (e.getMessage().contains("invalid_token")) {
                ExitApp();
            }

        }

        @Override
        public void onResponse(String response, int id) {
            try {
                JSONObject json = new JSONObject(response);
                ResponseBean rb = ResponseBean.Json2Object(json);
                if (rb.getRetCode() == 70000) {
                    JSONObject j = json.getJSONObject("upkFavoritePrograms");
                    // pro holds the bodyLocation value and loc the programsId value; the query
                    // below uses them as location and program, matching how the handler inserted
                    // the row.
                    Long pro = Long.parseLong(j.getString("bodyLocation"));
                    Long loc = (long) j.getInt("programsId");
                    List<Favorite> list = favoriteDao.queryBuilder().where(FavoriteDao.Properties.ProgramID.eq(loc), FavoriteDao.Properties.LocationID.eq(pro)).list();

                    // With no matching row the table is left unchanged.
                    if (list.size() > 0) {
                        Favorite favoriteBean = list.get(0);
                        favoriteBean.setUpdateID(j.getInt("id"));
                        favoriteDao.update(favoriteBean);
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * Records the upload result on the RecommendBean saved under SaveID: update ID 1 for retCode
     * 70000, -1 for any other code or a network error. Both paths call get(0), so that row must
     * still exist when the reply arrives.
     */
    private StringCallback updateListener = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            DebugUtils.e("错误：" + e.getMessage() + "id:" + id + "message：" + e.getLocalizedMessage());
            RecommendBean mRec = recommendDao.queryBuilder().where(RecommendBeanDao.Properties.ID.eq(SaveID)).build().list().get(0);
            mRec.setUpdateID(-1L);
            recommendDao.update(mRec);

            if (e.getMessage().contains("invalid_token")) {
                ExitApp();
            }

        }

        @Override
        public void onResponse(String response, int id) {
            try {
                JSONObject json = new JSONObject(response);
                ResponseBean rb = ResponseBean.Json2Object(json);
                RecommendBean mRec = recommendDao.queryBuilder().where(RecommendBeanDao.Properties.ID.eq(SaveID)).build().list().get(0);
                if (rb.getRetCode() == 70000) {

                    mRec.setUpdateID(1L);
                } else {
                    mRec.setUpdateID(-1L);
                }
                recommendDao.update(mRec);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * Created as a field while the activity is built on the main thread, so its messages are
     * handled there. Code 1111 opens TurnOnBlueToothActivity with type 3; 2225 and 2227 add or
     * remove a favorite from a Long[] in obj, whose index 0 is used as the location and index 1 as
     * the program.
     */
    private Handler UiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1111:
                    Intent intent = new Intent(SuggestProgramsReliefActivity.this, TurnOnBlueToothActivity.class);
                    intent.putExtra("type", 3);
                    startActivity(intent);
                    break;
                case 2225:

                    Long[] IDS = (Long[]) msg.obj;
                    Long loc = IDS[1];
                    Long pro = IDS[0];
                    DebugUtils.e("加入喜欢：" + loc + "部位：" + pro);

                    List<Favorite> favoriteList = favoriteDao.queryBuilder().where(FavoriteDao.Properties.ProgramID.eq(loc)).where(FavoriteDao.Properties.LocationID.eq(pro)).list();

                    // A Favorite is inserted only when none exists for this exact program and
                    // location, so a repeated 2225 message creates no duplicate row and sends no
                    // second request.
                    if (favoriteList.size() <= 0) {
                        Favorite favoriteBean = new Favorite();
                        favoriteBean.setProgramID(loc);
                        favoriteBean.setLocationID(pro);
                        favoriteDao.insert(favoriteBean);
                        ToastUtils.showToast(SuggestProgramsReliefActivity.this, getString(R.string.toast_favorite_successful));


                        // The local row is written before the request is sent; AddFavoriteListener
                        // later attaches the server id to that row.
                        OkHttpUtils.post().url("https://api.service.example:443/1/upk/favorite/addFavoriteProgram")
                                .addParams("userId", "" + getUser_2().getUserID())
                                .addParams("access_token", getUser_2().getToken())
                                .addParams("bodyLocation", "" + favoriteBean.getLocationID())
                                .addParams("programsId", "" + favoriteBean.getProgramID())
                                .build()
                                .execute(AddFavoriteListener);
                    }
                    break;
                case 2227:
                    IDS = (Long[]) msg.obj;
                    loc = IDS[1];
                    pro = IDS[0];

                    DebugUtils.e("取消喜欢：" + loc + "部位：" + pro);
                    List<Favorite> favoriteBeanList = favoriteDao.queryBuilder().where(FavoriteDao.Properties.ProgramID.eq(loc)).where(FavoriteDao.Properties.LocationID.eq(pro)).list();

                    Favorite favoriteBean = null;

                    // An exact program-and-location match is deleted first; otherwise the first
                    // favorite of that program at any location is deleted. If neither exists,
                    // nothing is deleted and favoriteBean stays null, so no request is sent.
                    if (favoriteBeanList.size() > 0) {
                        favoriteBean = favoriteDao.queryBuilder().where(FavoriteDao.Properties.ProgramID.eq(loc)).where(FavoriteDao.Properties.LocationID.eq(pro)).list().get(0);
                        favoriteDao.deleteByKey(favoriteBean.getID());
                        ToastUtils.showToast(SuggestProgramsReliefActivity.this, getString(R.string.toast_un_favorite_successful));

                    } else if (favoriteDao.queryBuilder().where(FavoriteDao.Properties.ProgramID.eq(loc)).list().size() > 0) {
                        favoriteBean = favoriteDao.queryBuilder().where(FavoriteDao.Properties.ProgramID.eq(loc)).list().get(0);
                        favoriteDao.deleteByKey(favoriteBean.getID());
                        ToastUtils.showToast(SuggestProgramsReliefActivity.this, getString(R.string.toast_un_favorite_successful));
                    }
                    // The server is told only when the deleted row carries a positive update ID,
                    // such as one stored by AddFavoriteListener; favorites without one are removed
                    // locally only.
                    if (favoriteBean != null && favoriteBean.getUpdateID() != null && favoriteBean.getUpdateID() > 0) {
                        OkHttpUtils.post().url("https://api.service.example:443/1/upk/favorite/editFavoriteProgramStatus")
                                .addParams("id", "" + favoriteBean.getUpdateID())
                                .addParams("userId", "" + getUser_2().getUserID())
                                .addParams("access_token", getUser_2().getToken())
                                .build()
                                .execute(RemoveFavoriteListener);

                    }
                    break;
            }
        }

    };

    private StringCallback RemoveFavoriteListener = new StringCallback() {

        @Override
        public void onError(Call call, Exception e, int id) {
            DebugUtils.e("错误：" + e.getMessage() + "id:" + id + "message：" + e.getLocalizedMessage());
            if (e.getMessage().contains("invalid_token")) {
                ExitApp();
            }

        }

        @Override
        public void onResponse(String response, int id) {
        }
    };

    /**
     * Runs on the SaveSuggestAsy background thread after the local insert. It builds programsArray
     * as a bracketed comma list, e.g. programs 4, 9 and 12 give "[4,9,12]" and an empty list gives
     * "[]", then posts it with the questionnaire ID, profile type and location; the reply goes to
     * updateListener.
     */
    private void update() {

        if (updateQuestionID!=-1) {
            String pro = "[";
            for (int i = 0; i < suggestList.size(); i++) {
                Program program = suggestList.get(i);
                if (i == suggestList.size() - 1) {
                    pro += program.getProgramID();
                } else {
                    pro += program.getProgramID() + ",";
                }

            }

            pro += "]";

            DebugUtils.e("推荐程序programarray：" + pro);

            OkHttpUtils.post().url("https://api.service.example:443/1/upk/recommended/addRecommendedProgram")
                    .addParams("userId", "" + getUser_2().getUserID())
                    .addParams("access_token", getUser_2().getToken())
                    .addParams("profileId", "" + updateQuestionID)
                    .addParams("profileType", str_type)
                    .addParams("bodyLocation", "" + locationID)
                    .addParams("appIndicate", "APP_INDICATE_PLACEHOLDER")
                    .addParams("programsArray", pro)
                    .build()
                    .execute(updateListener);

        }

    }

    private JSONObject toUpJson() {
        JSONObject jsonObject = new JSONObject();
        JSONArray array = new JSONArray();
        try {
            for (int i = 0; i < suggestList.size(); i++) {
                JSONObject json = new JSONObject();
                Program program = suggestList.get(i);

                json.put("bodyLocation", locationID);
                json.put("programsId", "" + program.getProgramID());
                json.put("profileType", str_type);
                json.put("profileId", "" + updateQuestionID);
                json.put("userId", "" + getUser_2().getUserID());
                array.put(json);
            }
            jsonObject.put("upkRecommendedProgramsDataList", array);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Stores the current suggestions locally, then calls update(). With 10 stored rows and none
     * for this location and type, the first row returned is deleted before the insert, leaving 10;
     * when a match exists, that row is replaced instead and the count stays the same.
     */
    private class SaveSuggestAsy extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... voids) {
            List<RecommendBean> list = recommendDao.queryBuilder().build().list();
            // replace an existing record for the same location and type, otherwise drop the oldest once 10 are stored
            boolean b = true;
            for (int i = 0; i < list.size(); i++) {
                // Type names are stored lower-cased, so the match compares against
                // Name.toLowerCase(); locationID is boxed to a Long for the equals check.
                if (list.get(i).getLocationID().equals(locationID) && Name.toLowerCase().equals(list.get(i).getTypeName())) {
                    long id = list.get(i).getID();
                    recommendDao.deleteByKey(id);
                    b = false;
                    break;
                }

            }
            if (b) {
                if (list.size() >= 10) {
                    // Only one row is removed per run, so the count is held at 10 only if it was
                    // at most 10 before.
                    long id = list.get(0).getID();
                    recommendDao.deleteByKey(id);
                }
            }
            RecommendBean mRec = new RecommendBean();
            mRec.setLocationID(locationID);
            mRec.setQuestionID(updateQuestionID);
            // Stays -1 until updateListener reports a successful upload.
            mRec.setUpdateID(-1L);
            // Stored as a plain comma list without brackets, e.g. "4,9,12", unlike the bracketed
            // form sent to the server.
            String pro = "";
            for (int i = 0; i < suggestList.size(); i++) {
                if (i < suggestList.size() - 1) {
                    pro += suggestList.get(i).getProgramID() + ",";
                } else {
                    pro += suggestList.get(i).getProgramID();
                }

            }
            mRec.setProgramIDs(pro);

            mRec.setTypeName(Name.toLowerCase());
            // insert returns the new row key; SaveID must be set before update() sends the request
            // whose callback looks the row up by it.
            SaveID = recommendDao.insert(mRec);
            update();
            return null;
        }
    }

}
