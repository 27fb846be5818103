/*
 * Runs one screen for two password flows, chosen by the "type" intent extra: changing a known
 * password with the old one, or recovering a forgotten one with a six-character verification code
 * sent to an email or a phone. Clicks become Messages on uiHandler, which updates the location
 * field, sends the code request and drives the resend button's countdown. ResetOrForgot validates
 * the fields, posts to the update or forget endpoint and shows the network dialog. ResetListener
 * or forgotListener then hides the dialog and, when the JSON "result" is 0, removes any
 * ErrorPassword row for the username and finishes the screen. The code flow shares isSendCode,
 * countdownTime and mTimer between the handler, SendCodeListener and countdownMethod.
 */
package com.zaldanor.umrge01.Activity;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zaldanor.umrge01.Base.BaseActivity;
import com.zaldanor.umrge01.Base.BaseApplication;
import com.zaldanor.umrge01.Bean.ErrorPassword;
import com.zaldanor.umrge01.Bean.ResponseBean;
import com.zaldanor.umrge01.Bean.UserBean;
import com.zaldanor.umrge01.ErrorPasswordDao;
import com.zaldanor.umrge01.Http.OkHttpUtils;
import com.zaldanor.umrge01.Http.callback.PostCallBack;
import com.zaldanor.umrge01.R;
import com.zaldanor.umrge01.Utils.DebugUtils;
import com.zaldanor.umrge01.Utils.DialogUtils;
import com.zaldanor.umrge01.Utils.SystemUtils;
import com.zaldanor.umrge01.Utils.ToastUtils;

import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改、忘记密码页
 */
public class ResetPasswordActivity extends BaseActivity {

    /**
     * Read from the "type" intent extra in initData; any value other than TYPE_RESET takes the
     * forgot-password branches, and a missing extra falls back to TYPE_RESET.
     */
    public static final int TYPE_RESET = 1;                 //修改密码
    public static final int TYPE_FORGET = 2;                //忘记密码
    private int type;


    private Button bt_reset;
    /**
     * Loaded in initData. Reset mode sends its username and token, and a successful change writes
     * the new password into it before saving.
     */
    private UserBean user;

    //忘记密码
    private EditText et_username;
    /**
     * Its text is compared with the China country name when a code is sent, which decides the
     * phone country code.
     */
    private EditText ed_location;           //地区选择
    private LinearLayout ll_sendcode;
    private Button bt_sendCode;
    private EditText et_confirmPassword;       //确认密码
    private EditText et_code;               //验证码
    private ImageView iv_clean;

    //修改密码
    private RelativeLayout rl_oldPassword;
    private EditText et_oldPassword;        //旧密码
    private ImageView iv_oldPassword;


    //通用
    private EditText et_newPassword;          //新密码
    private ImageView iv_newPassword;

    /**
     * Country names for the region dialog, filled in initData with US at index 0 and China at
     * index 1; the dialog's clicked index selects the text placed in ed_location.
     */
    public String[] items = new String[]{"", ""};

    private ErrorPasswordDao errorPasswordDao;

    /**
     * True while the password fields are masked. Both eye icons share it, so either one flips all
     * three fields together.
     */
    private boolean isShowPwd = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views must be looked up before listeners are attached and before initData sets
        // drawables, texts and visibility on them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);
        initView();
        initListener();
        initData();
    }

    @Override
    protected void onDestroy() {
        // Cancelling the countdown stops further ticks from posting refresh messages to uiHandler
        // after the screen is gone.
        if (mTimer != null) {
            mTimer.cancel();
        }
        super.onDestroy();
    }

    private void initView() {
        ll_sendcode = (LinearLayout) findViewById(R.id.ll_reset_sendcode);
        et_code = (EditText) findViewById(R.id.et_reset_code);
        bt_sendCode = (Button) findViewById(R.id.bt_reset_sendcode);

        et_oldPassword = (EditText) findViewById(R.id.et_reset_oldPassword);
        rl_oldPassword = (RelativeLayout) findViewById(R.id.rl_reset_oldPassword);
        iv_oldPassword = (ImageView) findViewById(R.id.iv_reset_show);

        et_newPassword = (EditText) findViewById(R.id.et_reset_newPassword);
        iv_newPassword = (ImageView) findViewById(R.id.iv_reset_newPwdshow);

        bt_reset = (Button) findViewById(R.id.bt_reset_reset);

        ed_location = (EditText) findViewById(R.id.et_reset_location);

        et_username = (EditText) findViewById(R.id.et_reset_username);
        iv_clean = (ImageView) findViewById(R.id.iv_reset_CleanUsername);

        et_confirmPassword = (EditText) findViewById(R.id.et_fg_reset_confirmPassword);

    }

    private void initListener() {
        setActionBarLeftListener();

        iv_clean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_username.setText("");
            }
        });
        bt_sendCode.setOnClickListener(new View.OnClickListener() {//发送验证码
            @Override
            public void onClick(View v) {
                // An empty username only shows a toast; otherwise the click is handed to uiHandler
                // as HANDLER_SENDCODE with the username in obj.
                if (et_username.getText().toString().length() <= 0) {
                    ToastUtils.showToastShort(ResetPasswordActivity.this, getString(R.string.toast_please_input_user_name));
                } else {

                    Message message = new Message();
                    message.what = HANDLER_SENDCODE;
                    message.obj = et_username.getText().toString();
                    // arg1 carries the region: 1 when the location text equals the China name and
                    // 2 for anything else, which uiHandler turns into country code 86 or 001.
                    if (ed_location.getText().toString().equals(getResources().
                            getString(R.string.countries_chn))) {
                        message.arg1 = 1;
                    } else {
                        message.arg1 = 2;
                    }
                    uiHandler.sendMessage(message);
                }
            }
        });


        // Both eye icons run the same toggle. It switches the old, new and confirm fields between
        // plain and masked text and swaps both icons to match.
        iv_newPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isShowPwd) {//此时为隐藏，需要将其显示出来,密码可见
                    et_newPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    et_oldPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    et_confirmPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    isShowPwd = false;//下次隐藏
                    iv_newPassword.setImageResource(R.mipmap.ic_user_eye_nor);
                    iv_oldPassword.setImageResource(R.mipmap.ic_user_eye_nor);
                } else {//此时为显示，需要将其隐藏,密码不可见
                    et_newPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    et_oldPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    et_confirmPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    isShowPwd = true;//下次显示
                    iv_newPassword.setImageResource(R.mipmap.ic_user_eye_dis);
                    iv_oldPassword.setImageResource(R.mipmap.ic_user_eye_dis);
                }
            }
        });

        iv_oldPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isShowPwd) {//此时为隐藏，需要将其显示出来,密码可见
                    et_newPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    et_oldPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    et_confirmPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    isShowPwd = false;//下次隐藏
                    iv_newPassword.setImageResource(R.mipmap.ic_user_eye_nor);
                    iv_oldPassword.setImageResource(R.mipmap.ic_user_eye_nor);
                } else {//此时为显示，需要将其隐藏,密码不可见
                    et_newPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    et_oldPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    et_confirmPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    isShowPwd = true;//下次显示
                    iv_newPassword.setImageResource(R.mipmap.ic_user_eye_dis);
                    iv_oldPassword.setImageResource(R.mipmap.ic_user_eye_dis);
                }
            }
        });

        ed_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The chosen index is posted as HANDLER_CHOOSELOCATION rather than written
                // directly; uiHandler then copies items[i] into ed_location.
                DialogUtils.ShowCountriesDialog(ResetPasswordActivity.this, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Message msg = new Message();
                        msg.what = HANDLER_CHOOSELOCATION;
                        msg.obj = items[i];
                        uiHandler.sendMessage(msg);
                    }
                });
            }
        });

        bt_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ResetOrForgot();
            }
        });

    }

    private void initData() {
        // setCompoundDrawables draws at the drawable's own bounds, so each icon is given 80 by 80
        // pixel bounds first; without bounds it has no size to draw at.
        Drawable drawable = getResources().getDrawable(R.mipmap.user_login_username);
        drawable.setBounds(0, 0, 80, 80);
        et_username.setCompoundDrawables(drawable, null, null, null);


        Drawable drawablePwd = getResources().getDrawable(R.mipmap.user_login_password);
        drawablePwd.setBounds(0, 0, 80, 80);
        et_newPassword.setCompoundDrawables(drawablePwd, null, null, null);
        // One Drawable instance with the same bounds is shared by all three password fields.
        et_confirmPassword.setCompoundDrawables(drawablePwd, null, null, null);
        et_oldPassword.setCompoundDrawables(drawablePwd, null, null, null);

        Drawable drawableCode = getResources().getDrawable(R.mipmap.user_forgot_vcode);
        drawableCode.setBounds(0, 0, 80, 80);
        et_code.setCompoundDrawables(drawableCode, null, null, null);


        Drawable localDrawable = this.getResources()
                .getDrawable(R.mipmap.icon_location);
        localDrawable.setBounds(0, 0, 80, 80);
        ed_location.setCompoundDrawables(localDrawable, null, null, null);
        items[0] = getString(R.string.countries_us);
        items[1] = getString(R.string.countries_chn);

        //根据语言设置默认地区
        if (SystemUtils.GetSystemLanguage() == 1) {
            ed_location.setText(getString(R.string.countries_us));
        } else {
            ed_location.setText(getString(R.string.countries_chn));
        }

        // A missing extra defaults to TYPE_RESET. A passed username prefills the field, and the
        // success handlers later use that text to find the ErrorPassword row.
        type = getIntent().getIntExtra("type", TYPE_RESET);
        String username = getIntent().getStringExtra("username");
        if (username != null && username.length() > 0) {
            et_username.setText(username);
        }


        // Reset mode hides the code row and shows the old-password row and the change title; any
        // other type does the opposite.
        if (type == TYPE_RESET) {
            ll_sendcode.setVisibility(View.GONE);
            rl_oldPassword.setVisibility(View.VISIBLE);
            act_title.setText(getString(R.string.reset_password_activity_change_name));
        } else {
            ll_sendcode.setVisibility(View.VISIBLE);
            rl_oldPassword.setVisibility(View.GONE);
            act_title.setText(getString(R.string.reset_password_activity_forgot_name));
        }

        user = getUser_2();
        // Taken from the application's shared DAO session and used only after a successful change.
        errorPasswordDao = BaseApplication.getInstance().getDaoSession().getErrorPasswordDao();
    }

    /**
     * Checks run in a fixed order, and the first failure shows its toast and returns with no
     * request and no dialog. Example in reset mode: new "abcd1234" with confirm "abcd1235" fails
     * the match check, while new and confirm both "abc123" match but fail the 8-character minimum.
     */
    private void ResetOrForgot() {
        if (type == TYPE_RESET) {
            if (et_oldPassword.getText().toString().length() <= 0) {
                ToastUtils.showToastShort(this, getString(R.string.toast_please_enter_your_old_password));
                return;
            }
            if (et_newPassword.getText().toString().length() <= 0) {
                ToastUtils.showToastShort(this, getString(R.string.toast_please_enter_a_new_password));
                return;
            }

            if (et_confirmPassword.getText().toString().length() <= 0) {
                ToastUtils.showToastShort(this, getString(R.string.toast_please_enter_confirm_password));
                return;
            }

            if (!et_confirmPassword.getText().toString().equals(et_newPassword.getText().toString())) {
                ToastUtils.showToastShort(this, getString(R.string.toast_two_input_password_not_the_same));
                return;
            }

            if (et_newPassword.getText().toString().length() < 8) {
                ToastUtils.showToast(this, getString(R.string.toast_password_length_not_at_least));
                return;
            }

            // Reset sends the stored user's name and token along with the old and new passwords;
            // ResetListener handles the reply.
            OkHttpUtils.post().url("https://api.service.example:443/1/users/password/update")
                    .addParams("loginName", user.getUsername())
                    .addParams("oldPassword", et_oldPassword.getText().toString())
                    .addParams("newPassword", et_newPassword.getText().toString())
                    .addParams("access_token", user.getToken())
                    .build().execute(ResetListener);
        } else {
            if (et_username.getText().toString().length() <= 0) {
                ToastUtils.showToastShort(this, getString(R.string.toast_please_input_user_name));
                return;
            }
            if (et_newPassword.getText().toString().length() <= 0) {
                ToastUtils.showToastShort(this, getString(R.string.toast_please_enter_a_new_password));
                return;
            }
            if (et_confirmPassword.getText().toString().length() <= 0) {
                ToastUtils.showToastShort(this, getString(R.string.toast_please_enter_confirm_password));
                return;
            }
            // The code must be exactly 6 characters, so entries of 5 or 7 characters both stop
            // here.
            if (et_code.getText().toString().length() != 6) {
                ToastUtils.showToastShort(this, getString(R.string.toast_enter_a_captcha_in_the_correct_format));
                return;
            }

            if (!et_confirmPassword.getText().toString().equals(et_newPassword.getText().toString())) {
                ToastUtils.showToastShort(this, getString(R.string.toast_two_input_password_not_the_same));
                return;
            }

            if (et_newPassword.getText().toString().length() < 8) {
                ToastUtils.showToast(this, getString(R.string.toast_password_length_not_at_least));
                return;
            }

            // Forgot mode sends the typed username and the code in place of an old password or a
            // token.
            OkHttpUtils.post().url("https://api.service.example:443/1/users/password/forget")
                    .addParams("loginName", et_username.getText().toString())
                    .addParams("code", et_code.getText().toString())
                    .addParams("newPassword", et_newPassword.getText().toString())
                    .build().execute(forgotListener);
        }
        // Reached only after a request was sent; both reply listeners dismiss this dialog on error
        // and on response.
        ShowNetDialog();
    }

    /**
     * Message codes for uiHandler: location pick, send request, resend unlock after 60 s,
     * countdown tick, countdown end and countdown start.
     */
    public static final int HANDLER_CHOOSELOCATION = 1;            //选择地区处理
    public static final int HANDLER_SENDCODE = 2;
    public static final int HANDLER_SENDCODE_TIME = 3;
    public static final int HANDLER_REFRESHTIME = 4;
    public static final int HANDLER_TIMEOVER = 5;
    public static final int HANDLER_SETTIME = 6;

    /**
     * Gate against repeated code requests. A send clears it, and it is set again by
     * HANDLER_SENDCODE_TIME 60 seconds later, or at once by a send error.
     */
    private boolean isSendCode = true;

    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_CHOOSELOCATION:
                    ed_location.setText((String) msg.obj);
                    break;

                case HANDLER_SENDCODE:
                    // While the gate is closed, a send click is dropped with no message. Text
                    // containing "@" is treated as an email; anything else is treated as a phone
                    // number and sent with the country code from arg1.
                    if (isSendCode) {
                        String username = (String) msg.obj;

                        if (username.contains("@")) {
                            DebugUtils.e("邮箱：" + username);
                            DebugUtils.e("urlhttps://api.service.example:443/1/users/codes/email_upk");
                            isSendCode = false;
                            // The gate reopens after 60 seconds even if no reply arrives;
                            // SendCodeListener removes this pending message on error.
                            uiHandler.sendEmptyMessageDelayed(HANDLER_SENDCODE_TIME, 60 * 1000);
                            OkHttpUtils.post().url("https://api.service.example:443/1/users/codes/email_upk")
                                    .addParams("email", username)
                                    .build().execute(SendCodeListener);
                        } else {
                            DebugUtils.e("手机：" + username);
                            isSendCode = false;
                            uiHandler.sendEmptyMessageDelayed(HANDLER_SENDCODE_TIME, 60 * 1000);
                            String coutryCode;
                            if (msg.arg1 == 1) {
                                coutryCode = "86";
                            } else {
                                coutryCode = "001";
                            }
                            OkHttpUtils.post().url("https://api.service.example:443/1/users/codes/mobile_upk")
                                    .addParams("mobile", username)
                                    .addParams("countryCode", coutryCode)
                                    .build().execute(SendCodeListener);
                        }


                    }

                    break;

                case HANDLER_SENDCODE_TIME:
                    isSendCode = true;
                    break;

                case HANDLER_REFRESHTIME:
                    // Shows the remaining seconds; for example, countdownTime 45000 gives the sent
                    // text followed by 45 and a closing parenthesis.
                    bt_sendCode.setText(getResources().getString(R.string.login_and_register_send_successfully) + countdownTime / 1000 + ")");
                    break;

                case HANDLER_TIMEOVER:
                    // Restores the button and resets countdownTime to 60000, so the next countdown
                    // starts again from 60.
                    bt_sendCode.setBackgroundResource(R.drawable.slc_verification_code_background);
                    bt_sendCode.setText(getString(R.string.button_send_code));
                    bt_sendCode.setClickable(true);
                    countdownTime = 60 * 1000;
                    break;

                case HANDLER_SETTIME:
                    // Disables the button before starting the timer; the text shows 60 taken from
                    // the current countdownTime.
                    bt_sendCode.setBackgroundResource(R.drawable.verification_code_sendok_background);
                    bt_sendCode.setText(getResources().getString(R.string.login_and_register_send_successfully) + countdownTime / 1000 + ")");
                    bt_sendCode.setClickable(false);
                    countdownMethod();
                    break;

            }
        }
    };

    /**
     * A reply counts as successful only when retMsg equals "SUCCESS", and only then does
     * HANDLER_SETTIME start the visible countdown. A failure reply leaves the isSendCode gate
     * closed until its 60-second message fires.
     */
    private PostCallBack SendCodeListener = new PostCallBack() {
        @Override
        public void onError(Call call, Exception e, int id) {
            DebugUtils.e("错误：" + e.getMessage() + "id:" + id + "message：" + e.getLocalizedMessage());
            // Reopens the gate at once and cancels the pending unlock, so the user can retry
            // immediately.
            isSendCode = true;
            uiHandler.removeMessages(HANDLER_SENDCODE_TIME);
            ToastUtils.showToast(ResetPasswordActivity.this, getString(R.string.toast_network_error));

        }

        @Override
        public void onResponse(String response, int id) {
            try {
                // Unparseable JSON is only logged, and then neither a toast nor the countdown
                // happens.
                ResponseBean bean = ResponseBean.Json2Object(new JSONObject(response));
                if (bean.getRetMsg().equals("SUCCESS")) {
                    ToastUtils.showToast(ResetPasswordActivity.this,
                            getString(R.string.toast_verification_code_successful) + et_username.getText().toString());

                    uiHandler.sendEmptyMessage(HANDLER_SETTIME);
                } else {
                    ToastUtils.showToast(ResetPasswordActivity.this, getString(R.string.toast_verification_code_fails));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    private PostCallBack ResetListener = new PostCallBack() {
        @Override
        public void onError(Call call, Exception e, int id) {
            DismisNetDialog();
            DebugUtils.e("错误：" + e.getMessage() + "id:" + id + "message：" + e.getLocalizedMessage());
            // The exception text picks the toast: a host-resolution failure gives the network
            // error, text containing 10013 gives the incorrect-original-password message, and
            // anything else gives the generic failure.
            if (e.getMessage().contains("Unable to resolve host")) {
                ToastUtils.showToast(ResetPasswordActivity.this, getString(R.string.toast_network_error));
            } else
                if (e.getMessage().contains("10013")){
                ToastUtils.showToastShort(ResetPasswordActivity.this, getString(R.string.toast_the_original_password_is_incorrect));
            } else {
                ToastUtils.showToastShort(ResetPasswordActivity.this, getString(R.string.toast_password_modification_failure));
            }
        }

        @Override
        public void onResponse(String response, int id) {
            DismisNetDialog();
            try {
                JSONObject object = new JSONObject(response);
// Only result 0 counts as success. Any other result, or a JSON error, leaves the screen open with
// the dialog already dismissed.
if (object.getInt("result")==0){

    //修改密码的时候如果该用户名下有设备保存密码则删除该密码
    List<ErrorPassword> userList = (List<ErrorPassword>) errorPasswordDao.queryBuilder().where(
            ErrorPasswordDao.Properties.Username.eq(et_username.getText().toString())).list();
    // Only the first matching ErrorPassword row is deleted, found by the text in et_username.
    if (userList.size() > 0) {
        ErrorPassword user1 = userList.get(0);
        errorPasswordDao.deleteByKey(user1.getID());
    }

    // the stored password is the one MainActivity gets a new token with
    user.setPassword(et_newPassword.getText().toString());
    // The new password is written into the user object and persisted through the DAO session
    // before the screen closes.
    UserBean.UpdateUser(user, BaseApplication.getInstance().getDaoSession());

    ToastUtils.showToastShort(ResetPasswordActivity.this, getString(R.string.toast_password_modification_success));
    finish();
}

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };


    /**
     * Works like ResetListener but has no stored user to update, and its errors split only into a
     * host-resolution failure and a generic failure.
     */
    private PostCallBack forgotListener = new PostCallBack() {
        @Override
        public void onError(Call call, Exception e, int id) {
            DismisNetDialog();

            DebugUtils.e("错误：" + e.getMessage() + "id:" + id + "message：" + e.getLocalizedMessage());
            if (e.getMessage().contains("Unable to resolve host")) {
                ToastUtils.showToast(ResetPasswordActivity.this, getString(R.string.toast_network_error));
            } else {
                ToastUtils.showToastShort(ResetPasswordActivity.this, getString(R.string.toast_modify_the_failure));
            }
        }

        @Override
        public void onResponse(String response, int id) {
            DismisNetDialog();
            try {
                JSONObject object = new JSONObject(response);
                // Result 0 means success, and the ErrorPassword row for the typed username is
                // removed as in the reset flow.
                if (object.getInt("result") == 0) {
                    //修改密码的时候如果该用户名下有设备保存密码则删除该密码
                    List<ErrorPassword> userList = (List<ErrorPassword>) errorPasswordDao.queryBuilder().where(
                            ErrorPasswordDao.Properties.Username.eq(et_username.getText().toString())).list();
                    if (userList.size() > 0) {
                        ErrorPassword user1 = userList.get(0);
                        errorPasswordDao.deleteByKey(user1.getID());
                    }

                    ToastUtils.showToastShort(ResetPasswordActivity.this, getString(R.string.toast_modify_the_success));
                    finish();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };


    /**
     * Remaining countdown in milliseconds, lowered by 1000 per tick and reset to 60000 by
     * HANDLER_TIMEOVER.
     */
    public long countdownTime = 1 * 60 * 1000;      //倒计时
    private CountDownTimer mTimer;


    //region countdown
    public void countdownMethod() {
        // Replaces any running timer. The timer runs for countdownTime plus 1000 ms with 1 s
        // ticks, so 60000 gives 61 s. Each tick takes 1000 off and posts a refresh, going from 60
        // down to 0, and a tick that finds 0 calls onFinish to post HANDLER_TIMEOVER, as the
        // timer's own end does too.
        if (mTimer != null) {
            mTimer.cancel();
        }

        mTimer = new CountDownTimer(countdownTime + 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (countdownTime > 0) {
                    countdownTime = countdownTime - 1000;
                    uiHandler.sendEmptyMessage(HANDLER_REFRESHTIME);
                } else {
                    onFinish();
                }
            }

            @Override
            public void onFinish() {
                DebugUtils.e("time out");
                uiHandler.sendEmptyMessage(HANDLER_TIMEOVER);
            }
        };
        mTimer.start();
    }
    //endregion
}
