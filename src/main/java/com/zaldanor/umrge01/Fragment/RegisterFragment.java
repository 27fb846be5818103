/*
 * Runs the registration form: it checks the fields, asks the host activity's handler to send a
 * verification code or to register, and drives a resend countdown on the send-code button. The
 * activity's handler gets Message what=1 for a code request and what=3 for registration, and the
 * activity reports back through SendData, where success starts countdownMethod and failure resets
 * the button. Countdown ticks and the country choice are posted to UiHandler, which updates the
 * views on the main thread. countdownTime is the state shared by the timer, UiHandler and
 * SendData, and it returns to 60000 whenever the button is enabled again.
 */
package com.zaldanor.umrge01.Fragment;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zaldanor.umrge01.Activity.LoginAndRegisterActivity;
import com.zaldanor.umrge01.Listener.FragmentSendData;
import com.zaldanor.umrge01.R;
import com.zaldanor.umrge01.Utils.DebugUtils;
import com.zaldanor.umrge01.Utils.DialogUtils;
import com.zaldanor.umrge01.Utils.SystemUtils;
import com.zaldanor.umrge01.Utils.ToastUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressLint("ValidFragment")
public class RegisterFragment extends Fragment implements FragmentSendData {

    private LoginAndRegisterActivity activity;
    private Handler handler;

    private Button bt_register, bt_sendCode;
    private EditText ed_username, ed_userpass, ed_confirmPassword, ed_code, ed_location;
    private ImageView iv_cleanUser, iv_showPwd;

    /**
     * True while both password fields are masked; each click on the eye icon flips it and changes
     * the transformation of both fields together.
     */
    private boolean isShowPwd = true;

    public RegisterFragment() {

    }

    /**
     * Hands this fragment to the activity through setRegisterData, which is how the activity can
     * later call SendData on it.
     */
    public RegisterFragment(LoginAndRegisterActivity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;

        activity.setRegisterData(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View convertView = inflater.inflate(R.layout.fragment_register, null);
        return convertView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initListener();
        initData();
    }

    @Override
    public void onDestroy() {
        // Stops the countdown and drops pending UiHandler messages, so no tick or time-over update
        // reaches the views after the fragment is destroyed.
        if (timer != null)
            timer.cancel();
        UiHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Main-thread handler for this fragment's own messages, keyed by the HANDLER_* constants; the
     * isAdded checks keep getString and the button updates from running once the fragment is
     * detached.
     */
    private Handler UiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_CHOOSELOCATION:
                    // arg1 is the index chosen in the countries dialog: index 0 gets the
                    // register_fragment_edit_hint hint and any other index gets the cell-phone
                    // hint, while obj carries the label written into the location field.
                    if (msg.arg1 == 0) {
                        ed_username.setHint(getString(R.string.register_fragment_edit_hint));
                    } else {
                        ed_username.setHint(getString(R.string.register_fragment_cell_phone));
                    }
                    ed_location.setText((String) msg.obj);
                    break;
                case HANDLER_REFRESHTIME:
                    if (isAdded()) {
                        // The text is the sent-successfully string, then the whole seconds left,
                        // then a closing parenthesis; with countdownTime at 59000 it appends 59
                        // and ")".
                        bt_sendCode.setText(getString(R.string.login_and_register_send_successfully) + (countdownTime / 1000) + ")");//　设置按钮文本
                    }
                    break;
                case HANDLER_TIMEOVER:
                    if (isAdded()) {
                        bt_sendCode.setBackgroundResource(R.drawable.slc_verification_code_background);
                        bt_sendCode.setText(getString(R.string.button_send_code));
                        bt_sendCode.setClickable(true);
                        // Restores the full 60 seconds so the next countdown starts from the top.
                        countdownTime = 60000;
                    }
                    break;
            }
        }
    };

    private void initView(View view) {
        bt_register = view.findViewById(R.id.bt_fg_register_register);

        bt_sendCode = view.findViewById(R.id.bt_fg_register_sendCode);
        ed_username = view.findViewById(R.id.et_fg_register_username);
        ed_userpass = view.findViewById(R.id.et_fg_register_password);
        ed_confirmPassword = view.findViewById(R.id.et_fg_register_confirmPassword);
        ed_code = view.findViewById(R.id.et_fg_register_code);
        ed_location = view.findViewById(R.id.et_fg_register_location);
        iv_cleanUser = view.findViewById(R.id.iv_fg_register_CleanUsername);
        iv_showPwd = view.findViewById(R.id.iv_fg_register_ShowRegPwd);
    }

    private void initListener() {
        bt_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in a fixed order and stop at the first failure: username, code,
                // password, confirmation, match, then length. For example, "abc12345" typed into
                // both fields passes the match test and, at 8 characters, the length test.
                if (ed_username.getText().toString().length() <= 0) {
                    ToastUtils.showToast(activity, getString(R.string.toast_please_input_user_name));
                } else if (ed_code.getText().toString().length() <= 0) {
                    ToastUtils.showToast(activity, getString(R.string.toast_please_input_verification_code));
                } else if (ed_userpass.getText().toString().length() <= 0) {
                    ToastUtils.showToast(activity, getString(R.string.toast_please_input_password));
                } else if (ed_confirmPassword.getText().toString().length() <= 0) {
                    ToastUtils.showToast(activity, getString(R.string.toast_please_confirm_password));
                } else if (!ed_confirmPassword.getText().toString().equals(ed_userpass.getText().toString())) {
                    ToastUtils.showToast(activity, getString(R.string.toast_two_input_password_not_the_same));
                } else if (ed_userpass.getText().toString().length() < 8) {
                    ToastUtils.showToast(activity, getString(R.string.toast_password_length_not_at_least));
                } else {
                    Message message = new Message();
                    // what=3 is the registration request; obj is a String array holding username,
                    // password, code and location in that order, which the receiving handler reads
                    // by position.
                    message.what = 3;
                    String[] str = {ed_username.getText().toString(), ed_userpass.getText().toString(), ed_code.getText().toString(), ed_location.getText().toString()};
                    message.obj = str;
                    handler.sendMessage(message);
                }
            }
        });

        bt_sendCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ed_username.getText().toString().length() <= 0) {
                    ToastUtils.showToast(activity, getString(R.string.toast_please_input_user_name));
                } else {
                    Message message = new Message();
                    // what=1 asks for a code to be sent to the entered username; arg1 is 1 when
                    // the location field equals the countries_chn string and 2 otherwise.
                    message.what = 1;
                    message.obj = ed_username.getText().toString();
                    if (ed_location.getText().toString().equals(getString(R.string.countries_chn)))
                        message.arg1 = 1;
                    else message.arg1 = 2;
                    handler.sendMessage(message);
                }
            }
        });

        ed_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.ShowCountriesDialog(activity, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Message message = new Message();
                        message.what = HANDLER_CHOOSELOCATION;
                        // which is used as an index into activity.items for the label and is
                        // passed on as arg1 for the hint choice.
                        message.obj = activity.items[which];
                        message.arg1 = which;
                        UiHandler.sendMessage(message);
                    }
                });
            }
        });

        iv_cleanUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ed_username.setText("");
            }
        });

        iv_showPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Currently masked, so both fields switch to plain text together and the icon
                // changes to match.
                if (isShowPwd) {
                    ed_userpass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    ed_confirmPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    isShowPwd = false;
                    iv_showPwd.setImageResource(R.mipmap.ic_user_eye_nor);
                } else {
                    ed_userpass.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    ed_confirmPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    isShowPwd = true;
                    iv_showPwd.setImageResource(R.mipmap.ic_user_eye_dis);
                }
            }
        });
    }

    private void initData() {
        // The default country follows the system language: GetSystemLanguage() returning 1 selects
        // countries_us, and any other value selects countries_chn.
        if (SystemUtils.GetSystemLanguage() == 1)
            ed_location.setText(getString(R.string.countries_us));
        else ed_location.setText(getString(R.string.countries_chn));

        // Rejects each inserted chunk of the username as a whole when it contains any character in
        // the pattern's ranges: returning "" drops the insertion, while returning null keeps the
        // text as typed.
        ed_username.setFilters(new InputFilter[]{new InputFilter() {
            // The ranges are three blocks above U+FFFF, written as surrogate pairs, plus U+2600 to
            // U+27FF.
            Pattern emoji = Pattern.compile("[\\ud83c\\udc00-\\ud83c\\udfff]|[\\ud83d\\udc00-\\ud83d\\udfff]|[\\u2600-\\u27ff]|[\\ud83e\\udd00-\\ud83e\\uddff]",
                    Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                Matcher emojiMatcher = emoji.matcher(source);

                if (emojiMatcher.find()) {
                    ToastUtils.showToast(getContext(), getString(R.string.toast_unsupported_characters));
                    return "";
                }
                return null;
            }
        }});
        // getResources needs the fragment to be attached. setCompoundDrawables draws each drawable
        // within its own bounds, so setBounds has to come first or the icons get empty bounds.
        if (isAdded()) {
            Drawable drawableUserLeft = getResources().getDrawable(R.mipmap.user_login_username);
            drawableUserLeft.setBounds(0, 0, 80, 80);//这个是设置左边图片显示的大小，前面两个数字是开始位置。后面是以这个位置的结束大小
            ed_username.setCompoundDrawables(drawableUserLeft, null, null, null);//画面显示的位置

            Drawable drawablePasswordLeft = getResources().getDrawable(R.mipmap.user_login_password);
            drawablePasswordLeft.setBounds(0, 0, 80, 80);//这个是设置左边图片显示的大小，前面两个数字是开始位置。后面是以这个位置的结束大小
            ed_userpass.setCompoundDrawables(drawablePasswordLeft, null, null, null);//画面显示的位置
            // One drawable object is shared by both password fields.
            ed_confirmPassword.setCompoundDrawables(drawablePasswordLeft, null, null, null);//画面显示的位置

            Drawable drawableCodeLeft = getResources().getDrawable(R.mipmap.user_forgot_vcode);
            drawableCodeLeft.setBounds(0, 0, 80, 80);//这个是设置左边图片显示的大小，前面两个数字是开始位置。后面是以这个位置的结束大小
            ed_code.setCompoundDrawables(drawableCodeLeft, null, null, null);//画面显示的位置

            Drawable drawableLocationLeft = getResources().getDrawable(R.mipmap.icon_location);
            drawableLocationLeft.setBounds(0, 0, 80, 80);//这个是设置左边图片显示的大小，前面两个数字是开始位置。后面是以这个位置的结束大小
            ed_location.setCompoundDrawables(drawableLocationLeft, null, null, null);//画面显示的位置
        }
    }

    /**
     * The sendDataType values the activity passes to SendData.
     */
    public static final int SENDDATA_REFRESHDATA = 1;
    public static final int SENDDATE_SENDCODEERROR = 2;

    @Override
    public void SendData(int sendDataType, Object sendData) {
        switch (sendDataType) {
            case SENDDATA_REFRESHDATA:
                //显示验证码发送成功
                bt_sendCode.setBackgroundResource(R.drawable.verification_code_sendok_background);
                // Shows the full count first (60 with the default countdownTime), then disables
                // the button until the countdown ends or a failure resets it.
                bt_sendCode.setText(getString(R.string.login_and_register_send_successfully) + (countdownTime / 1000) + ")");
                bt_sendCode.setClickable(false);

                countdownMethod();
                break;
            case SENDDATE_SENDCODEERROR:
                //显示验证码发送失败
                if (timer != null)
                    timer.cancel();
                // With the timer stopped, restore the button and the 60-second budget so the user
                // can request a code again.
                bt_sendCode.setBackgroundResource(R.drawable.slc_verification_code_background);
                bt_sendCode.setText(getString(R.string.button_send_code));
                bt_sendCode.setClickable(true);
                countdownTime = 60000;
                break;
        }
    }

    private CountDownTimer timer;
    public static final int HANDLER_TIMEOVER = 0x3;
    public static final int HANDLER_REFRESHTIME = 0x2;
    public static final int HANDLER_CHOOSELOCATION = 0x1;
    /**
     * Milliseconds left on the resend countdown; each tick takes 1000 off it, and a time-over or a
     * send failure sets it back to 60000.
     */
    public long countdownTime = 60 * 1000;

    //倒计时
    public void countdownMethod() {
        // Cancels any earlier timer so only one countdown runs at a time.
        if (timer != null)
            timer.cancel();
        // Runs for countdownTime plus one second at one-second intervals; the displayed seconds
        // come from decrementing countdownTime on each tick, not from the l argument.
        timer = new CountDownTimer(countdownTime + 1 * 1000, 1 * 1000) {
            @Override
            public void onTick(long l) {
                // Each tick takes 1000 ms off countdownTime and posts a refresh; once it is
                // already 0, the tick hands over to onFinish.
                if (countdownTime > 0) {
                    countdownTime = countdownTime - 1 * 1000;
                    UiHandler.sendEmptyMessage(HANDLER_REFRESHTIME);
                } else {
                    onFinish();
                }
            }

            @Override
            public void onFinish() {
                //倒计时结束
                DebugUtils.e("time out");
                // Posts to UiHandler instead of touching the views here, so the isAdded check and
                // the reset stay in one place.
                UiHandler.sendEmptyMessage(HANDLER_TIMEOVER);
            }
        }.start();
    }
}
