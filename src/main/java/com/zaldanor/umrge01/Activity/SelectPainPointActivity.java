/*
 * Lets the user pick one body location on a front or back figure, shows that location's name, and
 * then opens the next screen chosen by the integer type extra the activity was started with. The
 * figure reports taps through a listener. Selections and rejected taps become messages that
 * UiHandler handles, and the handler sets or clears the shown name. ClickBean holds the latest
 * selection, and together with a non-empty name label it decides whether ClickNext proceeds. When
 * a program ID is present, that program's detail rows limit which locations are accepted. Location
 * names come from the Location table in English, simplified or traditional Chinese, depending on
 * the system language.
 */
package com.zaldanor.umrge01.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zaldanor.umrge01.Base.BaseActivity;
import com.zaldanor.umrge01.Base.BaseApplication;
import com.zaldanor.umrge01.Bean.BodyBean;
import com.zaldanor.umrge01.Bean.Location;
import com.zaldanor.umrge01.Bean.ProgramDetail;
import com.zaldanor.umrge01.Listener.BodyViewClickListener;
import com.zaldanor.umrge01.LocationDao;
import com.zaldanor.umrge01.ProgramDetailDao;
import com.zaldanor.umrge01.R;
import com.zaldanor.umrge01.Utils.DebugUtils;
import com.zaldanor.umrge01.Utils.SystemUtils;
import com.zaldanor.umrge01.Utils.ToastUtils;
import com.zaldanor.umrge01.View.SelectBodyView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * ClickBean, tv_name and the figure's check are shared by the listener, UiHandler, SelectBody and
 * ClickNext, and a launch is only correct when all of them agree on one accepted location.
 */
public class SelectPainPointActivity extends BaseActivity {

    /**
     * 问询页面 选择点击部位，非法点击
     */
    public static final int HANDLER_ERRORCLICK = 11;
    /**
     * 修改name文本
     */
    public static final int HANDLER_REFRESHNAME = 12;

    /**
     * Values of the type extra read in initData. Each one picks the title, the button label and
     * the screen that OnClick or ClickNext opens: 1 to 3 open a question screen with no program, 4
     * to 6 open ProgramDetailActivity, and 7 to 10 open WarningActivity. They cannot clash with
     * the handler codes 11 and 12, because those are compared only with Message.what and never
     * with type.
     */
    public static final int NewSession_Relieve = 1;
    public static final int NewSession_Strengthen = 2;
    public static final int NewSession_Relax = 3;
    public static final int LibraryDetail_Relieve = 4;
    public static final int LibraryDetail_Strengthen = 5;
    public static final int LibraryDetail_Relax = 6;
    public static final int LibraryStar_Relieve = 7;

    public static final int LibraryStar_Strenthen = 8;
    public static final int LibraryStar_Relax = 9;


    /**
     * Opens WarningActivity with the same extras as the three LibraryStar codes. It is the only
     * code that labels the button with button_start instead of button_next.
     */
    public static final int NO_LOCATION = 10;



    /**
     * Shows the accepted location's name. An empty text means there is no valid selection, and
     * ClickNext refuses to go on while it is empty, even when ClickBean is set.
     */
    private TextView tv_name;
    /**
     * getType() is 1 for the front and 2 for the back, as SelectBody switches them. Every launch
     * sends fandb BACK only for 2 and FRONT for anything else.
     */
    private SelectBodyView bodyView;
    private Button bt_next;

    private RadioButton frontBody;
    private RadioButton backBody;

    /**
     * Latest bean reported by OnSelected. It is stored before UiHandler validates it, so it can
     * still hold a location the handler rejected. SelectBody sets it to null on a side change, and
     * both launch paths read its location ID from it.
     */
    private BodyBean ClickBean;

    /**
     * 0 means no program, and the handler then accepts any location. The NewSession types keep 0.
     * Other types read the programId extra, which falls back to 1 when absent, so they filter
     * unless a sender passes 0 explicitly.
     */
    private long programID = 0;

    /**
     * Read at click time rather than captured when the listener is built, so initListener may run
     * before initData assigns it.
     */
    private int type;

    /**
     * Both DAOs are taken from BaseApplication's DAO session in initData, so no handler or launch
     * path may query them before onCreate has finished.
     */
    private LocationDao locationDao;

    private ProgramDetailDao programDetailDao;

    /**
     * Detail rows whose ProgramID equals programID. The list is loaded only when programID is
     * non-zero, and the handler reads it only in that same case.
     */
    private List<ProgramDetail> programDetailList;


    /**
     * Simplified and traditional Chinese names for four body-name keys, used only to word the
     * rejected-tap toast. Language 2 uses the first map and language 3 the second; any other
     * language prints the raw body name.
     */
    public Map<String, String> bodyname_zh = new HashMap<>();
    public Map<String, String> bodyname_rzh = new HashMap<>();

    /**
     * setContentView must come before initView's lookups. initView must run before initListener,
     * which attaches to bodyView, and before initData, which writes to bt_next and act_title.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_pain_point);
        initView();
        initListener();
        initData();
    }

    private void initView() {
        frontBody = findViewById(R.id.rb_selectPain_Front);
        backBody = findViewById(R.id.rb_selectPain_Back);
        bodyView = (SelectBodyView) findViewById(R.id.bodyView_selectPaint);
        tv_name = findViewById(R.id.tv_select_pain_point_name);
        bt_next = findViewById(R.id.bt_selectPain_next);
    }

    private void initListener() {
        setActionBarLeftListener();
        // Registers the three figure callbacks. OnClick launches straight from a tap. OnErrorClick
        // and OnSelected hand their bean to UiHandler, so the label and figure change when the
        // message is handled, not inside the callback.
        bodyView.setBodyViewClickListener(new BodyViewClickListener() {
            @Override
            public void OnClick(BodyBean bean) {
                // Reads the selection from ClickBean, not from the bean argument, so it relies on
                // an earlier OnSelected having stored it. A type outside 1 to 10 matches no case
                // and nothing is launched.
                switch (type) {
                    case NewSession_Relieve:
                        Intent intent1 = new Intent(SelectPainPointActivity.this, QuestionPainActivity.class);
                        intent1.putExtra("location", ClickBean.getLocationID());
                        // Side is taken from the figure at tap time, so it reflects the last
                        // SelectBody switch.
                        if(bodyView.getType()==2){
                            intent1.putExtra("fandb","BACK");
                        }else{
                            intent1.putExtra("fandb","FRONT");
                        }
                        // Picks the name column by system language: 1 gives English, 2 gives
                        // simplified Chinese, and anything else gives traditional Chinese. Only
                        // one ternary branch runs, so there is one query per launch. get(0) needs
                        // the location ID to exist in the Location table, otherwise it throws.
                        intent1.putExtra("locationStr", SystemUtils.GetSystemLanguage() == 1 ? locationDao.queryBuilder().where(LocationDao.Properties.LocationID.eq(ClickBean.getLocationID())).list().get(0).getLocation_En() :
                                SystemUtils.GetSystemLanguage() == 2 ? locationDao.queryBuilder().where(LocationDao.Properties.LocationID.eq(ClickBean.getLocationID())).list().get(0).getLocation_CHS() : locationDao.queryBuilder().where(LocationDao.Properties.LocationID.eq(ClickBean.getLocationID())).list().get(0).getLocation_CHT()
                        );
                        startActivity(intent1);
                        break;
                    case NewSession_Strengthen:
                        // Same extras as the Relieve branch; only the target activity differs.
                        Intent intent2 = new Intent(SelectPainPointActivity.this, QuestionStrengthenActivity.class);
                        intent2.putExtra("location", ClickBean.getLocationID());
                        if(bodyView.getType()==2){
                            intent2.putExtra("fandb","BACK");
                        }else{
                            intent2.putExtra("fandb","FRONT");
                        }
                        intent2.putExtra("locationStr", SystemUtils.GetSystemLanguage() == 1 ? locationDao.queryBuilder().where(LocationDao.Properties.LocationID.eq(ClickBean.getLocationID())).list().get(0).getLocation_En() :
                                SystemUtils.GetSystemLanguage() == 2 ? locationDao.queryBuilder().where(LocationDao.Properties.LocationID.eq(ClickBean.getLocationID())).list().get(0).getLocation_CHS() : locationDao.queryBuilder().where(LocationDao.Properties.LocationID.eq(ClickBean.getLocationID())).list().get(0).getLocation_CHT()
                        );
                        startActivity(intent2);
                        break;
                    case NewSession_Relax:
                        Intent intent3 = new Intent(SelectPainPointActivity.this, QuestionRelaxActivity.class);
                        intent3.putExtra("location", ClickBean.getLocationID());
                        if(bodyView.getType()==2){
                            intent3.putExtra("fandb","BACK");
                        }else{
                            intent3.putExtra("fandb","FRONT");
                        }
                        intent3.putExtra("locationStr", SystemUtils.GetSystemLanguage() == 1 ? locationDao.queryBuilder().where(LocationDao.Properties.LocationID.eq(ClickBean.getLocationID())).list().get(0).getLocation_En() :
                                SystemUtils.GetSystemLanguage() == 2 ? locationDao.queryBuilder().where(LocationDao.Properties.LocationID.eq(ClickBean.getLocationID())).list().get(0).getLocation_CHS() : locationDao.queryBuilder().where(LocationDao.Properties.LocationID.eq(ClickBean.getLocationID())).list().get(0).getLocation_CHT()
                        );
                        startActivity(intent3);
                        break;
                    case LibraryDetail_Relieve:
                        // The library detail types send the program ID under the key programID,
                        // plus the side and the location. No localized name is sent.
                        Intent intent4 = new Intent(SelectPainPointActivity.this, ProgramDetailActivity.class);
                        intent4.putExtra("programID", programID);
                        if(bodyView.getType()==2){
                            intent4.putExtra("fandb","BACK");
                        }else{
                            intent4.putExtra("fandb","FRONT");
                        }
                        intent4.putExtra("location", ClickBean.getLocationID());
                        startActivity(intent4);
                        break;
                    case LibraryDetail_Strengthen:
                        Intent intent5 = new Intent(SelectPainPointActivity.this, ProgramDetailActivity.class);
                        intent5.putExtra("programID", programID);
                        if(bodyView.getType()==2){
                            intent5.putExtra("fandb","BACK");
                        }else{
                            intent5.putExtra("fandb","FRONT");
                        }
                        intent5.putExtra("location", ClickBean.getLocationID());
                        startActivity(intent5);
                        break;
                    case LibraryDetail_Relax:
                        Intent intent6 = new Intent(SelectPainPointActivity.this, ProgramDetailActivity.class);
                        intent6.putExtra("programID", programID);
                        if(bodyView.getType()==2){
                            intent6.putExtra("fandb","BACK");
                        }else{
                            intent6.putExtra("fandb","FRONT");
                        }
                        intent6.putExtra("location", ClickBean.getLocationID());
                        startActivity(intent6);
                        break;
                    // The starred-program codes and NO_LOCATION all open WarningActivity with type
                    // fixed at 3 and the program ID under select, whichever of the four codes set
                    // type.
                    case LibraryStar_Relieve:
                        Intent intent7 = new Intent(SelectPainPointActivity.this, WarningActivity.class);
                        intent7.putExtra("type", 3);
                        intent7.putExtra("select", programID);
                        if(bodyView.getType()==2){
                            intent7.putExtra("fandb","BACK");
                        }else{
                            intent7.putExtra("fandb","FRONT");
                        }
                        intent7.putExtra("location", ClickBean.getLocationID());
                        startActivity(intent7);
                        break;
                    case LibraryStar_Strenthen:
                        Intent intent8 = new Intent(SelectPainPointActivity.this, WarningActivity.class);
                        intent8.putExtra("type", 3);
                        intent8.putExtra("select", programID);
                        if(bodyView.getType()==2){
                            intent8.putExtra("fandb","BACK");
                        }else{
                            intent8.putExtra("fandb","FRONT");
                        }
                        intent8.putExtra("location", ClickBean.getLocationID());
                        startActivity(intent8);
                        break;
                    case LibraryStar_Relax:
                        Intent intent9 = new Intent(SelectPainPointActivity.this, WarningActivity.class);
                        intent9.putExtra("type", 3);
                        intent9.putExtra("select", programID);
                        if(bodyView.getType()==2){
                            intent9.putExtra("fandb","BACK");
                        }else{
                            intent9.putExtra("fandb","FRONT");
                        }
                        intent9.putExtra("location", ClickBean.getLocationID());
                        startActivity(intent9);
                        break;
                    // Same extras as the three LibraryStar branches; this code differs only in the
                    // button label set in initData.
                    case NO_LOCATION:
                        Intent intent10 = new Intent(SelectPainPointActivity.this, WarningActivity.class);
                        intent10.putExtra("type", 3);
                        intent10.putExtra("select", programID);
                        if(bodyView.getType()==2){
                            intent10.putExtra("fandb","BACK");
                        }else{
                            intent10.putExtra("fandb","FRONT");
                        }
                        intent10.putExtra("location", ClickBean.getLocationID());
                        startActivity(intent10);
                        break;
                }
            }

            @Override
            public void OnErrorClick(BodyBean obj) {
                // The rejected bean goes through UiHandler, which shows the warning, clears the
                // name and unchecks the figure. ClickBean is left as it was, but the emptied name
                // stops ClickNext.
                Message message = new Message();
                message.what = HANDLER_ERRORCLICK;
                message.obj = obj;
                UiHandler.sendMessage(message);
            }

            @Override
            public void OnSelected(BodyBean obj) {
                Message message = new Message();
                message.what = HANDLER_REFRESHNAME;
                message.obj = obj;
                // ClickBean is stored before UiHandler checks the location, so it keeps the tap
                // even when the handler later rejects it and clears the name. ClickNext's
                // empty-name check covers that case.
                ClickBean = obj;
                UiHandler.sendMessage(message);
            }
        });
    }

    private void initData() {

        // Only these four keys have translations. Keys are matched against BodyBean.getBodyName()
        // exactly.
        bodyname_zh.put("head", "头");
        bodyname_zh.put("neck", "脖");
        bodyname_zh.put("chest", "胸");
        bodyname_zh.put("hand", "手");

        bodyname_rzh.put("head", "頭");
        bodyname_rzh.put("neck", "脖");
        bodyname_rzh.put("chest", "胸");
        bodyname_rzh.put("hand", "手");

        // A missing type extra defaults to 1, which behaves as NewSession_Relieve.
        type = getIntent().getIntExtra("type", 1);
        locationDao = ((BaseApplication) getApplication()).getDaoSession().getLocationDao();
        programDetailDao = ((BaseApplication) getApplication()).getDaoSession().getProgramDetailDao();
        // The three Relieve codes title the screen as a pain point. All others, including
        // NO_LOCATION, use the treatment area title.
        if (type == NewSession_Relieve || type == LibraryDetail_Relieve || type == LibraryStar_Relieve) {
            act_title.setText(getString(R.string.select_pain_point_activity_pain_point_name));

        } else {
            act_title.setText(getString(R.string.select_pain_point_activity_treatment_area_name));
        }
        // Only non-NewSession types read a program. The key read here is programId, while the
        // intents this class sends carry programID.
        if ((type != NewSession_Relax) && (type != NewSession_Relieve) && (type != NewSession_Strengthen))
            programID = getIntent().getLongExtra("programId", 1);
        if (type == NO_LOCATION) {
            bt_next.setText(getString(R.string.button_start));
        } else {
            bt_next.setText(getString(R.string.button_next));
        }

        //初始化pain的装置
        Intensity_Pain = -1;

        // A sender may still pass 0 for a library type. Then no list is loaded, and the handler
        // accepts any location, as it does for NewSession.
        if (programID != 0 ) {
            // Queried once here, so rows changed later while the screen is open are not seen.
            programDetailList = programDetailDao.queryBuilder().where(ProgramDetailDao.Properties.ProgramID.eq(programID)).build().list();
        }

    }

    /**
     * 选择身体部位 只要正反面切换
     */
    public void SelectBody(View view) {
        // Only an actual side change resets ClickBean; tapping the side already shown keeps the
        // selection. tv_name is not cleared here, so after a switch the old name stays visible
        // while ClickNext refuses because ClickBean is null.
        switch (view.getId()) {
            case R.id.rb_selectPain_Front:
                if(bodyView.getType() == 2){
                    bodyView.setType(1);
                    ClickBean = null;
                }
                break;
            case R.id.rb_selectPain_Back:
                if(bodyView.getType() == 1){
                    bodyView.setType(2);
                    ClickBean = null;
                }
                break;
        }
    }

    /**
     * Same routing as OnClick, but gated on a selection that survived UiHandler. ClickBean must be
     * set and tv_name non-empty, which excludes rejected taps, location ID -1 and a fresh side
     * switch.
     */
    public void ClickNext(View view) {
        if (ClickBean == null || tv_name.getText().toString().equals("")) {
            ToastUtils.showToastShort(this, getString(R.string.toast_please_select_your_body_part));
        } else {
            // Stays null when type matches no case, and then nothing starts and no message is
            // shown.
            Intent intent = null;

            switch (type) {
                // Unlike OnClick, the three NewSession branches here send no fandb extra, only the
                // location ID and its localized name.
                case NewSession_Relieve:
                    intent = new Intent(SelectPainPointActivity.this, QuestionPainActivity.class);
                    intent.putExtra("location", ClickBean.getLocationID());
                    // Same language rule and Location-table requirement as the launch code in
                    // OnClick.
                    intent.putExtra("locationStr", SystemUtils.GetSystemLanguage() == 1 ? locationDao.queryBuilder().where(LocationDao.Properties.LocationID.eq(ClickBean.getLocationID())).list().get(0).getLocation_En() :
                            SystemUtils.GetSystemLanguage() == 2 ? locationDao.queryBuilder().where(LocationDao.Properties.LocationID.eq(ClickBean.getLocationID())).list().get(0).getLocation_CHS() : locationDao.queryBuilder().where(LocationDao.Properties.LocationID.eq(ClickBean.getLocationID())).list().get(0).getLocation_CHT()
                    );
                    startActivity(intent);
                    break;
                case NewSession_Strengthen:
                    intent = new Intent(SelectPainPointActivity.this, QuestionStrengthenActivity.class);
                    intent.putExtra("location", ClickBean.getLocationID());
                    intent.putExtra("locationStr", SystemUtils.GetSystemLanguage() == 1 ? locationDao.queryBuilder().where(LocationDao.Properties.LocationID.eq(ClickBean.getLocationID())).list().get(0).getLocation_En() :
                            SystemUtils.GetSystemLanguage() == 2 ? locationDao.queryBuilder().where(LocationDao.Properties.LocationID.eq(ClickBean.getLocationID())).list().get(0).getLocation_CHS() : locationDao.queryBuilder().where(LocationDao.Properties.LocationID.eq(ClickBean.getLocationID())).list().get(0).getLocation_CHT()
                    );
                    startActivity(intent);
                    break;
                case NewSession_Relax:
                    intent = new Intent(SelectPainPointActivity.this, QuestionRelaxActivity.class);
                    intent.putExtra("location", ClickBean.getLocationID());
                    intent.putExtra("locationStr", SystemUtils.GetSystemLanguage() == 1 ? locationDao.queryBuilder().where(LocationDao.Properties.LocationID.eq(ClickBean.getLocationID())).list().get(0).getLocation_En() :
                            SystemUtils.GetSystemLanguage() == 2 ? locationDao.queryBuilder().where(LocationDao.Properties.LocationID.eq(ClickBean.getLocationID())).list().get(0).getLocation_CHS() : locationDao.queryBuilder().where(LocationDao.Properties.LocationID.eq(ClickBean.getLocationID())).list().get(0).getLocation_CHT()
                    );
                    startActivity(intent);
                    break;
                case LibraryDetail_Relieve:
                    // Identical extras to OnClick's LibraryDetail branches, so both paths give
                    // ProgramDetailActivity the same input.
                    intent = new Intent(SelectPainPointActivity.this, ProgramDetailActivity.class);
                    intent.putExtra("programID", programID);
                    if(bodyView.getType()==2){
                        intent.putExtra("fandb","BACK");
                    }else{
                        intent.putExtra("fandb","FRONT");
                    }
                    intent.putExtra("location", ClickBean.getLocationID());
                    startActivity(intent);
                    break;
                case LibraryDetail_Strengthen:
                    intent = new Intent(SelectPainPointActivity.this, ProgramDetailActivity.class);
                    intent.putExtra("programID", programID);
                    if(bodyView.getType()==2){
                        intent.putExtra("fandb","BACK");
                    }else{
                        intent.putExtra("fandb","FRONT");
                    }
                    intent.putExtra("location", ClickBean.getLocationID());
                    startActivity(intent);
                    break;
                case LibraryDetail_Relax:
                    intent = new Intent(SelectPainPointActivity.this, ProgramDetailActivity.class);
                    intent.putExtra("programID", programID);
                    if(bodyView.getType()==2){
                        intent.putExtra("fandb","BACK");
                    }else{
                        intent.putExtra("fandb","FRONT");
                    }
                    intent.putExtra("location", ClickBean.getLocationID());
                    startActivity(intent);
                    break;
                case LibraryStar_Relieve:
                    // Identical extras to OnClick's starred branches: type 3, select, fandb and
                    // location.
                    intent = new Intent(SelectPainPointActivity.this, WarningActivity.class);
                    intent.putExtra("type", 3);
                    intent.putExtra("select", programID);
                    if(bodyView.getType()==2){
                        intent.putExtra("fandb","BACK");
                    }else{
                        intent.putExtra("fandb","FRONT");
                    }
                    intent.putExtra("location", ClickBean.getLocationID());
                    startActivity(intent);
                    break;
                case LibraryStar_Strenthen:
                    intent = new Intent(SelectPainPointActivity.this, WarningActivity.class);
                    intent.putExtra("type", 3);
                    intent.putExtra("select", programID);
                    if(bodyView.getType()==2){
                        intent.putExtra("fandb","BACK");
                    }else{
                        intent.putExtra("fandb","FRONT");
                    }
                    intent.putExtra("location", ClickBean.getLocationID());
                    startActivity(intent);
                    break;
                case LibraryStar_Relax:
                    intent = new Intent(SelectPainPointActivity.this, WarningActivity.class);
                    intent.putExtra("type", 3);
                    intent.putExtra("select", programID);
                    if(bodyView.getType()==2){
                        intent.putExtra("fandb","BACK");
                    }else{
                        intent.putExtra("fandb","FRONT");
                    }
                    intent.putExtra("location", ClickBean.getLocationID());
                    startActivity(intent);
                    break;
                // NO_LOCATION still requires a selected body part, since the gate above applies to
                // every case.
                case NO_LOCATION:
                    intent = new Intent(SelectPainPointActivity.this, WarningActivity.class);
                    intent.putExtra("type", 3);
                    intent.putExtra("select", programID);
                    if(bodyView.getType()==2){
                        intent.putExtra("fandb","BACK");
                    }else{
                        intent.putExtra("fandb","FRONT");
                    }
                    intent.putExtra("location", ClickBean.getLocationID());
                    startActivity(intent);
                    break;

            }
        }
    }

    /**
     * Built with the no-argument Handler constructor, so it is bound to the looper of the thread
     * that constructs the activity. Its messages run there after the listener call has returned.
     */
    private Handler UiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_ERRORCLICK://问询页面 非法点击
                    // Logs the bean's path, then words the warning with the translated body name
                    // when the language is 2 or 3.
                    BodyBean bodyBean = (BodyBean) msg.obj;
                    DebugUtils.e("error click:" + bodyBean.getStringPath());
                    String errorname = bodyBean.getBodyName();
                    if (SystemUtils.GetSystemLanguage() == 2) {
                        errorname = bodyname_zh.get(bodyBean.getBodyName());
                    } else if (SystemUtils.GetSystemLanguage() == 3) {
                        errorname = bodyname_rzh.get(bodyBean.getBodyName());
                    }
                    ToastUtils.showToast(SelectPainPointActivity.this, getString(R.string.toast_do_not_use_this_device_over_your) + errorname);
                    // Clearing the name and the figure's check makes ClickNext refuse until a new
                    // valid selection is made.
                    tv_name.setText("");
                    bodyView.cleanCheck();
                    break;
                case HANDLER_REFRESHNAME://更新区域名称
                    BodyBean bodyBean2 = (BodyBean) msg.obj;

                    // A location ID of -1 marks an area with no location. The name is cleared, but
                    // no toast is shown and cleanCheck is not called.
                    if (bodyBean2.getLocationID().equals(-1L)) {
                        tv_name.setText("");
                    } else {
                        // With no program, any location found in the table is accepted. The lookup
                        // uses the same language rule as the launch code and needs the ID to
                        // exist.
                        if (programID == 0) {
                            String locationStr = SystemUtils.GetSystemLanguage() == 1 ? locationDao.queryBuilder().where(LocationDao.Properties.LocationID.eq(bodyBean2.getLocationID())).list().get(0).getLocation_En() :
                                    SystemUtils.GetSystemLanguage() == 2 ? locationDao.queryBuilder().where(LocationDao.Properties.LocationID.eq(bodyBean2.getLocationID())).list().get(0).getLocation_CHS() : locationDao.queryBuilder().where(LocationDao.Properties.LocationID.eq(bodyBean2.getLocationID())).list().get(0).getLocation_CHT();
                            tv_name.setText(locationStr);
                        } else {
                            boolean result=false;
                            // Linear scan over the program's detail rows for a matching location
                            // ID; equals compares the boxed IDs by value. For example, rows with
                            // locations 3 and 7 accept a tap on 7 and reject one on 5.
                            for (int i=0;i<programDetailList.size();i++){
                                if (bodyBean2.getLocationID().equals(programDetailList.get(i).getLocationID())) {
                                    result=true;
                                    break;
                                }
                            }

                            if(result){
                                String locationStr = SystemUtils.GetSystemLanguage() == 1 ? locationDao.queryBuilder().where(LocationDao.Properties.LocationID.eq(bodyBean2.getLocationID())).list().get(0).getLocation_En() :
                                        SystemUtils.GetSystemLanguage() == 2 ? locationDao.queryBuilder().where(LocationDao.Properties.LocationID.eq(bodyBean2.getLocationID())).list().get(0).getLocation_CHS() : locationDao.queryBuilder().where(LocationDao.Properties.LocationID.eq(bodyBean2.getLocationID())).list().get(0).getLocation_CHT();
                                tv_name.setText(locationStr);
                            }else {
                                // For a rejected location, this warns and clears the name and the
                                // figure's check, but ClickBean keeps the rejected bean from
                                // OnSelected.
                                ToastUtils.showToastShort(SelectPainPointActivity.this, getString(R.string.toast_the_program_cannot_be_applied_to_that_location));
                                tv_name.setText("");
                                bodyView.cleanCheck();
                            }

                        }
                    }
                    break;
                // Any other what value is ignored.
                default:
                    break;
            }
        }
    };


}
