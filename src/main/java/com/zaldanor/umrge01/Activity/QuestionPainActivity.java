/*
 * Runs a four-question pain questionnaire for one body location, uploads the answers and opens the
 * suggested-program screen with a list of program IDs. At start a background task looks up
 * favorite programs linked to the location and feeds their IDs through the handler into
 * SuggestProgram. ToNext checks the answers, shows a dialog and posts them. The server reply
 * either appends its recommended IDs or replaces the list with fixed rules from initSuggest.
 * makeSuggest then removes duplicates and caps the list, and a delayed handler message closes the
 * dialog and starts SuggestProgramsReliefActivity.
 */
package com.zaldanor.umrge01.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.zaldanor.umrge01.Base.BaseActivity;
import com.zaldanor.umrge01.Base.BaseApplication;
import com.zaldanor.umrge01.Bean.Favorite;
import com.zaldanor.umrge01.Bean.Program;
import com.zaldanor.umrge01.Bean.ProgramDetail;
import com.zaldanor.umrge01.Bean.ResponseBean;
import com.zaldanor.umrge01.DaoSession;
import com.zaldanor.umrge01.FavoriteDao;
import com.zaldanor.umrge01.Http.OkHttpUtils;
import com.zaldanor.umrge01.Http.callback.PostCallBack;
import com.zaldanor.umrge01.ProgramDetailDao;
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

public class QuestionPainActivity extends BaseActivity {

    private RadioGroup rg1, rg2;
    private Spinner sp_first;
    private RadioButton rb_second1, rb_second2, rb_second3, rb_second4, rb_second5;
    private SeekBar sb_third;
    private RadioButton rb_fourth1, rb_fourth2, rb_fourth3, rb_fourth4, rb_fourth5, rb_fourth6;
    private TextView tv_location;
    private TextView tv_seekbar;
    private TextView tv_seekbar_number;
    private LinearLayout ll_seekBarParent;

    /**
     * Six labels for the seek bar, filled from string resources in initData; the HANDLER_SEEKBAR
     * case picks one by progress range.
     */
    private String[] seekbatTitle = new String[]{"", "", "", "", "", ""};

    /**
     * Defaults to 1 when the starting intent has no "location" extra. It is sent to the server,
     * chooses the fallback rules and is passed on to the next screen.
     */
    private Long locationID;
    private String locationStr;

    /**
     * Holds suggestions shared by the favorites query, the server callback, initSuggest and
     * makeSuggest. Only the IDs of its entries are set and read here.
     */
    private List<Program> SuggestProgram;

    private DaoSession daoSession;

    /**
     * Message codes for the handler below. Favorites results, closing the dialog and seek bar
     * updates all pass through it.
     */
    private static final int HANDLER_QUERY = 1;
    private static final int HANDLER_CLOSEDIALOG = 2;
    private static final int HANDLER_SEEKBAR = 3;
    /**
     * Stays -1 unless a successful server reply supplies retSolution; forwarded as "UpQuestionID"
     * either way.
     */
    private Long UpQuestionID = -1L;
    /**
     * Created in ToNext and dismissed by the HANDLER_CLOSEDIALOG case, so that case relies on
     * ToNext having run first.
     */
    private Dialog suggestDialog;

    /**
     * Views must be bound before initListener attaches listeners to them; initData runs last
     * because it reads intent extras and starts the favorites query.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_pain);
        initView();
        initListener();
        initData();
    }

    private void initView() {
        sb_third = (SeekBar) findViewById(R.id.sb_question_pain_third);
        rb_second1 = (RadioButton) findViewById(R.id.rb_question_pain_second_rb1);
        rb_second2 = (RadioButton) findViewById(R.id.rb_question_pain_second_rb2);
        rb_second3 = (RadioButton) findViewById(R.id.rb_question_pain_second_rb3);
        rb_second4 = (RadioButton) findViewById(R.id.rb_question_pain_second_rb4);
        rb_second5 = (RadioButton) findViewById(R.id.rb_question_pain_second_rb5);
        sp_first = (Spinner) findViewById(R.id.sp_question_pain_first);
        rb_fourth1 = (RadioButton) findViewById(R.id.rb_question_pain_fourth_rb1);
        rb_fourth2 = (RadioButton) findViewById(R.id.rb_question_pain_fourth_rb2);
        rb_fourth3 = (RadioButton) findViewById(R.id.rb_question_pain_fourth_rb3);
        rb_fourth4 = (RadioButton) findViewById(R.id.rb_question_pain_fourth_rb4);
        rb_fourth5 = (RadioButton) findViewById(R.id.rb_question_pain_fourth_rb5);
        rb_fourth6 = (RadioButton) findViewById(R.id.rb_question_pain_fourth_rb6);
        rg1 = (RadioGroup) findViewById(R.id.rg_question_pain_second);
        rg2 = (RadioGroup) findViewById(R.id.rg_question_pain_fourth);
        tv_location = (TextView) findViewById(R.id.tv_question_pain_location);
        tv_seekbar = (TextView) findViewById(R.id.tv_question_pain_seekbar);
        tv_seekbar_number = (TextView) findViewById(R.id.tv_question_pain_seekbar_number);
        ll_seekBarParent = (LinearLayout) findViewById(R.id.ll_question_pain_sb_parent);
    }

    private void initListener() {
        setActionBarLeftListener();
        // Each progress change is posted to the handler rather than drawn here; the label and
        // number are updated there.
        sb_third.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                Message msg = new Message();
                msg.what = HANDLER_SEEKBAR;
                msg.arg1 = progress;
                handler.sendMessage(msg);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Forward touches near the seek bar to it, clamped to its horizontal bounds
        ll_seekBarParent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The hit rect is in the parent's coordinates, which are the same ones the
                // parent's touch events use.
                Rect seekRect = new Rect();
                sb_third.getHitRect(seekRect);
                // Only touches within 500 pixels above or below the seek bar are forwarded; others
                // return false and are not consumed.
                if (event.getY() >= (seekRect.top - 500)
                        && event.getY() <= (seekRect.bottom + 500)) {
                    // The forwarded event is pinned to the bar's vertical middle so the bar
                    // accepts it wherever the finger is inside the band.
                    float y = seekRect.top + seekRect.height()
                            / 2;
                    // Shifts x into the bar's own coordinates. With left 40 and width 600, a touch
                    // at 20 gives -20, clamped to 0, and a touch at 700 gives 660, clamped to 600.
                    float x = event.getX() - seekRect.left;
                    if (x < 0) {
                        x = 0.0f;
                    } else if (x > seekRect.width()) {
                        x = seekRect.width();
                    }
                    // Keeps the original down time, event time and action so drags and releases
                    // reach the bar as one continuous gesture.
                    MotionEvent seekbarEvent = MotionEvent
                            .obtain(event.getDownTime(),
                                    event.getEventTime(),
                                    event.getAction(),
                                    x, y, event.getMetaState());
                    return sb_third
                            .onTouchEvent(seekbarEvent);
                } else {
                    return false;
                }
            }
        });
    }

    private void initData() {
        seekbatTitle[0] = getString(R.string.question_pain_no_pain);
        seekbatTitle[1] = getString(R.string.question_pain_mild);
        seekbatTitle[2] = getString(R.string.question_pain_moderate);
        seekbatTitle[3] = getString(R.string.question_pain_severe);
        seekbatTitle[4] = getString(R.string.question_pain_very_severe);
        seekbatTitle[5] = getString(R.string.question_pain_worst_pain_possible);
        act_title.setText(getString(R.string.question_pain_activity_name));
        locationID = getIntent().getLongExtra("location", 1L);
        locationStr = getIntent().getStringExtra("locationStr");
        tv_location.setText(locationStr);
        SuggestProgram = new ArrayList<>();
        // The DAO session comes from the application object and is shared by both queries in
        // QueryFavorite.
        daoSession = ((BaseApplication) QuestionPainActivity.this.getApplication()).getDaoSession();
        // Runs the lookup off the main thread; its result reaches SuggestProgram only through a
        // HANDLER_QUERY message.
        new QueryFavorite().execute();
    }

    /**
     * Collects IDs of favorite programs whose program details are linked to locationID and joins
     * them into one semicolon-separated string.
     */
    private class QueryFavorite extends AsyncTask<Void, Void, String> {
        @Override
        protected String doInBackground(Void... params) {
            // The first query gathers the program IDs mapped to this location. The second keeps
            // only favorites whose program ID is in that set.
            List<ProgramDetail> programDetailList = daoSession.getProgramDetailDao().queryBuilder().where(ProgramDetailDao.Properties.LocationID.eq(locationID)).list();
            List<Long> lp = new ArrayList<>();
            for (int i = 0; i < programDetailList.size(); i++) {
                lp.add(programDetailList.get(i).getProgramID());
            }
            List<Favorite> list = daoSession.getFavoriteDao().queryBuilder().where(FavoriteDao.Properties.ProgramID.in(lp)).list();
            // Joins without a leading separator. Favorites 3, 7 and 12 give "3;7;12", and no
            // favorites give an empty string.
            String suggestProgram = "";
            if (list.size() > 0) {
                suggestProgram = suggestProgram + list.get(0).getProgramID();
            }
            for (int i = 1; i < list.size(); i++) {
                suggestProgram = suggestProgram + ";" + list.get(i).getProgramID();
            }
            DebugUtils.i("推荐程序：" + suggestProgram);
            return suggestProgram;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // An empty result sends no message, so SuggestProgram stays empty until the server
            // reply or initSuggest fills it.
            if (!s.equals("")) {
                Message msg = new Message();
                msg.what = HANDLER_QUERY;
                msg.obj = s;
                handler.sendMessage(msg);
            }
        }
    }

    /**
     * Both radio groups must have a checked button; the spinner and seek bar always hold a value,
     * so they are not checked here.
     */
    public void ToNext(View view) {
        if (rg1.getCheckedRadioButtonId() == -1
                || rg2.getCheckedRadioButtonId() == -1) {
            ToastUtils.showToast(this, getString(R.string.toast_please_fill_all_question));
            return;
        }
        // The dialog is shown before the request so it covers the wait; it is closed only by the
        // delayed HANDLER_CLOSEDIALOG message.
        suggestDialog = DialogUtils.SuggestDialog(this);
        UpdateQuestion();
    }

    private void UpdateQuestion() {
        // The spinner answer is sent as its zero-based position.
        int q1 = sp_first.getSelectedItemPosition();
        int q2;
        // Maps the checked button to 1 through 5. If none of the first four is checked, 5 is sent.
        if (rb_second1.isChecked()) {
            q2 = 1;
        } else if (rb_second2.isChecked()) {
            q2 = 2;
        } else if (rb_second3.isChecked()) {
            q2 = 3;
        } else if (rb_second4.isChecked()) {
            q2 = 4;
        } else {
            q2 = 5;
        }
        // Severity is the raw seek bar progress, the same value shown in tv_seekbar_number.
        int q3 = sb_third.getProgress();
        int q4;
        // Question four has six buttons, so the sixth is the one that falls through.
        if (rb_fourth1.isChecked()) {
            q4 = 1;
        } else if (rb_fourth2.isChecked()) {
            q4 = 2;
        } else if (rb_fourth3.isChecked()) {
            q4 = 3;
        } else if (rb_fourth4.isChecked()) {
            q4 = 4;
        } else if (rb_fourth5.isChecked()) {
            q4 = 5;
        } else {
            q4 = 6;
        }
        DebugUtils.e("问题：q1->" + q1 + ",q2->" + q2 + ",q3->" + q3 + ",q4->" + q4);
        // Sends the four answers, location, user ID and token as form parameters. The current date
        // fills both time fields, and upQuestionListener handles the reply.
        OkHttpUtils.post().url("https://api.vendor.example:443/1/upk/pain/addUpkPainProfile")
                .addParams("bodyLocation", locationID + "")
                .addParams("lastTwoWkPain", q1 + "")
                .addParams("howLongPain", q2 + "")
                .addParams("painSeverity", q3 + "")
                .addParams("painDuration", q4 + "")
                .addParams("userId", getUser_2().getUserID() + "")
                .addParams("access_token", getUser_2().getToken())
                .addParams("updateTime", DateUtil.getCurrentDateTimeYYYYMMDD())
                .addParams("createTime", DateUtil.getCurrentDateTimeYYYYMMDD())
                .build()
                .execute(upQuestionListener);
    }

    /**
     * All UI updates and the move to the next screen run from here.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_QUERY:
                    // Turns the joined string from QueryFavorite back into Program entries.
                    // "3;7;12" adds three programs, appended to whatever the list already holds.
                    String suggestProgramID = (String) msg.obj;
                    String[] suggestProgramIDs = suggestProgramID.split(";");
                    for (int i = 0; i < suggestProgramIDs.length; i++) {
                        Program program = new Program();
                        program.setProgramID(Long.parseLong(suggestProgramIDs[i]));
                        SuggestProgram.add(program);
                    }
                    break;
                case HANDLER_CLOSEDIALOG:
                    suggestDialog.dismiss();
                    // Copies the IDs into a long array in list order, because the bundle carries a
                    // long array.
                    long[] suggestProgramList = new long[SuggestProgram.size()];
                    for (int i = 0; i < SuggestProgram.size(); i++) {
                        DebugUtils.e("suggestProgramID" + SuggestProgram.get(i).getProgramID());
                        suggestProgramList[i] = SuggestProgram.get(i).getProgramID();
                    }
                    Intent mainIntent = new Intent(QuestionPainActivity.this, SuggestProgramsReliefActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putLongArray("suggest", suggestProgramList);
                    bundle.putLong("locationId", locationID);
                    bundle.putLong("UpQuestionID", UpQuestionID);
                    bundle.putString("name", "RELIEF");
                    bundle.putString("typeName", QuestionPainActivity.this.getString(R.string.question_pain_type_name));
                    mainIntent.putExtras(bundle);
                    startActivity(mainIntent);
                    break;
                case HANDLER_SEEKBAR:
                    // Progress 0 shows label 0, 1–3 label 1, 4–5 label 2, 6–7 label 3, 8–9 label
                    // 4, and anything above 9 label 5; for example, 4 shows label 2.
                    int progress = msg.arg1;
                    tv_seekbar_number.setText(progress + "");
                    if (progress == 0) {
                        tv_seekbar.setText(seekbatTitle[0]);
                    } else if (progress <= 3) {
                        tv_seekbar.setText(seekbatTitle[1]);
                    } else if (progress <= 5) {
                        tv_seekbar.setText(seekbatTitle[2]);
                    } else if (progress <= 7) {
                        tv_seekbar.setText(seekbatTitle[3]);
                    } else if (progress <= 9) {
                        tv_seekbar.setText(seekbatTitle[4]);
                    } else {
                        tv_seekbar.setText(seekbatTitle[5]);
                    }
                    Intensity_Pain = progress;
                    break;
            }
        }
    };

    /**
     * Both paths schedule the screen change 2.5 seconds later and call makeSuggest at once, so the
     * list is already trimmed when the message runs.
     */
    private PostCallBack upQuestionListener = new PostCallBack() {
        @Override
        public void onError(Call call, Exception e, int id) {
            DebugUtils.e("错误：" + e.getMessage() + "id:" + id + "message：" + e.getLocalizedMessage());
            // An invalid_token error exits the app and returns before the close message is
            // scheduled.
            if (e.getMessage().contains("invalid_token")) {
                ExitApp();
                return;
            }
            // On any other error the favorites are discarded and initSuggest rebuilds the list
            // from the answers alone.
            handler.sendEmptyMessageDelayed(HANDLER_CLOSEDIALOG, 2500L);
            initSuggest();
            makeSuggest();
        }

        @Override
        public void onResponse(String response, int id) {
            try {
                JSONObject servletObj = new JSONObject(response);
                ResponseBean responseBean = ResponseBean.Json2Object(servletObj);
                // Only a retCode of 70000 reads retSolution and recommendations. Any other code
                // leaves SuggestProgram as the favorites query left it.
                if (responseBean.getRetCode() == 70000) {
                    UpQuestionID = Long.parseLong(servletObj.getString("retSolution"));
                    DebugUtils.e("upquestionId->" + UpQuestionID);
                    if (response.contains("recommendPrgms")) { // 返回推荐
                        String recommendPrograms = servletObj.getString("recommendPrgms");
                        DebugUtils.e("recommendPrgms：" + recommendPrograms);
                        // Server IDs are appended after any favorites, and initSuggest runs only
                        // when the bracketed list is empty or absent.
                        if (recommendPrograms != null && !recommendPrograms.replace("[", "").replace("]", "").trim().equals("")) {
                            // Strips brackets, splits on commas and trims each part, so "[4,
                            // 5,29]" yields 4, 5 and 29.
                            String[] s = recommendPrograms.replace("[", "").replace("]", "").split(",");
                            for (int i = 0; i < s.length; i++) {
                                SuggestProgram.add(newProgram(Long.parseLong(s[i].trim())));
                            }
                        } else {// 没有推荐
                            initSuggest();
                        }
                    } else { // 没有推荐
                        initSuggest();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Runs even after a JSONException, so the user still moves on with the current list.
            handler.sendEmptyMessageDelayed(HANDLER_CLOSEDIALOG, 2500L);
            makeSuggest();
        }
    };

    /**
     * Removes duplicate IDs, keeping each one's first occurrence, then caps the list at five or
     * six entries.
     */
    private void makeSuggest() {
        // Removing from the end toward i leaves lower indices in place. [3,4,3,5,4] becomes
        // [3,4,5,4] for i=0 and [3,4,5] for i=1.
        for (int i = 0; i < SuggestProgram.size() - 1; i++) {
            for (int j = SuggestProgram.size() - 1; j > i; j--) {
                if (SuggestProgram.get(j).getProgramID().equals(SuggestProgram.get(i).getProgramID())) {
                    SuggestProgram.remove(j);
                }
            }
        }
        // A spinner position below 6 with the first or second fourth-question button checked keeps
        // at most five programs; any other answer keeps at most six.
        if (sp_first.getSelectedItemPosition() < 6 && !rb_fourth3.isChecked() && !rb_fourth4.isChecked() && !rb_fourth5.isChecked() && !rb_fourth6.isChecked()) {
            if (SuggestProgram.size() > 5) {
                List<Program> list = new ArrayList<>();
                for (int i = 0; i < 5; i++) {
                    list.add(SuggestProgram.get(i));
                }
                SuggestProgram = list;
            }
        } else {
            if (SuggestProgram.size() > 6) {
                List<Program> list = new ArrayList<>();
                for (int i = 0; i < 6; i++) {
                    list.add(SuggestProgram.get(i));
                }
                SuggestProgram = list;
            }
        }
    }

    /**
     * Clears the list and fills it with fixed program IDs chosen by seek bar progress, locationID
     * and the second question. The first matching rule returns.
     */
    private void initSuggest() {
        DebugUtils.e("步骤1");
        SuggestProgram.clear();
        DebugUtils.e("seekbar:" + sb_third.getProgress());
        // Progress 0 to 2 gives only programs 29 and 30, whatever the location.
        if (sb_third.getProgress() <= 2) {
            SuggestProgram.add(newProgram(29L));
            SuggestProgram.add(newProgram(30L));
            return;
        }
        DebugUtils.e("locationID:" + locationID + "步骤2");
        // Locations 8, 10, 13 and 15 share one rule set. A first or second button in question two
        // picks one set of five more; any other picks the other set.
        if (locationID.equals(8L) || locationID.equals(10L) || locationID.equals(13L) || locationID.equals(15L)) {
            SuggestProgram.add(newProgram(3L));
            if (rb_second1.isChecked() || rb_second2.isChecked()) {
                SuggestProgram.add(newProgram(4L));
                SuggestProgram.add(newProgram(5L));
                SuggestProgram.add(newProgram(23L));
                SuggestProgram.add(newProgram(24L));
                SuggestProgram.add(newProgram(25L));
            } else {
                SuggestProgram.add(newProgram(7L));
                SuggestProgram.add(newProgram(8L));
                SuggestProgram.add(newProgram(9L));
                SuggestProgram.add(newProgram(23L));
                SuggestProgram.add(newProgram(25L));
            }
            return;
        } else {
            DebugUtils.e("locationID:" + locationID + "步骤3");
            // For location 2 with progress 6 and the third button checked in question two, the
            // list is 18, 7, 8, 9 and 29.
            if (locationID.equals(2L)) {
                SuggestProgram.add(newProgram(18L));
                if (rb_second1.isChecked() || rb_second2.isChecked()) {
                    SuggestProgram.add(newProgram(6L));
                    SuggestProgram.add(newProgram(4L));
                    SuggestProgram.add(newProgram(5L));
                    SuggestProgram.add(newProgram(29L));
                } else {
                    SuggestProgram.add(newProgram(7L));
                    SuggestProgram.add(newProgram(8L));
                    SuggestProgram.add(newProgram(9L));
                    SuggestProgram.add(newProgram(29L));
                }
                return;
            }
            DebugUtils.e("locationID:" + locationID + "步骤4");
            if (locationID.equals(3L)) {
                SuggestProgram.add(newProgram(19L));
                if (rb_second1.isChecked() || rb_second2.isChecked()) {
                    SuggestProgram.add(newProgram(6L));
                    SuggestProgram.add(newProgram(4L));
                    SuggestProgram.add(newProgram(5L));
                    SuggestProgram.add(newProgram(29L));
                } else {
                    SuggestProgram.add(newProgram(7L));
                    SuggestProgram.add(newProgram(8L));
                    SuggestProgram.add(newProgram(9L));
                    SuggestProgram.add(newProgram(29L));
                }
                return;
            }
            DebugUtils.e("locationID:" + locationID + "步骤5");
            // Location 9 starts with two programs, then adds four or three depending on question
            // two.
            if (locationID.equals(9L)) {
                SuggestProgram.add(newProgram(21L));
                SuggestProgram.add(newProgram(22L));
                if (rb_second1.isChecked() || rb_second2.isChecked()) {
                    SuggestProgram.add(newProgram(4L));
                    SuggestProgram.add(newProgram(5L));
                    SuggestProgram.add(newProgram(29L));
                    SuggestProgram.add(newProgram(30L));
                } else {
                    SuggestProgram.add(newProgram(7L));
                    SuggestProgram.add(newProgram(8L));
                    SuggestProgram.add(newProgram(9L));
                }
                return;
            }
            DebugUtils.e("locationID:" + locationID + "步骤6");
            // Any other location, including the default 1, starts with 1 and 2 and then adds three
            // programs chosen by question two.
            SuggestProgram.add(newProgram(1L));
            SuggestProgram.add(newProgram(2L));
            if (rb_second1.isChecked() || rb_second2.isChecked()) {
                SuggestProgram.add(newProgram(6L));
                SuggestProgram.add(newProgram(4L));
                SuggestProgram.add(newProgram(5L));
            } else {
                SuggestProgram.add(newProgram(7L));
                SuggestProgram.add(newProgram(8L));
                SuggestProgram.add(newProgram(9L));
            }
        }
    }

    /**
     * Builds a Program with only its ID set, since only the ID is read here.
     */
    private Program newProgram(Long id) {
        Program program1 = new Program();
        program1.setProgramID(id);
        return program1;
    }
}
