/*
 * Shows an AMap map on which the user picks a point by dragging the map, by choosing a place in
 * AddressActivity, or through coordinates or a TipBean passed in the intent. Each time the camera
 * stops, its target is copied into f_latLng and reverse-geocoded, and map_name shows the resulting
 * street or formatted address. The isUser flag decides whether those geocoded names may overwrite
 * a name that was set explicitly. A single device location fix from the location client sets the
 * first zoom and, for type 1, seeds f_latLng. The action-bar right button either confirms the
 * point by writing it into BaseApplication, or, when "intype" is 1, fetches a forecast from the
 * met.no location forecast API. In that case it stores a text summary on the migraine profile and
 * opens SymptomsActivity.
 */
package com.zaldanor.umrge01.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.zaldanor.umrge01.Base.BaseActivity;
import com.zaldanor.umrge01.Base.BaseApplication;
import com.zaldanor.umrge01.Bean.TipBean;
import com.zaldanor.umrge01.Bean.WeatherBean;
import com.zaldanor.umrge01.Http.OkHttpUtils;
import com.zaldanor.umrge01.Http.callback.StringCallback;
import com.zaldanor.umrge01.R;
import com.zaldanor.umrge01.Utils.DateUtil;
import com.zaldanor.umrge01.Utils.DebugUtils;
import com.zaldanor.umrge01.Utils.SystemUtils;
import com.zaldanor.umrge01.Utils.ToastUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 地图界面
 */
public class MapActivity extends BaseActivity implements AMapLocationListener, LocationSource,
        AMap.OnCameraChangeListener, GeocodeSearch.OnGeocodeSearchListener, AMap.OnMapTouchListener {
    public static final int CODE_FRIEND = 111;
    /**
     * Message that uihandler handles by moving the camera to the lat/lon given in the intent; it
     * is sent two seconds after setUpMap.
     */
    public static final int HANDLER_MOVECAMERCA = 113;      //延迟移动到用户输入的位置
    /**
     * Request code used to open AddressActivity; onActivityResult acts only on results carrying
     * this code.
     */
    public static final int REQUEST_ADDRESS = 112;          //返回地图选址界面
    /**
     * Result code set when the user confirms a point; onActivityResult also expects this value (0)
     * back from AddressActivity.
     */
    public static final int ACTIVITY_RESULT_OK = 0;


    private TextView map_name, location_address;
    private ImageView location;
    private AMap aMap;
    private MapView mapView;
    private AMapLocationClient mlocationClient;
    private LocationSource.OnLocationChangedListener mListener;
    private AMapLocationClientOption mLocationOption;
    /**
     * Last successful device fix. It stays null until the first fix arrives, which is how
     * onLocationChanged recognises the first fix and why the locate button ignores clicks before
     * then.
     */
    private LatLng latLng;
    /**
     * The currently chosen point, created in initDate. It is overwritten by every camera stop, by
     * the first fix when type is 1, and by an address pick, and it is read when the right button
     * is pressed.
     */
    private LatLonPoint f_latLng;

    /**
     *  地理和反地理编码搜索函数
     **/
    private GeocodeSearch geocodeSearch;
    /**
     *  提示信息编辑好
     **/
    private TipBean tipBean;
    /**
     *  0-默认定位，其他-由intent传入的位置
     **/
    private int type;
    /**
     *  订单类型
     */
    private int Order_type;
    /**
     * 区对象的所在省，所在市，所在区县
     */
    private String province = "";
    /**
     * These fields start empty and are replaced only by a successful reverse geocode, so they
     * describe the last camera target whose lookup succeeded.
     */
    private String city = "";
    private String county = "";
    /**
     *  输入类型-获取天气
     **/
    private int inType=0;
    /**
     *  用户拖动地图类型
     **/
    private Boolean isUser = true;
    /**
     *  用户输入经纬度
     **/
    private double userLat=0,userLon=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        mapView = findViewById(R.id.map_mapview);
        // MapView must receive onCreate with the saved state before initDate calls getMap, so this
        // call comes straight after the layout is set.
        mapView.onCreate(savedInstanceState);

        // Views are looked up before initListener attaches click handlers to them.
        initView();
        initListener();
        initDate();
    }

    private void initView() {
        map_name = findViewById(R.id.map_name);
        location = findViewById(R.id.map_location);
        location_address=findViewById(R.id.map_location_address);
    }

    private void initListener() {
        location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No device fix has arrived yet, so there is nothing to centre on.
                if (latLng == null) return;
                aMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
                // The zoom is applied as a separate update after the move; 18 is the zoom level
                // used by every camera jump in this class.
                aMap.moveCamera(CameraUpdateFactory.zoomTo(18));

            }
        });
        map_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MapActivity.this, AddressActivity.class);
                startActivityForResult(intent, REQUEST_ADDRESS);
            }
        });
        setActionBarLeftListener();
        act_right.setImageResource(R.mipmap.main_actions);
        act_right.setVisibility(View.VISIBLE);
        act_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Weather mode, chosen by the "intype" extra read in initDate.
                if(inType==1){  //获取天气
                    ShowNetDialog();
                    // The chosen point's coordinates go out as query parameters. weatherListener
                    // handles the reply and dismisses the progress dialog on both the error and
                    // the success path.
                    OkHttpUtils.get().url("https://api.met.no/weatherapi/locationforecast/2.0/complete.json").addHeader("User-Agent","PostmanRuntime/7.26.3")
                            .addParams("lat",String.valueOf(f_latLng.getLatitude()))
                            .addParams("lon",String.valueOf(f_latLng.getLongitude())).build()
                            .execute(weatherListener);
                }else{
                    // Confirm mode: result 0 replaces the result 1 set in initDate, and the
                    // coordinates are handed back through the application object rather than
                    // through the result intent.
                    setResult(ACTIVITY_RESULT_OK);
                    ((BaseApplication)getApplication()).userLatitude=f_latLng.getLatitude();
                    ((BaseApplication)getApplication()).userLongitude=f_latLng.getLongitude();
                    finish();
                }
            }
        });
    }

    private void initDate() {
        act_title.setText(R.string.activity_map_title);
        act_title.setTextSize(13);
        inType=getIntent().getIntExtra("intype",0);
        // Default result of 1, so leaving the screen without pressing the confirm button reports a
        // code other than ACTIVITY_RESULT_OK.
        setResult(1);
        type = getIntent().getIntExtra("type", 0);
        Order_type = getIntent().getIntExtra("ordertype",1);
        // Both coordinates default to 0. uihandler treats either one being 0 as "no coordinates
        // given"; for example, lat 0 with lon 30 is ignored.
        userLat=getIntent().getDoubleExtra("lat",0);
        userLon=getIntent().getDoubleExtra("lon",0);
        DebugUtils.e("输入坐标："+userLat+","+userLon);
        // The map is fetched and configured only while aMap is still null, so setUpMap runs once
        // per activity instance.
        if (aMap == null) {
            aMap = mapView.getMap();
            aMap.setOnCameraChangeListener(this);
            aMap.setOnMapTouchListener(this);
            setUpMap();
        }
        // The chosen point starts at 0,0 until a camera stop, a location fix or the intent's
        // TipBean replaces it.
        f_latLng=new LatLonPoint(0,0);
        // Type 0 starts with a blank name. Any other type requires a TipBean under "info", whose
        // name and point become the initial choice.
        if (type == 0) {
            map_name.setText("");
        } else {
            tipBean = getIntent().getParcelableExtra("info");
            map_name.setText(tipBean.getName());
            f_latLng.setLatitude(tipBean.getPoint().getLatitude());
            f_latLng.setLongitude(tipBean.getPoint().getLongitude());
            // With isUser false, later camera stops still update f_latLng but do not overwrite the
            // name from the TipBean until the user touches the map.
            isUser=false;
        }
    }

    /**
     * 设置一些amap的属性
     */
    private void setUpMap() {
        // Registering this activity as the location source makes the map call activate, which
        // starts the location client.
        aMap.setLocationSource(this);// 设置定位监听
        aMap.getUiSettings().setMyLocationButtonEnabled(false);// 设置默认定位按钮是否显示
        aMap.getUiSettings().setZoomControlsEnabled(true);//设置放大缩小按钮显示
        aMap.getUiSettings().setZoomPosition(1);
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        // When GetSystemLanguage returns 1, the map labels switch to English.
        if (SystemUtils.GetSystemLanguage() == 1) {
            aMap.setMapLanguage("en");
        }
        geocodeSearch = new GeocodeSearch(this);
        geocodeSearch.setOnGeocodeSearchListener(this);
        // After two seconds uihandler moves to the intent coordinates, if there are any; onDestroy
        // removes the pending message if the screen closes first.
        uihandler.sendEmptyMessageDelayed(HANDLER_MOVECAMERCA,2000);

    }

    /**
     * 移动到TIP位置
     */
    private void MoveToTip() {
        // Centres on the TipBean point; it is called only on the first fix when type is 1 and no
        // intent coordinates were given.
        DebugUtils.e("MoveToTip");
        aMap.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(tipBean.getPoint().getLatitude(),
                tipBean.getPoint().getLongitude())));
        aMap.moveCamera(CameraUpdateFactory.zoomTo(18));

    }

    private void MoveToText() {
        // Centres on f_latLng; it is used after a place is picked in AddressActivity.
        DebugUtils.e("MoveToText");
        aMap.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(f_latLng.getLatitude(),
                f_latLng.getLongitude())));
        aMap.moveCamera(CameraUpdateFactory.zoomTo(18));
    }

    /*
     * 同步MapView生命周期
     */
    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    /*
     * 同步MapView生命周期
     */
    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    /*
     * 同步MapView生命周期
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /*
     * 同步MapView生命周期
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending delayed moves are dropped so the handler does not touch the map after it is
        // destroyed.
        uihandler.removeCallbacksAndMessages(null);
        mapView.onDestroy();
        if (mlocationClient != null) {
            mlocationClient.onDestroy();
        }
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        // mListener becomes null after deactivate, so fixes that arrive later are ignored.
        if (mListener != null && location!=null ) {
            if (location != null) {
                // An error code of 0 means a usable fix; anything else is only logged.
                if (location.getErrorCode() == 0) {
                    // Passing the fix to the map's listener draws the my-location layer.
                    mListener.onLocationChanged(location);
                    location_address.setText(location.getStreet());
                    // First fix only. For type 1 the camera jumps to the TipBean when no intent
                    // coordinates exist, then f_latLng takes the device position until the next
                    // camera stop replaces it.
                    if (latLng == null) {
                        if(type==1){
                            if(userLon==0 && userLat==0){
                                MoveToTip();
                            }
                            f_latLng.setLatitude(location.getLatitude());
                            f_latLng.setLongitude(location.getLongitude());
                        }
                        // The first fix sets zoom 18 for every type, without moving the camera
                        // itself.
                        aMap.moveCamera(CameraUpdateFactory.zoomTo(18));
                    }
                    latLng = new LatLng(location.getLatitude(), location.getLongitude());
                } else {
                    String errText = "定位失败" + location.getErrorCode() + "," + location.getErrorInfo();
                    DebugUtils.d(errText);
                }
            }
        }
    }

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        mListener = onLocationChangedListener;
        // The client is built only when none exists; deactivate clears it, so a later activate
        // builds a fresh one.
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(this);
            mLocationOption = new AMapLocationClientOption();
            mlocationClient.setLocationListener(this);
            // One-shot mode: the client delivers a single fix, and the locate button keeps reusing
            // that position.
            mLocationOption.setOnceLocation(true);
            //设置为高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            mlocationClient.setLocationOption(mLocationOption);
            mlocationClient.startLocation();
        }
    }

    @Override
    public void deactivate() {
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();

        }
        // Cleared so that a later activate creates a new client.
        mlocationClient = null;
    }


    @Override
    public void onCameraChange(CameraPosition cameraPosition) {


    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // Every camera stop, whether from a drag or from code, updates the chosen point and starts
        // an asynchronous reverse geocode.
        LatLonPoint latLonPoint = new LatLonPoint(cameraPosition.target.latitude, cameraPosition.target.longitude);
        f_latLng.setLatitude(cameraPosition.target.latitude);
        f_latLng.setLongitude(cameraPosition.target.longitude);

        DebugUtils.d("移动坐标："+latLonPoint.getLatitude()+","+latLonPoint.getLongitude());
        DebugUtils.d("isUser:"+isUser);
        // The lookup searches within 200 metres of the target, with the coordinates typed as
        // "autonavi".
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, "autonavi");
        geocodeSearch.getFromLocationAsyn(query);
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {

        // Only result code 1000 is handled; any other code leaves the name and region fields
        // unchanged.
        if (i == 1000) {
            if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null
                    && regeocodeResult.getRegeocodeAddress().getFormatAddress() != null) {
                // Street and house number are joined with '#' removed; for example, street "X
                // Road" and number "12#" give "X Road12".
                String address = (regeocodeResult.getRegeocodeAddress().getStreetNumber().getStreet()
                        +regeocodeResult.getRegeocodeAddress().getStreetNumber().getNumber())
                        .replace("#","");
                DebugUtils.d("街道："+address);
                // When street and number are both empty, the full formatted address is used
                // instead.
                if(address==null || address.equals("")){
                    address=regeocodeResult.getRegeocodeAddress().getFormatAddress();
                }
                // The name is overwritten only while isUser is true, which protects names set from
                // a TipBean or an address pick.
                if(isUser) {
                    map_name.setText(address);
                }
                province = regeocodeResult.getRegeocodeAddress().getProvince();
                city = regeocodeResult.getRegeocodeAddress().getCity();
                county = regeocodeResult.getRegeocodeAddress().getDistrict();

            }
        }
    }

    @Override
    public void onTouch(MotionEvent motionEvent) {
        // Any touch on the map hands naming back to the geocoder for the following camera stops.
        if(!isUser){
            isUser=true;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from AddressActivity that carry result code 0 and a data intent are used.
        if (requestCode == REQUEST_ADDRESS && resultCode == 0 && data != null) {
            int type=data.getIntExtra("type",-1);
            TipBean tip = data.getParcelableExtra("info");
            // Only type 1 results are applied. The TipBean's point and name become the choice, and
            // isUser false keeps that name when the camera move triggers a geocode.
            if(type==1) {
                f_latLng.setLongitude(tip.getPoint().getLongitude());
                f_latLng.setLatitude(tip.getPoint().getLatitude());
                map_name.setText(tip.getName());
                isUser=false;
                MoveToText();
            }
        }
    }
    private void MakeSure(){

    }
    /**
     * Created during construction on the main thread, so the no-argument Handler runs its messages
     * on that thread's looper.
     */
    private Handler uihandler=new Handler(){
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if(msg.what==HANDLER_MOVECAMERCA){
                // If either intent coordinate is 0, the camera stays where it is.
                if(userLon==0 || userLat==0)return;
                // Setting isUser lets the geocoded address of the intent coordinates replace any
                // name shown.
                isUser=true;
                DebugUtils.e("移动用户定义坐标");
                aMap.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(userLat,userLon)));
                aMap.moveCamera(CameraUpdateFactory.zoomTo(18));
            }
        }
    };
    /**
     * 获取天气回调
     */
    private StringCallback weatherListener = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            // Network failure: the error is logged, a toast is shown and the progress dialog is
            // closed.
            DebugUtils.e("错误：" + e.getMessage() + "id:" + id + "message：" + e.getLocalizedMessage());
            ToastUtils.showToast(MapActivity.this,getString(R.string.toast_network_error));
            DismisNetDialog();
        }

        @Override
        public void onResponse(String response, int id) {
            // The dialog is closed first, so it closes even if parsing fails below.
            DismisNetDialog();
            try {
                JSONObject json=new JSONObject(response);
                JSONArray timeSeries=json.getJSONObject("properties").getJSONArray("timeseries");
                WeatherBean model=new WeatherBean();
                // The time strings are read as UTC.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
                // week holds the DateUtil.getDayMonth value of the last accepted entry, and j
                // counts accepted entries.
                long week=0;
                int j=0;
                for(int i=0;i<timeSeries.length();i++){
                    // The loop stops after two entries have been accepted. Each accepted entry
                    // overwrites model, so the second one's values are reported; with entries for
                    // days 5 and 6, model ends with day 6's first entry that has next_6_hours.
                    if(j>1)break;
                    JSONObject sery=timeSeries.getJSONObject(i);
                    // The API time "YYYY-MM-DDThh:mm:ssZ" becomes "YYYY-MM-DD hh:mm:ss" to match
                    // sdf. sdf reads it as UTC.
                    Date date=sdf.parse(sery.getString("time").replace("T"," ").replace("Z",""));
                    String str_TimerHour=DateUtil.getCurrentDateTimeYYYYMMDDHHmm(date);
                    // An entry is accepted only when its getDayMonth value differs from the
                    // previous accepted one and it has a next_6_hours block; the starting week of
                    // 0 lets the first such entry through.
                    if(week!=DateUtil.getDayMonth(date) && sery.has("data")
                            && sery.getJSONObject("data").has("next_6_hours")){
                        j++;
                        model.setDate(str_TimerHour);
                        model.setDay(""+DateUtil.getDayMonth(date));
                        week=DateUtil.getDayMonth(date);

                        // The instant readings are stored as decimal strings in model.
                        JSONObject details=sery.getJSONObject("data").getJSONObject("instant").getJSONObject("details");
                        model.setPressure(String.valueOf(details.getDouble("air_pressure_at_sea_level")));
                        model.setTem(String.valueOf(details.getDouble("air_temperature")));
                        model.setHumidity(String.valueOf(details.getDouble("relative_humidity")));
                        model.setWind(String.valueOf(details.getDouble("wind_speed")));

                        DebugUtils.e("week:"+week+"--"+model.getDate()+"=="+model.getDay());

                        JSONObject data=sery.getJSONObject("data");
                        String symbol_code="",air_temperature_max="",air_temperature_min="";
                        if(data.has("next_6_hours")){
                            JSONObject short_message=sery.getJSONObject("data").getJSONObject("next_6_hours");
                            symbol_code=short_message.getJSONObject("summary").getString("symbol_code");
                            air_temperature_max=short_message.getJSONObject("details").getString("air_temperature_max");
                            air_temperature_min=short_message.getJSONObject("details").getString("air_temperature_min");
                        }else if(data.has("next_12_hours")){
                            JSONObject short_message=sery.getJSONObject("data").getJSONObject("next_12_hours");
                            symbol_code=short_message.getJSONObject("summary").getString("symbol_code");
                        }else if(data.has("next_1_hours")){
                            JSONObject short_message=sery.getJSONObject("data").getJSONObject("next_1_hours");
                            symbol_code=short_message.getJSONObject("summary").getString("symbol_code");
                        }
                        model.setWeather(symbol_code);
                        model.setMax_tem(air_temperature_max);
                        model.setMin_tem(air_temperature_min);
                    }
                }
                Intent intent=new Intent(MapActivity.this, SymptomsActivity.class);
                // The summary is built from the chosen entry, for example "<tem label>12.1-18.4 ℃"
                // followed by the humidity, pressure and wind parts with their units.
                String weather_result=getString(R.string.activity_map_tem)+
                        model.getMin_tem()+"-"+model.getMax_tem()+" ℃";
                        weather_result+=getString(R.string.activity_map_humidity)+
                                 model.getHumidity()+" %";
                        weather_result+=getString(R.string.activity_map_pressure)+
                                 model.getPressure()+" hPa";
                        weather_result+=getString(R.string.activity_map_wind_speed)+
                                 model.getWind()+" m/s";
                ((BaseApplication)getApplication()).migraineProfile.setWeather(weather_result);
                // SymptomsActivity is opened with type 0 and intype 1; the weather summary reaches
                // it through the migraine profile, not through the intent.
                intent.putExtra("type",0);
                intent.putExtra("intype",1);
                startActivity(intent);
            } catch (JSONException e) {
                // A missing or mistyped JSON field aborts the whole parse, so no activity is
                // opened and only a toast is shown.
                e.printStackTrace();
                ToastUtils.showToast(MapActivity.this,getString(R.string.toast_network_error));
            }catch (ParseException e1){
                // A time string that does not fit the pattern also aborts the parse with the same
                // toast.
                e1.printStackTrace();
                ToastUtils.showToast(MapActivity.this,getString(R.string.toast_network_error));
                DebugUtils.e("天气日期解析错误");
            }
        }
    };

}
