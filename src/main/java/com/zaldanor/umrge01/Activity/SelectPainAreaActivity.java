/*
 * Lets the user mark pain areas on a body diagram, in one of two modes set by the "intype" extra.
 * In mode 0 the chosen names are joined into one string and handed back to the caller through
 * setResult. In any other mode the string is stored in the application-wide migraineProfile and
 * SymptomsActivity opens next. That mode also offers skip, which finishes the profile early: it
 * uploads the profile when an end time exists, saves it locally through the DAO, resets the shared
 * profile and opens MainActivity. Earlier selections arrive in the "value" extra in the same
 * joined format and are parsed back into BodyBean objects.
 */
package com.zaldanor.umrge01.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zaldanor.umrge01.Base.BaseActivity;
import com.zaldanor.umrge01.Base.BaseApplication;
import com.zaldanor.umrge01.Bean.BodyBean;
import com.zaldanor.umrge01.Bean.MigraineProfile;
import com.zaldanor.umrge01.Http.OkHttpUtils;
import com.zaldanor.umrge01.Http.callback.StringCallback;
import com.zaldanor.umrge01.Listener.BodyViewClickListener;
import com.zaldanor.umrge01.R;
import com.zaldanor.umrge01.Utils.DateUtil;
import com.zaldanor.umrge01.Utils.DebugUtils;
import com.zaldanor.umrge01.View.SelectPainArea;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

public class SelectPainAreaActivity extends BaseActivity {

    private TextView tv_name;
    private SelectPainArea bodyView;
    private RadioButton frontBody,backBody;
    private LinearLayout confirm,skip;
    private TextView tv_top,tv_bottom;
    private Button bt_next;
    /**
     * Last bean reported by OnSelected; it is only written, never read back in this class.
     */
    private BodyBean ClickBean=new BodyBean();
    /**
     * 0 means return the result to the caller; any other value means the profile flow, where skip
     * is available.
     */
    private int inType = 0;
    private List<BodyBean> bodyBeanList =new ArrayList<BodyBean>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_pain_area);
        initView();
        initListener();
        initData();
    }


    private void initView(){
        frontBody = (RadioButton) findViewById(R.id.rb_selectPain_Front);
        backBody = (RadioButton) findViewById(R.id.rb_selectPain_Back);
        bodyView = (SelectPainArea) findViewById(R.id.bodyView_selectPaint);
        tv_name = (TextView) findViewById(R.id.tv_select_pain_point_name);
        confirm = (LinearLayout) findViewById(R.id.ll_pain_intensity_confirm);
        skip = (LinearLayout) findViewById(R.id.ll_profile_skip);
        tv_bottom = (TextView) findViewById(R.id.tv_profile_grid_confirm_bottom);
        tv_top = (TextView) findViewById(R.id.tv_profile_grid_confirm_top);
    }

    private void initListener(){
        setActionBarLeftListener();

        // Each click handler detaches itself before acting, so a second tap cannot start ClickNext
        // or skip twice; onResume attaches fresh handlers.
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm.setOnClickListener(null);
                ClickNext(v);
            }
        });

        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                skip.setOnClickListener(null);
                skip();
            }
        });

        bodyView.setBodyViewClickListener(new BodyViewClickListener() {
            @Override
            public void OnSelected(BodyBean obj) {
                // The message goes to UiHandler, whose cases do nothing beyond the base handler.
                Message msg=new Message();
                msg.what=HANDLER_REFRESHNAME;
                msg.obj = obj;
                ClickBean = obj;
                UiHandler.sendMessage(msg);
                // In profile mode the confirm button doubles as skip: it is highlighted and
                // labelled next once at least one area is chosen, and grey with the skip label
                // when none is.
                if(   inType ==  1 ){
                    if(  bodyView.getChooseList().size()  >  0 ){
                        confirm.setBackgroundResource(R.color.hl_textcolor);
                        tv_bottom.setText(R.string.button_next);
                    }else{
                        confirm.setBackgroundResource(R.color.grey800);
                        tv_bottom.setText(R.string.button_skip);
                    }
                }
            }
            @Override
            public void OnClick(BodyBean obj){}

            @Override
            public void OnErrorClick(BodyBean obj) {

            }

        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Handlers are re-attached here because a click removes them, so the buttons work again
        // after returning from a started activity.
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm.setOnClickListener(null);
                ClickNext(v);
            }
        });

        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                skip.setOnClickListener(null);
                skip();
            }
        });
    }

    private void skip() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        MigraineProfile migraineProfile = ((BaseApplication) getApplication()).migraineProfile;
        // The upload runs only when an end time is set. Without one, the profile is still stored
        // locally below, but without a duration.
        if(migraineProfile.getEndTime() != null && !migraineProfile.getEndTime().equals("")){
            try {
                // Both times are parsed as "yyyy-MM-dd HH:mm". Element 0 goes before "h" and
                // element 1 before "m", so {"2","25"} becomes "2h 25m".
                String[] durationH_M = DateUtil.getDurationH_M(sdf.parse(migraineProfile.getStartTime()), sdf.parse(migraineProfile.getEndTime()));
                migraineProfile.setDurationTime(durationH_M[0] + "h " + durationH_M[1] + "m");
                final String layourFromMigraine = getLayourFromMigraine(migraineProfile);
                MigraineProfile login_auth = new MigraineProfile();
                // The callback and upload bean use this reference because the shared field is
                // replaced with a new profile straight after the request is queued.
                final MigraineProfile finalMigraineProfile = migraineProfile;
                MigraineProfile auth = getUploadBean(finalMigraineProfile);
                String json = new Gson().toJson(auth);
                DebugUtils.e("json:"+json);
                // The cure parameter carries the upload bean as JSON, and recommendMedicine
                // carries the string built by getLayourFromMigraine from the same profile.
                OkHttpUtils.post().url("https://api.health-records.example:443/1/health_record/course/patient")
                        .addParams("access_token", getUser_2().getToken())
                        .addParams("diagnose", "Migraine")
                        .addParams("cure", json)
                        .addParams("descInfo", DateUtil.toDateYYYYMMDD(new Date()))
                        .addParams("sex", "0")
                        .addParams("memberName", "Migraine")
                        .addParams("age", "0")
                        .addParams("memberId", "" + getUser_2().getYunMigraineID())
                        .addParams("recommendMedicine", layourFromMigraine)
                        .build()
                        .execute(new StringCallback() {
                            // A failed upload is only logged; the local insert further down still
                            // happens.
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                DebugUtils.e("upload error: " + e);
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                // The follow-up query runs only after a successful response and
                                // receives the profile that was uploaded.
                                QueryMigraineID(finalMigraineProfile);
                            }
                        });
                ((BaseApplication) getApplication()).migraineProfile = new MigraineProfile();
                DebugUtils.e("duration : "+ finalMigraineProfile.getDurationTime());
            } catch (ParseException e) {
                // If either time fails to parse, nothing is uploaded, but the profile is still
                // saved locally below.
                e.printStackTrace();
            }
        }
        // The creation time is epoch milliseconds. The local variable still points to the original
        // profile, so the stored record is the one just completed, not the fresh replacement.
        migraineProfile.setCreateDate(new Date().getTime());
        ((BaseApplication) getApplication()).getDaoSession().getMigraineProfileDao().insert(migraineProfile);
        ((BaseApplication) getApplication()).migraineProfile = new MigraineProfile();
        // This activity is not finished here; MainActivity is simply started on top of it.
        startActivity(new Intent(this, MainActivity.class));
    }

    /**
     * Both message codes are received, but neither branch currently does anything.
     */
    private Handler UiHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int id=msg.what;
            switch(id){
                case HANDLER_ERRORCLICK:
                    break;
                case HANDLER_REFRESHNAME:
                    break;
            }
        }

    };


    /**
     * Message codes for UiHandler; only HANDLER_REFRESHNAME is sent in this class.
     */
    public static final int HANDLER_ERRORCLICK=11;
    public static final int HANDLER_REFRESHNAME=12;

    private void initData(){
            /*set title*/
        act_title.setText(R.string.migraine_profile_pain_area);
        // The text size is a raw number, so it is read as scaled pixels.
        act_title.setTextSize(13);
        // The default result is 1 with no data, so leaving via back reports 1. ClickNext in mode 0
        // overrides it with 0 and the area string.
        setResult(1);

        inType = getIntent().getIntExtra("intype",0);
        String painArea = getIntent().getStringExtra("value");
        if( painArea != null && painArea.length()>0){
            DebugUtils.e("painArea: " + painArea);
            // For example, "[Head , Neck]" loses its brackets, splits on " , " into "Head" and
            // "Neck", and each piece then has its remaining spaces removed. The separator must
            // match the one ClickNext writes.
            painArea  = painArea.replace("[","").replace("]","");
            String[] split = painArea.split(" , ");
            List<BodyBean> staticLists = new ArrayList<BodyBean>();
            for (int i = 0; i < split.length; i++) {
                BodyBean bodyBean = new BodyBean();
                bodyBean.setBodyName(split[i].replace(" ",""));
                staticLists.add(bodyBean);
            }
            DebugUtils.e("选择:"+staticLists.size() + " -- " + new Gson().toJson(split));
            bodyView.setChoose(staticLists);
        }



        // The profile flow starts in the grey skip state, matching an empty selection, until
        // OnSelected updates it.
        if(inType !=  0 ){//can skip
            skip.setVisibility(View.VISIBLE);
            confirm.setBackgroundResource(R.color.grey800);
            tv_bottom.setText(R.string.button_skip);
            tv_top.setText(R.string.activity_select_pain_area_to_symptoms);
        }else{//can`t skip
            tv_top.setText(R.string.activity_intensity_to_summary);
        }
    }

    /**
     * The view passed in is one of the two radio buttons. The body type is changed only when it
     * differs from the current one, so tapping the side already shown does nothing.
     */
    public void SelectBody(final View v){
        // body type: 1 = front, 2 = back
        switch(v.getId()) {
            case R.id.rb_selectPain_Back:
                if(bodyView.getType()== 1 ){
                    bodyView.setType(2);
                }
                break;
            case R.id.rb_selectPain_Front:
                if(bodyView.getType()== 2 ){
                    bodyView.setType(1);
                }
                break;
        }
    }

    /**
     * Each name is followed by " , ", and the final three characters are cut off. So A and B give
     * "A , B , " and then "A , B", while an empty selection leaves area as "".
     */
    public void ClickNext(View view){
        List<BodyBean> chooseList = bodyView.getChooseList();
        String area = "";
        if (chooseList.size() > 0) {
            String areaAll = "";
            for (int i = 0; i < chooseList.size(); i++) {
                areaAll += chooseList.get(i).getBodyName() + " , ";
            }
            area = areaAll.substring(0, areaAll.length() - 3);
        }
        // Caller mode returns result code 0 with the joined areas under "value" and closes this
        // screen.
        if (inType == 0) {
            Intent intent = new Intent();
            intent.putExtra("value", area);
            setResult(0, intent);
            finish();
        } else {
            // Profile mode stores the areas on the shared profile and passes "intype" 1 so the
            // next screen continues the same flow.
            Intent intent = new Intent(this, SymptomsActivity.class);
            ((BaseApplication) getApplication()).migraineProfile.setPainOnset("" + area);
            intent.putExtra("type", 0);
            intent.putExtra("intype", 1);
            startActivity(intent);
        }
    }
}
