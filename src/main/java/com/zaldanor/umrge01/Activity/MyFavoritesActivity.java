/*
 * Shows the user's favorite programs grouped by body location and lets the user open, start or
 * remove each one. Every refresh clears the container and the three lists. MakeList then reads all
 * favorites newest ID first, drops repeats of the same program and location pair, attaches Program
 * and Location rows, and sorts the entries into a general group or a per-location group; MakeView
 * inflates one collapsible group per list. Removal goes through UiHandler in two messages: the
 * first asks for confirmation and remembers the favorite, and the second deletes the matching
 * local rows, notifies the server and rebuilds.
 */
package com.zaldanor.umrge01.Activity;

import android.app.Dialog;
import android.content.DialogInterface;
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
import com.zaldanor.umrge01.FavoriteDao;
import com.zaldanor.umrge01.Http.OkHttpUtils;
import com.zaldanor.umrge01.Http.callback.StringCallback;
import com.zaldanor.umrge01.LocationDao;
import com.zaldanor.umrge01.ProgramDao;
import com.zaldanor.umrge01.R;
import com.zaldanor.umrge01.Utils.DebugUtils;
import com.zaldanor.umrge01.Utils.DialogUtils;
import com.zaldanor.umrge01.Utils.SystemUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class MyFavoritesActivity extends BaseActivity {

    /**
     * Message codes for UiHandler: the first shows the confirmation dialog, the second performs
     * the removal once the user agrees.
     */
    public static final int HANDLER_DELETEFAVORITE = 1;
    public static final int HANDLER_DELETEFAVORITEOK = 2;

    private LinearLayout ll_main;

    /**
     * Parallel to locationList: lists.get(j) holds the favorites whose location is
     * locationList.get(j), in the order each location first appears.
     */
    private List<List<Favorite>> lists = new ArrayList<>();
    private List<Location> locationList = new ArrayList<>();

    /**
     * Favorites with location ID -1 or 0, shown under one "ALL" group ahead of the location
     * groups.
     */
    private List<Favorite> allList = new ArrayList<>();



    /**
     * The confirmation dialog last shown, kept so a newer tap can dismiss it before opening
     * another.
     */
    private Dialog isDelete;
    /**
     * Set by the first handler message and read by the second; its program and location pick the
     * rows to delete.
     */
    private Favorite clickFavorite;

    private ProgramDao programDao;
    private LocationDao locationDao;
    private FavoriteDao favoriteDao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_favorites);

        initView();
        initListener();
        initData();
    }

    private void initView() {
        ll_main = (LinearLayout) findViewById(R.id.ll_mFavorites_main);
    }

    private void initListener() {
        setActionBarLeftListener();
    }

    private boolean isFirmwareConnected = false;

    /**
     * The DAOs are fetched before RefreshData because MakeList queries all three.
     */
    private void initData() {
        act_title.setText(getString(R.string.my_favorites_activity_name));
        favoriteDao = ((BaseApplication)getApplication()).getDaoSession().getFavoriteDao();
        programDao = ((BaseApplication)getApplication()).getDaoSession().getProgramDao();
        locationDao = ((BaseApplication)getApplication()).getDaoSession().getLocationDao();

        RefreshData();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilds on each return so changes made on other screens show; on first start this
        // follows the build in initData, and the clears in RefreshData keep the groups from
        // doubling.
        RefreshData();
    }

    private void MakeList(){

        // Descending ID puts the newest row of each program and location pair first, so the
        // duplicate filter below keeps that newest row.
        List<Favorite> favoriteList = favoriteDao.queryBuilder().orderDesc(FavoriteDao.Properties.ID).build().list();

        List<Favorite> tmpList = new ArrayList<Favorite>();

        // A favorite is kept only if no already-kept one has both the same location ID and the
        // same program ID. For rows with IDs 9, 7 and 4, where 9 and 4 share both, 9 and 7 remain.
        for(int i = 0; i < favoriteList.size(); i++){

            boolean c = true;

            for(int j = 0 ; j < tmpList.size(); j++){
                if(tmpList.get(j).getLocationID().equals(favoriteList.get(i).getLocationID()) &&
                        tmpList.get(j).getProgramID().equals(favoriteList.get(i).getProgramID())){
                    c = false;
                }
            }

            if(c){
                tmpList.add(favoriteList.get(i));
            }

        }

        favoriteList = tmpList;

        DebugUtils.e("喜欢数据数量：" + favoriteList.size());

        for(int i = 0; i < favoriteList.size(); i++){

            Favorite favorite = favoriteList.get(i);

            // The first Program row with this program ID is attached to the favorite for the texts
            // and rating shown later.
            List<Program> programList = programDao.queryBuilder().where(ProgramDao.Properties.ProgramID.eq(favorite.getProgramID())).build().list();

            favorite.setProgram(programList.get(0));

            // IDs -1 and 0 both mean no specific location, so these go to the general group
            // without a Location lookup.
            if(favorite.getLocationID() == -1 || favorite.getLocationID() == 0) { //默认

                allList.add(favorite);

            }else{

                DebugUtils.e("喜欢数据 ： " + favorite.getLocationID());

                List<Location> l = locationDao.queryBuilder().where(LocationDao.Properties.LocationID.eq(favorite.getLocationID())).build().list();

                favorite.setLocation(l.get(0));

                boolean c = true;

                // Linear search for an existing group with the same location ID; if one is found
                // the favorite joins it and the search stops.
                for(int j = 0; j < locationList.size(); j++){

                    if (locationList.get(j).getLocationID().equals(favorite.getLocationID())){ //有   已添加

                        lists.get(j).add(favorite);

                        c = false;

                        break;
                    }

                }

                // This is the first favorite for the location, so a new group starts and its
                // Location is appended at the same index, keeping both lists aligned.
                if(c){ //没有添加

                    List<Favorite> list = new ArrayList<>();

                    locationList.add(l.get(0));

                    list.add(favorite);

                    lists.add(list);

                }

            }


        }

    }

    private void MakeView(){

        // The general group is drawn only when it has entries, and always first. Language code 1
        // selects English, 2 selects simplified Chinese, and anything else selects traditional
        // Chinese.
        if(allList.size() > 0){
            CreateGroup(SystemUtils.GetSystemLanguage() == 1 ? "ALL" : SystemUtils.GetSystemLanguage() == 2 ? "所有":"所有",allList,"ALL");
        }

        // Each location group takes its title in the current language but its image name from the
        // English location name.
        for (int i = 0; i < lists.size(); i++) {
            CreateGroup(SystemUtils.GetSystemLanguage() == 1 ? locationList.get(i).getLocation_En() : SystemUtils.GetSystemLanguage() == 2 ? locationList.get(i).getLocation_CHS() : locationList.get(i).getLocation_CHT(), lists.get(i),locationList.get(i).getLocation_En());
        }
    }

    private void RefreshData(){
        // Clearing the views and all three lists first stops repeated refreshes from stacking
        // duplicate groups and entries.
        ll_main.removeAllViews();
        lists.clear();
        locationList.clear();
        allList.clear();

        this.MakeList();
        this.MakeView();
    }

    private void CreateGroup(String title, final List<Favorite> list, String en) {

        View view = LayoutInflater.from(MyFavoritesActivity.this).inflate(R.layout.item_program_group, null);

        final LinearLayout ll_group = (LinearLayout) view.findViewById(R.id.ll_item_group);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_item_group_title);
        ImageView iv_picture = (ImageView) view.findViewById(R.id.iv_item_group_picture);

        // The image name comes from the English name, lowercased with spaces turned to
        // underscores: "Upper Back" gives "drawable/min_upper_back". getIdentifier returns 0 when
        // no such drawable exists.
        String uri =  "drawable/" + "min_" + en.toLowerCase().replace(" ","_");
        int imageResource = getResources().getIdentifier(uri, null, getPackageName());

        DebugUtils.e("imageResource:" + imageResource + ",uri:" + uri);

        iv_picture.setImageResource(imageResource);

        tv_title.setText(title);

        final ImageView category = (ImageView) view.findViewById(R.id.iv_item_group_category);
        // Toggles the group body between shown and hidden and swaps the arrow icon to match.
        category.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ll_group.getVisibility() == View.GONE) {
                    ll_group.setVisibility(View.VISIBLE);
                    category.setImageResource(R.mipmap.ic_massage_category_collapse_white);
                } else {
                    ll_group.setVisibility(View.GONE);
                    category.setImageResource(R.mipmap.ic_massage_category_expand_white);
                }
            }
        });
        initGroup(ll_group, list);
        ll_main.addView(view);
    }

    private void initGroup(LinearLayout layout, final List<Favorite> list) {

        // Adds one body row per favorite, with a divider between rows but none after the last.
        for (int i = 0; i < list.size(); i++) {

            final Favorite favorite = list.get(i);

            View view = LayoutInflater.from(MyFavoritesActivity.this).inflate(R.layout.item_program_group_body, null);
            LinearLayout ll_body = (LinearLayout) view.findViewById(R.id.ll_item_group_body);
            ll_body.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(MyFavoritesActivity.this, ProgramDetailActivity.class);
                    intent.putExtra("programID",favorite.getProgramID());
                    // Location ID -1 sends no location extra, while 0 is passed through as a
                    // location.
                    if(!favorite.getLocationID().equals(-1l)) {
                        intent.putExtra("location",favorite.getLocationID());
                    }
                    startActivity(intent);

                }
            });

            ImageView startProgram = (ImageView) view.findViewById(R.id.iv_item_group_startProgram);
            startProgram.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // With any location other than -1 the program starts through WarningActivity
                    // with type 3; otherwise SelectPainPointActivity opens with type 10 so a point
                    // is chosen first.
                    if(!favorite.getLocationID().equals(-1l)){
                        Intent intent_warning = new Intent(MyFavoritesActivity.this, WarningActivity.class);
                        intent_warning.putExtra("type", 3);
                        intent_warning.putExtra("select", favorite.getProgramID());
                        intent_warning.putExtra("location",favorite.getLocationID());
                        startActivity(intent_warning);
                    }else{

                        Intent intent_point = new Intent(MyFavoritesActivity.this, SelectPainPointActivity.class);
                        intent_point.putExtra("type",10);  //来自收藏的按钮
                        intent_point.putExtra("programId",favorite.getProgramID());

                        startActivity(intent_point);

                    }

                }
            });

            ImageView iv_joinFavorite = (ImageView) view.findViewById(R.id.iv_item_group_joinFavorite);
            iv_joinFavorite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removal is routed through the handler rather than done here, so the dialog
                    // and the deletion run in message order on the handler's thread.
                    Message msg = new Message();
                    msg.what = HANDLER_DELETEFAVORITE;
                    msg.obj = favorite;

                    UiHandler.sendMessage(msg);
                }
            });

            TextView tv_name = (TextView) view.findViewById(R.id.tv_item_group_name);
            TextView tv_info = (TextView) view.findViewById(R.id.tv_item_group_info);
            TextView tv_time = (TextView) view.findViewById(R.id.tv_item_group_time);
            // Uses the same language codes as MakeView; the time suffix is "min" in English and
            // "分" otherwise.
            if (SystemUtils.GetSystemLanguage() == 1) {
                tv_name.setText(favorite.getProgram().getRe_Name());
                tv_info.setText(favorite.getProgram().getDescriptionS_EN());
                tv_time.setText(favorite.getProgram().getTime() + " min");
            } else if (SystemUtils.GetSystemLanguage() == 2) {
                tv_name.setText(favorite.getProgram().getProgramName_CHS());
                tv_info.setText(favorite.getProgram().getDescription_CHS());
                tv_time.setText(favorite.getProgram().getTime() + " 分");
            } else {
                tv_name.setText(favorite.getProgram().getProgramName_CHT());
                tv_info.setText(favorite.getProgram().getDescription_CHT());
                tv_time.setText(favorite.getProgram().getTime() + " 分");
            }

            RatingBar rb_rating = (RatingBar) view.findViewById(R.id.rb_item_group_rating);

            // Shows the program's stored rating when it is positive; null, zero or negative values
            // show 4.5.
            if(favorite.getProgram().getNewRating()!= null && favorite.getProgram().getNewRating() > 0f) {
                rb_rating.setRating(favorite.getProgram().getNewRating());
            }else{
                rb_rating.setRating(4.5f);
            }

            layout.addView(view);

            if (i < list.size() - 1) {
                layout.addView(LayoutInflater.from(MyFavoritesActivity.this).inflate(R.layout.item_group_line, null));
            }
        }
    }

    /**
     * Built with no Looper argument, so it is bound to the thread that constructs the activity,
     * which is the main thread.
     */
    private Handler UiHandler = new Handler(){

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what){

                case HANDLER_DELETEFAVORITE:

                    clickFavorite = (Favorite) msg.obj;

                    // Any dialog still open from an earlier tap is closed so only one confirmation
                    // shows; clickFavorite already holds the newer favorite.
                    if(isDelete != null && isDelete.isShowing()) {
                        isDelete.dismiss();
                    }

                    isDelete = DialogUtils.ShowSureDialog(MyFavoritesActivity.this, getString(R.string.dialog_message), getString(R.string.dialog_make_sure_to_remove_favorite_program),

                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    // Confirm hands off to the removal case; the negative button
                                    // only closes the dialog.
                                    UiHandler.sendEmptyMessage(HANDLER_DELETEFAVORITEOK);

                                }
                            },
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });

                    break;

                case HANDLER_DELETEFAVORITEOK:

                    // The local rows for this program and location are deleted before, and
                    // independently of, the server call. The server is only told when UpdateID is positive.
                    List<Favorite> sameFavorites = favoriteDao.queryBuilder().where(
                            FavoriteDao.Properties.LocationID.eq(clickFavorite.getLocationID()),
                            FavoriteDao.Properties.ProgramID.eq(clickFavorite.getProgramID())).build().list();
                    // Every row with the same location and program is removed, including the
                    // duplicates MakeList hid, so the entry does not come back on the next
                    // refresh.
                    favoriteDao.deleteInTx(sameFavorites);

                    // The request carries the row's UpdateID, the user ID and the token, and its
                    // result arrives asynchronously in RemoveFavoriteListener.
                    if(clickFavorite.getUpdateID() != null && clickFavorite.getUpdateID() >0){

                        OkHttpUtils
                                .post()
                                .url("https://api.service.example:443/1/upk/favorite/editFavoriteProgramStatus")
                                .addParams("id", "" + clickFavorite.getUpdateID())
                                .addParams("userId",getUser_2().getUserID() + "")
                                .addParams("access_token",getUser_2().getToken())
                                .build()
                                .execute(RemoveFavoriteListener);
                    }

                    // Rebuilds at once from the local table without waiting for the server reply.
                    RefreshData();

                    break;

            }
        }

    };

    private StringCallback RemoveFavoriteListener = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {

            DebugUtils.e("错误：" + e.getMessage() + "id:" + id + "message：" + e.getLocalizedMessage());

            // A failure whose message contains "invalid_token" ends the session through ExitApp;
            // other errors are only logged, and the local deletion stays.
            if (e.getMessage() != null && e.getMessage().contains("invalid_token")) {
                ExitApp();
            }

        }

        // Nothing to do on success, since the local rows are already gone and the screen already
        // rebuilt.
        @Override
        public void onResponse(String response, int id) {

        }
    };

}
