/*
 * Shows the stored programs in three tabs, split by their type code ("1", "2", "3"), and keeps the
 * user's favorites in step with the local database and the server. Each fragment gets UiHandler to
 * send open-Bluetooth, add-favorite and remove-favorite requests. The database change happens at
 * once on the main thread, and the server call is passed to UpdateHandler on a worker thread with
 * its own Looper. initData and RefreshData mark each program's favorite flag from the Favorite
 * table and push the three lists through the FragmentSendData callbacks, which the fragments must
 * register through the three setters first. AddFavoriteListener stores the server's favorite id on
 * the local row so a later removal can refer to it.
 */
package com.zaldanor.umrge01.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.zaldanor.umrge01.Base.BaseActivity;
import com.zaldanor.umrge01.Base.BaseApplication;
import com.zaldanor.umrge01.Bean.Favorite;
import com.zaldanor.umrge01.Bean.Program;
import com.zaldanor.umrge01.Bean.ResponseBean;
import com.zaldanor.umrge01.FavoriteDao;
import com.zaldanor.umrge01.Fragment.LibraryRelaxFragment;
import com.zaldanor.umrge01.Fragment.LibraryRelieveFragment;
import com.zaldanor.umrge01.Fragment.LibraryStrengthenFragment;
import com.zaldanor.umrge01.Http.OkHttpUtils;
import com.zaldanor.umrge01.Http.callback.StringCallback;
import com.zaldanor.umrge01.Listener.FragmentSendData;
import com.zaldanor.umrge01.ProgramDao;
import com.zaldanor.umrge01.R;
import com.zaldanor.umrge01.Utils.DebugUtils;
import com.zaldanor.umrge01.Utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class ProgramLibraryActivity extends BaseActivity {
    /**
     * Values of the "type" intent extra that pick the starting tab.
     */
    public static final int ACTIVITY_RELIEVE=1;
    public static final int ACTIVITY_STRENGTHEN=2;
    public static final int ACTIVITY_RELAX=3;
    /**
     * Message codes handled by UpdateHandler on the worker thread, not by UiHandler.
     */
    public static final int HANDLER_ADDFAVORITE=1;
    public static final int HANDLER_REMOVEFAVORITE=2;
    public static final int QEQUEST_REFRESH=4;
    private ViewPager viewPager;
    private TabLayout tabLayout;

    private List<Fragment> fragmentlist;
    private List<String> list_title;
    private List<Program> programList;
    List<Program> relieveList=new ArrayList<>();
    List<Program> strengthenList=new ArrayList<>();
    List<Program> relaxList=new ArrayList<>();
    private int type;
    private FragmentSendData relieveSendData;
    private FragmentSendData strengthenSendData;
    private FragmentSendData relaxSendData;
    private ProgramDao programDao;
    private FavoriteDao favoriteDao;
    private Thread UpdateThread;
    private Handler UpdateHandler;
    /**
     * Made with the no-argument constructor during field setup on the main thread, so it runs on
     * the main Looper; the fragments post codes 1111, 2224 and 2226 to it with the program id as a
     * Long in msg.obj.
     */
    private Handler UiHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1111://open the bluetooth screen
                    Intent intent=new Intent(ProgramLibraryActivity.this,TurnOnBlueToothActivity.class);
                    intent.putExtra("type",3);
                    startActivity(intent);
                    break;
                case 2224://add a favorite
                    Long favoriteProgramID= (Long) msg.obj;
                    DebugUtils.e("加入喜欢："+favoriteProgramID);
                    // If the program already has a Favorite row, the request is dropped with no
                    // insert and no toast, so repeated taps never create a second row.
                    if (favoriteDao.queryBuilder().where(FavoriteDao.Properties.ProgramID.eq(favoriteProgramID)).list().size()<=0){
                        List<Favorite> list=favoriteDao.queryBuilder().where(FavoriteDao.Properties.ProgramID.eq(favoriteProgramID)).list();
                        for (int i=0;i<list.size();i++){
                            Favorite favorite=list.get(i);
                            OkHttpUtils.post().url("https://api.service.example:443/1/upk/favorite/editFavoriteProgramStatus").addParams("id",favorite.getUpdateID()+"")
                                    .addParams("userId",getUser_2().getUserID()+"")
                                    .addParams("access_token",getUser_2().getToken())
                                    .build().execute(RemoveFavoriteListener);
                            favoriteDao.deleteByKey(list.get(i).getID());
                        }

                        Favorite favorite=new Favorite();
                        favorite.setProgramID(favoriteProgramID);
                        // The -1 location goes to the server as bodyLocation, and
                        // AddFavoriteListener matches the reply's bodyLocation against it to find
                        // this row again.
                        favorite.setLocationID(-1l);
                        favoriteDao.insert(favorite);
                        Message message = new Message();
                        message.what = HANDLER_ADDFAVORITE;
                        message.obj=favorite;
                        // Only the network call leaves the main thread; the row is already
                        // inserted, so the tab's state does not wait for the server.
                        UpdateHandler.sendMessage(message);
                        ToastUtils.showToast(ProgramLibraryActivity.this,getString(R.string.toast_favorite_successful));
                    }
                    break;
                case 2226://remove a favorite
                    Long removeProgramID= (Long) msg.obj;
                    DebugUtils.e("取消喜欢："+removeProgramID);
                    // All rows for the program are removed, so this also handles duplicates.
                    if (favoriteDao.queryBuilder().where(FavoriteDao.Properties.ProgramID.eq(removeProgramID)).list().size()>0){
                        List<Favorite> list=favoriteDao.queryBuilder().where(FavoriteDao.Properties.ProgramID.eq(removeProgramID)).list();
                        List<Long> deleteList=new ArrayList<>();
                        for (int i=0;i<list.size();i++){
                            deleteList.add(list.get(i).getID());
                            Message message = new Message();
                            message.what = HANDLER_REMOVEFAVORITE;
                            message.obj=list.get(i);
                            // Server removals are spaced out: with three rows they run at 100, 200
                            // and 300 ms. Each message carries the Favorite object itself, so its
                            // UpdateID is still there after the row is deleted just below.
                            UpdateHandler.sendMessageDelayed(message,100+100*i);
                        }
                        // All the keys are deleted in one transaction after the loop, so the rows
                        // being read are not changed while the messages are built.
                        favoriteDao.deleteByKeyInTx(deleteList);
                        ToastUtils.showToast(ProgramLibraryActivity.this,getString(R.string.toast_un_favorite_successful));
                    }
                    break;
            }
        }
    };;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The pages' fragments are made here, each with what it needs from this screen, so none is
        // brought back from a saved state: the system would make them without it.
        super.onCreate(null);
        setContentView(R.layout.activity_program_library);
        initView();
        initListener();
        initData();
    }
    private void initView(){
        viewPager= (ViewPager) findViewById(R.id.vp_programsLibrary);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout_programLibrary);
    }
    private void initListener(){
        setActionBarLeftListener();
    }
    /**
     * The three fragments, titles and adapter pages share the same order (relieve, strengthen,
     * relax), and that order is what setCurrentItem indexes into.
     */
    private void initData(){
        act_title.setText(getString(R.string.program_library_activity_name));
        programDao=((BaseApplication)getApplication()).getDaoSession().getProgramDao();
        favoriteDao=((BaseApplication)getApplication()).getDaoSession().getFavoriteDao();
        fragmentlist=new ArrayList<>();
        list_title=new ArrayList<>();
        fragmentlist.add(new LibraryRelieveFragment(this,UiHandler));
        fragmentlist.add(new LibraryStrengthenFragment(this,UiHandler));
        fragmentlist.add(new LibraryRelaxFragment(this,UiHandler));
        list_title.add(getString(R.string.start_new_session_relieve));
        list_title.add(getString(R.string.start_new_session_strengthen));
        list_title.add(getString(R.string.start_new_session_relax));
        viewPager.setAdapter(new ProgramLibrayPargerAdapter(getSupportFragmentManager(),this,fragmentlist,list_title));
        tabLayout.setupWithViewPager(viewPager);
        // A missing extra defaults to 1, which keeps the first tab; 2 selects index 1 and 3
        // selects index 2. Any other value also stays on the first tab.
        type=getIntent().getIntExtra("type",1);
        if (type==ACTIVITY_STRENGTHEN)viewPager.setCurrentItem(1);
        else if (type==ACTIVITY_RELAX)viewPager.setCurrentItem(2);
        programList=new ArrayList<>();
        // The worker thread is started only if none is running, so calling this again does not
        // create a second Looper thread.
        if (UpdateThread == null || !UpdateThread.isAlive()) {//初始化接收数据线程
            UpdateThread = new Thread(UpdateFavoriteRunnable);
            UpdateThread.start();
            DebugUtils.e("开启增加喜欢线程:" + UpdateThread.isAlive());
        }
        //查询所有program数据库数据
        programList=programDao.queryBuilder().list();
        List<Favorite>favoriteList=favoriteDao.queryBuilder().list();
        relieveList.clear();
        strengthenList.clear();
        relaxList.clear();
        // Every flag is reset before marking, so a program whose favorite was removed does not
        // keep a stale true. The marking pass compares every favorite with every program: 5
        // favorites against 40 programs makes 200 comparisons.
        for (int i=0;i<programList.size();i++){
         programList.get(i).setFavorite(false);
        }
        DebugUtils.e("喜欢程序："+favoriteList.size());
        for (int i=0;i<favoriteList.size();i++){
            for (int j=0;j<programList.size();j++){
                if (programList.get(j).getProgramID().equals(favoriteList.get(i).getProgramID()))programList.get(j).setFavorite(true);
            }
       }
        // Programs whose type is not "1", "2" or "3" go into no list and appear in no tab.
        for (int i=0;i<programList.size();i++){
            Program program=programList.get(i);
            if (program.getType().equals("1")){
                relieveList.add(program);
            }else if (program.getType().equals("2")){
                strengthenList.add(program);
            }else if (program.getType().equals("3")){
                relaxList.add(program);
            }
        }
        // This needs all three callbacks to be registered already; a missing one throws a
        // NullPointerException here.
        relieveSendData.SendData(1,relieveList);
        strengthenSendData.SendData(1,strengthenList);
        relaxSendData.SendData(1,relaxList);
    }
    /**
     * Repeats the load in initData. Because onResume calls it, the first launch loads twice, and
     * returning from another screen shows favorites changed there.
     */
    private void RefreshData(){
        //查询所有program数据库数据
        programList=programDao.queryBuilder().list();
        List<Favorite>favoriteList=favoriteDao.queryBuilder().list();
        relieveList.clear();
        strengthenList.clear();
        relaxList.clear();
        for (int i=0;i<programList.size();i++){
            programList.get(i).setFavorite(false);
        }
        DebugUtils.e("喜欢程序："+favoriteList.size());
        for (int i=0;i<favoriteList.size();i++){
            for (int j=0;j<programList.size();j++){
                if (programList.get(j).getProgramID().equals(favoriteList.get(i).getProgramID()))programList.get(j).setFavorite(true);
            }
        }

        for (int i=0;i<programList.size();i++){
            Program program=programList.get(i);
            if (program.getType().equals("1")){
                relieveList.add(program);
            }else if (program.getType().equals("2")){
                strengthenList.add(program);
            }else if (program.getType().equals("3")){
                relaxList.add(program);
            }
        }
        relieveSendData.SendData(1,relieveList);
        strengthenSendData.SendData(1,strengthenList);
        relaxSendData.SendData(1,relaxList);
    }
    @Override
    protected void onResume() {
        super.onResume();
        RefreshData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // quitSafely stops the worker Looper after the messages already due have been handled.
        // Delayed removals that are not yet due are dropped, and run then returns from
        // Looper.loop.
        if (UpdateHandler != null) {
            UpdateHandler.getLooper().quitSafely();
        }
    }

    /**
     * Fragment数据交互
     */

    public void setRelieveSendData(FragmentSendData relieveSendData) {
        this.relieveSendData = relieveSendData;
    }

    public void setStrengthenSendData(FragmentSendData strengthenSendData) {
        this.strengthenSendData = strengthenSendData;
    }

    public void setRelaxSendData(FragmentSendData relaxSendData) {
        this.relaxSendData = relaxSendData;
    }

    /**
     * Returns the fragment instances it was given and does not create new ones.
     */
    private class ProgramLibrayPargerAdapter extends FragmentPagerAdapter {

        private Context context;
        private List<Fragment> fragmentlist;
        private List<String> list_title;
        public ProgramLibrayPargerAdapter(FragmentManager fm, Context context,List<Fragment> fragmentlist,List<String>list_title) {
            super(fm);
            this.context=context;
            this.fragmentlist=fragmentlist;
            this.list_title=list_title;
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentlist.get(position);
        }

        @Override
        public int getCount() {
            // The page count comes from the titles, so the titles and fragmentlist must stay the
            // same length or getItem goes out of range.
            return list_title.size();
        }
        @Override
        public CharSequence getPageTitle(int position) {
            return list_title.get(position);
        }
    }

    private Runnable UpdateFavoriteRunnable = new Runnable() {

        @Override
        public void run() {
            // prepare must come before the Handler is made, because the no-argument constructor
            // binds it to the current thread's Looper. Until this line runs, UpdateHandler is
            // still null.
            Looper.prepare();

            UpdateHandler = new Handler(){
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case HANDLER_ADDFAVORITE:
                            Favorite favoriteproid= (Favorite) msg.obj;
                            OkHttpUtils.post().url("https://api.service.example:443/1/upk/favorite/addFavoriteProgram").addParams("userId",getUser_2().getUserID()+"")
                                    .addParams("access_token",getUser_2().getToken())
                                    .addParams("bodyLocation",""+favoriteproid.getLocationID())
                                    .addParams("programsId",""+favoriteproid.getProgramID())
                                    .build().execute(AddFavoriteListener);
                            break;
                        case HANDLER_REMOVEFAVORITE:
                            Favorite favorite= (Favorite) msg.obj;
                            // Only a favorite that already has a server id from
                            // AddFavoriteListener gets a server call. If it was removed before the
                            // add reply arrived, no request is sent.
                            if (favorite.getUpdateID()!=null&&favorite.getUpdateID()>0){
                                OkHttpUtils.post().url("https://api.service.example:443/1/upk/favorite/editFavoriteProgramStatus").addParams("id",favorite.getUpdateID()+"")
                                        .addParams("userId",getUser_2().getUserID()+"")
                                        .addParams("access_token",getUser_2().getToken())
                                        .build().execute(RemoveFavoriteListener);
                            }
                            break;
                    }
                }
            };
            // Blocks here, handling messages, until onDestroy quits this Looper.
            Looper.loop();
        }
    };
    /**
     * The reply to a removal is ignored. The only error handling is ending the app when the
     * message mentions "invalid_token".
     */
    private StringCallback RemoveFavoriteListener = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            DebugUtils.e("错误：" + e.getMessage()+"id:"+id+"message："+e.getLocalizedMessage());
            if (e.getMessage() != null && e.getMessage().contains("invalid_token")){
                ExitApp();
            }
        }

        @Override
        public void onResponse(String response, int id) {
        }
    };
    private StringCallback AddFavoriteListener=new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            DebugUtils.e("错误：" + e.getMessage()+"id:"+id+"message："+e.getLocalizedMessage());
            if (e.getMessage() != null && e.getMessage().contains("invalid_token")){
                ExitApp();
            }
        }

        @Override
        public void onResponse(String response, int id) {

            try {
                JSONObject jsonObject=new JSONObject(response);
                ResponseBean responseBean=ResponseBean.Json2Object(jsonObject);
                // Any other retCode, or a JSON error below, leaves the local row without a server
                // id.
                if (responseBean.getRetCode()==70000){
                    JSONObject data=jsonObject.getJSONObject("upkFavoritePrograms");
                    // bodyLocation is read as a string and programsId as an int, and together they
                    // find the row inserted by the add path, for example programID 12 with
                    // location -1.
                    Long locationID = Long.parseLong(data.getString("bodyLocation"));
                    Long programID = (long) data.getInt("programsId");
                    DebugUtils.e("添加喜欢：" + locationID+",programID"+programID);
                    List<Favorite>favoriteList=favoriteDao.queryBuilder().where(FavoriteDao.Properties.ProgramID.eq(programID),FavoriteDao.Properties.LocationID.eq(locationID)).list();
                    // If the row was deleted before the reply arrived, nothing is updated. If
                    // several rows match, only the first gets the id.
                    if (favoriteList.size()>0){
                        Favorite favorite=favoriteList.get(0);
                        favorite.setUpdateID(data.getInt("id"));
                        favoriteDao.update(favorite);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };
}
