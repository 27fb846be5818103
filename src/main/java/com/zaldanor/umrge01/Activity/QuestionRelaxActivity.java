/*
 * Collects three answers to a relaxation questionnaire for one body location, posts them to a
 * server, and then opens a suggested-programs screen with a list of program IDs. ToNext checks
 * that all three questions are answered, shows a dialog and calls UpdateQuestion, which turns each
 * answer into a code from 1 to 4 and posts it. The reply callback fills SuggestProgram from the
 * server's recommendations or from the local rules in initSuggest, then trims it with makeSuggest.
 * The callback also schedules HANDLER_CLOSEDIALOG after 2.5 s, which dismisses the dialog and
 * starts the next activity with the IDs, location, UpQuestionID and fandb string.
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

public class QuestionRelaxActivity extends BaseActivity {

    /**
     * Parent groups that ToNext tests for completeness; they get their checked id copied in from
     * the two sub-groups of the same question.
     */
    private RadioGroup rg1, rg2, rg3;
    /**
     * Each question's choices sit in two sub-groups; the listeners make a check in one clear the
     * other, so at most one answer per question stays checked.
     */
    private RadioGroup rg1_1, rg1_2, rg2_1, rg2_2, rg3_1, rg3_2;
    /**
     * UpdateQuestion reads these buttons directly to code the answers, and initSuggest reads them
     * to pick local recommendations.
     */
    private RadioButton rb_first1, rb_first2, rb_first3, rb_first4, rb_second1, rb_second2, rb_second3, rb_second4,
            rb_third1, rb_third2, rb_third3, rb_third4;

    private TextView tv_location;

    /**
     * Taken from the "location" extra, defaulting to 1; it is posted as bodyLocation and forwarded
     * as "locationId".
     */
    private Long locationID;
    private String locationStr;

    private Dialog suggestDialog;

    /**
     * Filled by the reply callback or initSuggest, deduplicated and cut to five by makeSuggest
     * (which may replace the list object), and read when HANDLER_CLOSEDIALOG fires.
     */
    private List<Program> SuggestProgram;

    /**
     * HANDLER_QUERY expects msg.obj as a semicolon-separated ID string, e.g. "12;29" appends
     * programs 12 and 29; a non-numeric part throws NumberFormatException.
     */
    private static final int HANDLER_QUERY = 1;
    private static final int HANDLER_CLOSEDIALOG = 2;
    /**
     * Stays -1 unless a reply with retCode 70000 supplies retSolution, so the next screen receives
     * -1 after a failed or rejected post.
     */
    private Long UpQuestionID = -1L;

    private DaoSession daoSession;

    /**
     * Read from the "fandb" extra and passed on unchanged to the next screen.
     */
    private String FandB;

    /**
     * Created without an explicit Looper, so it binds to the thread that constructs the activity;
     * delayed messages run the dismiss and startActivity there.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_QUERY:
                    String suggest = (String) msg.obj;
                    String[] suggests = suggest.split(";");
                    for (int i = 0; i < suggests.length; i++) {
                        Program p = new Program();
                        p.setProgramID(Long.parseLong(suggests[i]));
                        SuggestProgram.add(p);
                    }
                    break;
                case HANDLER_CLOSEDIALOG:
                    suggestDialog.dismiss();
                    // Bundle takes a primitive long[], so the IDs are copied out in list order,
                    // which keeps the first-five order from makeSuggest.
                    long[] id = new long[SuggestProgram.size()];
                    for (int i = 0; i < SuggestProgram.size(); i++) {
                        id[i] = SuggestProgram.get(i).getProgramID();
                    }
                    Intent intent = new Intent(QuestionRelaxActivity.this, SuggestProgramsReliefActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putLongArray("suggest", id);
                    bundle.putLong("locationId", locationID);
                    bundle.putString("name", "RELAXATION");
                    bundle.putString("typeName", getString(R.string.question_relax_type_name));
                    bundle.putLong("UpQuestionID", UpQuestionID);
                    // fandb goes straight onto the intent while the rest travels in the bundle;
                    // putExtras merges both into the same extras.
                    intent.putExtra("fandb",FandB);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    break;
            }
        }
    };

    /**
     * Both paths end by scheduling the close message and trimming the list, so the next screen
     * opens after an error or a reply, unless the token was rejected.
     */
    private PostCallBack upQuestionListener = new PostCallBack() {
        @Override
        public void onError(Call call, Exception e, int id) {
            DebugUtils.e("错误：" + e.getMessage() + "id:" + id + "message：" + e.getLocalizedMessage());
            String med = e.getMessage();
            // A message containing invalid_token ends the app through ExitApp; any other failure
            // falls back to the local rules.
            if (med.contains("invalid_token")) {
                ExitApp();
            } else {
                // The handler reads SuggestProgram only when this message fires 2.5 s later, after
                // initSuggest and makeSuggest below have rebuilt it.
                handler.sendEmptyMessageDelayed(HANDLER_CLOSEDIALOG, 2500);
                initSuggest();
                makeSuggest();
            }
        }

        @Override
        public void onResponse(String response, int id) {
            try {
                JSONObject json = new JSONObject(response);
                ResponseBean bean = ResponseBean.Json2Object(json);
                // Only retCode 70000 reads the payload; any other code adds nothing, and the list
                // keeps whatever it already held.
                if (bean.getRetCode() == 70000) {
                    // retSolution must parse as a long; a non-numeric value throws
                    // NumberFormatException, which the JSONException handler below does not catch.
                    UpQuestionID = Long.parseLong(json.getString("retSolution"));
                    DebugUtils.e("upquestionId->" + String.valueOf(UpQuestionID));
                    if (response.contains("recommendPrgms")) {
                        String s = json.getString("recommendPrgms");
                        DebugUtils.e("recommendPrgms：" + s);
                        // recommendPrgms is read as its JSON text; an empty array such as "[]"
                        // strips to "" and falls back to the local rules.
                        if (s == null || s.replace("[", "").replace("]", "").trim().equals("")) {
                            initSuggest();
                        } else {
                            s = s.replace("[", "");
                            s = s.replace("]", "");
                            // Example: "[12, 29]" becomes "12, 29", splits into "12" and " 29",
                            // and trims to IDs 12 and 29.
                            String ss[] = s.split(",");
                            for (int i = 0; i < ss.length; i++) {
                                Long sugId = Long.parseLong(ss[i].trim());
                                SuggestProgram.add(newProgram(sugId));
                            }
                        }
                    } else {
                        // No recommendPrgms key in the reply means the local rules decide.
                        initSuggest();
                    }
                }
            } catch (JSONException e) {
                // A JSON error still reaches the scheduling below, so the dialog closes and the
                // next screen opens with whatever the list holds.
                e.printStackTrace();
            }
            handler.sendEmptyMessageDelayed(HANDLER_CLOSEDIALOG, 2500);
            makeSuggest();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run first because initListener and initData use the views it looks up.
        setContentView(R.layout.activity_question_relax);
        initView();
        initListener();
        initData();
    }

    private void initView() {
        rb_first1 = (RadioButton) this.findViewById(R.id.rb_question_relax_first_rb1);
        rb_first2 = (RadioButton) this.findViewById(R.id.rb_question_relax_first_rb2);
        rb_first3 = (RadioButton) this.findViewById(R.id.rb_question_relax_first_rb3);
        rb_first4 = (RadioButton) this.findViewById(R.id.rb_question_relax_first_rb4);
        rb_second1 = (RadioButton) this.findViewById(R.id.rb_question_relax_second_rb1);
        rb_second2 = (RadioButton) this.findViewById(R.id.rb_question_relax_second_rb2);
        rb_second3 = (RadioButton) this.findViewById(R.id.rb_question_relax_second_rb3);
        rb_second4 = (RadioButton) this.findViewById(R.id.rb_question_relax_second_rb4);
        rb_third1 = (RadioButton) this.findViewById(R.id.rb_question_relax_third_rb1);
        rb_third2 = (RadioButton) this.findViewById(R.id.rb_question_relax_third_rb2);
        rb_third3 = (RadioButton) this.findViewById(R.id.rb_question_relax_third_rb3);
        rb_third4 = (RadioButton) this.findViewById(R.id.rb_question_relax_third_rb4);
        rg1 = (RadioGroup) this.findViewById(R.id.rg_question_relax_first);
        rg2 = (RadioGroup) this.findViewById(R.id.rg_question_relax_second);
        rg3 = (RadioGroup) this.findViewById(R.id.rg_question_relax_third);
        tv_location = (TextView) this.findViewById(R.id.tv_question_relax_location);
        rg1_1 = (RadioGroup) this.findViewById(R.id.rg_question_relax_first_1);
        rg1_2 = (RadioGroup) this.findViewById(R.id.rg_question_relax_first_2);
        rg2_1 = (RadioGroup) this.findViewById(R.id.rg_question_relax_second_1);
        rg2_2 = (RadioGroup) this.findViewById(R.id.rg_question_relax_second_2);
        rg3_1 = (RadioGroup) this.findViewById(R.id.rg_question_relax_third_1);
        rg3_2 = (RadioGroup) this.findViewById(R.id.rg_question_relax_third_2);
    }

    private void initListener() {
        setActionBarLeftListener();
        rg1_1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // clearCheck on the sibling fires the sibling's listener with no selection; this
                // guard stops that call from clearing the parent or wiping the choice just made.
                if (rg1_1.getCheckedRadioButtonId() != -1) {
                    rg1.check(checkedId);
                    rg1_2.clearCheck();
                }
            }
        });
        rg1_2.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                if (rg1_2.getCheckedRadioButtonId() != -1) {
                    rg1.check(checkedId);
                    rg1_1.clearCheck();
                }
            }
        });
        rg2_1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                if (rg2_1.getCheckedRadioButtonId() != -1) {
                    rg2.check(checkedId);
                    rg2_2.clearCheck();
                }
            }
        });
        rg2_2.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                if (rg2_2.getCheckedRadioButtonId() != -1) {
                    rg2.check(checkedId);
                    rg2_1.clearCheck();
                }
            }
        });
        rg3_1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                if (rg3_1.getCheckedRadioButtonId() != -1) {
                    rg3.check(checkedId);
                    rg3_2.clearCheck();
                }
            }
        });
        rg3_2.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                if (rg3_2.getCheckedRadioButtonId() != -1) {
                    rg3.check(checkedId);
                    rg3_1.clearCheck();
                }
            }
        });
    }

    private void initData() {
        act_title.setText(getString(R.string.question_relax_activity_name));
        // Defaults to 1 when the caller sends no "location" extra.
        locationID = getIntent().getLongExtra("location", 1L);
        locationStr = getIntent().getStringExtra("locationStr");
        FandB = getIntent().getStringExtra("fandb");
        tv_location.setText(locationStr);
        SuggestProgram = new ArrayList<>();
        daoSession = ((BaseApplication) getApplication()).getDaoSession();
    }

    public void ToNext(View view) {
        // An id of -1 means the question has no answer yet; the post is sent only when all three
        // are answered.
        if (rg1.getCheckedRadioButtonId() == -1 || rg2.getCheckedRadioButtonId() == -1 || rg3.getCheckedRadioButtonId() == -1) {
            String message = getString(R.string.toast_please_fill_all_question);
            ToastUtils.showToast(QuestionRelaxActivity.this, message);
        } else {
            // The dialog stays up during the request and is dismissed only by HANDLER_CLOSEDIALOG.
            suggestDialog = DialogUtils.SuggestDialog(QuestionRelaxActivity.this);
            UpdateQuestion();
        }
    }

    private void UpdateQuestion() {
        int met, fre, mus;
        // Answers are coded by button position, e.g. the second button of question one gives
        // activityLevel 2; the final else means 4 and relies on ToNext's check that one button is
        // chosen.
        if (rb_first1.isChecked()) {
            met = 1;
        } else if (rb_first2.isChecked()) {
            met = 2;
        } else if (rb_first3.isChecked()) {
            met = 3;
        } else {
            met = 4;
        }
        if (rb_second1.isChecked()) {
            fre = 1;
        } else if (rb_second2.isChecked()) {
            fre = 2;
        } else if (rb_second3.isChecked()) {
            fre = 3;
        } else {
            fre = 4;
        }
        if (rb_third1.isChecked()) {
            mus = 1;
        } else if (rb_third2.isChecked()) {
            mus = 2;
        } else if (rb_third3.isChecked()) {
            mus = 3;
        } else {
            mus = 4;
        }
        DebugUtils.e("问题：q1->" + met + ",q2->" + fre + ",q3->" + mus);
        // Both timestamps are the current date from DateUtil, and the token comes from the same
        // getUser_2 result as the user id.
        OkHttpUtils.post().url("https://api.service.example:443/1/upk/relax/addRelaxProfile")
                .addParams("bodyLocation", locationID + "")
                .addParams("userId", getUser_2().getUserID() + "")
                .addParams("activityLevel", met + "")
                .addParams("fatigueFrequency", fre + "")
                .addParams("muscleSpasmFrequency", mus + "")
                .addParams("access_token", getUser_2().getToken())
                .addParams("updateTime", DateUtil.getCurrentDateTimeYYYYMMDD())
                .addParams("createTime", DateUtil.getCurrentDateTimeYYYYMMDD())
                .build().execute(upQuestionListener);
    }

    private void makeSuggest() {
        ArrayList<Program> programs;
        // Scanning j backwards keeps indices valid after a removal. Example: [29,30,12,29,30]
        // loses index 3 when i is 0, giving [29,30,12,30], then loses index 3 when i is 1, giving
        // [29,30,12].
        for (int i = 0; i < SuggestProgram.size() - 1; i++) {
            for (int j = SuggestProgram.size() - 1; j > i; j--) {
                if (SuggestProgram.get(j).getProgramID().equals(SuggestProgram.get(i).getProgramID())) {
                    SuggestProgram.remove(j);
                }
            }
        }
        // Keeps the first five programs in order and drops the rest.
        if (SuggestProgram.size() > 5) {
            programs = new ArrayList<>();
            for (int i = 0; i < 5; i++) {
                programs.add(SuggestProgram.get(i));
            }
            SuggestProgram = programs;
        }
    }

    /**
     * Builds recommendations from the answers: a third answer of 3 or 4 adds 20. A second answer
     * of 3 or 4 adds five IDs and stops. A first answer of 3 or 4 adds 12, 13, 29 and 30, and a
     * third answer of 1 or 2 adds 29 and 30. Example: answers (3,1,1) give [12,13,29,30,29,30],
     * which makeSuggest reduces to [12,13,29,30].
     */
    private void initSuggest() {
        SuggestProgram.clear();
        boolean isGood = true;
        if (rb_third3.isChecked() || rb_third4.isChecked()) {
            SuggestProgram.add(newProgram(20L));
            isGood = false;
        }
        if (rb_second3.isChecked() || rb_second4.isChecked()) {
            SuggestProgram.add(newProgram(16L));
            SuggestProgram.add(newProgram(17L));
            SuggestProgram.add(newProgram(26L));
            SuggestProgram.add(newProgram(27L));
            SuggestProgram.add(newProgram(28L));
            // Returning here skips the first-question rule and the isGood additions. Example:
            // answers (1,3,4) give [20,16,17,26,27,28], which is cut to [20,16,17,26,27].
            return;
        }
        if (rb_first3.isChecked() || rb_first4.isChecked()) {
            SuggestProgram.add(newProgram(12L));
            SuggestProgram.add(newProgram(13L));
            SuggestProgram.add(newProgram(29L));
            SuggestProgram.add(newProgram(30L));
        }
        if (isGood) {
            SuggestProgram.add(newProgram(29L));
            SuggestProgram.add(newProgram(30L));
        }
    }

    /**
     * Builds a Program with only its ID set, which is all the handler reads when it builds the ID
     * array.
     */
    private Program newProgram(Long id) {
        Program p = new Program();
        p.setProgramID(id);
        return p;
    }

}
