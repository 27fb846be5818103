/*
 * Shows one massage program's details, loaded from the local database by the ids passed in the
 * Intent. It lets the user like or unlike the program for a body location, and hands off to the
 * next screen to start it. onCreate runs initView, initListener and initData in that order;
 * initData then calls initProgram. The click handler relies on program, favoriteDao and
 * locationID, which initData fills. Every favorite change is written to the local Favorite table
 * at once and then sent to the remote favorite service. AddFavoriteListener later stores the
 * server's id on the local row as updateID, which is the id a later remote delete sends.
 */
package com.zaldanor.umrge01.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zaldanor.umrge01.Base.BaseActivity;
import com.zaldanor.umrge01.Base.BaseApplication;
import com.zaldanor.umrge01.Bean.Favorite;
import com.zaldanor.umrge01.Bean.Location;
import com.zaldanor.umrge01.Bean.Program;
import com.zaldanor.umrge01.Bean.ResponseBean;
import com.zaldanor.umrge01.DaoSession;
import com.zaldanor.umrge01.FavoriteDao;
import com.zaldanor.umrge01.Fragment.ImageFragment;
import com.zaldanor.umrge01.Http.OkHttpUtils;
import com.zaldanor.umrge01.Http.callback.StringCallback;
import com.zaldanor.umrge01.LocationDao;
import com.zaldanor.umrge01.ProgramDao;
import com.zaldanor.umrge01.R;
import com.zaldanor.umrge01.Utils.DebugUtils;
import com.zaldanor.umrge01.Utils.SystemUtils;
import com.zaldanor.umrge01.Utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class ProgramDetailActivity extends BaseActivity {
    public static final int INTENT_CONTROLPANEL = 0x01;
    private Program program;
    private Location location;
    private ViewPager viewPager;
    private ProgramDetailPagerAdapter pagerAdapter;
    private TextView tv_name,tv_time,tv_description,tv_caution,tv_intensity,tv_use;
    private ImageView iv_favorite;
    private LinearLayout ll_start;
    private ProgramDao programDao;
    private LocationDao locationDao;
    private FavoriteDao favoriteDao;
    private long programID;
    /**
     * Comes from the "location" extra and defaults to 0. For display, 0 and -1 both mean the whole
     * body, while whole-body favorites are stored with LocationID -1.
     */
    private long locationID;
    /**
     * Read with getIntExtra and defaults to 0; a value of 1 hides the start button.
     */
    private long type;
    /**
     * Never read here; it is passed on unchanged to WarningActivity in StartProgram.
     */
    private String FandB;
    private List<Fragment> fragmentList;
    /**
     * Decides whether the heart icon is red or grey; initData sets it and each click flips it.
     */
    private boolean isFavorite = false;
    /**
     * Set only in initData, and only when a specific location has no row of its own but a -1 row
     * exists; the unlike path clears it.
     */
    private boolean isAllFavorite = false; //該程式已有全身位置的最愛
    private RatingBar rb_rating;
    private Handler UiHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 0 :

                break;
            }
        }
    };

    /**
     * Shared by every remote delete request. The local row is always deleted before the request is
     * sent, so the response is ignored. On an error whose message has the token text, the app is
     * exited.
     */
    private StringCallback RemoveFavoriteListener =  new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int i) {
            DebugUtils.e("错误："+e.getMessage()+"id:"+i +"message："+e.getLocalizedMessage());
            if(e.getMessage().contains("invalid_token")){
                ExitApp();
            }
        }

        @Override
        public void onResponse(String response, int i) {
        }
    };

    /**
     * Shared by both add paths. It links the server's record back to the local row so that a later
     * unlike can delete it remotely.
     */
    private StringCallback AddFavoriteListener =  new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int i) {
            DebugUtils.e("错误："+e.getMessage()+"id:"+i +"message："+e.getLocalizedMessage());
            if(e.getMessage().contains("Invalid token")){
                ExitApp();
            }
        }

        @Override
        public void onResponse(String response, int i) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                ResponseBean bean = ResponseBean.Json2Object(jsonObject);
                // Only retCode 70000 is taken as success; any other code leaves the local row
                // without an updateID.
                if(bean.getRetCode() == 70000){
                    JSONObject j = jsonObject.getJSONObject("upkFavoritePrograms");
                    // bodyLocation is read as a string and parsed, while programsId is read as an
                    // int and widened to long with + 0L. Both must match how the row was stored,
                    // for example -1 for the whole body.
                    Long bodyLocationId = Long.parseLong(j.getString("bodyLocation"));
                    Long programsId = j.getInt("programsId") + 0L;
                    List<Favorite> fList = favoriteDao.queryBuilder()
                            .where(FavoriteDao.Properties.ProgramID.eq(programsId),
                                    FavoriteDao.Properties.LocationID.eq(bodyLocationId))
                            .list();
                    // If the row was removed again before this reply arrived, nothing matches and
                    // the server id is dropped. Example: a reply with programsId 12, bodyLocation
                    // "-1" and id 345 gives local row (12, -1) updateID 345.
                    if(fList.size() > 0){
                        Favorite liked = fList.get(0);
                        liked.setUpdateID(j.getInt("id"));
                        favoriteDao.update(liked);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The pages' fragments are made here, each with what it needs from this screen, so none is
        // brought back from a saved state: the system would make them without it.
        super.onCreate(null);
        setContentView(R.layout.activity_program_detail);
        initView();
        initListener();
        initData();
    }

    private void initView(){
        viewPager = (ViewPager) findViewById(R.id.vp_programs_detail);
        tv_name = (TextView)findViewById(R.id.tv_programs_detail_name);
        tv_time = (TextView)findViewById(R.id.tv_programs_detail_time);
        tv_description = (TextView)findViewById(R.id.tv_programs_detail_description);
        tv_caution = (TextView)findViewById(R.id.tv_programs_detail_caution);
        tv_intensity = (TextView)findViewById(R.id.tv_programs_detail_intensity);
        tv_use = (TextView)findViewById(R.id.tv_programs_detail_use);
        rb_rating = (RatingBar)findViewById(R.id.rb_programs_detail_rating);
        iv_favorite = (ImageView)findViewById(R.id.iv_programs_detail_favorite);
        ll_start = (LinearLayout)findViewById(R.id.ll_programs_detail_start);
    }

    private void initListener(){
        setActionBarLeftListener();

        // Toggles the favorite: with isFavorite true it removes rows, otherwise it adds one; the
        // icon, the toast and isFavorite are then updated to match.
        iv_favorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isFavorite){
                    Favorite favorite = null;
                    // Any non-zero locationID, -1 included, takes this branch.
                    if(locationID != 0){ //非全身
                        if(isAllFavorite){ //已有全身最愛，刪除該程式所有最愛
                            // The program was liked through a whole-body row, so unliking one
                            // location removes every row of the program, at any location.
                            List<Favorite> isExitedList = favoriteDao.queryBuilder()
                                    .where(FavoriteDao.Properties.ProgramID.eq(program.getProgramID()))
                                    .list();
                            for(int i = 0; i < isExitedList.size(); i++){
                                //刪除本機favorite
                                favoriteDao.deleteByKey(isExitedList.get(i).getID());
                                // A remote delete is sent only for rows that already have a server
                                // id; rows whose add reply has not come back are deleted only
                                // locally.
                                if(isExitedList.get(i) != null && isExitedList.get(i).getUpdateID() != null &&isExitedList.get(i).getUpdateID() > 0){
                                    //刪除雲端favorite
                                    OkHttpUtils.post().url("https://api.vendor.example:443/1/upk/favorite/editFavoriteProgramStatus")
                                            .addParams("id", isExitedList.get(i).getUpdateID() + "")
                                            .addParams("userId", getUser_2().getUserID() + "")
                                            .addParams("access_token", getUser_2().getToken())
                                            .build().execute(RemoveFavoriteListener);
                                }
                            }
                            isAllFavorite = false;
                        }else{ //位置為非全身且現在想要刪除同一個部位的最愛
                            // Removes only the first row for this program and location; its remote
                            // delete is sent after the branch, through favorite.
                            List<Favorite> isExitedList = favoriteDao.queryBuilder()
                                    .where(FavoriteDao.Properties.ProgramID.eq(program.getProgramID()), FavoriteDao.Properties.LocationID.eq(locationID))
                                    .list();
                            if(isExitedList.size() > 0){
                                favorite = isExitedList.get(0);
                                //刪除本機favorite
                                favoriteDao.delete(favorite);
                            }
                        }
                    }else{ //全身
                        // Whole-body view (locationID 0): removes only the first row of the
                        // program, whatever its location.
                        List<Favorite> isExitedList = favoriteDao.queryBuilder()
                                .where(FavoriteDao.Properties.ProgramID.eq(program.getProgramID()))
                                .list();
                        if(isExitedList.size() > 0){
                            favorite = isExitedList.get(0);
                            //刪除本機favorite
                            favoriteDao.delete(favorite);
                        }
                    }
                    iv_favorite.setImageResource(R.mipmap.lin_like_grey);
                    isFavorite = false;
                    ToastUtils.showToast(ProgramDetailActivity.this,getString(R.string.toast_un_favorite_successful));
                    // favorite stays null after the all-rows branch, whose remote deletes were
                    // already sent in its loop, so no request is repeated here.
                    if(favorite != null && favorite.getUpdateID() != null && favorite.getUpdateID() > 0){
                        //刪除雲端favorite
                        OkHttpUtils.post().url("https://api.vendor.example:443/1/upk/favorite/editFavoriteProgramStatus")
                                .addParams("id", favorite.getUpdateID() + "")
                                .addParams("userId", getUser_2().getUserID() + "")
                                .addParams("access_token", getUser_2().getToken())
                                .build().execute(RemoveFavoriteListener);
                    }

                }else{
                    // Adding for a specific location inserts one row without an updateID;
                    // AddFavoriteListener fills it in when the server replies.
                    if(locationID != 0 && locationID != -1){
                        //非全身
                        //儲存到本機favorite
                        Favorite insert = new Favorite();
                        insert.setProgramID(program.getProgramID());
                        insert.setLocationID(locationID);
                        favoriteDao.insert(insert);

                        //新增Favorite
                        OkHttpUtils.post().url("https://api.vendor.example:443/1/upk/favorite/addFavoriteProgram")
                                .addParams("userId","" + getUser_2().getUserID())
                                .addParams("access_token",getUser_2().getToken())
                                .addParams("bodyLocation",insert.getLocationID() + "")
                                .addParams("programsId",insert.getProgramID() + "")
                                .build().execute(AddFavoriteListener);
                    }else{
                        //全身
                        List<Favorite> isExitedList = favoriteDao.queryBuilder()
                                .where(FavoriteDao.Properties.ProgramID.eq(program.getProgramID()))
                                .list();
                        for(int i = 0; i < isExitedList.size(); i++){
                            Favorite favorite = isExitedList.get(i);
                            if(favorite != null && favorite.getUpdateID() != null && favorite.getUpdateID() > 0){
                                //刪除雲端favorite
                                OkHttpUtils.post().url("https://api.vendor.example:443/1/upk/favorite/editFavoriteProgramStatus")
                                        .addParams("id", favorite.getUpdateID() + "")
                                        .addParams("userId", getUser_2().getUserID() + "")
                                        .addParams("access_token", getUser_2().getToken())
                                        .build().execute(RemoveFavoriteListener);
                            }
                            //刪除本機favorite
                            favoriteDao.deleteByKey(isExitedList.get(i).getID());
                        }

                        Favorite insert = new Favorite();
                        insert.setProgramID(program.getProgramID());
                        // -1 marks the whole body in the Favorite table and in the bodyLocation
                        // sent to the server.
                        insert.setLocationID(-1L);
                        favoriteDao.insert(insert);

                        //新增Favorite
                        OkHttpUtils.post().url("https://api.vendor.example:443/1/upk/favorite/addFavoriteProgram")
                                .addParams("userId","" + getUser_2().getUserID())
                                .addParams("access_token",getUser_2().getToken())
                                .addParams("bodyLocation",insert.getLocationID() + "")
                                .addParams("programsId",insert.getProgramID() + "")
                                .build().execute(AddFavoriteListener);
                    }
                    iv_favorite.setImageResource(R.mipmap.lin_like_red);
                    ToastUtils.showToast(ProgramDetailActivity.this,getString(R.string.toast_favorite_successful));
                    isFavorite = true;
                }
            }
        });
    }

    /**
     * Reads the extras, loads the program and the location, works out the favorite state from the
     * Favorite table, and then fills the views. Defaults: programID 1, type 0, location 0.
     */
    private void initData(){
        act_title.setText(getString(R.string.program_detail_activity_name));
        DaoSession daoSession = ((BaseApplication)getApplication()).getDaoSession();
        programDao = daoSession.getProgramDao();
        locationDao = daoSession.getLocationDao();
        favoriteDao = daoSession.getFavoriteDao();
        programID = getIntent().getLongExtra("programID",1);
        type = getIntent().getIntExtra("type",0);
        locationID = getIntent().getLongExtra("location",0);
        FandB = getIntent().getStringExtra("fandb");

        DebugUtils.e("locationID:"+locationID);
        // get(0) needs a Program row with this id to exist.
        program = programDao.queryBuilder().where(ProgramDao.Properties.ProgramID.eq(programID)).build().list().get(0);
        if(type == 1){
            ll_start.setVisibility(View.GONE);
        }
        //Location
        if(locationID == 0 || locationID == -1) {
            location = locationDao.queryBuilder().where(LocationDao.Properties.LocationID.eq(1L)).build().list().get(0);
            viewPager.setVisibility(View.GONE);
        }else{
                DebugUtils.e("locationID:"+locationID);
            location = locationDao.queryBuilder().where(LocationDao.Properties.LocationID.eq(locationID)).build().list().get(0);
        }

        // For a specific location, a row with this exact location counts as liked. Failing that, a
        // -1 row of the program counts as liked too and also sets isAllFavorite. For location 0,
        // any row of the program counts as liked.
        if(locationID!=0){
            List<Favorite> likedList = favoriteDao.queryBuilder()
                    .where(
                            FavoriteDao.Properties.ProgramID.eq(program.getProgramID()),
                            FavoriteDao.Properties.LocationID.eq(locationID))
                    .list();
            if(likedList.size() <= 0){
                isFavorite = false;
                List<Favorite> listAll = favoriteDao.queryBuilder()
                        .where(FavoriteDao.Properties.ProgramID.eq(program.getProgramID()))
                        .list();
                for(int i = 0 ; i < listAll.size(); i++){
                    // equals compares the boxed Long by value; == would compare references.
                    if(listAll.get(i).getLocationID().equals(-1L)){
                        isFavorite = true;
                        isAllFavorite = true;
                        break;
                    }
                }
            }else{
                isFavorite = true;
            }
        }else{
            List<Favorite> likedList = favoriteDao.queryBuilder().where(FavoriteDao.Properties.ProgramID.eq( program.getProgramID())).list();
            if(likedList.size() > 0){
                isFavorite = true;
            }else {
                isFavorite = false;
            }
        }
        DebugUtils.e("favorite : "+isFavorite+" locationid "+locationID+"programid :"+program.getProgramID());
        if(isFavorite){
            iv_favorite.setImageResource(R.mipmap.lin_like_red);
        }else{
            iv_favorite.setImageResource(R.mipmap.lin_like_grey);
        }
        initProgram();
    }

    /**
     * Builds one image page per picture name of the location and fills the text in the system
     * language. Rating and time come from the program row.
     */
    private void initProgram(){
        int lanNum = SystemUtils.GetSystemLanguage();

        //PageView
        fragmentList = new ArrayList<>();
        // Picture names are separated by ';'. Each loses every '-' and gains a "drawable/" prefix,
        // so "arm-1;arm-2" becomes "drawable/arm1" and "drawable/arm2". getIdentifier gives 0 for
        // a name with no drawable.
        String[] uris = location.getPicture().split(";");
        for(int i = 0; i < uris.length; i++){
            uris[i] = "drawable/" + uris[i].replace("-","");
            int imageResource = getResources().getIdentifier(uris[i], null, getPackageName());
            DebugUtils.e("imageResource："+imageResource+"uri:"+uris[i]);
            fragmentList.add(new ImageFragment(this,imageResource,locationID,i));
        }
        pagerAdapter = new ProgramDetailPagerAdapter(getSupportFragmentManager(),ProgramDetailActivity.this,fragmentList);
        viewPager.setAdapter(pagerAdapter);
        tv_time.setText(program.getTime());
        // A null or non-positive rating falls back to 4.5 stars.
        if(program.getNewRating() != null && program.getNewRating() > 0){
            rb_rating.setRating(program.getNewRating());
        }else{
            rb_rating.setRating((float) 4.5);
        }

        // Language code 1 uses the English fields, with the name taken from getRe_Name; 2 uses
        // Simplified Chinese. Any other value falls back to Traditional Chinese.
        if(lanNum == 1){
            tv_name.setText(program.getRe_Name());
            tv_description.setText(program.getDescription_EN());
            tv_intensity.setText(program.getIntensity_EN());
            tv_use.setText(program.getUse_EN());
            tv_caution.setText(program.getCaution_EN());
        }else if(lanNum == 2){
            tv_name.setText(program.getProgramName_CHS());
            tv_description.setText(program.getDescription_CHS());
            tv_intensity.setText(program.getIntensity_CHS());
            tv_use.setText(program.getUse_CHS());
            tv_caution.setText(program.getCaution_CHS());
        }else{
            tv_name.setText(program.getProgramName_CHT());
            tv_description.setText(program.getDescription_CHT());
            tv_intensity.setText(program.getIntensity_CHT());
            tv_use.setText(program.getUse_CHT());
            tv_caution.setText(program.getCaution_CHT());
        }
    }

    /**
     * Serves the prebuilt fragment list as pages; the list is built before the adapter and is not
     * changed afterwards.
     */
    private class ProgramDetailPagerAdapter extends FragmentPagerAdapter{

        private List<Fragment> fragmentlist;
        private Context context;

        public ProgramDetailPagerAdapter(FragmentManager fm, Context context, List<Fragment> fragmentlist) {
            super(fm);
            this.context = context;
            this.fragmentlist = fragmentlist;
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentlist.get(position);
        }

        @Override
        public int getCount() {
            return fragmentlist.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // An empty string gives every page no title.
            return "";
        }
    }

    /**
     * Its (View) signature is the one that android:onClick in a layout expects. Location 0 first
     * goes to SelectPainPointActivity with type 10 to choose a point. Any other value, -1
     * included, goes straight to WarningActivity with type 2222, bleType 1, the location and the
     * program id as "select".
     */
    public void StartProgram(View view) {
        if(locationID == 0){
            Intent intent = new Intent(this,SelectPainPointActivity.class);
            intent.putExtra("type", 10);
            intent.putExtra("programId",program.getProgramID());
            startActivity(intent);
        }else{
            Intent intent = new Intent(this,WarningActivity.class);
            intent.putExtra("type",2222);
            intent.putExtra("fandb",FandB);
            intent.putExtra("location",locationID);
            intent.putExtra("select",program.getProgramID());
            intent.putExtra("bleType",1);
            startActivity(intent);
        }
    }
}
