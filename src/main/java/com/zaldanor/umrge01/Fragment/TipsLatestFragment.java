/*
 * Builds a seven-day weather risk view: a row of day tiles, a summary panel for the chosen day and
 * a list of risk entries. After onViewCreated binds the views, wires the tile clicks and registers
 * refreshUiReceiver, each ACTION_REFRESH_UI broadcast points weatherBeanList at the activity's
 * list and posts REFRESH_UI to UiHandler, which calls setWeather. setWeather grades the first
 * seven entries against fixed limits and the user's thresholds, sets each tile's icons and date
 * background, stores each day's entries in triggerList and shows day 0. A tile click reads
 * weatherBeanList and triggerList at the same index, so both must be filled first.
 */
package com.zaldanor.umrge01.Fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zaldanor.umrge01.Activity.MainActivity;
import com.zaldanor.umrge01.Adapter.TriggerAdapter;
import com.zaldanor.umrge01.Base.BaseApplication;
import com.zaldanor.umrge01.Bean.TriggerBean;
import com.zaldanor.umrge01.Bean.UserBean;
import com.zaldanor.umrge01.Bean.WeatherBean;
import com.zaldanor.umrge01.R;
import com.zaldanor.umrge01.Utils.SystemUtils;
import com.zaldanor.umrge01.Utils.DebugUtils;

import java.util.ArrayList;
import java.util.List;

//趋势预警
public class TipsLatestFragment extends Fragment {
    /**
     * One tile per forecast day: ll_1 stands for entry 0 of weatherBeanList and ll_7 for entry 6.
     * Their clicks select a day, and setLinearBack together with the click branches switches their
     * backgrounds between the unselected and the selected shape, so after any handled click
     * exactly one tile carries the selected shape.
     */
    private LinearLayout ll_1,ll_2,ll_3,ll_4,ll_5,ll_6,ll_7;
    /**
     * Day labels for the seven tiles, written by setWeather from getWeek and getDay of entries 0
     * to 6. The tv_date views also take the day's overall level as their background, one of
     * date_normal, date_moderate or date_high, chosen at the end of each day's case.
     */
    private TextView tv_week1,tv_week2,tv_week3,tv_week4,tv_week5,tv_week6,tv_week7;
    private TextView tv_date1,tv_date2,tv_date3,tv_date4,tv_date5,tv_date6,tv_date7;
    /**
     * Four level icons per tile, for wind, temperature, humidity and pressure in that field order.
     * setWeather sets each one to the normal, moderate or high image for the level 0, 1 or 2 it
     * computed for that day and category; the wind icon also carries the precipitation checks, and
     * the humidity icons use the rain images.
     */
    private ImageView iv_wind1,iv_wind2,iv_wind3,iv_wind4,iv_wind5,iv_wind6,iv_wind7;
    private ImageView iv_tmp1,iv_tmp2,iv_tmp3,iv_tmp4,iv_tmp5,iv_tmp6,iv_tmp7;
    private ImageView iv_hum1,iv_hum2,iv_hum3,iv_hum4,iv_hum5,iv_hum6,iv_hum7;
    private ImageView iv_pre1,iv_pre2,iv_pre3,iv_pre4,iv_pre5,iv_pre6,iv_pre7;

    /**
     * Summary panel for one day. setWeather fills it from entry 0 on every refresh and
     * ChangeShowWeather refills it from a clicked entry; tv_city is written only by setWeather and
     * shows the city held by the application object.
     */
    private TextView tv_city,tv_wind,tv_tmp,tv_precipitation,tv_pre,tv_hum;

    /**
     * Shows the risk entries of one day through adapter; the list on screen is always one element
     * of triggerList, put there by setWeather for day 0 or by a click branch for the clicked day.
     */
    private ListView lv_weather;
    /**
     * Null until the first setWeather run; every run replaces it with a new TriggerAdapter
     * attached to lv_weather, so the click branches always reach the adapter of the latest
     * refresh.
     */
    private TriggerAdapter adapter;
    /**
     * Taken from the activity once, in the two-argument constructor. setWeather reads its
     * thresholds on every refresh; for each threshold a null or 0.0 value switches the
     * user-specific check off and leaves only the fixed limits in force.
     */
    private UserBean user;
    /**
     * Host activity: the fragment registers and unregisters its receiver on it, copies its
     * weatherBeanList reference on each broadcast, reads the city from its application object and
     * uses it as the adapter's context.
     */
    private MainActivity activity;
    private Handler handler;
    /**
     * Starts as an empty list so the click guard can call size() before any broadcast has arrived.
     * The receiver later replaces it with the activity's own weatherBeanList reference, so from
     * then on this field and the activity share one list object instead of holding separate
     * copies.
     */
    private List<WeatherBean> weatherBeanList=new ArrayList<>();
    /**
     * Risk entries per day: element i holds the TriggerBean list built from weatherBeanList entry
     * i. setWeather clears it and appends one list per processed day in loop order, so its indexes
     * line up with tile positions; it never holds more than seven lists because only days 0 to 6
     * are appended.
     */
    private List<List<TriggerBean>> triggerList=new ArrayList<>();
    /**
     * Lint's ValidFragment check on non-default fragment constructors is silenced here. activity
     * is stored before getUser_2 is called on it, so a null activity fails on that call with a
     * NullPointerException; user and handler keep the values given here for the life of the
     * instance.
     */
    @SuppressLint("ValidFragment")
    public TipsLatestFragment(MainActivity activity, Handler handler) {
        this.activity=activity;
        this.user=activity.getUser_2();
        this.handler=handler;
    }
    /**
     * Leaves activity, user and handler null. initData and onDestroy call methods on activity and
     * setWeather calls methods on user, so an instance built this way throws a
     * NullPointerException as soon as those paths run.
     */
    public TipsLatestFragment(){

    }
    /**
     * Inflates fragment_tips_latest with a null root, so the returned view has no parent yet and
     * layout parameters on the XML root are not resolved against container; the fragment machinery
     * attaches the view itself after this returns.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tips_latest,null);    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The order matters: initListener sets click listeners on the tile fields that initView
        // assigns, and initData registers the refresh receiver last so that no broadcast can reach
        // setWeather before every view field is bound.
        initView(view);
        initListener();
        initData();
    }

    /**
     * Caches every view the fragment later touches. findViewById returns null for an id missing
     * from the inflated layout, and the first later call on that field then throws a
     * NullPointerException, so each id used here has to exist in fragment_tips_latest.
     */
    private void initView(View view){
        //条目布局
        ll_1=(LinearLayout) view.findViewById(R.id.ll_weather_1);
        ll_2=(LinearLayout) view.findViewById(R.id.ll_weather_2);
        ll_3=(LinearLayout) view.findViewById(R.id.ll_weather_3);
        ll_4=(LinearLayout) view.findViewById(R.id.ll_weather_4);
        ll_5=(LinearLayout) view.findViewById(R.id.ll_weather_5);
        ll_6=(LinearLayout) view.findViewById(R.id.ll_weather_6);
        ll_7=(LinearLayout) view.findViewById(R.id.ll_weather_7);
        //条目日期
        tv_date1=(TextView)view.findViewById(R.id.tv_date_1);
        tv_date2=(TextView)view.findViewById(R.id.tv_date_2);
        tv_date3=(TextView)view.findViewById(R.id.tv_date_3);
        tv_date4=(TextView)view.findViewById(R.id.tv_date_4);
        tv_date5=(TextView)view.findViewById(R.id.tv_date_5);
        tv_date6=(TextView)view.findViewById(R.id.tv_date_6);
        tv_date7=(TextView)view.findViewById(R.id.tv_date_7);
        //星期
        tv_week1=(TextView)view.findViewById(R.id.tv_week_1);
        tv_week2=(TextView)view.findViewById(R.id.tv_week_2);
        tv_week3=(TextView)view.findViewById(R.id.tv_week_3);
        tv_week4=(TextView)view.findViewById(R.id.tv_week_4);
        tv_week5=(TextView)view.findViewById(R.id.tv_week_5);
        tv_week6=(TextView)view.findViewById(R.id.tv_week_6);
        tv_week7=(TextView)view.findViewById(R.id.tv_week_7);
        //风速
        iv_wind1=(ImageView) view.findViewById(R.id.iv_wind_1);
        iv_wind2=(ImageView)view.findViewById(R.id.iv_wind_2);
        iv_wind3=(ImageView)view.findViewById(R.id.iv_wind_3);
        iv_wind4=(ImageView)view.findViewById(R.id.iv_wind_4);
        iv_wind5=(ImageView)view.findViewById(R.id.iv_wind_5);
        iv_wind6=(ImageView)view.findViewById(R.id.iv_wind_6);
        iv_wind7=(ImageView)view.findViewById(R.id.iv_wind_7);
        //温度
        iv_tmp1=view.findViewById(R.id.iv_tem_1);
        iv_tmp2=view.findViewById(R.id.iv_tem_2);
        iv_tmp3=view.findViewById(R.id.iv_tem_3);
        iv_tmp4=view.findViewById(R.id.iv_tem_4);
        iv_tmp5=view.findViewById(R.id.iv_tem_5);
        iv_tmp6=view.findViewById(R.id.iv_tem_6);
        iv_tmp7=view.findViewById(R.id.iv_tem_7);
        //湿度
        iv_hum1=(ImageView)view.findViewById(R.id.iv_hum_1);
        iv_hum2=(ImageView)view.findViewById(R.id.iv_hum_2);
        iv_hum3=(ImageView)view.findViewById(R.id.iv_hum_3);
        iv_hum4=(ImageView)view.findViewById(R.id.iv_hum_4);
        iv_hum5=(ImageView)view.findViewById(R.id.iv_hum_5);
        iv_hum6=(ImageView)view.findViewById(R.id.iv_hum_6);
        iv_hum7=(ImageView)view.findViewById(R.id.iv_hum_7);
        //气压
        iv_pre1=view.findViewById(R.id.iv_pressure_1);
        iv_pre2=view.findViewById(R.id.iv_pressure_2);
        iv_pre3=view.findViewById(R.id.iv_pressure_3);
        iv_pre4=view.findViewById(R.id.iv_pressure_4);
        iv_pre5=view.findViewById(R.id.iv_pressure_5);
        iv_pre6=view.findViewById(R.id.iv_pressure_6);
        iv_pre7=view.findViewById(R.id.iv_pressure_7);
        // Summary views written by setWeather for day 0 and by ChangeShowWeather for a clicked
        // day; the code appends m/s to tv_wind, hPa to tv_pre, a percent sign to tv_hum, mm to
        // tv_precipitation and degree signs to tv_tmp.
        tv_city = (TextView)view.findViewById(R.id.tv_weather_city);
        tv_tmp = (TextView)view.findViewById(R.id.tv_weather_tmp);
        tv_wind = (TextView)view.findViewById(R.id.tv_weather_wind);
        tv_hum = (TextView)view.findViewById(R.id.tv_weather_hum);
        tv_pre = (TextView)view.findViewById(R.id.tv_weather_pre);
        tv_precipitation = (TextView)view.findViewById(R.id.tv_weather_precipitation);
        //listview
        lv_weather = (ListView)view.findViewById(R.id.lv_tips_latest);
    }
    /**
     * Every tile shares the single dateListener, which tells the tiles apart by view id; a view
     * with an id that none of its cases names would be ignored by it even if the listener were
     * attached.
     */
    private void initListener(){
        //条目点击事件
        ll_1.setOnClickListener(dateListener);
        ll_2.setOnClickListener(dateListener);
        ll_3.setOnClickListener(dateListener);
        ll_4.setOnClickListener(dateListener);
        ll_5.setOnClickListener(dateListener);
        ll_6.setOnClickListener(dateListener);
        ll_7.setOnClickListener(dateListener);
    }
    /**
     * Puts every tile back to the unselected shape. Each click branch calls this before giving its
     * own tile shape_is_select_weather, so the earlier selection is cleared first; with the two
     * calls swapped the clicked tile would end up unselected as well.
     */
    private void setLinearBack(){
        ll_1.setBackgroundResource(R.drawable.shap_select_weather);
        ll_2.setBackgroundResource(R.drawable.shap_select_weather);
        ll_3.setBackgroundResource(R.drawable.shap_select_weather);
        ll_4.setBackgroundResource(R.drawable.shap_select_weather);
        ll_5.setBackgroundResource(R.drawable.shap_select_weather);
        ll_6.setBackgroundResource(R.drawable.shap_select_weather);
        ll_7.setBackgroundResource(R.drawable.shap_select_weather);
    }
    /**
     * Handles a tile click in three steps: ChangeShowWeather refills the summary from the matching
     * weatherBeanList entry, setLinearBack plus a direct background call move the highlight, and
     * adapter.setList swaps in the matching triggerList element. Tile ll_k maps to index k-1 in
     * both lists, so the summary and the list always describe the same day.
     */
    private View.OnClickListener dateListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Clicks are ignored until setWeather has produced all seven day lists. With five
            // forecast entries triggerList ends at size 5, 5 < 7 holds and every click returns
            // here, even on the first five tiles; with seven or more entries triggerList holds
            // exactly seven lists and clicks go through. setWeather creates adapter right after
            // the loop that fills triggerList, so adapter exists by the time a click passes.
            if(weatherBeanList==null||weatherBeanList.size()==0||triggerList.size()<7){
                return ;
            }
            // An id that matches none of the seven cases leaves the summary, the highlight and the
            // list unchanged, since the switch has no default branch.
            switch (v.getId()){
                case R.id.ll_weather_1:
                    ChangeShowWeather(0);
                    setLinearBack();
                    ll_1.setBackgroundResource(R.drawable.shape_is_select_weather);
                    // Logs the size of day 0's list; only this branch logs, the others go straight
                    // from the highlight to the list swap.
                    DebugUtils.e("triggerList"+triggerList.get(0).size());
                    // Hands the adapter day 0's list. After a refresh triggerList holds newly
                    // built lists, so each click fetches its list from triggerList again instead
                    // of relying on what the adapter showed before.
                    adapter.setList(triggerList.get(0));
                    break;
                case R.id.ll_weather_2:
                    // From the second tile on, the highlight moves before the summary changes; the
                    // result matches the first branch because the background calls and
                    // ChangeShowWeather touch different views.
                    setLinearBack();
                    ll_2.setBackgroundResource(R.drawable.shape_is_select_weather);
                    ChangeShowWeather(1);
                    adapter.setList(triggerList.get(1));
                    break;
                case R.id.ll_weather_3:
                    setLinearBack();
                    ll_3.setBackgroundResource(R.drawable.shape_is_select_weather);
                    ChangeShowWeather(2);
                    adapter.setList(triggerList.get(2));
                    break;
                case R.id.ll_weather_4:
                    setLinearBack();
                    ll_4.setBackgroundResource(R.drawable.shape_is_select_weather);
                    ChangeShowWeather(3);
                    adapter.setList(triggerList.get(3));
                    break;
                case R.id.ll_weather_5:
                    setLinearBack();
                    ll_5.setBackgroundResource(R.drawable.shape_is_select_weather);
                    ChangeShowWeather(4);
                    adapter.setList(triggerList.get(4));
                    break;
                case R.id.ll_weather_6:
                    setLinearBack();
                    ll_6.setBackgroundResource(R.drawable.shape_is_select_weather);
                    ChangeShowWeather(5);
                    adapter.setList(triggerList.get(5));
                    break;
                case R.id.ll_weather_7:
                    setLinearBack();
                    ll_7.setBackgroundResource(R.drawable.shape_is_select_weather);
                    ChangeShowWeather(6);
                    adapter.setList(triggerList.get(6));
                    break;
            }
        }
    };
    /**
     * Created with the no-argument Handler constructor, so it is tied to the looper of the thread
     * that constructs the fragment. setWeather changes views, which Android allows only on the
     * main thread, so the fragment has to be constructed there for the refresh path to work.
     */
    private Handler UiHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Only REFRESH_UI is acted on; a message with any other what value passes through
            // without effect.
            switch (msg.what){
                case REFRESH_UI:
                    setWeather();
                    break;
            }
        }
    };

    /**
     * Registers refreshUiReceiver on the activity rather than on the fragment, with a filter
     * holding ACTION_REFRESH_UI as its only action. The registration stays in force until
     * onDestroy removes it from the same activity.
     */
    private void initData(){
        //动态注册Receiver
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_REFRESH_UI);
        // The flag handed to SystemUtils is the platform's RECEIVER_NOT_EXPORTED, which on the
        // platform marks a receiver as closed to broadcasts sent by other apps.
        SystemUtils.registerReceiver(activity, refreshUiReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the registration made in initData. The activity must still hold that
        // registration at this point, because the platform throws IllegalArgumentException when
        // asked to unregister a receiver it does not have.
        activity.unregisterReceiver(refreshUiReceiver);
    }
    @Override
    public void onResume() {
        super.onResume();
        weatherBeanList.size();
    }
    /**
     * Refills the summary panel for one day. index comes from the clicked tile, 0 to 6, and is
     * used without a bounds check, so weatherBeanList must hold at least index+1 entries; the
     * click guard counts triggerList's lists but checks weatherBeanList only for null or
     * emptiness.
     */
    private void ChangeShowWeather(int index){
        // Only entries before the last one show min-max ranges. The last entry shows single wind,
        // pressure and humidity values. With seven entries, indexes 0 to 5 show ranges and index 6
        // shows single values. With eight entries, index 6 also takes the range branch.
        if(index<weatherBeanList.size()-1){
            // Range form, lower value first: an entry with min_wind 3 and wind 8 shows 3-8 m/s,
            // and min_pressure 1008 with pressure 1013 shows 1008-1013 hPa. The getter results are
            // joined as they are, so any text they hold appears unchanged.
            tv_wind.setText(weatherBeanList.get(index).getMin_wind()+"-"+weatherBeanList.get(index).getWind()+" m/s");
            tv_pre.setText(weatherBeanList.get(index).getMin_pressure()+"-"+weatherBeanList.get(index).getPressure()+" hPa");
            // Temperature and precipitation are written the same way in both branches: min_tem 12
            // and max_tem 20 give 12 ℃ -20 ℃, and a precipitation of 4.2 gives 4.2 mm.
            tv_tmp.setText(weatherBeanList.get(index).getMin_tem()+" ℃ -"+weatherBeanList.get(index).getMax_tem()+" ℃");
            tv_hum.setText(weatherBeanList.get(index).getMin_humidity()+"-"+weatherBeanList.get(index).getHumidity()+" %");
            tv_precipitation.setText(weatherBeanList.get(index).getPrecipitation()+" mm");
        }else {
            // Single-value form: wind, pressure and humidity show only the value that the range
            // form prints second, so an entry with min_wind 3 and wind 8 shows 8 m/s here.
            tv_wind.setText(weatherBeanList.get(index).getWind()+" m/s");
            tv_pre.setText(weatherBeanList.get(index).getPressure()+" hPa");
            tv_tmp.setText(weatherBeanList.get(index).getMin_tem()+" ℃ -"+weatherBeanList.get(index).getMax_tem()+" ℃");
            tv_hum.setText(weatherBeanList.get(index).getHumidity()+" %");
            tv_precipitation.setText(weatherBeanList.get(index).getPrecipitation()+" mm");
        }
    }
    /**
     * Action the refresh receiver listens for; a sender that wants this fragment to redraw must
     * broadcast an intent with exactly this action string. Being public lets other classes use the
     * constant instead of repeating the text.
     */
    public static final String ACTION_REFRESH_UI = "com.umeheallted.umrge01.tipslates.refresh_ui";
    /**
     * Turns an ACTION_REFRESH_UI broadcast into a refresh. Nothing is read from the intent; the
     * new data comes from the activity's weatherBeanList field.
     */
    private BroadcastReceiver refreshUiReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The message is only queued here. When UiHandler runs on the same thread as
            // onReceive, setWeather cannot start before onReceive returns, so it sees the list
            // assigned on the next statement even though that assignment comes after the send.
            UiHandler.sendEmptyMessage(REFRESH_UI);
            // Shares the activity's list object instead of copying it; changes the activity later
            // makes to that list are seen by ChangeShowWeather and by the next setWeather run.
            weatherBeanList = activity.weatherBeanList;
        }
    };
    /**
     * Message code pairing sendEmptyMessage in the receiver with the case in UiHandler; it only
     * has to match on both sides.
     */
    public final static int REFRESH_UI = 222;

    /**
     * Rebuilds the whole tile row and the day 0 view from weatherBeanList. For each of the first
     * seven entries it starts four category levels at 0, runs threshold checks that each add a
     * TriggerBean and raise a level, falls back to one low-risk entry when none fired, then maps
     * the levels to icons and a date background. It needs a non-empty weatherBeanList and a
     * numeric string in every field it parses.
     */
    @SuppressLint({"SetTextI18n", "ResourceAsColor"})
    private void setWeather(){
        DebugUtils.e("weather:"+weatherBeanList.size()+"--");
        // Emptied first so that the list appended for day i lands at index i. Without it, a second
        // refresh would append after the previous seven lists, get(0) at the end would still
        // return the old day 0 list and every click would read stale entries.
        triggerList.clear();
        // The cast requires the activity's application object to be a BaseApplication; otherwise a
        // ClassCastException ends the refresh before any view has been changed.
        BaseApplication app = (BaseApplication)activity.getApplication();
        tv_city.setText(app.city);
        // The summary starts on day 0 in range form, as ChangeShowWeather also uses for any index
        // below the last. get(0) throws IndexOutOfBoundsException on an empty list, so a broadcast
        // sent while the activity's list is empty stops setWeather here, after triggerList was
        // already cleared.
        tv_wind.setText(weatherBeanList.get(0).getMin_wind()+"-"+weatherBeanList.get(0).getWind()+" m/s");
        tv_pre.setText(weatherBeanList.get(0).getMin_pressure()+"-"+weatherBeanList.get(0).getPressure()+" hPa");
        tv_tmp.setText(weatherBeanList.get(0).getMin_tem()+" ℃ -"+weatherBeanList.get(0).getMax_tem()+" ℃");
        tv_hum.setText(weatherBeanList.get(0).getMin_humidity()+"-"+weatherBeanList.get(0).getHumidity()+" %");
        tv_precipitation.setText(weatherBeanList.get(0).getPrecipitation()+" mm");

        DebugUtils.e("weawtherBeanList:"+weatherBeanList.size());
        // Runs over every entry, but the switch only has cases 0 to 6. With eight entries the
        // eighth iteration builds an empty beanList, matches no case and drops it, so no tile
        // changes and triggerList stays at seven lists.
        for (int i = 0; i <weatherBeanList.size() ; i++) {
            WeatherBean weatherBean = weatherBeanList.get(i);
            // A fresh list per day, so each triggerList element belongs to exactly one day and a
            // later day's checks cannot add to an earlier day's list.
            List<TriggerBean> beanList = new ArrayList<>();
            switch (i){
                case 0:
                    // Day 0 fills tile 1. The four level variables declared just below are scoped
                    // to the whole switch block, so later cases reuse their names, but Java only
                    // treats them as initialised on case 0's path; every later case therefore
                    // assigns all four before reading them. Level 0 selects the *_normal images, 1
                    // the *_moderate and 2 the *_high images.
                    tv_date1.setText(weatherBean.getDay());
                    tv_week1.setText(weatherBean.getWeek());
                //判断是不是有降雨/预警信息
                int wind_result = 0,tmp_result=0,pre_result=0,hum_result = 0;
                // Precipitation is graded into the wind level and uses the wind images. A value of
                // 30 is above 24.5 and at most 250, giving level 1; 300 gives level 2; 24.5 or
                // less adds nothing. Each comparison parses the string again, so a non-numeric
                // precipitation throws NumberFormatException and ends the refresh partway through
                // the tiles.
                if(Double.parseDouble(weatherBean.getPrecipitation())>24.5&&Double.parseDouble(weatherBean.getPrecipitation())<=250){
                    TriggerBean triggerBean = new TriggerBean();
                    triggerBean.setTriggerName(getString(R.string.main_forecast_moderate_attack_risk));
                    triggerBean.setDetail(getString(R.string.moderate_precipitation));
                    triggerBean.setImageView(R.mipmap.wind_moderate);
                    beanList.add(triggerBean);
                    wind_result = 1;
                }else if(Double.parseDouble(weatherBean.getPrecipitation())>250){
                    TriggerBean triggerBean = new TriggerBean();
                    triggerBean.setTriggerName(getString(R.string.main_forecast_high_attack_risk));
                    triggerBean.setDetail(getString(R.string.high_precipitation));
                    triggerBean.setImageView(R.mipmap.wind_high);
                    beanList.add(triggerBean);
                    wind_result = 2;
                }
                    //风速用户大于多少
                    if(user.getWindSpeed()!=null&&user.getWindSpeed()!=0.0&&Double.parseDouble(weatherBean.getWind())>user.getWindSpeed()){
                        TriggerBean triggerBean = new TriggerBean();
                        triggerBean.setTriggerName(getString(R.string.main_forecast_high_attack_risk));
                        triggerBean.setDetail(getString(R.string.main_forecast_trigger_high_attack_windspeend));
                        triggerBean.setImageView(R.mipmap.wind_high);
                        beanList.add(triggerBean);
                        wind_result = 2;
                    }
                    else if(Double.parseDouble(weatherBean.getWind())>24.5){
                        // The fixed limits run only when the user branch did not fire, whether its
                        // threshold is unset or simply not exceeded. A wind of 26 against a user
                        // threshold of 30 still reaches this branch and becomes level 2, so a user
                        // threshold above 24.5 cannot lower the result.
                        TriggerBean triggerBean = new TriggerBean();
                        triggerBean.setTriggerName(getString(R.string.main_forecast_high_attack_risk));
                        triggerBean.setDetail(getString(R.string.main_forecast_trigger_high_attack_windspeend));
                        triggerBean.setImageView(R.mipmap.wind_high);
                        beanList.add(triggerBean);
                        wind_result = 2;
                    }else if (Double.parseDouble(weatherBean.getWind())>13.9){
                        TriggerBean triggerBean = new TriggerBean();
                        triggerBean.setTriggerName(getString(R.string.main_forecast_moderate_attack_risk));
                        triggerBean.setDetail(getString(R.string.main_forecast_trigger_moderate_attack_windspeed));
                        triggerBean.setImageView(R.mipmap.wind_moderate);
                        beanList.add(triggerBean);
                        // Keeps a level 2 already set by precipitation: precipitation 300 with
                        // wind 15 ends at 2, while precipitation 30 with wind 15 stays at 1. The
                        // moderate wind entry is added to the list either way.
                        wind_result = wind_result>1?wind_result:1;
                    }

                    //最高温度多少
                    if(user.getHighTmp()!=null&&user.getHighTmp()!=0.0&&Double.parseDouble(weatherBean.getMax_tem())>user.getHighTmp()){

                        // The maximum temperature is graded first among the temperature checks, so
                        // the level set here is where the minimum and spread checks start from. A
                        // user high of 28 with a max_tem of 29 gives level 2 through this branch.
                        TriggerBean triggerBean = new TriggerBean();
                        triggerBean.setTriggerName(getString(R.string.main_forecast_high_attack_risk));
                        triggerBean.setDetail(getString(R.string.main_forecast_trigger_high_attack_tmp));
                        triggerBean.setImageView(R.mipmap.tem_high);
                        beanList.add(triggerBean);
                        tmp_result =2;
                    }
                    else if(Double.parseDouble(weatherBean.getMax_tem())>35){

                        // With a user high of 40 and a max_tem of 37 the user branch does not fire
                        // but this fixed limit does, so a generous user threshold never lowers the
                        // level below what the fixed limits give.
                        TriggerBean triggerBean = new TriggerBean();
                        triggerBean.setTriggerName(getString(R.string.main_forecast_high_attack_risk));
                        triggerBean.setDetail(getString(R.string.main_forecast_trigger_high_attack_tmp));
                        triggerBean.setImageView(R.mipmap.tem_high);
                        beanList.add(triggerBean);
                        tmp_result =2;
                    }
                    else if(Double.parseDouble(weatherBean.getMax_tem())>30){

                        // Reached for a max_tem above 30 and at most 35 when no earlier branch
                        // fired: 33 gives level 1 and exactly 35 also lands here, while exactly 30
                        // adds nothing. The level is assigned outright because no earlier
                        // temperature check has raised it.
                        TriggerBean triggerBean = new TriggerBean();
                        triggerBean.setTriggerName(getString(R.string.main_forecast_moderate_attack_risk));
                        triggerBean.setDetail(getString(R.string.main_forecast_trigger_moderate_attack_tmp));
                        triggerBean.setImageView(R.mipmap.tem_moderate);
                        beanList.add(triggerBean);
                        tmp_result =1;
                    }
                    //最低气温多少
                    if(user.getLowTmp()!=null&&user.getLowTmp()!=0.0&&Double.parseDouble(weatherBean.getMin_tem())<user.getLowTmp()){

                        // The minimum temperature is compared with the user's low threshold first.
                        // A user low of 2 with a min_tem of -1 fires and sets level 2. A stored
                        // threshold of 0.0 is handled like null, so this check runs only for a
                        // non-zero threshold.
                        TriggerBean triggerBean = new TriggerBean();
                        triggerBean.setTriggerName(getString(R.string.main_forecast_high_attack_risk));
                        triggerBean.setDetail(getString(R.string.main_forecast_trigger_high_attack_low_tmp));
                        triggerBean.setImageView(R.mipmap.tem_high);
                        beanList.add(triggerBean);
                        tmp_result =2;
                    }
                    else if(Double.parseDouble(weatherBean.getMin_tem())<-10){

                        // The cold side follows the same rule as the warm side: a user low of -20
                        // with a min_tem of -12 does not fire above, falls to this fixed limit of
                        // -10 and still gives level 2.
                        TriggerBean triggerBean = new TriggerBean();
                        triggerBean.setTriggerName(getString(R.string.main_forecast_high_attack_risk));
                        triggerBean.setDetail(getString(R.string.main_forecast_trigger_high_attack_low_tmp));
                        triggerBean.setImageView(R.mipmap.tem_high);
                        beanList.add(triggerBean);
                        tmp_result =2;
                    }
                    else if(Double.parseDouble(weatherBean.getMin_tem())<-5){

                        // min_tem -7 reaches this branch, while exactly -5 adds nothing. The max
                        // keeps a level 2 set by the maximum temperature, so max_tem 36 with
                        // min_tem -7 stays at 2 while max_tem 25 with min_tem -7 ends at 1.
                        TriggerBean triggerBean = new TriggerBean();
                        triggerBean.setTriggerName(getString(R.string.main_forecast_moderate_attack_risk));
                        triggerBean.setDetail(getString(R.string.main_forecast_trigger_moderate_attack_low_tmp));
                        triggerBean.setImageView(R.mipmap.tem_moderate);
                        beanList.add(triggerBean);
                        tmp_result =tmp_result>1?tmp_result:1;

                    }
                    //天气变化多少
                    if(Double.parseDouble(weatherBean.getMax_tem())-Double.parseDouble(weatherBean.getMin_tem())>15){

                        // Daily spread, max_tem minus min_tem: max 25 and min 8 differ by 17,
                        // above 15, for level 2. A spread above 15 always leaves temperature at
                        // level 2, whatever the maximum and minimum checks set before it.
                        TriggerBean triggerBean = new TriggerBean();
                        triggerBean.setTriggerName(getString(R.string.main_forecast_high_attack_risk));
                        triggerBean.setDetail(getString(R.string.main_forecast_trigger_high_attack_tmp_change));
                        triggerBean.setImageView(R.mipmap.tem_high);
                        beanList.add(triggerBean);
                        tmp_result =2;
                    }
                    else if(Double.parseDouble(weatherBean.getMax_tem())-Double.parseDouble(weatherBean.getMin_tem())>10){

                        // Max 22 and min 10 differ by 12, above 10 and not above 15, for level 1
                        // unless an earlier temperature check already set 2. A spread of exactly
                        // 10 adds nothing.
                        TriggerBean triggerBean = new TriggerBean();
                        triggerBean.setTriggerName(getString(R.string.main_forecast_moderate_attack_risk));
                        triggerBean.setDetail(getString(R.string.main_forecast_trigger_moderate_attack_tmp_change));
                        triggerBean.setImageView(R.mipmap.tem_moderate);
                        beanList.add(triggerBean);
                        tmp_result =tmp_result>1?tmp_result:1;
                    }
                    //湿度
                        //湿度高于用户阈值
                    if(user.getHightHumidity()!=null&&user.getHightHumidity()!=0.0&&Double.parseDouble(weatherBean.getHumidity())>user.getHightHumidity()){
                        // High humidity compares the humidity field, the value ChangeShowWeather
                        // prints second in its range, with the user's high threshold first; only
                        // when that does not fire do the fixed limits of 90 and 80 apply. A user
                        // high of 70 with a humidity of 75 gives level 2 here, where the fixed
                        // limits alone would give nothing.
                        TriggerBean triggerBean = new TriggerBean();
                        triggerBean.setTriggerName(getString(R.string.main_forecast_high_attack_risk));
                        triggerBean.setDetail(getString(R.string.main_forecast_trigger_high_attack_hum));
                        triggerBean.setImageView(R.mipmap.rain_high);
                        beanList.add(triggerBean);
                        hum_result =  2;
                    }
                    else if (Double.parseDouble(weatherBean.getHumidity())>90){
                        // Reached when the user check did not fire and humidity is above 90: 95
                        // gives level 2. Exactly 90 is not above 90 and drops to the 80 branch.
                        TriggerBean triggerBean = new TriggerBean();
                        triggerBean.setTriggerName(getString(R.string.main_forecast_high_attack_risk));
                        triggerBean.setDetail(getString(R.string.main_forecast_trigger_high_attack_hum));
                        triggerBean.setImageView(R.mipmap.rain_high);
                        beanList.add(triggerBean);
                        hum_result =  2;
                    } else if (Double.parseDouble(weatherBean.getHumidity())>80){
                        // Humidity above 80 and at most 90 with the user check not firing: 85
                        // gives level 1, exactly 80 adds nothing. This is the first humidity
                        // branch to set a level, so the assignment is direct.
                        TriggerBean triggerBean = new TriggerBean();
                        triggerBean.setTriggerName(getString(R.string.main_forecast_moderate_attack_risk));
                        triggerBean.setDetail(getString(R.string.main_forecast_trigger_moderate_attack_hum));
                        triggerBean.setImageView(R.mipmap.rain_moderate);
                        beanList.add(triggerBean);
                        hum_result =  1;
                    }
                        //湿度低于用户阈值
                    if(user.getLowHumidity()!=null&&user.getLowHumidity()!=0.0&&Double.parseDouble(weatherBean.getHumidity())<user.getLowHumidity()){
                        // The low-humidity checks run independently of the high ones, so both
                        // groups can add entries to the same day. A user low of 40 with a humidity
                        // of 35 fires here for level 2, although 35 is above the fixed limit of
                        // 25.
                        TriggerBean triggerBean = new TriggerBean();
                        triggerBean.setTriggerName(getString(R.string.main_forecast_high_attack_risk));
                        triggerBean.setDetail(getString(R.string.main_forecast_trigger_high_attack_low_hum));
                        triggerBean.setImageView(R.mipmap.rain_high);
                        beanList.add(triggerBean);
                        hum_result =  2;
                    }
                    else if (Double.parseDouble(weatherBean.getHumidity())<25){
                        // With no user low threshold, a humidity of 20 is below 25 and sets level
                        // 2; exactly 25 adds nothing.
                        TriggerBean triggerBean = new TriggerBean();
                        triggerBean.setTriggerName(getString(R.string.main_forecast_high_attack_risk));
                        triggerBean.setDetail(getString(R.string.main_forecast_trigger_high_attack_low_hum));
                        triggerBean.setImageView(R.mipmap.rain_high);
                        beanList.add(triggerBean);
                        hum_result =  2;
                    }
                    //湿度变化
                    if(Double.parseDouble(weatherBean.getHumidity())-Double.parseDouble(weatherBean.getMin_humidity())>60){
                        // Day 0 only counts a rise: humidity 90 over min_humidity 25 is 65, above
                        // 60, and sets level 2, while a negative difference never fires on this
                        // day.
                        TriggerBean triggerBean = new TriggerBean();
                        triggerBean.setTriggerName(getString(R.string.main_forecast_high_attack_risk));
                        triggerBean.setDetail(getString(R.string.main_forecast_trigger_high_attack_hum_change));
                        triggerBean.setImageView(R.mipmap.rain_high);
                        beanList.add(triggerBean);
                        hum_result =  2;
                    }

                    //气压变化多少
                    if(user.getChangePressure()!=null&&user.getChangePressure()!=0.0&&Double.parseDouble(weatherBean.getPressure())-Double.parseDouble(weatherBean.getMin_pressure())>user.getChangePressure()){
                        // Pressure change is pressure minus min_pressure. With a user change
                        // threshold of 4 and values 1016 and 1011 the difference of 5 exceeds 4
                        // and gives level 2; without a user threshold the same 5 is not above 5
                        // and falls to the moderate branch below.
                        TriggerBean triggerBean = new TriggerBean();
                        triggerBean.setTriggerName(getString(R.string.main_forecast_high_attack_risk));
                        triggerBean.setDetail(getString(R.string.main_forecast_trigger_high_attack_pressure));
                        triggerBean.setImageView(R.mipmap.presure_high);
                        beanList.add(triggerBean);
                        pre_result = 2;
                    }
                    else if(Double.parseDouble(weatherBean.getPressure())-Double.parseDouble(weatherBean.getMin_pressure())>5){
                        // With a user change threshold of 8 and a difference of 6 the user branch
                        // does not fire, and this fixed limit still gives level 2 for 6 > 5, so a
                        // user value above 5 cannot lower the result.
                        TriggerBean triggerBean = new TriggerBean();
                        triggerBean.setTriggerName(getString(R.string.main_forecast_high_attack_risk));
                        triggerBean.setDetail(getString(R.string.main_forecast_trigger_high_attack_pressure));
                        triggerBean.setImageView(R.mipmap.presure_high);
                        beanList.add(triggerBean);
                        pre_result = 2;
                    }
                    else if(Double.parseDouble(weatherBean.getPressure())-Double.parseDouble(weatherBean.getMin_pressure())>3){
                        // Differences above 3 and at most 5 give level 1: pressure 1015 over
                        // min_pressure 1011 is 4. The pressure checks run last and set pre_result
                        // only once per day, so the level is assigned outright; a difference of
                        // exactly 3 adds nothing.
                        TriggerBean triggerBean = new TriggerBean();
                        triggerBean.setTriggerName(getString(R.string.main_forecast_moderate_attack_risk));
                        triggerBean.setDetail(getString(R.string.main_forecast_moderate_attack_pressure));
                        triggerBean.setImageView(R.mipmap.presure_moderate);
                        beanList.add(triggerBean);
                        pre_result=1;
                    }
                    // When no check fired, the day gets one low-risk entry that uses the
                    // date_background drawable as its image, so every processed day's list holds
                    // at least one element for the adapter.
                    if(beanList.size()==0){
                        TriggerBean triggerBean = new TriggerBean();
                        triggerBean.setTriggerName(getString(R.string.main_forecast_low_attack));
                        triggerBean.setDetail(getString(R.string.main_forecast_low_attack_detail));
                        triggerBean.setImageView(R.drawable.date_background);
                        beanList.add(triggerBean);
                    }
                    // Appended in loop order: triggerList was cleared at the start, so day 0's
                    // list is index 0 and is the one shown when setWeather finishes.
                    triggerList.add(beanList);
                    // Levels only take the values 0, 1 and 2, so each of these icon switches
                    // always sets an image and replaces whatever the icon showed after the
                    // previous refresh.
                    switch (wind_result){
                        case 0:
                            iv_wind1.setImageResource(R.mipmap.wind_normal);
                            break;
                        case 1:
                            iv_wind1.setImageResource(R.mipmap.wind_moderate);
                            break;
                        case 2:
                            iv_wind1.setImageResource(R.mipmap.wind_high);
                            break;
                    }
                    // The temperature icon shows the highest level reached by the maximum, minimum
                    // and spread checks together, since every later temperature branch either sets
                    // 2 or keeps an existing 2.
                    switch (tmp_result){
                        case 0:
                            iv_tmp1.setImageResource(R.mipmap.tem_normal);
                            break;
                        case 1:
                            iv_tmp1.setImageResource(R.mipmap.tem_moderate);
                            break;
                        case 2:
                            iv_tmp1.setImageResource(R.mipmap.tem_high);
                            break;
                    }
                    // pre_result comes only from the pressure-change checks, so a day with
                    // pressure 1013 and min_pressure 1012 shows presure_normal.
                    switch (pre_result){
                        case 0:
                            iv_pre1.setImageResource(R.mipmap.presure_normal);
                            break;
                        case 1:
                            iv_pre1.setImageResource(R.mipmap.presure_moderate);
                            break;
                        case 2:
                            iv_pre1.setImageResource(R.mipmap.presure_high);
                            break;
                    }
                    // The humidity level uses the rain images, so the tile's rain icon reflects
                    // the high, low and change checks on humidity together.
                    switch (hum_result){
                        case 0:
                            iv_hum1.setImageResource(R.mipmap.rain_normal);
                            break;
                        case 1:
                            iv_hum1.setImageResource(R.mipmap.rain_moderate);
                            break;
                        case 2:
                            iv_hum1.setImageResource(R.mipmap.rain_high);
                            break;
                    }
                    // The day's background follows the highest of its four levels: 0,0,0,0 give
                    // date_normal, 0,1,0,1 give date_moderate, and any single 2, such as 2,0,0,0,
                    // gives date_high.
                    if(wind_result<=0&&tmp_result<=0&&pre_result<=0&&hum_result<=0){
                        tv_date1.setBackgroundResource(R.drawable.date_normal);
                    }else if(wind_result<=1&&tmp_result<=1&&pre_result<=1&&hum_result<=1){
                        tv_date1.setBackgroundResource(R.drawable.date_moderate);
                    }else
                        tv_date1.setBackgroundResource(R.drawable.date_high);
                    break;
                // Day 1 fills tile 2, writing tv_date2, tv_week2 and the iv_*2 icons after running
                // the same checks as day 0, apart from the humidity change rule and one pressure
                // detail text.
                case 1:
                    tv_date2.setText(weatherBean.getDay());
                    tv_week2.setText(weatherBean.getWeek());
                    // The levels declared in case 0 are assigned again here, because on this
                    // iteration case 0 did not run and Java would reject reading them otherwise.
                    wind_result = 0;tmp_result=0;pre_result=0;hum_result = 0;
                    // A day can collect entries from several categories at once: precipitation 40,
                    // max_tem 33 and humidity 85 add three moderate entries and give levels
                    // 1,1,0,1, so the tile's date shows date_moderate.
                    if(Double.parseDouble(weatherBean.getPrecipitation())>24.5&&Double.parseDouble(weatherBean.getPrecipitation())<=250){
                        TriggerBean triggerBean = new TriggerBean();
                        triggerBean.setTriggerName(getString(R.string.main_forecast_moderate_attack_risk));
                        triggerBean.setDetail(getString(R.string.moderate_precipitation));
                        triggerBean.setImageView(R.mipmap.wind_moderate);
                        beanList.add(triggerBean);
                        wind_result = 1;
                    }else if(Double.parseDouble(weatherBean.getPrecipitation())>250){
                        TriggerBean triggerBean = new TriggerBean();
                        triggerBean.setTriggerName(getString(R.string.main_forecast_high_attack_risk));
                        triggerBean.setDetail(getString(R.string.high_precipitation));
                        triggerBean.setImageView(R.mipmap.wind_high);
                        beanList.add(triggerBean);
                        wind_result = 2;
                    }
                    //风速用户大于多少
                    if(user.getWindSpeed()!=null&&user.getWindSpeed()!=0.0&&Double.parseDouble(weatherBean.getWind())>user.getWindSpeed()){
                        // A user threshold below 13.9 makes this branch fire for winds the fixed
                        // limits would call moderate or normal: a threshold of 5 and a wind of 8
                        // give level 2.
                        TriggerBean triggerBean = new TriggerBean();
                        triggerBean.setTriggerName(getString(R.string.main_forecast_high_attack_risk));
                        triggerBean.setDetail(getString(R.string.main_forecast_trigger_high_attack_windspeend));
                        triggerBean.setImageView(R.mipmap.wind_high);
                        beanList.add(triggerBean);
                        wind_result = 2;
                    }
                    else if(Double.parseDouble(weatherBean.getWind())>24.5){
                        TriggerBean triggerBean = new TriggerBean();
                        triggerBean.setTriggerName(getString(R.string.main_forecast_high_attack_risk));
                        triggerBean.setDetail(getString(R.string.main_forecast_trigger_high_attack_windspeend));
                        triggerBean.setImageView(R.mipmap.wind_high);
                        beanList.add(triggerBean);
                        wind_result = 2;
                    }else if (Double.parseDouble(weatherBean.getWind())>13.9){
                        TriggerBean triggerBean = new TriggerBean();
                        triggerBean.setTriggerName(getString(R.string.main_forecast_moderate_attack_risk));
                        triggerBean.setDetail(getString(R.string.main_forecast_trigger_moderate_attack_windspeed));
                        triggerBean.setImageView(R.mipmap.wind_moderate);
                        beanList.add(triggerBean);
                        wind_result = wind_result>1?wind_result:1;
                    }

                    //最高温度多少
                    if(user.getHighTmp()!=null&&user.getHighTmp()!=0.0&&Double.parseDouble(weatherBean.getMax_tem())>user.getHighTmp()){
                        TriggerBean triggerBean = new TriggerBean();
                        triggerBean.setTriggerName(getString(R.string.main_forecast_high_attack_risk));
                        triggerBean.setDetail(getString(R.string.main_forecast_trigger_high_attack_tmp));
                        triggerBean.setImageView(R.mipmap.tem_high);
                        beanList.add(triggerBean);
                        tmp_result =2;
                    }
                    else if(Double.parseDouble(weatherBean.getMax_tem())>35){
                        TriggerBean triggerBean = new TriggerBean();
                        triggerBean.setTriggerName(getString(R.string.main_forecast_high_attack_risk));
                        triggerBean.setDetail(getString(R.string.main_forecast_trigger_high_attack_tmp));
                        triggerBean.setImageView(R.mipmap.tem_high);
                        beanList.add(triggerBean);
                        tmp_result =2;
                    }
                    else if(Double.parseDouble(weatherBean.getMax_tem())>30){
                        TriggerBean triggerBean = new TriggerBean();
                        triggerBean.setTriggerName(getString(R.string.main_forecast_moderate_attack_risk));
                        triggerBean.setDetail(getString(R.string.main_forecast_trigger_moderate_attack_tmp));
                        triggerBean.setImageView(R.mipmap.tem_moderate);
                        beanList.add(triggerBean);
                        tmp_result =1;
                    }
                    //最低气温多少
                    if(user.getLowTmp()!=null&&user.getLowTmp()!=0.0&&Double.parseDouble(weatherBean.getMin_tem())<user.getLowTmp()){
                        TriggerBean triggerBean = new TriggerBean();
                        triggerBean.setTriggerName(getString(R.string.main_forecast_high_attack_risk));
                        triggerBean.setDetail(getString(R.string.main_forecast_trigger_high_attack_low_tmp));
                        triggerBean.setImageView(R.mipmap.tem_high);
                        beanList.add(triggerBean);
                        tmp_result =2;
                    }
                    else if(Double.parseDouble(weatherBean.getMin_tem())<-10){
                        TriggerBean triggerBean = new TriggerBean();
                        triggerBean.setTriggerName(getString(R.string.main_forecast_high_attack_risk));
                        triggerBean.setDetail(getString(R.string.main_forecast_trigger_high_attack_low_tmp));
                        triggerBean.setImageView(R.mipmap.tem_high);
                        beanList.add(triggerBean);
                        tmp_result = 2;
                    }
                    else if(Double.parseDouble(weatherBean.getMin_tem())<-5){
                        TriggerBean triggerBean = new TriggerBean();
                        triggerBean.setTriggerName(getString(R.string.main_forecast_moderate_attack_risk));
                        triggerBean.setDetail(getString(R.string.main_forecast_trigger_moderate_attack_low_tmp));
                        triggerBean.setImageView(R.mipmap.tem_moderate);
                        beanList.add(triggerBean);
                        tmp_result = tmp_result>1?tmp_result:1;
                    }
                    //天气变化多少
                    if(Double.parseDouble(weatherBean.getMax_tem())-Double.parseDouble(weatherBean.getMin_tem())>15){
                        TriggerBean triggerBean = new TriggerBean();
                        triggerBean.setTriggerName(getString(R.string.main_forecast_high_attack_risk));
                        triggerBean.setDetail(getString(R.string.main_forecast_trigger_high_attack_tmp_change));
                        triggerBean.setImageView(R.mipmap.tem_high);
                        beanList.add(triggerBean);
                        tmp_result =2;
                    }
                    else if(Double.parseDouble(weatherBean.getMax_tem())-Double.parseDouble(weatherBean.getMin_tem())>10) {
                        TriggerBean triggerBean = new TriggerBean();
                        triggerBean.setTriggerName(getString(R.string.main_forecast_moderate_attack_risk));
                        triggerBean.setDetail(getString(R.string.main_forecast_trigger_moderate_attack_tmp_change));
                        triggerBean.setImageView(R.mipmap.tem_moderate);
                        beanList.add(triggerBean);
                        tmp_result = tmp_result > 1 ? tmp_result : 1;
                    }
                    //湿度
                    //湿度高于用户阈值
                    if(user.getHightHumidity()!=null&&user.getHightHumidity()!=0.0&&Double.parseDouble(weatherBean.getHumidity())>user.getHightHumidity()){
                        TriggerBean triggerBean = new TriggerBean();
                        triggerBean.setTriggerName(getString(R.string.main_forecast_high_attack_risk));
                        triggerBean.setDetail(getString(R.string.main_forecast_trigger_high_attack_hum));
                        triggerBean.setImageView(R.mipmap.rain_high);
                        beanList.add(triggerBean);
                        hum_result =  2;
                    }
                    else if (Double.parseDouble(weatherBean.getHumidity())>90){
                        TriggerBean triggerBean = new TriggerBean();
                        triggerBean.setTriggerName(getString(R.string.main_forecast_high_attack_risk));
                        triggerBean.setDetail(getString(R.string.main_forecast_trigger_high_attack_hum));
                        triggerBean.setImageView(R.mipmap.rain_high);
                        beanList.add(triggerBean);
                        hum_result =  2;
                    } else if (Double.parseDouble(weatherBean.getHumidity())>80){
                        TriggerBean triggerBean = new TriggerBean();
                        triggerBean.setTriggerName(getString(R.string.main_forecast_moderate_attack_risk));
                        triggerBean.setDetail(getString(R.string.main_forecast_trigger_moderate_attack_hum));
                        triggerBean.setImageView(R.mipmap.rain_moderate);
                        beanList.add(triggerBean);
                        hum_result =  1;
                    }
                    //湿度低于用户阈值
                    if(user.getLowHumidity()!=null&&user.getLowHumidity()!=0.0&&Double.parseDouble(weatherBean.getHumidity())<user.getLowHumidity()){
                        TriggerBean triggerBean = new TriggerBean();
                        triggerBean.setTriggerName(getString(R.string.main_forecast_high_attack_risk));
                        triggerBean.setDetail(getString(R.string.main_forecast_trigger_high_attack_low_hum));
                        triggerBean.setImageView(R.mipmap.rain_high);
                        beanList.add(triggerBean);
                        hum_result =  2;
                    }
                    else if (Double.parseDouble(weatherBean.getHumidity())<25){
                        TriggerBean triggerBean = new TriggerBean();
                        triggerBean.setTriggerName(getString(R.string.main_forecast_high_attack_risk));
                        triggerBean.setDetail(getString(R.string.main_forecast_trigger_high_attack_low_hum));
                        triggerBean.setImageView(R.mipmap.rain_high);
                        beanList.add(triggerBean);
                        hum_result =  2;
                    }
                    //湿度变化
                    if(Double.parseDouble(weatherBean.getHumidity())-Double.parseDouble(weatherBean.getMin_humidity())>60
                    ||Double.parseDouble(weatherBean.getHumidity())-Double.parseDouble(weatherBean.getMin_humidity())<-60){
                        // From day 1 on a large fall also counts: humidity 20 with min_humidity 85
                        // differs by -65, below -60, and sets level 2, just as a rise of 65 would.
                        // A gap of exactly 60 in either direction adds nothing.
                        TriggerBean triggerBean = new TriggerBean();
                        triggerBean.setTriggerName(getString(R.string.main_forecast_high_attack_risk));
                        triggerBean.setDetail(getString(R.string.main_forecast_trigger_high_attack_hum_change));
                        triggerBean.setImageView(R.mipmap.rain_high);
                        beanList.add(triggerBean);
                        hum_result =  2;
                    }
                    //气压变化多少
                    if(user.getChangePressure()!=null&&user.getChangePressure()!=0.0&&Double.parseDouble(weatherBean.getPressure())-Double.parseDouble(weatherBean.getMin_pressure())>user.getChangePressure()){
                        TriggerBean triggerBean = new TriggerBean();
                        triggerBean.setTriggerName(getString(R.string.main_forecast_high_attack_risk));
                        triggerBean.setDetail(getString(R.string.main_forecast_trigger_high_attack_pressure));
                        triggerBean.setImageView(R.mipmap.presure_high);
                        beanList.add(triggerBean);
                        pre_result = 2;
                    }
                    else if(Double.parseDouble(weatherBean.getPressure())-Double.parseDouble(weatherBean.getMin_pressure())>5){
                        TriggerBean triggerBean = new TriggerBean();
                        triggerBean.setTriggerName(getString(R.string.main_forecast_high_attack_risk));
                        // The detail text here is main_forecast_high_attack_pressure, while the
                        // same branch for day 0 uses main_forecast_trigger_high_attack_pressure;
                        // the user-threshold branch above uses the latter on every day.
                        triggerBean.setDetail(getString(R.string.main_forecast_high_attack_pressure));
                        triggerBean.setImageView(R.mipmap.presure_high);
                        beanList.add(triggerBean);
                        pre_result = 2;
                    }
                    else if(Double.parseDouble(weatherBean.getPressure())-Double.parseDouble(weatherBean.getMin_pressure())>3){
                        TriggerBean triggerBean = new TriggerBean();
                        triggerBean.setTriggerName(getString(R.string.main_forecast_moderate_attack_risk));
                        triggerBean.setDetail(getString(R.string.main_forecast_moderate_attack_pressure));
                        triggerBean.setImageView(R.mipmap.presure_moderate);
                        beanList.add(triggerBean);
                        pre_result=1;
                    }
                    if(beanList.size()==0){
                        TriggerBean triggerBean = new TriggerBean();
                        triggerBean.setTriggerName(getString(R.string.main_forecast_low_attack));
                        triggerBean.setDetail(getString(R.string.main_forecast_low_attack_detail));
                        triggerBean.setImageView(R.drawable.date_background);
                        beanList.add(triggerBean);
                    }
                    // Index 1, because day 0 appended exactly one list before it; ll_2's click
                    // branch reads this list.
                    triggerList.add(beanList);
                    switch (wind_result){
                        case 0:
                            iv_wind2.setImageResource(R.mipmap.wind_normal);
                            break;
                        case 1:
                            iv_wind2.setImageResource(R.mipmap.wind_moderate);
                            break;
                        case 2:
                            iv_wind2.setImageResource(R.mipmap.wind_high);
                            break;
                    }
                    switch (tmp_result){
                        case 0:
                            iv_tmp2.setImageResource(R.mipmap.tem_normal);
                            break;
                        case 1:
                            iv_tmp2.setImageResource(R.mipmap.tem_moderate);
                            break;
                        case 2:
                            iv_tmp2.setImageResource(R.mipmap.tem_high);
                            break;
                    }
                    switch (pre_result){
                        case 0:
                            iv_pre2.setImageResource(R.mipmap.presure_normal);
                            break;
                        case 1:
                            iv_pre2.setImageResource(R.mipmap.presure_moderate);
                            break;
                        case 2:
                            iv_pre2.setImageResource(R.mipmap.presure_high);
                            break;
                    }
                    switch (hum_result){
                        case 0:
                            iv_hum2.setImageResource(R.mipmap.rain_normal);
                            break;
                        case 1:
                            iv_hum2.setImageResource(R.mipmap.rain_moderate);
                            break;
                        case 2:
                            iv_hum2.setImageResource(R.mipmap.rain_high);
                            break;
                    }
                    // Same grading as day 0: levels 1,1,0,0 give tile 2's date date_moderate, and
                    // 1,2,0,0 give date_high.
                    if(wind_result<=0&&tmp_result<=0&&pre_result<=0&&hum_result<=0){
                        tv_date2.setBackgroundResource(R.drawable.date_normal);
                    }else if(wind_result<=1&&tmp_result<=1&&pre_result<=1&&hum_result<=1){
                        tv_date2.setBackgroundResource(R.drawable.date_moderate);
                    }else
                        tv_date2.setBackgroundResource(R.drawable.date_high);
                    break;
                // Day 2 fills tile 3 with the same checks as day 1, including the two-way humidity
                // change, writing tv_date3, tv_week3 and the iv_*3 icons.
                case 2:
                    tv_date3.setText(weatherBean.getDay());
                    tv_week3.setText(weatherBean.getWeek());
                    wind_result = 0;tmp_result=0;pre_result=0;hum_result = 0;
                    // A wet day traced through: precipitation 260 is above 250 and skips this
                    // first branch for the high one, giving wind level 2; a wind of 14 then adds a
                    // moderate entry but the max keeps the level at 2.
                    if(Double.parseDouble(weatherBean.getPrecipitation())>24.5&&Double.parseDouble(weatherBean.getPrecipitation())<=250){
                        TriggerBean triggerBean = new TriggerBean();
                        triggerBean.setTriggerName(getString(R.string.main_forecast_moderate_attack_risk));
                        triggerBean.setDetail(getString(R.string.moderate_precipitation));
                        triggerBean.setImageView(R.mipmap.wind_moderate);
                        beanList.add(triggerBean);
                        wind_result = 1;
                    }else if(Double.parseDouble(weatherBean.getPrecipitation())>250){
                        TriggerBean triggerBean = new TriggerBean();
                        triggerBean.setTriggerName(getString(R.string.main_forecast_high_attack_risk));
                        triggerBean.setDetail(getString(R.string.high_precipitation));
                        triggerBean.setImageView(R.mipmap.wind_high);
                        beanList.add(triggerBean);
                        wind_result = 2;
                    }
                    // A user wind threshold stored as null or 0.0 skips straight to the fixed
                    // limits; a wind of exactly 24.5 is not above 24.5 and lands in the 13.9
                    // branch for level 1.
                    if(user.getWindSpeed()!=null&&user.getWindSpeed()!=0.0&&Double.parseDouble(weatherBean.getWind())>user.getWindSpeed()){
                        TriggerBean triggerBean = new TriggerBean();
                        triggerBean.setTriggerName(getString(R.string.main_forecast_high_attack_risk));
                        triggerBean.setDetail(getString(R.string.main_forecast_trigger_high_attack_windspeend));
                        triggerBean.setImageView(R.mipmap.wind_high);
                        beanList.add(triggerBean);
                        wind_result = 2;
                    }
                    else if(Double.parseDouble(weatherBean.getWind())>24.5){
                        TriggerBean triggerBean = new TriggerBean();
                        triggerBean.setTriggerName(getString(R.string.main_forecast_high_attack_risk));
                        triggerBean.setDetail(getString(R.string.main_forecast_trigger_high_attack_windspeend));
                        triggerBean.setImageView(R.mipmap.wind_high);
                        beanList.add(triggerBean);
                        wind_result = 2;
                    }else if (Double.parseDouble(weatherBean.getWind())>13.9){
                        TriggerBean triggerBean = new TriggerBean();
                        triggerBean.setTriggerName(getString(R.string.main_forecast_moderate_attack_risk));
                        triggerBean.setDetail(getString(R.string.main_forecast_trigger_moderate_attack_windspeed));
                        triggerBean.setImageView(R.mipmap.wind_moderate);
                        beanList.add(triggerBean);
                        wind_result = wind_result>1?wind_result:1;
                    }

                    //最高温度多少
                    if(user.getHighTmp()!=null&&user.getHighTmp()!=0.0&&Double.parseDouble(weatherBean.getMax_tem())>user.getHighTmp()){
                        // Entries from the user branch and the fixed 35 branch carry the same
                        // name, detail and image, so the list shows no difference between the two
                        // limits.
                        TriggerBean triggerBean = new TriggerBean();
                        triggerBean.setTriggerName(getString(R.string.main_forecast_high_attack_risk));
                        triggerBean.setDetail(getString(R.string.main_forecast_trigger_high_attack_tmp));
                        triggerBean.setImageView(R.mipmap.tem_high);
                        beanList.add(triggerBean);
                        tmp_result =2;
                    }
                    else if(Double.parseDouble(weatherBean.getMax_tem())>35){
                        TriggerBean triggerBean = new TriggerBean();
                        triggerBean.setTriggerName(getString(R.string.main_forecast_high_attack_risk));
                        triggerBean.setDetail(getString(R.string.main_forecast_trigger_high_attack_tmp));
                        triggerBean.setImageView(R.mipmap.tem_high);
                        beanList.add(triggerBean);
                        tmp_result =2;
                    }
                    else if(Double.parseDouble(weatherBean.getMax_tem())>30){
                        TriggerBean triggerBean = new TriggerBean();
                        triggerBean.setTriggerName(getString(R.string.main_forecast_moderate_attack_risk));
                        triggerBean.setDetail(getString(R.string.main_forecast_trigger_moderate_attack_tmp));
                        triggerBean.setImageView(R.mipmap.tem_moderate);
                        beanList.add(triggerBean);
                        tmp_result =1;
                    }
                    //最低气温多少
                    if(user.getLowTmp()!=null&&user.getLowTmp()!=0.0&&Double.parseDouble(weatherBean.getMin_tem())<user.getLowTmp()){
                        // A user low above the fixed limits catches milder cold: a user low of 5
                        // with a min_tem of 3 fires here for level 2, although 3 passes no fixed
                        // cold limit.
                        TriggerBean triggerBean = new TriggerBean();
                        triggerBean.setTriggerName(getString(R.string.main_forecast_high_attack_risk));
                        triggerBean.setDetail(getString(R.string.main_forecast_trigger_high_attack_low_tmp));
                        triggerBean.setImageView(R.mipmap.tem_high);
                        beanList.add(triggerBean);
                        tmp_result =2;
                    }
                    else if(Double.parseDouble(weatherBean.getMin_tem())<-10){
                        TriggerBean triggerBean = new TriggerBean();
                        triggerBean.setTriggerName(getString(R.string.main_forecast_high_attack_risk));
                        triggerBean.setDetail(getString(R.string.main_forecast_trigger_high_attack_low_tmp));
                        triggerBean.setImageView(R.mipmap.tem_high);
                        beanList.add(triggerBean);
                        tmp_result = 2;
                    }
                    else if(Double.parseDouble(weatherBean.getMin_tem())<-5){
                        TriggerBean triggerBean = new TriggerBean();
                        triggerBean.setTriggerName(getString(R.string.main_forecast_moderate_attack_risk));
                        triggerBean.setDetail(getString(R.string.main_forecast_trigger_moderate_attack_low_tmp));
                        triggerBean.setImageView(R.mipmap.tem_moderate);
                        beanList.add(triggerBean);
                        tmp_result = tmp_result>1?tmp_result:1;
                    }
                    //天气变化多少
                    if(Double.parseDouble(weatherBean.getMax_tem())-Double.parseDouble(weatherBean.getMin_tem())>15){
                        // With max_tem 36 and min_tem 18 the day gets a high maximum entry and,
                        // for the spread of 18, a high spread entry, so two temperature entries
                        // appear and the level is 2.
                        TriggerBean triggerBean = new TriggerBean();
                        triggerBean.setTriggerName(getString(R.string.main_forecast_high_attack_risk));
                        triggerBean.setDetail(getString(R.string.main_forecast_trigger_high_attack_tmp_change));
                        triggerBean.setImageView(R.mipmap.tem_high);
                        beanList.add(triggerBean);
                        tmp_result =2;
                    }
                    else if(Double.parseDouble(weatherBean.getMax_tem())-Double.parseDouble(weatherBean.getMin_tem())>10){
                        TriggerBean triggerBean = new TriggerBean();
                        triggerBean.setTriggerName(getString(R.string.main_forecast_moderate_attack_risk));
                        triggerBean.setDetail(getString(R.string.main_forecast_trigger_moderate_attack_tmp_change));
                        triggerBean.setImageView(R.mipmap.tem_moderate);
                        beanList.add(triggerBean);
                        tmp_result = tmp_result>1?tmp_result:1;
                    }
                    //湿度
                    //湿度高于用户阈值
                    if(user.getHightHumidity()!=null&&user.getHightHumidity()!=0.0&&Double.parseDouble(weatherBean.getHumidity())>user.getHightHumidity()){
                        // Both the user high humidity and the fixed limits use strict comparisons,
                        // so a humidity equal to the threshold never fires: a user high of 70 with
                        // a humidity of 70 drops to the fixed limits.
                        TriggerBean triggerBean = new TriggerBean();
                        triggerBean.setTriggerName(getString(R.string.main_forecast_high_attack_risk));
                        triggerBean.setDetail(getString(R.string.main_forecast_trigger_high_attack_hum));
                        triggerBean.setImageView(R.mipmap.rain_high);
                        beanList.add(triggerBean);
                        hum_result =  2;
                    }
                    else if (Double.parseDouble(weatherBean.getHumidity())>90){
                        TriggerBean triggerBean = new TriggerBean();
                        triggerBean.setTriggerName(getString(R.string.main_forecast_high_attack_risk));
                        triggerBean.setDetail(getString(R.string.main_forecast_trigger_high_attack_hum));
                        triggerBean.setImageView(R.mipmap.rain_high);
                        beanList.add(triggerBean);
                        hum_result =  2;
                    } else if (Double.parseDouble(weatherBean.getHumidity())>80){
                        TriggerBean triggerBean = new TriggerBean();
                        triggerBean.setTriggerName(getString(R.string.main_forecast_moderate_attack_risk));
                        triggerBean.setDetail(getString(R.string.main_forecast_trigger_moderate_attack_hum));
                        triggerBean.setImageView(R.mipmap.rain_moderate);
                        beanList.add(triggerBean);
                        hum_result =  1;
                    }
                    //湿度低于用户阈值
                    if(user.getLowHumidity()!=null&&user.getLowHumidity()!=0.0&&Double.parseDouble(weatherBean.getHumidity())<user.getLowHumidity()){
                        TriggerBean triggerBean = new TriggerBean();
                        triggerBean.setTriggerName(getString(R.string.main_forecast_high_attack_risk));
                        triggerBean.setDetail(getString(R.string.main_forecast_trigger_high_attack_low_hum));
                        triggerBean.setImageView(R.mipmap.rain_high);
                        beanList.add(triggerBean);
                        hum_result =  2;
                    }
                    else if (Double.parseDouble(weatherBean.getHumidity())<25){
                        TriggerBean triggerBean = new TriggerBean();
                        triggerBean.setTriggerName(getString(R.string.main_forecast_high_attack_risk));
                        triggerBean.setDetail(getString(R.string.main_forecast_trigger_high_attack_low_hum));
                        triggerBean.setImageView(R.mipmap.rain_high);
                        beanList.add(triggerBean);
                        hum_result =  2;
                    }
                    //湿度变化
                    if(Double.parseDouble(weatherBean.getHumidity())-Double.parseDouble(weatherBean.getMin_humidity())>60
                      ||Double.parseDouble(weatherBean.getHumidity())-Double.parseDouble(weatherBean.getMin_humidity())<-60){
                        TriggerBean triggerBean = new TriggerBean();
                        triggerBean.setTriggerName(getString(R.string.main_forecast_high_attack_risk));
                        triggerBean.setDetail(getString(R.string.main_forecast_trigger_high_attack_hum_change));
                        triggerBean.setImageView(R.mipmap.rain_high);
                        beanList.add(triggerBean);
                        hum_result =  2;
                    }
                    //气压变化多少
                    if(user.getChangePressure()!=null&&user.getChangePressure()!=0.0&&Double.parseDouble(weatherBean.getPressure())-Double.parseDouble(weatherBean.getMin_pressure())>user.getChangePressure()){
                        // Only a positive difference can fire in the pressure checks: pressure
                        // 1009 with min_pressure 1012 gives -3, which passes no branch and leaves
                        // presure_normal.
                        TriggerBean triggerBean = new TriggerBean();
                        triggerBean.setTriggerName(getString(R.string.main_forecast_high_attack_risk));
                        triggerBean.setDetail(getString(R.string.main_forecast_trigger_high_attack_pressure));
                        triggerBean.setImageView(R.mipmap.presure_high);
                        beanList.add(triggerBean);
                        pre_result = 2;
                    }
                    else if(Double.parseDouble(weatherBean.getPressure())-Double.parseDouble(weatherBean.getMin_pressure())>5){
                        TriggerBean triggerBean = new TriggerBean();
                        triggerBean.setTriggerName(getString(R.string.main_forecast_high_attack_risk));
                        triggerBean.setDetail(getString(R.string.main_forecast_high_attack_pressure));
                        triggerBean.setImageView(R.mipmap.presure_high);
                        beanList.add(triggerBean);
                        pre_result = 2;
                    }
                    else if(Double.parseDouble(weatherBean.getPressure())-Double.parseDouble(weatherBean.getMin_pressure())>3){
                        TriggerBean triggerBean = new TriggerBean();
                        triggerBean.setTriggerName(getString(R.string.main_forecast_moderate_attack_risk));
                        triggerBean.setDetail(getString(R.string.main_forecast_moderate_attack_pressure));
                        triggerBean.setImageView(R.mipmap.presure_moderate);
                        beanList.add(triggerBean);
                        pre_result=1;
                    }
                    // With all four levels at 0 the list gets only this entry and the date
                    // background below is date_normal, so the tile and the list both show a
                    // low-risk day.
                    if(beanList.size()==0){
                        TriggerBean triggerBean = new TriggerBean();
                        triggerBean.setTriggerName(getString(R.string.main_forecast_low_attack));
                        triggerBean.setDetail(getString(R.string.main_forecast_low_attack_detail));
                        triggerBean.setImageView(R.drawable.date_background);
                        beanList.add(triggerBean);
                    }
                    // Index 2 in triggerList, the list shown when ll_3 is clicked.
                    triggerList.add(beanList);
                    switch (wind_result){
                        case 0:
                            iv_wind3.setImageResource(R.mipmap.wind_normal);
                            break;
                        case 1:
                            iv_wind3.setImageResource(R.mipmap.wind_moderate);
                            break;
                        case 2:
                            iv_wind3.setImageResource(R.mipmap.wind_high);
                            break;
                    }
                    switch (tmp_result){
                        case 0:
                            iv_tmp3.setImageResource(R.mipmap.tem_normal);
                            break;
                        case 1:
                            iv_tmp3.setImageResource(R.mipmap.tem_moderate);
                            break;
                        case 2:
                            iv_tmp3.setImageResource(R.mipmap.tem_high);
                            break;
                    }
                    switch (pre_result){
                        case 0:
                            iv_pre3.setImageResource(R.mipmap.presure_normal);
                            break;
                        case 1:
                            iv_pre3.setImageResource(R.mipmap.presure_moderate);
                            break;
                        case 2:
                            iv_pre3.setImageResource(R.mipmap.presure_high);
                            break;
                    }
                    switch (hum_result){
                        case 0:
                            iv_hum3.setImageResource(R.mipmap.rain_normal);
                            break;
                        case 1:
                            iv_hum3.setImageResource(R.mipmap.rain_moderate);
                            break;
                        case 2:
                            iv_hum3.setImageResource(R.mipmap.rain_high);
                            break;
                    }
                    if(wind_result<=0&&tmp_result<=0&&pre_result<=0&&hum_result<=0){
                        tv_date3.setBackgroundResource(R.drawable.date_normal);
                    }else if(wind_result<=1&&tmp_result<=1&&pre_result<=1&&hum_result<=1){
                        tv_date3.setBackgroundResource(R.drawable.date_moderate);
                    }else
                        tv_date3.setBackgroundResource(R.drawable.date_high);
                    break;
                // Day 3 fills tile 4 with the same checks as days 1 and 2, writing tv_date4,
                // tv_week4 and the iv_*4 icons.
                case 3:
                    tv_date4.setText(weatherBean.getDay());
                    tv_week4.setText(weatherBean.getWeek());
                    wind_result = 0;tmp_result=0;pre_result=0;hum_result = 0;
                    // Precipitation of exactly 250 still counts as moderate, since this branch
                    // accepts values up to and including 250; 250.1 would take the high branch.
                    if(Double.parseDouble(weatherBean.getPrecipitation())>24.5&&Double.parseDouble(weatherBean.getPrecipitation())<=250){
                        TriggerBean triggerBean = new TriggerBean();
                        triggerBean.setTriggerName(getString(R.string.main_forecast_moderate_attack_risk));
                        triggerBean.setDetail(getString(R.string.moderate_precipitation));
                        triggerBean.setImageView(R.mipmap.wind_moderate);
                        beanList.add(triggerBean);
                        wind_result = 1;
                    }else if(Double.parseDouble(weatherBean.getPrecipitation())>250){
                        TriggerBean triggerBean = new TriggerBean();
                        triggerBean.setTriggerName(getString(R.string.main_forecast_high_attack_risk));
                        triggerBean.setDetail(getString(R.string.high_precipitation));
                        triggerBean.setImageView(R.mipmap.wind_high);
                        beanList.add(triggerBean);
                        wind_result = 2;
                    }
                    // The user wind threshold is read again for every day rather than once before
                    // the loop, so all seven days use the same value only because user does not
                    // change during the loop.
                    if(user.getWindSpeed()!=null&&user.getWindSpeed()!=0.0&&Double.parseDouble(weatherBean.getWind())>user.getWindSpeed()){
                        TriggerBean triggerBean = new TriggerBean();
                        triggerBean.setTriggerName(getString(R.string.main_forecast_high_attack_risk));
                        triggerBean.setDetail(getString(R.string.main_forecast_trigger_high_attack_windspeend));
                        triggerBean.setImageView(R.mipmap.wind_high);
                        beanList.add(triggerBean);
                        wind_result = 2;
                    }
                    else if(Double.parseDouble(weatherBean.getWind())>24.5){
                        TriggerBean triggerBean = new TriggerBean();
                        triggerBean.setTriggerName(getString(R.string.main_forecast_high_attack_risk));
                        triggerBean.setDetail(getString(R.string.main_forecast_trigger_high_attack_windspeend));
                        triggerBean.setImageView(R.mipmap.wind_high);
                        beanList.add(triggerBean);
                        wind_result = 2;
                    }else if (Double.parseDouble(weatherBean.getWind())>13.9){
                        TriggerBean triggerBean = new TriggerBean();
                        triggerBean.setTriggerName(getString(R.string.main_forecast_moderate_attack_risk));
                        triggerBean.setDetail(getString(R.string.main_forecast_trigger_moderate_attack_windspeed));
                        triggerBean.setImageView(R.mipmap.wind_moderate);
                        beanList.add(triggerBean);
                        wind_result = wind_result>1?wind_result:1;
                    }

                    //最高温度多少
                    if(user.getHighTmp()!=null&&user.getHighTmp()!=0.0&&Double.parseDouble(weatherBean.getMax_tem())>user.getHighTmp()){
                        TriggerBean triggerBean = new TriggerBean();
                        triggerBean.setTriggerName(getString(R.string.main_forecast_high_attack_risk));
                        triggerBean.setDetail(getString(R.string.main_forecast_trigger_high_attack_tmp));
                        triggerBean.setImageView(R.mipmap.tem_high);
                        beanList.add(triggerBean);
                        tmp_result =2;
                    }
                    else if(Double.parseDouble(weatherBean.getMax_tem())>35){
                        TriggerBean triggerBean = new TriggerBean();
                        triggerBean.setTriggerName(getString(R.string.main_forecast_high_attack_risk));
                        triggerBean.setDetail(getString(R.string.main_forecast_trigger_high_attack_tmp));
                        triggerBean.setImageView(R.mipmap.tem_high);
                        beanList.add(triggerBean);
                        tmp_result =2;
                    }
                    else if(Double.parseDouble(weatherBean.getMax_tem())>30){
                        TriggerBean triggerBean = new TriggerBean();
                        triggerBean.setTriggerName(getString(R.string.main_forecast_moderate_attack_risk));
                        triggerBean.setDetail(getString(R.string.main_forecast_trigger_moderate_attack_tmp));
                        triggerBean.setImageView(R.mipmap.tem_moderate);
                        beanList.add(triggerBean);
                        tmp_result =1;
                    }
                    //最低气温多少
                    if(user.getLowTmp()!=null&&user.getLowTmp()!=0.0&&Double.parseDouble(weatherBean.getMin_tem())<user.getLowTmp()){
                        // Up to three temperature entries can appear on one day, one from each
                        // group: max_tem 36 with min_tem -12 gives a high maximum entry, a high
                        // minimum entry and, for the spread of 48, a high spread entry.
                        TriggerBean triggerBean = new TriggerBean();
                        triggerBean.setTriggerName(getString(R.string.main_forecast_high_attack_risk));
                        triggerBean.setDetail(getString(R.string.main_forecast_trigger_high_attack_low_tmp));
                        triggerBean.setImageView(R.mipmap.tem_high);
                        beanList.add(triggerBean);
                        tmp_result =2;
                    }
                    else if(Double.parseDouble(weatherBean.getMin_tem())<-10){
                        TriggerBean triggerBean = new TriggerBean();
                        triggerBean.setTriggerName(getString(R.string.main_forecast_high_attack_risk));
                        triggerBean.setDetail(getString(R.string.main_forecast_trigger_high_attack_low_tmp));
                        triggerBean.setImageView(R.mipmap.tem_high);
                        beanList.add(triggerBean);
                        tmp_result = 2;
                    }
                    else if(Double.parseDouble(weatherBean.getMin_tem())<-5){
                        TriggerBean triggerBean = new TriggerBean();
                        triggerBean.setTriggerName(getString(R.string.main_forecast_moderate_attack_risk));
                        triggerBean.setDetail(getString(R.string.main_forecast_trigger_moderate_attack_low_tmp));
                        triggerBean.setImageView(R.mipmap.tem_moderate);
                        beanList.add(triggerBean);
                        tmp_result = tmp_result>1?tmp_result:1;
                    }
                    //天气变化多少
                    if(Double.parseDouble(weatherBean.getMax_tem())-Double.parseDouble(weatherBean.getMin_tem())>15){
                        // The spread is computed from the same two parsed fields as the maximum
                        // and minimum checks, so a max_tem below min_tem gives a negative spread
                        // that passes neither branch.
                        TriggerBean triggerBean = new TriggerBean();
                        triggerBean.setTriggerName(getString(R.string.main_forecast_high_attack_risk));
                        triggerBean.setDetail(getString(R.string.main_forecast_trigger_high_attack_tmp_change));
                        triggerBean.setImageView(R.mipmap.tem_high);
                        beanList.add(triggerBean);
                        tmp_result =2;
                    }
                    else if(Double.parseDouble(weatherBean.getMax_tem())-Double.parseDouble(weatherBean.getMin_tem())>10){
                        TriggerBean triggerBean = new TriggerBean();
                        triggerBean.setTriggerName(getString(R.string.main_forecast_moderate_attack_risk));
                        triggerBean.setDetail(getString(R.string.main_forecast_trigger_moderate_attack_tmp_change));
                        triggerBean.setImageView(R.mipmap.tem_moderate);
                        beanList.add(triggerBean);
                        tmp_result = tmp_result>1?tmp_result:1;
                    }
                    //湿度
                    //湿度高于用户阈值
                    if(user.getHightHumidity()!=null&&user.getHightHumidity()!=0.0&&Double.parseDouble(weatherBean.getHumidity())>user.getHightHumidity()){
                        TriggerBean triggerBean = new TriggerBean();
                        triggerBean.setTriggerName(getString(R.string.main_forecast_high_attack_risk));
                        triggerBean.setDetail(getString(R.string.main_forecast_trigger_high_attack_hum));
                        triggerBean.setImageView(R.mipmap.rain_high);
                        beanList.add(triggerBean);
                        hum_result =  2;
                    }
                    else if (Double.parseDouble(weatherBean.getHumidity())>90){
                        TriggerBean triggerBean = new TriggerBean();
                        triggerBean.setTriggerName(getString(R.string.main_forecast_high_attack_risk));
                        triggerBean.setDetail(getString(R.string.main_forecast_trigger_high_attack_hum));
                        triggerBean.setImageView(R.mipmap.rain_high);
                        beanList.add(triggerBean);
                        hum_result =  2;
                    } else if (Double.parseDouble(weatherBean.getHumidity())>80){
                        TriggerBean triggerBean = new TriggerBean();
                        triggerBean.setTriggerName(getString(R.string.main_forecast_moderate_attack_risk));
                        triggerBean.setDetail(getString(R.string.main_forecast_trigger_moderate_attack_hum));
                        triggerBean.setImageView(R.mipmap.rain_moderate);
                        beanList.add(triggerBean);
                        hum_result =  1;
                    }
                    //湿度低于用户阈值
                    if(user.getLowHumidity()!=null&&user.getLowHumidity()!=0.0&&Double.parseDouble(weatherBean.getHumidity())<user.getLowHumidity()){
                        // A user low humidity and a user high humidity are checked in separate
                        // groups, so with a low of 40 and a high of 70 a humidity of 35 fires only
                        // the low side.
                        TriggerBean triggerBean = new TriggerBean();
                        triggerBean.setTriggerName(getString(R.string.main_forecast_high_attack_risk));
                        triggerBean.setDetail(getString(R.string.main_forecast_trigger_high_attack_low_hum));
                        triggerBean.setImageView(R.mipmap.rain_high);
                        beanList.add(triggerBean);
                        hum_result =  2;
                    }
                    else if (Double.parseDouble(weatherBean.getHumidity())<25){
                        TriggerBean triggerBean = new TriggerBean();
                        triggerBean.setTriggerName(getString(R.string.main_forecast_high_attack_risk));
                        triggerBean.setDetail(getString(R.string.main_forecast_trigger_high_attack_low_hum));
                        triggerBean.setImageView(R.mipmap.rain_high);
                        beanList.add(triggerBean);
                        hum_result =  2;
                    }
                    //湿度变化
                    if(Double.parseDouble(weatherBean.getHumidity())-Double.parseDouble(weatherBean.getMin_humidity())>60
                        ||Double.parseDouble(weatherBean.getHumidity())-Double.parseDouble(weatherBean.getMin_humidity())<-60){
                        TriggerBean triggerBean = new TriggerBean();
                        triggerBean.setTriggerName(getString(R.string.main_forecast_high_attack_risk));
                        triggerBean.setDetail(getString(R.string.main_forecast_trigger_high_attack_hum_change));
                        triggerBean.setImageView(R.mipmap.rain_high);
                        beanList.add(triggerBean);
                        hum_result =  2;
                    }
                    //气压变化多少
                    if(user.getChangePressure()!=null&&user.getChangePressure()!=0.0&&Double.parseDouble(weatherBean.getPressure())-Double.parseDouble(weatherBean.getMin_pressure())>user.getChangePressure()){
                        // A negative user change threshold is not 0.0, so it is used as it stands:
                        // with -2, a pressure difference of 0 already exceeds it and gives level
                        // 2.
                        TriggerBean triggerBean = new TriggerBean();
                        triggerBean.setTriggerName(getString(R.string.main_forecast_high_attack_risk));
                        triggerBean.setDetail(getString(R.string.main_forecast_trigger_high_attack_pressure));
                        triggerBean.setImageView(R.mipmap.presure_high);
                        beanList.add(triggerBean);
                        pre_result = 2;
                    }
                    else if(Double.parseDouble(weatherBean.getPressure())-Double.parseDouble(weatherBean.getMin_pressure())>5){
                        TriggerBean triggerBean = new TriggerBean();
                        triggerBean.setTriggerName(getString(R.string.main_forecast_high_attack_risk));
                        triggerBean.setDetail(getString(R.string.main_forecast_high_attack_pressure));
                        triggerBean.setImageView(R.mipmap.presure_high);
                        beanList.add(triggerBean);
                        pre_result = 2;
                    }
                    else if(Double.parseDouble(weatherBean.getPressure())-Double.parseDouble(weatherBean.getMin_pressure())>3){
                        TriggerBean triggerBean = new TriggerBean();
                        triggerBean.setTriggerName(getString(R.string.main_forecast_moderate_attack_risk));
                        triggerBean.setDetail(getString(R.string.main_forecast_moderate_attack_pressure));
                        triggerBean.setImageView(R.mipmap.presure_moderate);
                        beanList.add(triggerBean);
                        pre_result=1;
                    }
                    if(beanList.size()==0){
                        TriggerBean triggerBean = new TriggerBean();
                        triggerBean.setTriggerName(getString(R.string.main_forecast_low_attack));
                        triggerBean.setDetail(getString(R.string.main_forecast_low_attack_detail));
                        triggerBean.setImageView(R.drawable.date_background);
                        beanList.add(triggerBean);
                    }
                    // Index 3, the list shown when ll_4 is clicked.
                    triggerList.add(beanList);
                    switch (wind_result){
                        case 0:
                            iv_wind4.setImageResource(R.mipmap.wind_normal);
                            break;
                        case 1:
                            iv_wind4.setImageResource(R.mipmap.wind_moderate);
                            break;
                        case 2:
                            iv_wind4.setImageResource(R.mipmap.wind_high);
                            break;
                    }
                    switch (tmp_result){
                        case 0:
                            iv_tmp4.setImageResource(R.mipmap.tem_normal);
                            break;
                        case 1:
                            iv_tmp4.setImageResource(R.mipmap.tem_moderate);
                            break;
                        case 2:
                            iv_tmp4.setImageResource(R.mipmap.tem_high);
                            break;
                    }
                    switch (pre_result){
                        case 0:
                            iv_pre4.setImageResource(R.mipmap.presure_normal);
                            break;
                        case 1:
                            iv_pre4.setImageResource(R.mipmap.presure_moderate);
                            break;
                        case 2:
                            iv_pre4.setImageResource(R.mipmap.presure_high);
                            break;
                    }
                    switch (hum_result){
                        case 0:
                            iv_hum4.setImageResource(R.mipmap.rain_normal);
                            break;
                        case 1:
                            iv_hum4.setImageResource(R.mipmap.rain_moderate);
                            break;
                        case 2:
                            iv_hum4.setImageResource(R.mipmap.rain_high);
                            break;
                    }
                    if(wind_result<=0&&tmp_result<=0&&pre_result<=0&&hum_result<=0){
                        tv_date4.setBackgroundResource(R.drawable.date_normal);
                    }else if(wind_result<=1&&tmp_result<=1&&pre_result<=1&&hum_result<=1){
                        tv_date4.setBackgroundResource(R.drawable.date_moderate);
                    }else
                        tv_date4.setBackgroundResource(R.drawable.date_high);
                    break;
                // Day 4 fills tile 5 with the same checks as days 1 to 3, writing tv_date5,
                // tv_week5 and the iv_*5 icons.
                case 4:
                    tv_date5.setText(weatherBean.getDay());
                    tv_week5.setText(weatherBean.getWeek());
                    wind_result = 0;tmp_result=0;pre_result=0;hum_result = 0;
                    // Precipitation of 24.5 or less, such as 10, adds nothing and leaves the wind
                    // level entirely to the wind checks that follow.
                    if(Double.parseDouble(weatherBean.getPrecipitation())>24.5&&Double.parseDouble(weatherBean.getPrecipitation())<=250){
                        TriggerBean triggerBean = new TriggerBean();
                        triggerBean.setTriggerName(getString(R.string.main_forecast_moderate_attack_risk));
                        triggerBean.setDetail(getString(R.string.moderate_precipitation));
                        triggerBean.setImageView(R.mipmap.wind_moderate);
                        beanList.add(triggerBean);
                        wind_result = 1;
                    }else if(Double.parseDouble(weatherBean.getPrecipitation())>250){
                        TriggerBean triggerBean = new TriggerBean();
                        triggerBean.setTriggerName(getString(R.string.main_forecast_high_attack_risk));
                        triggerBean.setDetail(getString(R.string.high_precipitation));
                        triggerBean.setImageView(R.mipmap.wind_high);
                        beanList.add(triggerBean);
                        wind_result = 2;
                    }
                    if(user.getWindSpeed()!=null&&user.getWindSpeed()!=0.0&&Double.parseDouble(weatherBean.getWind())>user.getWindSpeed()){
                        TriggerBean triggerBean = new TriggerBean();
                        triggerBean.setTriggerName(getString(R.string.main_forecast_high_attack_risk));
                        triggerBean.setDetail(getString(R.string.main_forecast_trigger_high_attack_windspeend));
                        triggerBean.setImageView(R.mipmap.wind_high);
                        beanList.add(triggerBean);
                        wind_result = 2;
                    }
                    else if(Double.parseDouble(weatherBean.getWind())>24.5){
                        // A wind of 30 with no user threshold passes 24.5 and gives level 2; a
                        // wind of exactly 13.9 passes neither fixed branch and leaves the level as
                        // precipitation set it.
                        TriggerBean triggerBean = new TriggerBean();
                        triggerBean.setTriggerName(getString(R.string.main_forecast_high_attack_risk));
                        triggerBean.setDetail(getString(R.string.main_forecast_trigger_high_attack_windspeend));
                        triggerBean.setImageView(R.mipmap.wind_high);
                        beanList.add(triggerBean);
                        wind_result = 2;
                    }else if (Double.parseDouble(weatherBean.getWind())>13.9){
                        TriggerBean triggerBean = new TriggerBean();
                        triggerBean.setTriggerName(getString(R.string.main_forecast_moderate_attack_risk));
                        triggerBean.setDetail(getString(R.string.main_forecast_trigger_moderate_attack_windspeed));
                        triggerBean.setImageView(R.mipmap.wind_moderate);
                        beanList.add(triggerBean);
                        wind_result = wind_result>1?wind_result:1;
                    }

                    //最高温度多少
                    if(user.getHighTmp()!=null&&user.getHighTmp()!=0.0&&Double.parseDouble(weatherBean.getMax_tem())>user.getHighTmp()){
                        TriggerBean triggerBean = new TriggerBean();
                        triggerBean.setTriggerName(getString(R.string.main_forecast_high_attack_risk));
                        triggerBean.setDetail(getString(R.string.main_forecast_trigger_high_attack_tmp));
                        triggerBean.setImageView(R.mipmap.tem_high);
                        beanList.add(triggerBean);
                        tmp_result =2;
                    }
                    else if(Double.parseDouble(weatherBean.getMax_tem())>35){
                        TriggerBean triggerBean = new TriggerBean();
                        triggerBean.setTriggerName(getString(R.string.main_forecast_high_attack_risk));
                        triggerBean.setDetail(getString(R.string.main_forecast_trigger_high_attack_tmp));
                        triggerBean.setImageView(R.mipmap.tem_high);
                        beanList.add(triggerBean);
                        tmp_result =2;
                    }
                    else if(Double.parseDouble(weatherBean.getMax_tem())>30){
                        // A max_tem of 35.5 is above 35 and gives level 2 here, while 35 itself
                        // falls to the moderate branch.
                        TriggerBean triggerBean = new TriggerBean();
                        triggerBean.setTriggerName(getString(R.string.main_forecast_moderate_attack_risk));
                        triggerBean.setDetail(getString(R.string.main_forecast_trigger_moderate_attack_tmp));
                        triggerBean.setImageView(R.mipmap.tem_moderate);
                        beanList.add(triggerBean);
                        tmp_result =1;
                    }
                    //最低气温多少
                    if(user.getLowTmp()!=null&&user.getLowTmp()!=0.0&&Double.parseDouble(weatherBean.getMin_tem())<user.getLowTmp()){
                        TriggerBean triggerBean = new TriggerBean();
                        triggerBean.setTriggerName(getString(R.string.main_forecast_high_attack_risk));
                        triggerBean.setDetail(getString(R.string.main_forecast_trigger_high_attack_low_tmp));
                        triggerBean.setImageView(R.mipmap.tem_high);
                        beanList.add(triggerBean);
                        tmp_result =2;
                    }
                    else if(Double.parseDouble(weatherBean.getMin_tem())<-10){
                        TriggerBean triggerBean = new TriggerBean();
                        triggerBean.setTriggerName(getString(R.string.main_forecast_high_attack_risk));
                        triggerBean.setDetail(getString(R.string.main_forecast_trigger_high_attack_low_tmp));
                        triggerBean.setImageView(R.mipmap.tem_high);
                        beanList.add(triggerBean);
                        tmp_result = 2;
                    }
                    else if(Double.parseDouble(weatherBean.getMin_tem())<-5){
                        // A min_tem of -5.5 is below -5 and adds a moderate entry; -5 itself adds
                        // nothing.
                        TriggerBean triggerBean = new TriggerBean();
                        triggerBean.setTriggerName(getString(R.string.main_forecast_moderate_attack_risk));
                        triggerBean.setDetail(getString(R.string.main_forecast_trigger_moderate_attack_low_tmp));
                        triggerBean.setImageView(R.mipmap.tem_moderate);
                        beanList.add(triggerBean);
                        tmp_result = tmp_result>1?tmp_result:1;
                    }
                    //天气变化多少
                    if(Double.parseDouble(weatherBean.getMax_tem())-Double.parseDouble(weatherBean.getMin_tem())>15){
                        TriggerBean triggerBean = new TriggerBean();
                        triggerBean.setTriggerName(getString(R.string.main_forecast_high_attack_risk));
                        triggerBean.setDetail(getString(R.string.main_forecast_trigger_high_attack_tmp_change));
                        triggerBean.setImageView(R.mipmap.tem_high);
                        beanList.add(triggerBean);
                        tmp_result =2;
                    }
                    else if(Double.parseDouble(weatherBean.getMax_tem())-Double.parseDouble(weatherBean.getMin_tem())>10){
                        TriggerBean triggerBean = new TriggerBean();
                        triggerBean.setTriggerName(getString(R.string.main_forecast_moderate_attack_risk));
                        triggerBean.setDetail(getString(R.string.main_forecast_trigger_moderate_attack_tmp_change));
                        triggerBean.setImageView(R.mipmap.tem_moderate);
                        beanList.add(triggerBean);
                        tmp_result = tmp_result>1?tmp_result:1;
                    }
                    //湿度
                    //湿度高于用户阈值
                    if(user.getHightHumidity()!=null&&user.getHightHumidity()!=0.0&&Double.parseDouble(weatherBean.getHumidity())>user.getHightHumidity()){
                        TriggerBean triggerBean = new TriggerBean();
                        triggerBean.setTriggerName(getString(R.string.main_forecast_high_attack_risk));
                        triggerBean.setDetail(getString(R.string.main_forecast_trigger_high_attack_hum));
                        triggerBean.setImageView(R.mipmap.rain_high);
                        beanList.add(triggerBean);
                        hum_result =  2;
                    }
                    else if (Double.parseDouble(weatherBean.getHumidity())>90){
                        // A humidity of 90.5 passes the fixed limit of 90 for level 2; 90 itself
                        // falls to the 80 branch for level 1.
                        TriggerBean triggerBean = new TriggerBean();
                        triggerBean.setTriggerName(getString(R.string.main_forecast_high_attack_risk));
                        triggerBean.setDetail(getString(R.string.main_forecast_trigger_high_attack_hum));
                        triggerBean.setImageView(R.mipmap.rain_high);
                        beanList.add(triggerBean);
                        hum_result =  2;
                    } else if (Double.parseDouble(weatherBean.getHumidity())>80){
                        TriggerBean triggerBean = new TriggerBean();
                        triggerBean.setTriggerName(getString(R.string.main_forecast_moderate_attack_risk));
                        triggerBean.setDetail(getString(R.string.main_forecast_trigger_moderate_attack_hum));
                        triggerBean.setImageView(R.mipmap.rain_moderate);
                        beanList.add(triggerBean);
                        hum_result =  1;
                    }
                    //湿度低于用户阈值
                    if(user.getLowHumidity()!=null&&user.getLowHumidity()!=0.0&&Double.parseDouble(weatherBean.getHumidity())<user.getLowHumidity()){
                        TriggerBean triggerBean = new TriggerBean();
                        triggerBean.setTriggerName(getString(R.string.main_forecast_high_attack_risk));
                        triggerBean.setDetail(getString(R.string.main_forecast_trigger_high_attack_low_hum));
                        triggerBean.setImageView(R.mipmap.rain_high);
                        beanList.add(triggerBean);
                        hum_result =  2;
                    }
                    else if (Double.parseDouble(weatherBean.getHumidity())<25){
                        // A humidity of 24.9 is below 25 and sets level 2; exactly 25 adds
                        // nothing.
                        TriggerBean triggerBean = new TriggerBean();
                        triggerBean.setTriggerName(getString(R.string.main_forecast_high_attack_risk));
                        triggerBean.setDetail(getString(R.string.main_forecast_trigger_high_attack_low_hum));
                        triggerBean.setImageView(R.mipmap.rain_high);
                        beanList.add(triggerBean);
                        hum_result =  2;
                    }
                    //湿度变化
                    if(Double.parseDouble(weatherBean.getHumidity())-Double.parseDouble(weatherBean.getMin_humidity())>60
                        ||Double.parseDouble(weatherBean.getHumidity())-Double.parseDouble(weatherBean.getMin_humidity())<-60){
                        // Humidity 95 with min_humidity 30 differs by 65 and adds a change entry
                        // on top of any high-humidity entry already added for 95, so one day can
                        // list two humidity entries.
                        TriggerBean triggerBean = new TriggerBean();
                        triggerBean.setTriggerName(getString(R.string.main_forecast_high_attack_risk));
                        triggerBean.setDetail(getString(R.string.main_forecast_trigger_high_attack_hum_change));
                        triggerBean.setImageView(R.mipmap.rain_high);
                        beanList.add(triggerBean);
                        hum_result =  2;
                    }
                    //气压变化多少
                    if(user.getChangePressure()!=null&&user.getChangePressure()!=0.0&&Double.parseDouble(weatherBean.getPressure())-Double.parseDouble(weatherBean.getMin_pressure())>user.getChangePressure()){
                        TriggerBean triggerBean = new TriggerBean();
                        triggerBean.setTriggerName(getString(R.string.main_forecast_high_attack_risk));
                        triggerBean.setDetail(getString(R.string.main_forecast_trigger_high_attack_pressure));
                        triggerBean.setImageView(R.mipmap.presure_high);
                        beanList.add(triggerBean);
                        pre_result = 2;
                    }
                    else if(Double.parseDouble(weatherBean.getPressure())-Double.parseDouble(weatherBean.getMin_pressure())>5){
                        // The detail text for this fixed high branch is
                        // main_forecast_high_attack_pressure, as on days 1 to 3; a difference of
                        // 5.5 reaches it for level 2.
                        TriggerBean triggerBean = new TriggerBean();
                        triggerBean.setTriggerName(getString(R.string.main_forecast_high_attack_risk));
                        triggerBean.setDetail(getString(R.string.main_forecast_high_attack_pressure));
                        triggerBean.setImageView(R.mipmap.presure_high);
                        beanList.add(triggerBean);
                        pre_result = 2;
                    }
                    else if(Double.parseDouble(weatherBean.getPressure())-Double.parseDouble(weatherBean.getMin_pressure())>3){
                        TriggerBean triggerBean = new TriggerBean();
                        triggerBean.setTriggerName(getString(R.string.main_forecast_moderate_attack_risk));
                        triggerBean.setDetail(getString(R.string.main_forecast_moderate_attack_pressure));
                        triggerBean.setImageView(R.mipmap.presure_moderate);
                        beanList.add(triggerBean);
                        pre_result=1;
                    }
                    if(beanList.size()==0){
                        TriggerBean triggerBean = new TriggerBean();
                        triggerBean.setTriggerName(getString(R.string.main_forecast_low_attack));
                        triggerBean.setDetail(getString(R.string.main_forecast_low_attack_detail));
                        triggerBean.setImageView(R.drawable.date_background);
                        beanList.add(triggerBean);
                    }
                    // Index 4, the list shown when ll_5 is clicked.
                    triggerList.add(beanList);
                    switch (wind_result){
                        case 0:
                            iv_wind5.setImageResource(R.mipmap.wind_normal);
                            break;
                        case 1:
                            iv_wind5.setImageResource(R.mipmap.wind_moderate);
                            break;
                        case 2:
                            iv_wind5.setImageResource(R.mipmap.wind_high);
                            break;
                    }
                    switch (tmp_result){
                        case 0:
                            iv_tmp5.setImageResource(R.mipmap.tem_normal);
                            break;
                        case 1:
                            iv_tmp5.setImageResource(R.mipmap.tem_moderate);
                            break;
                        case 2:
                            iv_tmp5.setImageResource(R.mipmap.tem_high);
                            break;
                    }
                    switch (pre_result){
                        case 0:
                            iv_pre5.setImageResource(R.mipmap.presure_normal);
                            break;
                        case 1:
                            iv_pre5.setImageResource(R.mipmap.presure_moderate);
                            break;
                        case 2:
                            iv_pre5.setImageResource(R.mipmap.presure_high);
                            break;
                    }
                    switch (hum_result){
                        case 0:
                            iv_hum5.setImageResource(R.mipmap.rain_normal);
                            break;
                        case 1:
                            iv_hum5.setImageResource(R.mipmap.rain_moderate);
                            break;
                        case 2:
                            iv_hum5.setImageResource(R.mipmap.rain_high);
                            break;
                    }
                    // For example levels 0,0,1,0 give tv_date5 date_moderate, while 0,0,2,0 give
                    // date_high.
                    if(wind_result<=0&&tmp_result<=0&&pre_result<=0&&hum_result<=0){
                        tv_date5.setBackgroundResource(R.drawable.date_normal);
                    }else if(wind_result<=1&&tmp_result<=1&&pre_result<=1&&hum_result<=1){
                        tv_date5.setBackgroundResource(R.drawable.date_moderate);
                    }else
                        tv_date5.setBackgroundResource(R.drawable.date_high);
                    break;
                // Day 5 fills tile 6 with the same checks as days 1 to 4, writing tv_date6,
                // tv_week6 and the iv_*6 icons.
                case 5:
                    tv_date6.setText(weatherBean.getDay());
                    tv_week6.setText(weatherBean.getWeek());
                    wind_result = 0;tmp_result=0;pre_result=0;hum_result = 0;
                    // Precipitation 40 on this day adds the moderate_precipitation entry with the
                    // wind_moderate image and sets wind level 1, which a later wind above 24.5 can
                    // still raise to 2.
                    if(Double.parseDouble(weatherBean.getPrecipitation())>24.5&&Double.parseDouble(weatherBean.getPrecipitation())<=250){
                        TriggerBean triggerBean = new TriggerBean();
                        triggerBean.setTriggerName(getString(R.string.main_forecast_moderate_attack_risk));
                        triggerBean.setDetail(getString(R.string.moderate_precipitation));
                        triggerBean.setImageView(R.mipmap.wind_moderate);
                        beanList.add(triggerBean);
                        wind_result = 1;
                    }else if(Double.parseDouble(weatherBean.getPrecipitation())>250){
                        TriggerBean triggerBean = new TriggerBean();
                        triggerBean.setTriggerName(getString(R.string.main_forecast_high_attack_risk));
                        triggerBean.setDetail(getString(R.string.high_precipitation));
                        triggerBean.setImageView(R.mipmap.wind_high);
                        beanList.add(triggerBean);
                        wind_result = 2;
                    }
                    if(user.getWindSpeed()!=null&&user.getWindSpeed()!=0.0&&Double.parseDouble(weatherBean.getWind())>user.getWindSpeed()){
                        // A user threshold of 18 with a wind of 19 fires here for level 2; the
                        // same threshold with a wind of 17 falls to the fixed limits and, since 17
                        // > 13.9, gives level 1.
                        TriggerBean triggerBean = new TriggerBean();
                        triggerBean.setTriggerName(getString(R.string.main_forecast_high_attack_risk));
                        triggerBean.setDetail(getString(R.string.main_forecast_trigger_high_attack_windspeend));
                        triggerBean.setImageView(R.mipmap.wind_high);
                        beanList.add(triggerBean);
                        wind_result = 2;
                    }
                    else if(Double.parseDouble(weatherBean.getWind())>24.5){
                        TriggerBean triggerBean = new TriggerBean();
                        triggerBean.setTriggerName(getString(R.string.main_forecast_high_attack_risk));
                        triggerBean.setDetail(getString(R.string.main_forecast_trigger_high_attack_windspeend));
                        triggerBean.setImageView(R.mipmap.wind_high);
                        beanList.add(triggerBean);
                        wind_result = 2;
                    }else if (Double.parseDouble(weatherBean.getWind())>13.9){
                        TriggerBean triggerBean = new TriggerBean();
                        triggerBean.setTriggerName(getString(R.string.main_forecast_moderate_attack_risk));
                        triggerBean.setDetail(getString(R.string.main_forecast_trigger_moderate_attack_windspeed));
                        triggerBean.setImageView(R.mipmap.wind_moderate);
                        beanList.add(triggerBean);
                        wind_result = wind_result>1?wind_result:1;
                    }

                    //最高温度多少
                    if(user.getHighTmp()!=null&&user.getHighTmp()!=0.0&&Double.parseDouble(weatherBean.getMax_tem())>user.getHighTmp()){
                        TriggerBean triggerBean = new TriggerBean();
                        triggerBean.setTriggerName(getString(R.string.main_forecast_high_attack_risk));
                        triggerBean.setDetail(getString(R.string.main_forecast_trigger_high_attack_tmp));
                        triggerBean.setImageView(R.mipmap.tem_high);
                        beanList.add(triggerBean);
                        tmp_result =2;
                    }
                    else if(Double.parseDouble(weatherBean.getMax_tem())>35){
                        TriggerBean triggerBean = new TriggerBean();
                        triggerBean.setTriggerName(getString(R.string.main_forecast_high_attack_risk));
                        triggerBean.setDetail(getString(R.string.main_forecast_trigger_high_attack_tmp));
                        triggerBean.setImageView(R.mipmap.tem_high);
                        beanList.add(triggerBean);
                        tmp_result =2;
                    }
                    else if(Double.parseDouble(weatherBean.getMax_tem())>30){
                        TriggerBean triggerBean = new TriggerBean();
                        triggerBean.setTriggerName(getString(R.string.main_forecast_moderate_attack_risk));
                        triggerBean.setDetail(getString(R.string.main_forecast_trigger_moderate_attack_tmp));
                        triggerBean.setImageView(R.mipmap.tem_moderate);
                        beanList.add(triggerBean);
                        tmp_result =1;
                    }
                    //最低气温多少
                    if(user.getLowTmp()!=null&&user.getLowTmp()!=0.0&&Double.parseDouble(weatherBean.getMin_tem())<user.getLowTmp()){
                        TriggerBean triggerBean = new TriggerBean();
                        triggerBean.setTriggerName(getString(R.string.main_forecast_high_attack_risk));
                        triggerBean.setDetail(getString(R.string.main_forecast_trigger_high_attack_low_tmp));
                        triggerBean.setImageView(R.mipmap.tem_high);
                        beanList.add(triggerBean);
                        tmp_result =2;
                    }
                    else if(Double.parseDouble(weatherBean.getMin_tem())<-10){
                        TriggerBean triggerBean = new TriggerBean();
                        triggerBean.setTriggerName(getString(R.string.main_forecast_high_attack_risk));
                        triggerBean.setDetail(getString(R.string.main_forecast_trigger_high_attack_low_tmp));
                        triggerBean.setImageView(R.mipmap.tem_high);
                        beanList.add(triggerBean);
                        tmp_result = 2;
                    }
                    else if(Double.parseDouble(weatherBean.getMin_tem())<-5){
                        TriggerBean triggerBean = new TriggerBean();
                        triggerBean.setTriggerName(getString(R.string.main_forecast_moderate_attack_risk));
                        triggerBean.setDetail(getString(R.string.main_forecast_trigger_moderate_attack_low_tmp));
                        triggerBean.setImageView(R.mipmap.tem_moderate);
                        beanList.add(triggerBean);
                        tmp_result = tmp_result>1?tmp_result:1;
                    }
                    //天气变化多少
                    if(Double.parseDouble(weatherBean.getMax_tem())-Double.parseDouble(weatherBean.getMin_tem())>15){
                        TriggerBean triggerBean = new TriggerBean();
                        triggerBean.setTriggerName(getString(R.string.main_forecast_high_attack_risk));
                        triggerBean.setDetail(getString(R.string.main_forecast_trigger_high_attack_tmp_change));
                        triggerBean.setImageView(R.mipmap.tem_high);
                        beanList.add(triggerBean);
                        tmp_result =2;
                    }
                    else if(Double.parseDouble(weatherBean.getMax_tem())-Double.parseDouble(weatherBean.getMin_tem())>10){
                        TriggerBean triggerBean = new TriggerBean();
                        triggerBean.setTriggerName(getString(R.string.main_forecast_moderate_attack_risk));
                        triggerBean.setDetail(getString(R.string.main_forecast_trigger_moderate_attack_tmp_change));
                        triggerBean.setImageView(R.mipmap.tem_moderate);
                        beanList.add(triggerBean);
                        tmp_result = tmp_result>1?tmp_result:1;
                    }
                    //湿度
                    //湿度高于用户阈值
                    if(user.getHightHumidity()!=null&&user.getHightHumidity()!=0.0&&Double.parseDouble(weatherBean.getHumidity())>user.getHightHumidity()){
                        TriggerBean triggerBean = new TriggerBean();
                        triggerBean.setTriggerName(getString(R.string.main_forecast_high_attack_risk));
                        triggerBean.setDetail(getString(R.string.main_forecast_trigger_high_attack_hum));
                        triggerBean.setImageView(R.mipmap.rain_high);
                        beanList.add(triggerBean);
                        hum_result =  2;
                    }
                    else if (Double.parseDouble(weatherBean.getHumidity())>90){
                        TriggerBean triggerBean = new TriggerBean();
                        triggerBean.setTriggerName(getString(R.string.main_forecast_high_attack_risk));
                        triggerBean.setDetail(getString(R.string.main_forecast_trigger_high_attack_hum));
                        triggerBean.setImageView(R.mipmap.rain_high);
                        beanList.add(triggerBean);
                        hum_result =  2;
                    } else if (Double.parseDouble(weatherBean.getHumidity())>80){
                        TriggerBean triggerBean = new TriggerBean();
                        triggerBean.setTriggerName(getString(R.string.main_forecast_moderate_attack_risk));
                        triggerBean.setDetail(getString(R.string.main_forecast_trigger_moderate_attack_hum));
                        triggerBean.setImageView(R.mipmap.rain_moderate);
                        beanList.add(triggerBean);
                        hum_result =  1;
                    }
                    //湿度低于用户阈值
                    if(user.getLowHumidity()!=null&&user.getLowHumidity()!=0.0&&Double.parseDouble(weatherBean.getHumidity())<user.getLowHumidity()){
                        TriggerBean triggerBean = new TriggerBean();
                        triggerBean.setTriggerName(getString(R.string.main_forecast_high_attack_risk));
                        triggerBean.setDetail(getString(R.string.main_forecast_trigger_high_attack_low_hum));
                        triggerBean.setImageView(R.mipmap.rain_high);
                        beanList.add(triggerBean);
                        hum_result =  2;
                    }
                    else if (Double.parseDouble(weatherBean.getHumidity())<25){
                        TriggerBean triggerBean = new TriggerBean();
                        triggerBean.setTriggerName(getString(R.string.main_forecast_high_attack_risk));
                        triggerBean.setDetail(getString(R.string.main_forecast_trigger_high_attack_low_hum));
                        triggerBean.setImageView(R.mipmap.rain_high);
                        beanList.add(triggerBean);
                        hum_result =  2;
                    }
                    //湿度变化
                    if(Double.parseDouble(weatherBean.getHumidity())-Double.parseDouble(weatherBean.getMin_humidity())>60
                        ||Double.parseDouble(weatherBean.getHumidity())-Double.parseDouble(weatherBean.getMin_humidity())<-60){
                        TriggerBean triggerBean = new TriggerBean();
                        triggerBean.setTriggerName(getString(R.string.main_forecast_high_attack_risk));
                        triggerBean.setDetail(getString(R.string.main_forecast_trigger_high_attack_hum_change));
                        triggerBean.setImageView(R.mipmap.rain_high);
                        beanList.add(triggerBean);
                        hum_result =  2;
                    }
                    //气压变化多少
                    if(user.getChangePressure()!=null&&user.getChangePressure()!=0.0&&Double.parseDouble(weatherBean.getPressure())-Double.parseDouble(weatherBean.getMin_pressure())>user.getChangePressure()){
                        // The user change threshold is compared with the raw difference, so a
                        // threshold of 2.5 with pressure 1014 and min_pressure 1011 fires for
                        // level 2 where the fixed limits would give only level 1.
                        TriggerBean triggerBean = new TriggerBean();
                        triggerBean.setTriggerName(getString(R.string.main_forecast_high_attack_risk));
                        triggerBean.setDetail(getString(R.string.main_forecast_trigger_high_attack_pressure));
                        triggerBean.setImageView(R.mipmap.presure_high);
                        beanList.add(triggerBean);
                        pre_result = 2;
                    }
                    else if(Double.parseDouble(weatherBean.getPressure())-Double.parseDouble(weatherBean.getMin_pressure())>5){
                        TriggerBean triggerBean = new TriggerBean();
                        triggerBean.setTriggerName(getString(R.string.main_forecast_high_attack_risk));
                        triggerBean.setDetail(getString(R.string.main_forecast_high_attack_pressure));
                        triggerBean.setImageView(R.mipmap.presure_high);
                        beanList.add(triggerBean);
                        pre_result = 2;
                    }
                    else if(Double.parseDouble(weatherBean.getPressure())-Double.parseDouble(weatherBean.getMin_pressure())>3){
                        TriggerBean triggerBean = new TriggerBean();
                        triggerBean.setTriggerName(getString(R.string.main_forecast_moderate_attack_risk));
                        triggerBean.setDetail(getString(R.string.main_forecast_moderate_attack_pressure));
                        triggerBean.setImageView(R.mipmap.presure_moderate);
                        beanList.add(triggerBean);
                        pre_result=1;
                    }
                    if(beanList.size()==0){
                        TriggerBean triggerBean = new TriggerBean();
                        triggerBean.setTriggerName(getString(R.string.main_forecast_low_attack));
                        triggerBean.setDetail(getString(R.string.main_forecast_low_attack_detail));
                        triggerBean.setImageView(R.drawable.date_background);
                        beanList.add(triggerBean);
                    }
                    // Index 5, the list shown when ll_6 is clicked.
                    triggerList.add(beanList);
                    switch (wind_result){
                        case 0:
                            iv_wind6.setImageResource(R.mipmap.wind_normal);
                            break;
                        case 1:
                            iv_wind6.setImageResource(R.mipmap.wind_moderate);
                            break;
                        case 2:
                            iv_wind6.setImageResource(R.mipmap.wind_high);
                            break;
                    }
                    switch (tmp_result){
                        case 0:
                            iv_tmp6.setImageResource(R.mipmap.tem_normal);
                            break;
                        case 1:
                            iv_tmp6.setImageResource(R.mipmap.tem_moderate);
                            break;
                        case 2:
                            iv_tmp6.setImageResource(R.mipmap.tem_high);
                            break;
                    }
                    switch (pre_result){
                        case 0:
                            iv_pre6.setImageResource(R.mipmap.presure_normal);
                            break;
                        case 1:
                            iv_pre6.setImageResource(R.mipmap.presure_moderate);
                            break;
                        case 2:
                            iv_pre6.setImageResource(R.mipmap.presure_high);
                            break;
                    }
                    switch (hum_result){
                        case 0:
                            iv_hum6.setImageResource(R.mipmap.rain_normal);
                            break;
                        case 1:
                            iv_hum6.setImageResource(R.mipmap.rain_moderate);
                            break;
                        case 2:
                            iv_hum6.setImageResource(R.mipmap.rain_high);
                            break;
                    }
                    if(wind_result<=0&&tmp_result<=0&&pre_result<=0&&hum_result<=0){
                        tv_date6.setBackgroundResource(R.drawable.date_normal);
                    }else if(wind_result<=1&&tmp_result<=1&&pre_result<=1&&hum_result<=1){
                        tv_date6.setBackgroundResource(R.drawable.date_moderate);
                    }else
                        tv_date6.setBackgroundResource(R.drawable.date_high);
                    break;
                // Day 6 fills the last tile. Its checks cover precipitation, wind, temperature and
                // high and low humidity, but not the humidity change or the pressure change, so
                // pre_result stays 0 for this day.
                case 6:
                    tv_date7.setText(weatherBean.getDay());
                    tv_week7.setText(weatherBean.getWeek());
                    // All four levels are assigned here as in the other later cases; pre_result is
                    // never raised afterwards on this day.
                    wind_result = 0;tmp_result=0;pre_result=0;hum_result = 0;
                    if(Double.parseDouble(weatherBean.getPrecipitation())>24.5&&Double.parseDouble(weatherBean.getPrecipitation())<=250){
                        TriggerBean triggerBean = new TriggerBean();
                        triggerBean.setTriggerName(getString(R.string.main_forecast_moderate_attack_risk));
                        triggerBean.setDetail(getString(R.string.moderate_precipitation));
                        triggerBean.setImageView(R.mipmap.wind_moderate);
                        beanList.add(triggerBean);
                        wind_result = 1;
                    }else if(Double.parseDouble(weatherBean.getPrecipitation())>250){
                        TriggerBean triggerBean = new TriggerBean();
                        triggerBean.setTriggerName(getString(R.string.main_forecast_high_attack_risk));
                        triggerBean.setDetail(getString(R.string.high_precipitation));
                        triggerBean.setImageView(R.mipmap.wind_high);
                        beanList.add(triggerBean);
                        wind_result = 2;
                    }
                    // Wind against the user threshold, as on the earlier days: a threshold of 18
                    // and a wind of 19 give level 2, and an unset threshold leaves the fixed
                    // limits to decide.
                    if(user.getWindSpeed()!=null&&user.getWindSpeed()!=0.0&&user.getWindSpeed()!=0.0&&Double.parseDouble(weatherBean.getWind())>user.getWindSpeed()){
                        TriggerBean triggerBean = new TriggerBean();
                        triggerBean.setTriggerName(getString(R.string.main_forecast_high_attack_risk));
                        triggerBean.setDetail(getString(R.string.main_forecast_trigger_high_attack_windspeend));
                        triggerBean.setImageView(R.mipmap.wind_high);
                        beanList.add(triggerBean);
                        wind_result = 2;
                    }
                    else if(Double.parseDouble(weatherBean.getWind())>24.5){
                        TriggerBean triggerBean = new TriggerBean();
                        triggerBean.setTriggerName(getString(R.string.main_forecast_high_attack_risk));
                        triggerBean.setDetail(getString(R.string.main_forecast_trigger_high_attack_windspeend));
                        triggerBean.setImageView(R.mipmap.wind_high);
                        beanList.add(triggerBean);
                        wind_result = 2;
                    }else if (Double.parseDouble(weatherBean.getWind())>13.9){
                        TriggerBean triggerBean = new TriggerBean();
                        triggerBean.setTriggerName(getString(R.string.main_forecast_moderate_attack_risk));
                        triggerBean.setDetail(getString(R.string.main_forecast_trigger_moderate_attack_windspeed));
                        triggerBean.setImageView(R.mipmap.wind_moderate);
                        beanList.add(triggerBean);
                        wind_result = wind_result>1?wind_result:1;
                    }

                    //最高温度多少
                    if(user.getHighTmp()!=null&&user.getHighTmp()!=0.0&&Double.parseDouble(weatherBean.getMax_tem())>user.getHighTmp()){
                        TriggerBean triggerBean = new TriggerBean();
                        triggerBean.setTriggerName(getString(R.string.main_forecast_high_attack_risk));
                        triggerBean.setDetail(getString(R.string.main_forecast_trigger_high_attack_tmp));
                        triggerBean.setImageView(R.mipmap.tem_high);
                        beanList.add(triggerBean);
                        tmp_result =2;
                    }
                    else if(Double.parseDouble(weatherBean.getMax_tem())>35){
                        TriggerBean triggerBean = new TriggerBean();
                        triggerBean.setTriggerName(getString(R.string.main_forecast_high_attack_risk));
                        triggerBean.setDetail(getString(R.string.main_forecast_trigger_high_attack_tmp));
                        triggerBean.setImageView(R.mipmap.tem_high);
                        beanList.add(triggerBean);
                        tmp_result =2;
                    }
                    else if(Double.parseDouble(weatherBean.getMax_tem())>30){
                        TriggerBean triggerBean = new TriggerBean();
                        triggerBean.setTriggerName(getString(R.string.main_forecast_moderate_attack_risk));
                        triggerBean.setDetail(getString(R.string.main_forecast_trigger_moderate_attack_tmp));
                        triggerBean.setImageView(R.mipmap.tem_moderate);
                        beanList.add(triggerBean);
                        tmp_result =1;
                    }
                    //最低气温多少
                    if(user.getLowTmp()!=null&&user.getLowTmp()!=0.0&&Double.parseDouble(weatherBean.getMin_tem())<user.getLowTmp()){
                        TriggerBean triggerBean = new TriggerBean();
                        triggerBean.setTriggerName(getString(R.string.main_forecast_high_attack_risk));
                        triggerBean.setDetail(getString(R.string.main_forecast_trigger_high_attack_low_tmp));
                        triggerBean.setImageView(R.mipmap.tem_high);
                        beanList.add(triggerBean);
                        tmp_result =2;
                    }
                    else if(Double.parseDouble(weatherBean.getMin_tem())<-10){
                        TriggerBean triggerBean = new TriggerBean();
                        triggerBean.setTriggerName(getString(R.string.main_forecast_high_attack_risk));
                        triggerBean.setDetail(getString(R.string.main_forecast_trigger_high_attack_low_tmp));
                        triggerBean.setImageView(R.mipmap.tem_high);
                        beanList.add(triggerBean);
                        tmp_result = 2;
                    }
                    else if(Double.parseDouble(weatherBean.getMin_tem())<-5){
                        TriggerBean triggerBean = new TriggerBean();
                        triggerBean.setTriggerName(getString(R.string.main_forecast_moderate_attack_risk));
                        triggerBean.setDetail(getString(R.string.main_forecast_trigger_moderate_attack_low_tmp));
                        triggerBean.setImageView(R.mipmap.tem_moderate);
                        beanList.add(triggerBean);
                        tmp_result = tmp_result>1?tmp_result:1;
                    }
                    //天气变化多少
                    if(Double.parseDouble(weatherBean.getMax_tem())-Double.parseDouble(weatherBean.getMin_tem())>15){
                        // Day 6 runs the full temperature groups, so a spread of 16 alone still
                        // gives tile 7 level 2 for temperature and a date_high background.
                        TriggerBean triggerBean = new TriggerBean();
                        triggerBean.setTriggerName(getString(R.string.main_forecast_high_attack_risk));
                        triggerBean.setDetail(getString(R.string.main_forecast_trigger_high_attack_tmp_change));
                        triggerBean.setImageView(R.mipmap.tem_high);
                        beanList.add(triggerBean);
                        tmp_result =2;
                    }
                    else if(Double.parseDouble(weatherBean.getMax_tem())-Double.parseDouble(weatherBean.getMin_tem())>10){
                        TriggerBean triggerBean = new TriggerBean();
                        triggerBean.setTriggerName(getString(R.string.main_forecast_moderate_attack_risk));
                        triggerBean.setDetail(getString(R.string.main_forecast_trigger_moderate_attack_tmp_change));
                        triggerBean.setImageView(R.mipmap.tem_moderate);
                        beanList.add(triggerBean);
                        tmp_result = tmp_result>1?tmp_result:1;
                    }
                    //湿度
                    //湿度高于用户阈值
                    if(user.getHightHumidity()!=null&&user.getHightHumidity()!=0.0&&Double.parseDouble(weatherBean.getHumidity())>user.getHightHumidity()){
                        TriggerBean triggerBean = new TriggerBean();
                        triggerBean.setTriggerName(getString(R.string.main_forecast_high_attack_risk));
                        triggerBean.setDetail(getString(R.string.main_forecast_trigger_high_attack_hum));
                        triggerBean.setImageView(R.mipmap.rain_high);
                        beanList.add(triggerBean);
                        hum_result =  2;
                    }
                    else if (Double.parseDouble(weatherBean.getHumidity())>90){
                        TriggerBean triggerBean = new TriggerBean();
                        triggerBean.setTriggerName(getString(R.string.main_forecast_high_attack_risk));
                        triggerBean.setDetail(getString(R.string.main_forecast_trigger_high_attack_hum));
                        triggerBean.setImageView(R.mipmap.rain_high);
                        beanList.add(triggerBean);
                        hum_result =  2;
                    } else if (Double.parseDouble(weatherBean.getHumidity())>80){
                        TriggerBean triggerBean = new TriggerBean();
                        triggerBean.setTriggerName(getString(R.string.main_forecast_moderate_attack_risk));
                        triggerBean.setDetail(getString(R.string.main_forecast_trigger_moderate_attack_hum));
                        triggerBean.setImageView(R.mipmap.rain_moderate);
                        beanList.add(triggerBean);
                        hum_result =  1;
                    }
                    //湿度低于用户阈值
                    if(user.getLowHumidity()!=null&&user.getLowHumidity()!=0.0&&Double.parseDouble(weatherBean.getHumidity())<user.getLowHumidity()){
                        TriggerBean triggerBean = new TriggerBean();
                        triggerBean.setTriggerName(getString(R.string.main_forecast_high_attack_risk));
                        triggerBean.setDetail(getString(R.string.main_forecast_trigger_high_attack_low_hum));
                        triggerBean.setImageView(R.mipmap.rain_high);
                        beanList.add(triggerBean);
                        hum_result =  2;
                    }
                    else if (Double.parseDouble(weatherBean.getHumidity())<25){
                        TriggerBean triggerBean = new TriggerBean();
                        triggerBean.setTriggerName(getString(R.string.main_forecast_high_attack_risk));
                        triggerBean.setDetail(getString(R.string.main_forecast_trigger_high_attack_low_hum));
                        triggerBean.setImageView(R.mipmap.rain_high);
                        beanList.add(triggerBean);
                        hum_result =  2;
                    }
                    // When none of the day 6 checks fired the fallback entry is added; a pressure
                    // difference of any size cannot prevent it on this day, since no pressure
                    // check runs.
                    if(beanList.size()==0){
                        TriggerBean triggerBean = new TriggerBean();
                        triggerBean.setTriggerName(getString(R.string.main_forecast_low_attack));
                        triggerBean.setDetail(getString(R.string.main_forecast_low_attack_detail));
                        triggerBean.setImageView(R.drawable.date_background);
                        beanList.add(triggerBean);
                    }
                    // Index 6, the last list; once it is appended triggerList holds seven lists
                    // and the click guard lets clicks through.
                    triggerList.add(beanList);
                    switch (wind_result){
                        case 0:
                            iv_wind7.setImageResource(R.mipmap.wind_normal);
                            break;
                        case 1:
                            iv_wind7.setImageResource(R.mipmap.wind_moderate);
                            break;
                        case 2:
                            iv_wind7.setImageResource(R.mipmap.wind_high);
                            break;
                    }
                    switch (tmp_result){
                        case 0:
                            iv_tmp7.setImageResource(R.mipmap.tem_normal);
                            break;
                        case 1:
                            iv_tmp7.setImageResource(R.mipmap.tem_moderate);
                            break;
                        case 2:
                            iv_tmp7.setImageResource(R.mipmap.tem_high);
                            break;
                    }
                    // pre_result is still 0 from the reset above, so only the first case of this
                    // switch can run and iv_pre7 always shows presure_normal.
                    switch (pre_result){
                        case 0:
                            iv_pre7.setImageResource(R.mipmap.presure_normal);
                            break;
                        case 1:
                            iv_pre7.setImageResource(R.mipmap.presure_moderate);
                            break;
                        case 2:
                            iv_pre7.setImageResource(R.mipmap.presure_high);
                            break;
                    }
                    switch (hum_result){
                        case 0:
                            iv_hum7.setImageResource(R.mipmap.rain_normal);
                            break;
                        case 1:
                            iv_hum7.setImageResource(R.mipmap.rain_moderate);
                            break;
                        case 2:
                            iv_hum7.setImageResource(R.mipmap.rain_high);
                            break;
                    }
                    // Day 6's background grades wind, temperature and humidity only: levels 0,1,0
                    // give date_moderate, 0,0,2 give date_high and 0,0,0 give date_normal.
                    if(wind_result<=0&&tmp_result<=0&&hum_result<=0){
                        tv_date7.setBackgroundResource(R.drawable.date_normal);
                    }else if(wind_result<=1&&tmp_result<=1&&hum_result<=1){
                        tv_date7.setBackgroundResource(R.drawable.date_moderate);
                    }else
                        tv_date7.setBackgroundResource(R.drawable.date_high);
                    break;
            }
        }
        // A new adapter is built on every refresh, with the activity as its context, and attached
        // to lv_weather in place of the one from the previous run.
        adapter = new TriggerAdapter(activity);
        lv_weather.setAdapter(adapter);
        // Shows day 0's list first, matching the summary written at the start. triggerList.get(0)
        // exists whenever this line runs, because weatherBeanList.get(0) succeeded earlier and
        // case 0 always appends a list.
        adapter.setList(triggerList.get(0));
    }
}
