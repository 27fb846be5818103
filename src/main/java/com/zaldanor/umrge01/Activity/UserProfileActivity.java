/*
 * Collects a user's nickname, birthday, sex and weight, either for a new account (CREATE) or to
 * edit an existing one (UPDATE), with the mode read from the launching intent. onCreate builds the
 * views and weight wheels, then wires the listeners, then fills the fields from the user returned
 * by getUser_2. Weight is held in tenths of a kilogram in one field, whichever unit the three
 * wheels show. Changes from the wheel panel are committed by OK or rolled back by Cancel through
 * cached copies. SaveProfile validates the form, writes the user to the local DAO session, posts
 * it to the server, and UserInfoListener handles the reply.
 */
package com.zaldanor.umrge01.Activity;

import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zaldanor.umrge01.Base.BaseActivity;
import com.zaldanor.umrge01.Base.BaseApplication;
import com.zaldanor.umrge01.Bean.UserBean;
import com.zaldanor.umrge01.Http.OkHttpUtils;
import com.zaldanor.umrge01.Http.callback.PostCallBack;
import com.zaldanor.umrge01.R;
import com.zaldanor.umrge01.Utils.DateUtil;
import com.zaldanor.umrge01.Utils.DebugUtils;
import com.zaldanor.umrge01.Utils.DialogUtils;
import com.zaldanor.umrge01.Utils.ToastUtils;
import com.zaldanor.umrge01.View.wheelview.AbstractWheel;
import com.zaldanor.umrge01.View.wheelview.ArrayWheelAdapter;
import com.zaldanor.umrge01.View.wheelview.OnWheelChangedListener;
import com.zaldanor.umrge01.View.wheelview.WheelVerticalView;

import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;

public class UserProfileActivity extends BaseActivity
{

	/**
	 * 添加势用户（预注册完成），编辑用户
	 */
	public static final int CREATE = 0x2, UPDATE = 0x1;

	/**
	 * handler 刷新更新类型
	 */

	public static final int HANDLER_SETBIRTHDAY = 0X1, HANDLER_CHOOSESEX = 0X2;
	private UserBean user;
	private int type;
	private DatePickerDialog birthdayDialog;
	/**
	 * Filled from resources in initData. An entry's index is the sex code stored on the user, so
	 * the order male, female, confidential must match setSex/getSex.
	 */
	private String[] SexList =
		{ "", "", "" };
	private Dialog SexDialog;
	private EditText et_firstName;
	private TextView tv_birthday, tv_sex,tv_weight,tv_username;
	/**
	 * Starts as today and follows each accepted pick, so the date dialog reopens on the last
	 * chosen birthday.
	 */
	private String str_birthday = DateUtil.toDateYYYYMMDD(new Date());
	private long exitTime = 0;
	/**
	 * Created on the thread that builds the activity, so both message kinds update the text views
	 * from that thread's looper.
	 */
	private Handler UiHandler = new Handler()
	{

		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
				case HANDLER_SETBIRTHDAY:
				{
					str_birthday = (String) msg.obj;
					tv_birthday.setText(str_birthday);
					break;
				}
				case HANDLER_CHOOSESEX:
				{
					String r = (String) msg.obj;
					tv_sex.setText(r);
					break;
				}
			}
		}
	};

	/**
	 * Receives the result of SaveProfile's post. Both paths first dismiss the progress dialog that
	 * SaveProfile shows.
	 */
	private PostCallBack UserInfoListener = new PostCallBack()
	{

		@Override
		public void onError(Call call, Exception e, int id)
		{
			DismisNetDialog();
			DebugUtils.e("错误：" + e.getMessage() + "id:" + id + "message：" + e.getLocalizedMessage());
			// Errors are classified only by substrings of the exception message: a token error
			// leads to ExitApp, a server 500 is reported as unsupported characters, and anything
			// else as a network error.
			if(e.getMessage().contains("invalid_token")){
				ExitApp();
				
			}else if(e.getMessage().contains("reponse's code is : 500")){
				ToastUtils.showToast(UserProfileActivity.this, getString(R.string.toast_unsupported_characters_revise_and_re_submit));
				
			}else{
				ToastUtils.showToast(UserProfileActivity.this, getString(R.string.toast_network_error));
			}
		}

		@Override
		public void onResponse(String str, int id)
		{
			DismisNetDialog();
			// A new profile continues to the first-run welcome and safety warning, which lead on
			// to pairing the stimulator. An edit just returns to the caller.
			if (type == CREATE)
			{
				Intent intent = new Intent(UserProfileActivity.this, WelcomeWarningActivity.class);
				startActivity(intent);
				UserProfileActivity.this.finish();
			}
			else
			{
				UserProfileActivity.this.finish();
			}
			ToastUtils.showToastLong(UserProfileActivity.this, getString(R.string.toast_save_success));
			
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_profile);
		// Reading the mode must come before initListener and initData, which branch on it.
		type = this.getIntent().getIntExtra("type", CREATE);
		// The order matters: initView creates the wheels and panel views that initListener wires
		// and that initData configures and positions.
		initView();
		initListener();
		initData();

	}

	private void initView(){
		et_firstName=(EditText) findViewById(R.id.et_userProfile_firstName);
		tv_birthday=(TextView) findViewById(R.id.tv_userProfile_birthday);
		tv_weight=(TextView) findViewById(R.id.tv_userProfile_weight);
		tv_sex=(TextView) findViewById(R.id.tv_userProfile_sex);
		tv_username=(TextView) findViewById(R.id.tv_profile_username);
        vWOk=findViewById(R.id.vWOk);
        vWCancel=findViewById(R.id.vWCancel);
        vWeightPanel=findViewById(R.id.vWeightPanel);
        // Returning true consumes every touch on the open weight panel, so taps cannot reach the
        // form underneath.
        vWeightPanel.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                return true;
            }
        });
        vWeightIcon=(ImageView) findViewById(R.id.vWeightIcon);
        vWeightTitle=(TextView) findViewById(R.id.vWeightTitle);
        vWeightLayout=(LinearLayout) findViewById(R.id.vWeightLayout);
        vWeightALayout=(LinearLayout) findViewById(R.id.vWeightALayout);
        vWeightPLayout=(LinearLayout) findViewById(R.id.vWeightPLayout);
        vWeightUnitLayout=(LinearLayout) findViewById(R.id.vWeightUnitLayout);
        vWeightPanel.setVisibility(View.GONE);
        vwcText=(TextView) findViewById(R.id.vwcText);
        vwoText=(TextView) findViewById(R.id.vwoText);
        initWeightWheel(vWeightALayout, vWeightPLayout, vWeightUnitLayout);
	}
	private void initListener(){
		if (type == UPDATE)
		{
			setActionBarLeftListener();
		}
		tv_birthday.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v)
			{
				// Creating a dialog only when none is showing keeps repeated taps from stacking
				// date pickers.
				if (birthdayDialog == null || !birthdayDialog.isShowing())
				{
					birthdayDialog = DialogUtils.ShowDatePickDialog(UserProfileActivity.this, str_birthday,
							birthdayListener);
					birthdayDialog.getDatePicker().setMaxDate(DateUtil.getCurrentTimes());
					// 设置不许选择今日之后的日期
				}
			}
		
			
		});
		
		tv_weight.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v)
			{
				// Hides the keyboard before toggling the panel, so the nickname keyboard does not
				// cover the wheels.
				hideSoftKeyBoard();
				if (vWeightPanel.getVisibility() == View.VISIBLE) {
					vWeightPanel.setVisibility(View.GONE);
				} else {
					vWeightPanel.setVisibility(View.VISIBLE);
				}
			}
		});
		tv_sex.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v)
			{
				if (SexDialog == null || !SexDialog.isShowing())
				{
					SexDialog = DialogUtils.ShowNormalChooseDialog(UserProfileActivity.this, SexList,
							new DialogInterface.OnClickListener()
							{

								@Override
								public void onClick(DialogInterface dialog, int which)
								{
									Message msg = new Message();
									msg.what = HANDLER_CHOOSESEX;
									msg.obj = SexList[which];
									// The chosen index is written straight to the user object. It
									// is persisted only when SaveProfile runs.
									user.setSex(which);
									UiHandler.sendMessage(msg);
									dialog.dismiss();

								}
							});
				}

			}
		});
		
		et_firstName.addTextChangedListener(new TextWatcher()
		{
			private CharSequence temp;
			private int editStart;
			private int editEnd;

			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
				// Holds the text being edited, whose length afterTextChanged checks against the
				// limit.
				temp = s;
			}

			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
			}

			// Names are capped at 25 characters. On overflow, the excess characters before the
			// cursor (or at the end, if the cursor is too near the start) are removed and the
			// cursor is put back. setText fires this watcher again, but by then the length is back
			// within the limit.
			public void afterTextChanged(Editable s)
			{
				editStart = et_firstName.getSelectionStart();
				editEnd = et_firstName.getSelectionEnd();

				// Example: 27 characters with the cursor at 10 gives over=2, so characters 8–9 are
				// deleted and the cursor goes to 8. With the cursor at 1 (less than over),
				// characters 25–26 at the end are cut instead.
				if (temp.length() > 25)
				{
					ToastUtils.showToast(UserProfileActivity.this, getString(R.string.toast_out_limit),Toast.LENGTH_SHORT);
					int over = temp.length() - 25;
					int from = editEnd >= over ? editEnd - over : 25;
					int to = editEnd >= over ? editEnd : temp.length();
					s.delete(from, to);
					int tempSelection = Math.min(from, s.length());
					et_firstName.setText(s);
					et_firstName.setSelection(tempSelection);
				}
			}
		});
		vWCancel.setOnClickListener(clickListener);
		vWOk.setOnClickListener(clickListener);
	}
	
	private void initData(){
		// Labels must be loaded here, before the sex text and weight labels below index into these
		// arrays.
		SexList[0] = getString(R.string.user_profile_male);
		SexList[1] = getString(R.string.user_profile_female);
		SexList[2] = getString(R.string.user_profile_confidential);
		WEIGHT_UNIT[0]=getString(R.string.user_profile_kg);
		WEIGHT_UNIT[1]=getString(R.string.user_profile_lb);
		if (type == UPDATE)
		{
			act_title.setText(getString(R.string.user_profile_activity_update_name));
		}
		else
		{
			act_title.setText(getString(R.string.user_profile_activity_create_name));
		}
		vWeightPanel.setVisibility(View.GONE);
		
		user=getUser_2();
		// When any character of the inserted text falls in the listed ranges, returning "" rejects
		// the whole insertion. Returning null accepts the input unchanged.
		et_firstName.setFilters(new InputFilter[]{new InputFilter() {
			//过滤emjoi表情
			Pattern emoji = Pattern.compile(
					"[\\ud83c\\udc00-\\ud83c\\udfff]|[\\ud83d\\udc00-\\ud83d\\udfff]|[\\u2600-\\u27ff]|[\\ud83e\\udd00-\\ud83e\\uddff]",
					Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);
			@Override
			public CharSequence filter(CharSequence source, int i, int i1, Spanned spanned, int i2, int i3) {
				Matcher emojiMatcher = emoji.matcher(source);
				if (emojiMatcher.find()) {
					ToastUtils.showToast(UserProfileActivity.this,getString(R.string.toast_unsupported_characters));
					return "";
				}
				return null;
			}
		}});
		
		DebugUtils.e("这里有啥问题吗："+user.getNickName()+",birthday"+user.getBirthday()
				+",height:"+user.getHeight()+",weight"+user.getWeight()
				+"sex:"+user.getSex()+"useid:"+user.getUserID());
		if (user != null)
		{
			if (user.getNickName() != null && user.getNickName().length() > 0)
			{
				et_firstName.setText(user.getNickName());
			}
			tv_username.setText(user.getUsername());

			if (user.getBirthday() != null && user.getBirthday().length() > 0)
			{
				tv_birthday.setText(user.getBirthday());
				str_birthday = user.getBirthday();
			}

            // Only a positive stored weight replaces the defaults. Otherwise weight stays at 3
            // (shown as unset) and the unit stays at its initial 1, pounds.
            if (user.getWeight() != null && user.getWeight() > 0) {
                weight = user.getWeight();
                weightUnit = user.getWeightUnit();
            }
			if (user.getSex() == 0) {
				tv_sex.setText(SexList[0]);
			}else if(user.getSex()==1){
				tv_sex.setText(SexList[1]);
			}else{
				tv_sex.setText(SexList[2]);
			}
		}
        // Snapshot that the Cancel button restores.
        weightCache = weight;
        weightUnitCache = weightUnit;
		// Adapters must be set for the unit first, because initWeightData clamps against their
		// item counts.
		configWeightWheel(weightUnit);
        initWeightData (weight,weightUnit);
	}
	public void SaveProfile(View v)
	{
		if(et_firstName.getText().toString().length()<=0){
			ToastUtils.showToast(UserProfileActivity.this, getString(R.string.toast_please_input_first_name));
			return;
		}
		
		// The birthday label still showing the required-input placeholder means no date was ever
		// picked.
		if (tv_birthday.getText().toString().equals(getResources().getString(R.string.user_profile_input_needed)))
		{
			ToastUtils.showToast(UserProfileActivity.this, getString(R.string.toast_please_input_birthday));
			return;
		}
		
		user.setNickName(et_firstName.getText().toString());
		user.setBirthday(tv_birthday.getText().toString());
		// The server always receives kilograms with one decimal, built from the tenths value.
		// Example: 705 gives "70.5", whatever unit is chosen. A weight never chosen still shows
		// the optional label (the wheels only rest on a value): it stays unset here and is sent
		// as "0", which sign-in reads as no weight.
		boolean noWeight = tv_weight.getText().toString().equals(getString(R.string.user_profile_optional));
		String l_weight= noWeight ? "0" : Math.min(Math.max((int)(weight/10)-4, 0),wheelWeightA.getViewAdapter().getItemsCount()-1)+4
				+"."+weight%10;
		DebugUtils.e("l_weight:"+l_weight+";weight_>"+user.getWeight());
		user.setWeight(noWeight ? null : weight);
		user.setWeightUnit(weightUnit);
		// The local record and the refresh happen before the request, so a failed post leaves the
		// local changes in place.
		UserBean.UpdateUser(user, ((BaseApplication) getApplication()).getDaoSession());
		RefreshUser(user.getID());
		OkHttpUtils.post().url("https://api.vendor.example:443/1/users/info")
				.addParams("weightUnit",""+weightUnit)
				// 添加访问时候的POST 的参数
				.addParams("nickname", et_firstName.getText().toString())
				.addParams("id",""+user.getUserID())
				.addParams("birthday", tv_birthday.getText().toString())
				.addParams("sex", ""+user.getSex())
				.addParams("weight", l_weight)
				.addParams("access_token", user.getToken()).build()
				.execute(UserInfoListener);
		// The progress dialog is shown after the call is queued. The callback dismisses it on
		// either outcome.
		ShowNetDialog();
	}
	
	/**
	 * Positions the wheels from a tenths-of-kilogram weight and writes the weight label in the
	 * given unit.
	 */
	private void initWeightData(Long weight,int unit){
		int l_text_color=getResources().getColor(R.color.font_body_gray_9b);
		DebugUtils.e("weight:"+weight+",weightunit:"+unit);
		// Values up to 4, including the field's initial 3, count as no weight: the wheels rest on
		// default items and the label shows the optional text.
		if(weight==null||weight<=4){
			wheelWeightA.setCurrentItem(50);
			wheelWeightP.setCurrentItem(5);
			wheelWeightUnit.setCurrentItem(unit);
			tv_weight.setText(getString(R.string.user_profile_optional));
		}else{
			int A;
			int B;
			if(unit==0){
				// Example: 705 gives A = 70 − 4 = 66 and B = 5, so the label is "70.5 kg".
				A=Math.min(Math.max((int)(weight/10)-4, 0),wheelWeightA.getViewAdapter().getItemsCount()-1);
				wheelWeightA.setCurrentItem(A);
				B=Math.min(Math.max((int)(weight%10), 0),wheelWeightP.getViewAdapter().getItemsCount()-1);
				wheelWeightP.setCurrentItem(B);
				wheelWeightUnit.setCurrentItem(0);
				tv_weight.setText((A+4)+"."+B+" "+WEIGHT_UNIT[unit]);
			}else{
				// Example: 705 gives 70.5 × 2.2046225 ≈ 155.43 lb, so the whole part A = 155.
				float l_w=(weight/10.0f)*RATION_KG_2_LB;
				A=(int)l_w;//取整数部分
				
				// The first decimal (4 here) is halved to one of the five fraction steps: 4/2 = 2,
				// which shows as 5, so the label reads "155.5 lb" with wheel index 155 − 8 = 147.
				B=Math.min(Math.max((int)((l_w-A)*10.0f)/2, 0),wheelWeightA.getViewAdapter().getItemsCount()-1);
				wheelWeightP.setCurrentItem(B);
				
				A=Math.min(Math.max(A-8, 0),wheelWeightA.getViewAdapter().getItemsCount()-1);
				
				wheelWeightA.setCurrentItem(A);
				wheelWeightUnit.setCurrentItem(1);
				tv_weight.setText((A+8)+"."+WEIGHT_LB_LOW_INT[B]+" "+WEIGHT_UNIT[unit]);
	
			}
			
			l_text_color=getResources().getColor(R.color.font_body_gray_9b);
		}
		
	}
	/**
	 * Rebuilds the whole-number and fraction wheels for a unit. Kilograms get whole values 4–250
	 * with fractions 0–9. Pounds get whole values 8–553 with fractions in five steps.
	 */
	private void configWeightWheel(int unit){
		
		int l_text_color=getResources().getColor(R.color.app_500);
		if(unit==0){
			
		
			String[] weight1 = new String[247];
			for (int i = 0; i < weight1.length; i++)
				weight1[i] = i + 4 + "";
			ArrayWheelAdapter<String> l_adapter = new ArrayWheelAdapter<String>(this, weight1);
			l_adapter.setItemResource(R.layout.wheel_text_centered_1);
			l_adapter.setItemTextResource(R.id.text);
			l_adapter.setTextHighlightColor(l_text_color);
			wheelWeightA.setViewAdapter(l_adapter);

			String[] weight2 = new String[]
			{ "0", "1", "2", "3", "4", "5", "6", "7", "8", "9" };
			ArrayWheelAdapter<String> l_adapter2 = new ArrayWheelAdapter<String>(this, weight2);
			l_adapter2.setItemResource(R.layout.wheel_text_centered_1);
			l_adapter2.setItemTextResource(R.id.text);
			l_adapter2.setTextHighlightColor(l_text_color);
			wheelWeightP.setViewAdapter(l_adapter2);
		}else if(1==unit){
			
			
			String[] weight1 = new String[546];
			for (int i = 0; i < weight1.length; i++)
				weight1[i] = i + 8 + "";
			ArrayWheelAdapter<String> l_adapter = new ArrayWheelAdapter<String>(this, weight1);
			l_adapter.setItemResource(R.layout.wheel_text_centered_1);
			l_adapter.setItemTextResource(R.id.text);
			l_adapter.setTextHighlightColor(l_text_color);
			wheelWeightA.setViewAdapter(l_adapter);
			
			
			ArrayWheelAdapter<String> l_adapterW2 = new ArrayWheelAdapter<String>(this, WEIGHT_LB_LOW_TXT);
			l_adapterW2.setItemResource(R.layout.wheel_text_centered_1);
			l_adapterW2.setItemTextResource(R.id.text);
			l_adapterW2.setTextHighlightColor(l_text_color);
			wheelWeightP.setViewAdapter(l_adapterW2);
			
		}
		
	}
	/**
	 * Converts wheel indexes back to tenths of a kilogram. In kilograms, index 66 with fraction 5
	 * gives 705. In pounds, index 147 with fraction index 2 is 155.5 lb, and 155.5 / 2.2046225 ×
	 * 10 + 0.5 ≈ 705.8 is truncated to 705.
	 */
	private void changePersonWeight(int wwA, int wwP)
	{
		if(weightUnit==0){
			
		weight = ((wwA + 4) * 10L) + wwP;
		}else if(1==weightUnit){
			weight=(long) (((wwA + 8+(WEIGHT_LB_LOW_INT[wwP])/10.0f) / RATION_KG_2_LB * 10) + 0.5f);
		}
	}
	/************************************************************************************
	 * 体重选择
	 ************************************************************************************/

	private static final int LB_MIN=8;
    /**
     * Pounds per kilogram, used for both directions of the conversion.
     */
    private static final float RATION_KG_2_LB = 2.20462250f;
    private static final float RATIO_INCH_2_CM = 2.54f;
	/**
	 * Tenths of a pound for each position of the pound fraction wheel. WEIGHT_LB_LOW_TXT holds the
	 * same values as labels.
	 */
	private static final int[] WEIGHT_LB_LOW_INT = new int[]
	{ 0, 3, 5, 7, 9 };
	private static final String[] WEIGHT_LB_LOW_TXT = new String[]
			{ "0", "3", "5", "7", "9" };
	
	private WheelVerticalView  wheelWeightA, wheelWeightP, wheelWeightUnit;
	/**
	 * Weight in tenths of a kilogram, in both units. A value up to 4 means unset, and null is
	 * stored when none is chosen.
	 */
	private Long weight = 3L;
	/**
	 * The weight and unit confirmed by the last OK (or loaded at start), restored on Cancel.
	 */
	private Long weightCache = 3L;
	/**
	 * 0 for kilograms, 1 for pounds. It indexes WEIGHT_UNIT and matches the unit wheel's items.
	 */
	private int weightUnit = 1;
	private int weightUnitCache = 1;
	private View vWeightPanel,vWOk,vWCancel;
	private TextView vWeightTitle,vwcText,vwoText;
	private ImageView vWeightIcon;
	private LinearLayout vWeightLayout,vWeightALayout,vWeightPLayout,vWeightUnitLayout;
	private  String[] WEIGHT_UNIT =
		{ "kg", "lb" };
	/**
	 * Creates the three wheels and adds them to their containers. The number and fraction wheels
	 * recompute weight on every change, so weight always follows the current wheel positions.
	 */
	private void initWeightWheel(LinearLayout aCon, LinearLayout pCon, LinearLayout unitCon) {

		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		wheelWeightA = new WheelVerticalView(this);
		wheelWeightA.setmSelectionDivider(null);
		wheelWeightA.setLayoutParams(lp);
		wheelWeightA.setUnitTextSize(38);
		wheelWeightA.setUnitOffset(-20);
		wheelWeightA.setUnitStr(".");
		wheelWeightA.setUnitTextColor(getResources().getColor(R.color.app_500));
		wheelWeightA.addChangingListener(new OnWheelChangedListener()
		{
			public void onChanged(AbstractWheel wheel, int oldValue, int newValue)
			{
				changePersonWeight(newValue, wheelWeightP.getCurrentItem());
			}
		});

		aCon.addView(wheelWeightA);

		LayoutParams lp1 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		wheelWeightP = new WheelVerticalView(this);
		wheelWeightP.setmSelectionDivider(null);
		wheelWeightP.setLayoutParams(lp1);
		wheelWeightP.setUnitTextSize(38);
		wheelWeightP.setUnitOffset(-40);
		wheelWeightP.setUnitTextColor(Color.GRAY);
		wheelWeightP.addChangingListener(new OnWheelChangedListener()
		{
			public void onChanged(AbstractWheel wheel, int oldValue, int newValue)
			{
				changePersonWeight(wheelWeightA.getCurrentItem(), newValue);
			}
		});

		pCon.addView(wheelWeightP);

		ArrayWheelAdapter<String> l_adapter = new ArrayWheelAdapter<String>(UserProfileActivity.this,WEIGHT_UNIT);
		l_adapter.setItemResource(R.layout.wheel_text_centered_1);
		l_adapter.setItemTextResource(R.id.text);
		LayoutParams lp_unit = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		wheelWeightUnit = new WheelVerticalView(UserProfileActivity.this);
		wheelWeightUnit.setmSelectionDivider(null);
		wheelWeightUnit.setLayoutParams(lp_unit);
		wheelWeightUnit.setUnitTextSize(28);
		wheelWeightUnit.setUnitOffset(-20);
		wheelWeightUnit.setUnitTextColor(Color.GRAY);
		wheelWeightUnit.setViewAdapter(l_adapter);
		wheelWeightUnit.addChangingListener(new OnWheelChangedListener()
		{
			public void onChanged(AbstractWheel wheel, int oldValue, int newValue)
			{
				// The inequality check keeps a repeated value from rebuilding the wheels. Because
				// weight stays in kilogram tenths, a switch only re-lays the wheels and
				// repositions them from the same weight.
				if(weightUnit!=newValue){
					weightUnit=newValue;
					configWeightWheel(weightUnit);
					initWeightData (weight,weightUnit);
					
				}

			}
		});

		unitCon.addView(wheelWeightUnit);

	}
	/**
	 * Shared by the panel's OK and Cancel views, told apart by view id.
	 */
	private OnClickListener clickListener= new OnClickListener()
	{
		public void onClick(View v)
		{
			int id = v.getId();
			if (id == R.id.vWOk)
			{
				vWeightPanel.setVisibility(View.GONE);
				// The wheels already carry the current unit's adapters, so OK only refreshes the
				// label and positions before saving the new snapshot.
				initWeightData(weight,weightUnit);
				weightCache=weight;
				weightUnitCache=weightUnit;
			}else if (id == R.id.vWCancel)
			{
				vWeightPanel.setVisibility(View.GONE);
				// Cancel discards the wheel edits, and the unit may have changed, so the adapters
				// are rebuilt before repositioning.
				weight=weightCache;
				weightUnit=weightUnitCache;
				configWeightWheel(weightUnit);
				initWeightData (weight,weightUnit);
			
			}
		}
	};
	/**
	 * getCurrentFocus() returns null when nothing has focus. The resulting exception is swallowed
	 * so the caller still proceeds.
	 */
	protected void hideSoftKeyBoard() {
		// 隐藏软键盘
		try {
			InputMethodManager imm = (InputMethodManager) getSystemService(
					INPUT_METHOD_SERVICE);

			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
			getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		} catch (Exception e) {
		}
	}
	private OnDateSetListener birthdayListener = new OnDateSetListener()
	{

		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
		{
			// DatePicker months are zero-based. Adding one gives the calendar month for the age
			// check and the label.
			int realmonth = monthOfYear + 1;
			int age = DateUtil.getAge(year, realmonth, dayOfMonth);
			if (age < 18)
			{
				ToastUtils.showToastShort(UserProfileActivity.this, getString(R.string.toast_user_must_over_18));
				return;
			}
			// Not zero-padded: 1990, month index 0, day 5 becomes "1990-1-5". A date under 18
			// years old returns early and keeps the previous value.
			String s = year + "-" + realmonth + "-" + dayOfMonth;
			DebugUtils.e("选择生日：" + s);
			Message msg = new Message();
			msg.what = HANDLER_SETBIRTHDAY;
			msg.obj = s;
			UiHandler.sendMessage(msg);
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN))
		{
			if (type == CREATE)
			{

				// In CREATE mode a second back press within 2000 ms finishes the activity and ends
				// the process. Otherwise the press shows the hint and restarts the window, so
				// presses 3 s apart never exit.
				if ((System.currentTimeMillis() - exitTime) > 2000)
				{
					ToastUtils.showToastShort(getApplicationContext(), getString(R.string.toast_return_key_again_to_exit_app));
					exitTime = System.currentTimeMillis();
				}
				else
				{
					this.finish();
					System.exit(0);
				}
				// Returning true consumes the key, so the first press does nothing beyond the
				// hint. UPDATE mode falls through to the default handling.
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
}
