/*
 * Collects four answers by radio button and posts them with the body location and user token, then
 * builds a list of suggested program IDs and opens the suggested-programs screen. The server
 * reply's recommendPrgms list is used when present; otherwise initSuggest picks IDs by fixed rules
 * from the checked buttons. A network error other than invalid_token also falls back to those
 * rules. makeSuggest then drops duplicates and keeps at most five entries. A message posted 2.5 s
 * later dismisses the dialog opened in ToNext and starts SuggestProgramsReliefActivity with the
 * IDs.
 */
package com.zaldanor.umrge01.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.IdRes;

import com.zaldanor.umrge01.Base.BaseActivity;
import com.zaldanor.umrge01.Base.BaseApplication;
import com.zaldanor.umrge01.Bean.Program;
import com.zaldanor.umrge01.Bean.ResponseBean;
import com.zaldanor.umrge01.DaoSession;
import com.zaldanor.umrge01.Http.OkHttpUtils;
import com.zaldanor.umrge01.Http.callback.PostCallBack;
import com.zaldanor.umrge01.R;
import com.zaldanor.umrge01.Utils.DateUtil;
import com.zaldanor.umrge01.Utils.DebugUtils;
import com.zaldanor.umrge01.Utils.DialogUtils;
import com.zaldanor.umrge01.Utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 体适能问卷 Activity
 */
public class QuestionStrengthenActivity extends BaseActivity {
    /**
     * rg1..rg4 hold each question's answer and are the groups ToNext checks; the rb_* buttons are
     * read one by one to turn the answer into a number from 1 to 4.
     */
    private RadioGroup rg1, rg2, rg3, rg4;
    private RadioButton rb_first1, rb_first2, rb_first3, rb_second1, rb_second2, rb_second3, rb_second4,
            rb_third1, rb_third2, rb_third3, rb_third4, rb_fourth1, rb_fourth2, rb_fourth3, rb_fourth4;
    private TextView tv_location;

    /**
     * Questions 2 to 4 have their buttons split across two sub-groups each; the listeners copy a
     * pick into the matching rgN and clear the sibling sub-group.
     */
    private RadioGroup rg2_1,rg2_2,rg3_1,rg3_2,rg4_1,rg4_2;

    private String locationStr;

    private Dialog suggestDialog;

    /**
     * What codes for the handler below: HANDLER_QUERY appends IDs; HANDLER_CLOSEDIALOG dismisses
     * the dialog and navigates.
     */
    private static final int HANDLER_QUERY = 1;
    private static final int HANDLER_CLOSEDIALOG = 2;

    private Long locationID;

    private DaoSession daoSession;

    /**
     * Stays -1 unless a successful response supplies retSolution; it is passed on as the
     * "UpQuestionID" extra either way.
     */
    private Long UpQuestionID = (long)-1;

    /**
     * Suggested programs in the order they will be shown; only each Program's ID is set and used.
     */
    private List<Program> SuggestProgram;
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case HANDLER_CLOSEDIALOG://编辑好了 关闭对话框 跳转到列表
                    suggestDialog.dismiss();
                    // Copies the IDs into a long[] in list order, because the extras bundle
                    // carries them with putLongArray.
                    long[] array = new long[SuggestProgram.size()];
                    for(int i = 0; i < SuggestProgram.size(); i++){
                        array[i] = SuggestProgram.get(i).getProgramID();
                    }
                    Intent toProgramIntent = new Intent(QuestionStrengthenActivity.this,SuggestProgramsReliefActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putLongArray("suggest",array);
                    bundle.putLong("locationId",locationID);
                    bundle.putString("name","STRENGTHENING");
                    bundle.putString("typeName",getString(R.string.question_strengthen_type_name));
                    bundle.putLong("UpQuestionID",UpQuestionID);
                    toProgramIntent.putExtras(bundle);
                    startActivity(toProgramIntent);
                    break;
                case HANDLER_QUERY:
                    // msg.obj must be a string of semicolon-separated IDs; for example "14;15"
                    // appends programs 14 and 15. A part that is not a number makes parseLong
                    // throw.
                    String str = (String)msg.obj;
                    String[] s = str.split(";");
                    for(int i = 0; i < s.length; i++){
                        Program p = new Program();
                        p.setProgramID(Long.parseLong(s[i]));
                        SuggestProgram.add(p);
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_strengthen);
        initView();
        initListener();
        initData();
    }

    private void initView(){
        rb_first1 = (RadioButton)findViewById(R.id.rb_question_strengthen_first_rb1);
        rb_first2 = (RadioButton)findViewById(R.id.rb_question_strengthen_first_rb2);
        rb_first3 = (RadioButton)findViewById(R.id.rb_question_strengthen_first_rb3);
        rb_second1 = (RadioButton)findViewById(R.id.rb_question_strengthen_second_rb1);
        rb_second2 = (RadioButton)findViewById(R.id.rb_question_strengthen_second_rb2);
        rb_second3 = (RadioButton)findViewById(R.id.rb_question_strengthen_second_rb3);
        rb_second4 = (RadioButton)findViewById(R.id.rb_question_strengthen_second_rb4);
        rb_third1 = (RadioButton)findViewById(R.id.rb_question_strengthen_third_rb1);
        rb_third2 = (RadioButton)findViewById(R.id.rb_question_strengthen_third_rb2);
        rb_third3 = (RadioButton)findViewById(R.id.rb_question_strengthen_third_rb3);
        rb_third4 = (RadioButton)findViewById(R.id.rb_question_strengthen_third_rb4);
        rb_fourth1 = (RadioButton)findViewById(R.id.rb_question_strengthen_fourth_rb1);
        rb_fourth2 = (RadioButton)findViewById(R.id.rb_question_strengthen_fourth_rb2);
        rb_fourth3 = (RadioButton)findViewById(R.id.rb_question_strengthen_fourth_rb3);
        rb_fourth4 = (RadioButton)findViewById(R.id.rb_question_strengthen_fourth_rb4);

        rg1 = (RadioGroup)findViewById(R.id.rg_question_strengthen_first);
        rg2 = (RadioGroup)findViewById(R.id.rg_question_strengthen_second);
        rg3 = (RadioGroup)findViewById(R.id.rg_question_strengthen_third);
        rg4 = (RadioGroup)findViewById(R.id.rg_question_strengthen_fourth);

        tv_location = (TextView)findViewById(R.id.tv_question_strengthen_location);

        rg2_1 = (RadioGroup)findViewById(R.id.rg_question_strengthen_second_1);
        rg2_2 = (RadioGroup)findViewById(R.id.rg_question_strengthen_second_2);

        rg3_1 = (RadioGroup)findViewById(R.id.rg_question_strengthen_third_1);
        rg3_2 = (RadioGroup)findViewById(R.id.rg_question_strengthen_third_2);

        rg4_1 = (RadioGroup)findViewById(R.id.rg_question_strengthen_fourth_1);
        rg4_2 = (RadioGroup)findViewById(R.id.rg_question_strengthen_fourth_2);
    }
    private void initListener(){
        setActionBarLeftListener();

        // Clearing the sibling group fires that group's listener with -1, and the != -1 guard
        // stops it from clearing back, so the two listeners do not loop.
        rg2_1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                if(rg2_1.getCheckedRadioButtonId() != -1){
                    rg2.check(checkedId);
                    rg2_2.clearCheck();
                }
            }
        });
        rg2_2.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                if(rg2_2.getCheckedRadioButtonId() != -1){
                    rg2.check(checkedId);
                    rg2_1.clearCheck();
                }
            }
        });

        rg3_1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                if(rg3_1.getCheckedRadioButtonId() != -1){
                    rg3.check(checkedId);
                    rg3_2.clearCheck();
                }
            }
        });
        rg3_2.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                if(rg3_2.getCheckedRadioButtonId() != -1){
                    rg3.check(checkedId);
                    rg3_1.clearCheck();
                }
            }
        });

        rg4_1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                if(rg4_1.getCheckedRadioButtonId() != -1){
                    rg4.check(checkedId);
                    rg4_2.clearCheck();
                }
            }
        });
        rg4_2.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                if(rg4_2.getCheckedRadioButtonId() != -1){
                    rg4.check(checkedId);
                    rg4_1.clearCheck();
                }
            }
        });
    }
    private void initData(){
        act_title.setText(getString(R.string.question_strengthen_activity_name));
        // Falls back to location 1 when the caller passed no "location" extra.
        locationID = getIntent().getLongExtra("location",1);
        locationStr = getIntent().getStringExtra("locationStr");
        tv_location.setText(locationStr);
        SuggestProgram = new ArrayList<Program>();
        daoSession = ((BaseApplication)getApplication()).getDaoSession();
    }

    /*
    * 下一步
    * */
    public void ToNext(View v){
        // All four parent groups must have a checked id. Because the sub-group listeners mirror
        // their picks into rg2..rg4, a pick in either row counts.
        if(rg1.getCheckedRadioButtonId() == -1 ||
                rg2.getCheckedRadioButtonId() == -1 ||
                rg3.getCheckedRadioButtonId() == -1 ||
                rg4.getCheckedRadioButtonId() == -1){
            ToastUtils.showToast(QuestionStrengthenActivity.this,getString(R.string.toast_please_fill_all_question));
        }
        else{
            // The dialog stays open until HANDLER_CLOSEDIALOG arrives, 2.5 s after the request
            // finishes.
            suggestDialog = DialogUtils.SuggestDialog(this);
            //生成建议列表 此处为临时列表 点“完成”后将会跳转 并传递此列表
            UpdateQuestion();
            return;
        }
    }

    private void UpdateQuestion(){
        // Starting values used only if no button in a group is checked; ToNext makes sure each
        // group has one checked.
        int question1 = 3,question2 = 4,question3 = 4,question4 = 4;

        if(rb_first1.isChecked()){
            question1 = 1;
        }
        else if(rb_first2.isChecked()){
            question1 = 2;
        }
        else if(rb_first3.isChecked()){
            question1 = 3;
        }

        if(rb_second1.isChecked()){
            question2 = 1;
        }
        else if(rb_second2.isChecked()){
            question2 = 2;
        }
        else if(rb_second3.isChecked()){
            question2 = 3;
        }
        else if(rb_second4.isChecked()){
            question2 = 4;
        }

        if(rb_third1.isChecked()){
            question3 = 1;
        }
        else if(rb_third2.isChecked()){
            question3 = 2;
        }
        else if(rb_third3.isChecked()){
            question3 = 3;
        }
        else if(rb_third4.isChecked()){
            question3 = 4;
        }

        if(rb_fourth1.isChecked()){
            question4 = 1;
        }
        else if(rb_fourth2.isChecked()){
            question4 = 2;
        }
        else if(rb_fourth3.isChecked()){
            question4 = 3;
        }
        else if(rb_fourth4.isChecked()){
            question4 = 4;
        }

        DebugUtils.e("问题：q1->" + question1 + ",q2->" + question2 + ",q3->" + question3 + ",q4->" + question4);

        // The four answers go as their 1-based option numbers. updateTime and createTime are both
        // set from the same DateUtil call.
        OkHttpUtils
                .post()
                .url("https://api.app.example:443/1/upk/strengthen/addStrengthenProfile")
                .addParams("bodyLocation", locationID + "")//部位id
                .addParams("userId", getUser_2().getUserID() + "")//用户id
                .addParams("access_token", getUser_2().getToken())//access_token
                .addParams("physicalActivityLevel", question1 + "")
                .addParams("muscleWeaknessFrequency", question2 + "")
                .addParams("fatigueFrequency", question3 + "")
                .addParams("muscleSpasmFrequency", question4 + "")
                .addParams("updateTime", DateUtil.getCurrentDateTimeYYYYMMDD())
                .addParams("createTime", DateUtil.getCurrentDateTimeYYYYMMDD())
                .build()
                .execute(upQuestionListener);
    }

    private PostCallBack upQuestionListener = new PostCallBack() {
        @Override
        public void onError(Call call, Exception e, int id) {
            DebugUtils.e("错误：" + e.getMessage() + "id:" + id + "message：" + e.getLocalizedMessage());
            // An invalid_token error ends the app through ExitApp and opens no suggestions.
            if (e.getMessage().contains("invalid_token")) {
                ExitApp();
            } else {
                // Any other error uses the local rules instead of server data. The delayed close
                // is queued first, but the list is rebuilt before the handler reads it 2.5 s
                // later.
                handler.sendEmptyMessageDelayed(HANDLER_CLOSEDIALOG, 2500);//如果是别的报错
                initSuggest();
                makeSuggest();
            }
        }

        @Override
        public void onResponse(String response, int id) {
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(response);
                int code = ResponseBean.Json2Object(jsonObject).getRetCode();
                // Only retCode 70000 changes the list. Any other code, or a JSONException, leaves
                // SuggestProgram as it was and still goes on to the close and trim steps below.
                if (code == 70000) {//成功
                    // retSolution is read as a string and parsed to long. A non-numeric value
                    // throws NumberFormatException, which the JSONException catch does not handle.
                    UpQuestionID = Long.parseLong(jsonObject.getString("retSolution"));
                    DebugUtils.e("upquestionId->" + UpQuestionID);
                    //在这里解析recommendPrgms
                    if(response.contains("recommendPrgms")){
                        String recommendPrgms = jsonObject.getString("recommendPrgms");
                        DebugUtils.e("recommendPrgms：" + recommendPrgms);
                        // The value is the JSON array's text, for example "[14, 15,14]". Stripping
                        // the brackets gives "14, 15,14", which splits into 14, 15 and 14 after
                        // trim. An empty array ("[]") falls back to initSuggest instead.
                        if(recommendPrgms != null && !recommendPrgms.replace("[","").replace("]","").equals("")){
                            recommendPrgms = recommendPrgms.replace("[","");
                            recommendPrgms = recommendPrgms.replace("]","");
                            String[] str = recommendPrgms.split(",");
                            for(int i = 0; i < str.length; i++){
                                Program p = newProgram(Long.parseLong(str[i].trim()));
                                // Server IDs are appended to whatever the list already holds; it
                                // is not cleared first.
                                SuggestProgram.add(p);
                            }
                        }
                        else{
                            initSuggest();
                        }
                    }
                    else{
                        initSuggest();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Runs after success, failure codes and parse errors alike, so the dialog always
            // closes and the next screen opens.
            handler.sendEmptyMessageDelayed(HANDLER_CLOSEDIALOG, 2500);
            makeSuggest();

        }
    };

    private void makeSuggest(){
        // Keeps the first copy of each ID. For each i it scans from the end down to i+1 and
        // removes later duplicates, so [14,15,14,20] becomes [14,15,20] with order kept.
        for(int i = 0; i < SuggestProgram.size() - 1; i++){
            for(int j = SuggestProgram.size() - 1; j > i; j--){
                if(SuggestProgram.get(j).getProgramID().equals(SuggestProgram.get(i).getProgramID())){
                    SuggestProgram.remove(j);
                }
            }
        }

        // Cuts the list to its first five entries by putting a new list in its place. For example,
        // [14,15,20,16,17,26,27,28] becomes [14,15,20,16,17].
        if(SuggestProgram.size() > 5){
            List<Program> s = new ArrayList<Program>();
            for(int i = 0; i < 5; i++){
                s.add(SuggestProgram.get(i));
            }
            SuggestProgram = s;
        }
    }

    private void initSuggest(){
        // Rebuilds the list from the answers. Options 3 and 4 of questions 2 to 4 add extra groups
        // of IDs, and the third-question group takes precedence over the second-question group.
        SuggestProgram.clear();

        //根据回答添加建议
        if(rb_first1.isChecked()){
            // First answer option 1 always starts with 14 and 15. With fourth option 3 and third
            // option 4 the list is 14,15,20,16,17,26,27,28 before makeSuggest trims it.
            SuggestProgram.add(newProgram((long)14));
            SuggestProgram.add(newProgram((long)15));

            if(rb_fourth3.isChecked() || rb_fourth4.isChecked()){
                SuggestProgram.add(newProgram((long)20));
            }

            if(rb_third3.isChecked() || rb_third4.isChecked()){
                SuggestProgram.add(newProgram((long)16));
                SuggestProgram.add(newProgram((long)17));
                SuggestProgram.add(newProgram((long)26));
                SuggestProgram.add(newProgram((long)27));
                SuggestProgram.add(newProgram((long)28));
            }
            else if(rb_second3.isChecked() || rb_second4.isChecked()){
                SuggestProgram.add(newProgram((long)23));
                SuggestProgram.add(newProgram((long)24));
                SuggestProgram.add(newProgram((long)25));
            }
        }
        else{
            // Stays true only when none of the fourth, third or second-question groups was added.
            boolean defaultSuggest = true;

            if(rb_fourth3.isChecked() || rb_fourth4.isChecked()){
                SuggestProgram.add(newProgram((long)20));
                defaultSuggest = false;
            }

            if(rb_third3.isChecked() || rb_third4.isChecked()){
                SuggestProgram.add(newProgram((long)16));
                SuggestProgram.add(newProgram((long)17));
                SuggestProgram.add(newProgram((long)26));
                SuggestProgram.add(newProgram((long)27));
                SuggestProgram.add(newProgram((long)28));
                // Returning here skips the default check, so a list that already has 16 to 28
                // never gets 29 and 30.
                return;
            }
            else if(rb_second3.isChecked() || rb_second4.isChecked()){
                SuggestProgram.add(newProgram((long)23));
                SuggestProgram.add(newProgram((long)24));
                SuggestProgram.add(newProgram((long)25));
                defaultSuggest = false;
            }

            // For example, answers 2,1,1,1 match no rule above, so the list is just 29 and 30.
            if(defaultSuggest){
                SuggestProgram.add(newProgram((long)29));
                SuggestProgram.add(newProgram((long)30));
            }
        }
    }

    private Program newProgram(Long id){
        Program p = new Program();
        p.setProgramID(id);
        return p;
    }
}
