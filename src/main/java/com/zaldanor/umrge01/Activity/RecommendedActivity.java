/*
 * Shows the locally stored recommendations as collapsible groups, one per recommendation, each
 * listing its programs with name, description, duration, rating and a favourite toggle.
 * RefreshData runs on every onResume and after each favourite toggle: it clears the layout,
 * MakeList rebuilds recommendList from the DAOs, and MakeView inflates a group per entry. A
 * favourite tap posts a Message to UiHandler, which deletes or inserts Favorite rows, sends the
 * matching POST and refreshes. AddFavoriteListener later writes the server's id into the local row
 * as UpdateID, which the remove request needs. onCreate must set ll_main and the DAO fields before
 * onResume first calls RefreshData.
 */
package com.zaldanor.umrge01.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推荐列表
 */
public class RecommendedActivity extends BaseActivity {
    /**
     * Message code for every favourite tap; UiHandler uses it both to remove and to add a
     * favourite, depending on the program's current flag.
     */
    public static final int HANDLER_DELETEFAVORITE = 1;
    private LinearLayout ll_main;
    private LocationDao locationDao;
    private ProgramDao programDao;
    private RecommendBeanDao recommendDao;
    private FavoriteDao favoriteDao;
    private List<List<Program>> lists = new ArrayList<>();
    /**
     * Replaced wholesale by the query in MakeList, so it holds the recommendations newest first
     * (descending ID).
     */
    private List<RecommendBean> recommendList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommended);
        // All three steps run before onResume, so RefreshData finds ll_main and the DAOs already
        // set.
        initView();
        initListener();
        initData();

    }

    private void initView() {
        ll_main = (LinearLayout) findViewById(R.id.ll_Recommended_main);
    }

    private void initListener() {
        setActionBarLeftListener();
    }

    private void initData() {
        act_title.setText(getString(R.string.recommended_activity_name));
        // Every DAO comes from the application's shared DaoSession, so rows written here are what
        // other screens read.
        DaoSession daoSession = ((BaseApplication) getApplication()).getDaoSession();
        recommendDao = daoSession.getRecommendBeanDao();
        locationDao = daoSession.getLocationDao();
        programDao = daoSession.getProgramDao();
        favoriteDao = daoSession.getFavoriteDao();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The whole list is rebuilt from the database on each resume, so favourite changes made
        // while another screen was on top show up here.
        RefreshData();
    }

    /**
     * Expands each recommendation's comma-separated ProgramIDs into Program objects. For example
     * "3, 7" splits into "3" and " 7", trims to ids 3 and 7, and each id must have a Program row
     * because the first query result is taken directly.
     */
    private void MakeList() {
        recommendList = recommendDao.queryBuilder().orderDesc(RecommendBeanDao.Properties.ID).build().list();
        List<Favorite> _list = favoriteDao.queryBuilder().build().list();
        for (int i = 0; i < recommendList.size(); i++) {
            String input = recommendList.get(i).getProgramIDs();
            String[] inputs = input.split(",");
            ArrayList<Program> programs = new ArrayList<>();
            for (int j = 0; j < inputs.length; j++) {
                Long id = Long.valueOf(inputs[j].trim());
                // A fresh Program is filled from the queried row, so each recommendation gets its
                // own object carrying its own location and favourite flag.
                Program program = new Program();
                Program p = programDao.queryBuilder().where(ProgramDao.Properties.ProgramID.eq(id)).list().get(0);
                program.setProgramID(p.getProgramID());
                program.setRe_Name(p.getRe_Name());
                program.setDescriptionS_EN(p.getDescriptionS_EN());
                program.setTime(p.getTime());
                program.setDefaultRating(p.getDefaultRating());
                program.setProgramName_CHT(p.getProgramName_CHT());
                program.setProgramName_CHS(p.getProgramName_CHS());
                program.setDescription_CHS(p.getDescriptionS_CHS());
                program.setNewRating(p.getNewRating());
                program.setDescription_CHT(p.getDescriptionS_CHT());
                program.setFavorite(false);
                program.setLocationID(recommendList.get(i).getLocationID());
                // A favourite with LocationID -1 marks the program in every group; any other
                // LocationID marks it only where it equals the recommendation's location. For
                // example (program 5, location -1) marks program 5 everywhere, while (5, 2) marks
                // it only in groups for location 2.
                for (int jj = 0; jj < _list.size(); jj++) {
                    if (_list.get(jj).getProgramID().equals(program.getProgramID())) {
                        DebugUtils.i("喜欢：" + _list.get(jj).getLocationID() + ",re location:" + recommendList.get(i).getLocationID());
                        if (_list.get(jj).getLocationID().equals(-1L)) {
                            program.setFavorite(true);
                        } else {
                            if (_list.get(jj).getLocationID().equals(recommendList.get(i).getLocationID())) {
                                program.setFavorite(true);
                            }
                        }
                    }
                }
                programs.add(program);
            }
            // MakeView reads the programs back from the bean, so this must run before MakeView.
            recommendList.get(i).setPrograms(programs);
        }
    }

    private void MakeView() {
        for (int i = 0; i < recommendList.size(); i++) {
            // Each recommendation's LocationID must have a Location row, since the first result is
            // used. Language 1 picks the English name, 2 the simplified Chinese one, and anything
            // else the traditional one.
            Location location = locationDao.queryBuilder().where(LocationDao.Properties.LocationID.eq(recommendList.get(i).getLocationID())).list().get(0);
            String locationName = SystemUtils.GetSystemLanguage() == 1 ? location.getLocation_En() : SystemUtils.GetSystemLanguage() == 2 ? location.getLocation_CHS() : location.getLocation_CHT();
            // The type name is compared in lower case: "relief" and "strengthening" get their own
            // labels, and any other value falls through to the relax label, e.g. "Neck-" plus the
            // relieve string.
            String groupName = locationName + "-" + (recommendList.get(i).getTypeName().toLowerCase().equals("relief") ? getString(R.string.start_new_session_relieve) : recommendList.get(i).getTypeName().toLowerCase().equals("strengthening") ? getString(R.string.start_new_session_strengthen) : getString(R.string.start_new_session_relax));
            CreateGroup(groupName, recommendList.get(i).getPrograms(), location);
        }
    }

    /**
     * Builds one group: header image and title, a collapse toggle, and the program rows, then
     * appends it to ll_main.
     */
    private void CreateGroup(String groupName, List<Program> programList, Location location) {
        View v = LayoutInflater.from(this).inflate(R.layout.item_program_group, null);
        final LinearLayout ll_group = (LinearLayout) v.findViewById(R.id.ll_item_group);
        TextView tv_group = (TextView) v.findViewById(R.id.tv_item_group_title);
        ImageView iv_group = (ImageView) v.findViewById(R.id.iv_item_group_picture);
        // The drawable name comes from the English location name: "Lower Back-Left" becomes "lower
        // back-left", keeps "lower back" before the dash, and turns into
        // "drawable/min_lower_back". getIdentifier returns 0 when no drawable has that name.
        String uri = "drawable/min_" + (location.getLocation_En().toLowerCase().split("-")[0]).replace(" ", "_");
        int imageResource = getResources().getIdentifier(uri, null, getPackageName());
        DebugUtils.i("imageResource:" + imageResource + ",uri:" + uri);
        iv_group.setImageResource(imageResource);
        tv_group.setText(groupName);
        final ImageView category = (ImageView) v.findViewById(R.id.iv_item_group_category);
        // Tapping the category icon flips the row list between shown and hidden and swaps the
        // collapse/expand icon to match.
        category.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ll_group.getVisibility() == View.GONE) {
                    ll_group.setVisibility(View.VISIBLE);
                    category.setImageResource(R.mipmap.ic_massage_category_collapse_white);
                } else {
                    ll_group.setVisibility(View.GONE);
                    category.setImageResource(R.mipmap.ic_massage_category_expand_white);
                }
            }
        });
        initGroup(ll_group, programList, location);
        ll_main.addView(v);
    }

    /**
     * Adds a separator after every row but the last, so n programs get n-1 lines.
     */
    private void initGroup(LinearLayout grouplayout, List<Program> inruleProgramGroupList, Location location) {
        for (int i = 0; i < inruleProgramGroupList.size(); i++) {
            grouplayout.addView(createProgramView(inruleProgramGroupList.get(i), location));
            if (i < inruleProgramGroupList.size() - 1) {
                View line = LayoutInflater.from(this).inflate(R.layout.item_group_line, null);
                grouplayout.addView(line);
            }
        }
    }

    private View createProgramView(final Program program, final Location location) {

        DebugUtils.i("检查:programID" + program.getProgramID() + ",locationID" + program.getLocationID());

        View v = LayoutInflater.from(this).inflate(R.layout.item_program_group_body, null);
        LinearLayout ll_body = (LinearLayout) v.findViewById(R.id.ll_item_group_body);

        // Tapping the row body opens the program detail for this program and this group's
        // location.
        ll_body.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(RecommendedActivity.this, ProgramDetailActivity.class);
                intent.putExtra("programID", program.getProgramID());
                intent.putExtra("location", location.getLocationID());
                startActivity(intent);
            }
        });
        ImageView iv_startProgram = (ImageView) v.findViewById(R.id.iv_item_group_startProgram);
        // The start icon goes through WarningActivity with type 3, passing the program as "select"
        // and the group's location.
        iv_startProgram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(RecommendedActivity.this, WarningActivity.class);
                intent.putExtra("type", 3);
                intent.putExtra("select", program.getProgramID());
                intent.putExtra("location", location.getLocationID());
                DebugUtils.e("跳转：location:" + location.getLocationID());
                startActivity(intent);
            }
        });
        ImageView iv_favorite = (ImageView) v.findViewById(R.id.iv_item_group_joinFavorite);
        if (program.isFavorite())
            iv_favorite.setImageResource(R.mipmap.lin_like_red);
        else
            iv_favorite.setImageResource(R.mipmap.lin_like_grey);
        // The tap only posts a message; arg1 carries the group's location id narrowed to int, and
        // UiHandler decides from program.isFavorite() whether to add or remove.
        iv_favorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Message msg = new Message();
                msg.what = HANDLER_DELETEFAVORITE;
                msg.obj = program;
                msg.arg1 = location.getLocationID().intValue();
                UiHandler.sendMessage(msg);
            }
        });
        TextView tv_name = (TextView) v.findViewById(R.id.tv_item_group_name);
        TextView tv_info = (TextView) v.findViewById(R.id.tv_item_group_info);
        TextView tv_time = (TextView) v.findViewById(R.id.tv_item_group_time);
        // The same language code as in MakeView chooses name, description and minute suffix.
        if (SystemUtils.GetSystemLanguage() == 1) {
            tv_name.setText(program.getRe_Name());
            tv_info.setText(program.getDescriptionS_EN());
            tv_time.setText(program.getTime() + " min");

        } else if (SystemUtils.GetSystemLanguage() == 2) {
            tv_name.setText(program.getProgramName_CHS());
            tv_info.setText(program.getDescription_CHS());
            tv_time.setText(program.getTime() + " 分");
        } else {
            tv_name.setText(program.getProgramName_CHT());
            tv_info.setText(program.getDescription_CHT());
            tv_time.setText(program.getTime() + " 分");
        }
        RatingBar rb_rating = (RatingBar) v.findViewById(R.id.rb_item_group_rating);
        // A missing or non-positive NewRating shows 4.5 stars instead.
        if (program.getNewRating() != null && program.getNewRating() > 0) {
            rb_rating.setRating(program.getNewRating());
        } else {
            rb_rating.setRating(4.5f);
        }
        return v;
    }

    /**
     * The program's favourite flag was fixed when its row was built; because every toggle ends in
     * RefreshData, the flag is current again before the next tap.
     */
    private Handler UiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == HANDLER_DELETEFAVORITE) {
                Program program = (Program) msg.obj;
                int location = msg.arg1;

                if (program.isFavorite()) {

                    Favorite _favorite = null;
                    // Location -1 or 0 removes every favourite row for the program, whatever its
                    // location.
                    if (location == -1 || location == 0) {
                        List<Favorite> favorites = favoriteDao.queryBuilder().where(FavoriteDao.Properties.ProgramID.eq(program.getProgramID())).list();
                        for (int i = 0; i < favorites.size(); i++) {
                            _favorite = favorites.get(i);
                            favoriteDao.deleteByKey(_favorite.getID());

                        }
                    } else {
                        List<Favorite> favorites_location = favoriteDao.queryBuilder().where(FavoriteDao.Properties.ProgramID.eq(program.getProgramID()), FavoriteDao.Properties.LocationID.eq(location)).list();
                        // Rows for exactly this location are removed when present; otherwise the
                        // program was marked through an all-locations (-1) row, and deleting that
                        // row unmarks it in every group after the refresh.
                        if (favorites_location.size() > 0) {
                            for (int i = 0; i < favorites_location.size(); i++) {
                                _favorite = favorites_location.get(i);
                                favoriteDao.deleteByKey(_favorite.getID());
                            }
                        } else {
                            // no entry for this location: remove the "all locations" favorite
                            List<Favorite> favorites_allLocation = favoriteDao.queryBuilder().where(FavoriteDao.Properties.ProgramID.eq(program.getProgramID()), FavoriteDao.Properties.LocationID.eq(-1L)).list();
                            for (int i = 0; i < favorites_allLocation.size(); i++) {
                                _favorite = favorites_allLocation.get(i);
                                favoriteDao.deleteByKey(_favorite.getID());
                            }
                        }


                    }
                    ToastUtils.showToast(RecommendedActivity.this, getString(R.string.toast_un_favorite_successful));
                    // _favorite ends as the last row deleted, so only that row's UpdateID is
                    // reported, and only if AddFavoriteListener had stored a positive server id on
                    // it.
                    if(_favorite!=null&&_favorite.getUpdateID()!=null&&_favorite.getUpdateID()>0){
                        OkHttpUtils.post().url("https://api.vendor.example:443/1/upk/favorite/editFavoriteProgramStatus")
                                .addParams("id", "" + _favorite.getUpdateID())
                                .addParams("userId", "" + getUser_2().getUserID())
                                .addParams("access_token", getUser_2().getToken())
                                .build()
                                .execute(RemoveFavoriteListener);
                    }

                } else {
                    // The new row gets this group's location and no UpdateID; AddFavoriteListener
                    // fills that in once the server replies.
                    Favorite favorite = new Favorite();
                    DebugUtils.e("join favorite location： " + location);
                    favorite.setLocationID(Long.parseLong("" + location));
                    favorite.setProgramID(program.getProgramID());
                    favoriteDao.insert(favorite);
                    ToastUtils.showToast(RecommendedActivity.this, getString(R.string.toast_favorite_successful));
                    OkHttpUtils.post().url("https://api.vendor.example:443/1/upk/favorite/addFavoriteProgram")
                            .addParams("userId", "" + getUser_2().getUserID())
                            .addParams("access_token", getUser_2().getToken())
                            .addParams("bodyLocation", "" + location)
                            .addParams("programsId", "" + favorite.getProgramID())
                            .build()
                            .execute(AddFavoriteListener);

                }
                // Rebuilding every group also updates the same program's heart in other groups
                // that share the favourite.
                RefreshData();
            }
        }
    };

    private StringCallback RemoveFavoriteListener = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            DebugUtils.e("错误：" + e.getMessage() + "id:" + id + "message：" + e.getLocalizedMessage());
            // An error message containing "invalid_token" ends the session through ExitApp.
            if (e.getMessage().contains("invalid_token")) {
                ExitApp();
            }
        }

        @Override
        public void onResponse(String response, int id) {
        }
    };


    private StringCallback AddFavoriteListener = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            DebugUtils.e("错误：" + e.getMessage() + "id:" + id + "message：" + e.getLocalizedMessage());
            if (e.getMessage().contains("invalid_token")) {
                ExitApp();
            }
        }

        @Override
        public void onResponse(String response, int id) {
            try {
                JSONObject jsonObject = new JSONObject(response);

                ResponseBean responseBean = ResponseBean.Json2Object(jsonObject);

                int retCode = responseBean.getRetCode();
                // On retCode 70000 the reply's upkFavoritePrograms object names the program,
                // location and server id; the first local row matching program and location
                // receives that id as UpdateID, which a later removal sends back.
                if (retCode == 70000) {
                    // store the server-side id on the local favorite
                    JSONObject upkFavoritePrograms = jsonObject.getJSONObject("upkFavoritePrograms");
                    Long bodyLocation = Long.parseLong(upkFavoritePrograms.getString("bodyLocation"));
                    Long programsId = (long) upkFavoritePrograms.getInt("programsId");
                    List<Favorite> favorites = favoriteDao.queryBuilder().where(FavoriteDao.Properties.ProgramID.eq(programsId), FavoriteDao.Properties.LocationID.eq(bodyLocation)).list();
                    if (favorites.size() > 0) {
                        Favorite favorite = favorites.get(0);
                        favorite.setUpdateID(upkFavoritePrograms.getInt("id"));
                        favoriteDao.update(favorite);
                    }

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    private void RefreshData() {
        // Old views must go first, or each refresh would append a second copy of every group.
        ll_main.removeAllViews();
        lists.clear();
        recommendList.clear();
        MakeList();
        MakeView();
    }
}
