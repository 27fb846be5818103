/*
 * Runs account sign-up and sign-in, then fills the local database before it leaves the screen. A
 * two-page pager holds the register and login fragments. Both get the activity's Handler and
 * report button presses as messages. The handler starts HTTP requests, and each request's callback
 * starts the next one, so every flow is a chain of callbacks rather than straight-line code. After
 * a token arrives, the user's details are saved and any missing health-record profiles are created
 * one at a time. Programs, devices, favorites, diary pages, sleep records and migraine records are
 * then downloaded in that order, and the profile or main screen opens. Fields such as userBean,
 * the creation flags and the page and record indexes carry state between steps.
 */
package com.zaldanor.umrge01.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.facebook.login.LoginManager;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.zaldanor.umrge01.Base.BaseActivity;
import com.zaldanor.umrge01.Base.BaseApplication;
import com.zaldanor.umrge01.Bean.ErrorPassword;
import com.zaldanor.umrge01.Bean.Favorite;
import com.zaldanor.umrge01.Bean.MigraineBean;
import com.zaldanor.umrge01.Bean.MigraineProfile;
import com.zaldanor.umrge01.Bean.Program;
import com.zaldanor.umrge01.Bean.RecommendBean;
import com.zaldanor.umrge01.Bean.ResponseBean;
import com.zaldanor.umrge01.Bean.SleepBean;
import com.zaldanor.umrge01.Bean.TreatmentDiary;
import com.zaldanor.umrge01.Bean.UserBean;
import com.zaldanor.umrge01.Bean.UserDevice;
import com.zaldanor.umrge01.ErrorPasswordDao;
import com.zaldanor.umrge01.FavoriteDao;
import com.zaldanor.umrge01.Fragment.LoginFragment;
import com.zaldanor.umrge01.Fragment.RegisterFragment;
import com.zaldanor.umrge01.Http.OkHttpUtils;
import com.zaldanor.umrge01.Http.callback.PostCallBack;
import com.zaldanor.umrge01.Http.callback.StringCallback;
import com.zaldanor.umrge01.Listener.FragmentSendData;
import com.zaldanor.umrge01.ProgramDao;
import com.zaldanor.umrge01.R;
import com.zaldanor.umrge01.RecommendBeanDao;
import com.zaldanor.umrge01.TreatmentDiaryDao;
import com.zaldanor.umrge01.UserDeviceDao;
import com.zaldanor.umrge01.Utils.DateUtil;
import com.zaldanor.umrge01.Utils.DebugUtils;
import com.zaldanor.umrge01.Utils.DialogUtils;
import com.zaldanor.umrge01.Utils.SystemUtils;
import com.zaldanor.umrge01.Utils.ToastUtils;
import com.zaldanor.umrge01.View.NoScrollViewPager;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 此类用于登录注册
 * Activity hosting the login and register pages. It also rebuilds migraine profile fields from
 * server JSON and creates five fixed health-record profiles one after another.
 */
public class LoginAndRegisterActivity extends BaseActivity {

    private TabLayout tabLayout;
    private NoScrollViewPager viewPager;
    /**
     * fragmentlist and list_title are parallel lists: index 0 is the register page and index 1 the
     * login page, which is why HANDLER_TOLOGIN selects item 1. The adapter takes its page count
     * from list_title, so both lists must keep the same length and order.
     */
    private List<Fragment> fragmentlist;
    private List<String> list_title;

    /**
     * Zero-based page number sent with each diary request. FavoriteListener sets it to 0 before
     * the first page, and DiaryListenre adds one after each page that had entries. A user with 45
     * diary entries is fetched as pages 0, 1 and 2, holding 20, 20 and 5 entries. The empty page 3
     * then ends the diary loop and moves on to sleep records.
     */
    private int TpageNum = 0;
    /**
     * Country labels filled in initData: index 0 holds the US string resource and index 1 the
     * China one. Until initData runs, both slots hold empty strings.
     */
    public String[] items = {"", ""};
    /**
     * Account being signed in. LoginListener and ThirdLoginListener each replace it with a new
     * object built from the token response, and GetUserInfo fills in the details. The later
     * download steps read its user id and token for every request, so it must not be replaced
     * while that chain is running.
     */
    private UserBean userBean;
    /**
     * Last submitted username, password and verification code, plus verifuser, the name currently
     * being checked. str_username is also overwritten by the resend-code path and by the Facebook
     * path. The failed-password records are looked up and cleared by it, so the record touched
     * belongs to whichever flow set it last.
     */
    private String str_username,str_userpwd,str_code,verifuser;
    /**
     * facebook
     */
    private String fb_uid,fb_name,fb_email,fb_birthday;
    /**
     * Key and IV cut from the retSolution text in VerifuserThridListner. Together with fb_uid they
     * are passed to SystemUtils.FB_Password to obtain the account password, so they must be set
     * before ThirdLogin or ThirdRegister runs. Both of those paths, and ThirdLoginListener, call
     * it with the same three values.
     */
    private String fb_iv,fb_key;

    /**
     * Callbacks into the register and login fragments, stored through setRegisterData and
     * setLoginSendData. They stay null until those setters are called. The handler and several
     * callbacks call SendData on them directly, so a fragment must register its callback before it
     * posts any message that leads here.
     */
    private FragmentSendData RegisterData,LoginSendData;

    /**
     * Next userId to send when creating a health-record profile. downloadPatietsListener sets it
     * to the number of records the server returned, and each create method increments it before
     * sending. With System and Sleep already present, the count is 2, so Weather is sent with
     * userId 3, Report with 4 and Migraine with 5.
     */
    private int createID = 0;

    /**
     * arg1 of the HANDLER_SENDCODE message. It is copied into the message that VerifuserListener
     * posts. There, arg1 of 1 selects country code 86 and any other value selects 001.
     */
    private int phoneLocation;

    /**
     * Each flag is true while that named health-record profile still has to be created.
     * downloadPatietsListener clears a flag when the server already has a record with exactly that
     * name. Each create listener clears its own flag after any response. createProfile checks the
     * flags in the fixed order System, Weather, Report, Migraine, Sleep.
     */
    private boolean isCreateSystem = true,
                    isCreateWeather = true,
                    isCreateReport = true,
                    isCreateMigraine = true,
                    isCreateSleep = true;

    /**
     * Gate on verification-code requests. HANDLER_VERIFUSER sets it false when it sends a code. It
     * becomes true again when the delayed HANDLER_SENDCODE_TIME message arrives 60000 ms later, or
     * at once when the request fails. A second press within that minute only shows a toast.
     */
    private boolean isSendCode = true;

    /**
     * Local table of failed-password counts keyed by username. It is assigned in initData, so
     * HANDLER_LOGIN and the failure callbacks that query it rely on initData having run in
     * onCreate.
     */
    private ErrorPasswordDao errorPasswordDao;


    /**
     * Handler
     */
    public static final int HANDLER_SENDCODE = 0x01;
    /**
     * Delayed message that reopens the code-request gate. SendCodeListener.onError removes it by
     * its raw value 2 before reopening the gate itself.
     */
    public static final int HANDLER_SENDCODE_TIME = 0x02;

    /**
     * Some senders post these codes as raw numbers. RegisterListener sends 5, which is
     * HANDLER_TOLOGIN, and VerifuserListener sends 6, which is HANDLER_VERIFUSER. Changing a value
     * here therefore also means changing those senders.
     */
    public static final int HANDLER_REGISTER = 0x03;
    public static final int HANDLER_LOGIN = 0x04;

    public static final int HANDLER_TOLOGIN = 0x05;
    public static final int HANDLER_VERIFUSER = 0X06;
    public static final int HANDLER_ACCESSTOKEN = 0x07;
    public static final int HANDLER_THIRDLOGIN = 0x08;

    /**
     * 0x12 through 0x16 are 18 through 22, the literal values createProfile posts. Any change to
     * these constants must be matched there.
     */
    public static final int HANDLER_CREATESYSTEM = 0X12;
    public static final int HANDLER_CREATEWEATHER = 0X13;
    public static final int HANDLER_CREATEREPORT =0X14;
    public static final int HANDLER_CREATEMIGRAINE = 0X15;
    public static final int HANDLER_CREATESLEEP = 0X16;

    public static final int HANDLER_GETWEATHER = 0X17;
    /**
     * 0x18 is 24. Its case opens the profile screen or the main screen depending on the weight
     * stored in userBean.
     */
    public static final int HANDLER_TO_MAIN = 0X18;



    /**
     * Built with the no-argument constructor, so it uses the Looper of the thread that constructs
     * the activity, the main thread. Every case, including the delayed create steps, runs there.
     * The same instance is handed to both fragments in initData.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Verification-code request from the register page: obj is the username and arg1
                // the location choice. The name is checked first. Only if it is not yet registered
                // does VerifuserListener post HANDLER_VERIFUSER, and that case sends the code.
                case HANDLER_SENDCODE:
                    // Code 1 goes to the register fragment before the check starts. The failure
                    // paths in VerifuserListener and SendCodeListener send code 2.
                    RegisterData.SendData(1,"");
                    verifuser = (String) msg.obj;
                    phoneLocation = msg.arg1;
                    OkHttpUtils.post().url("https://api.healthapp.example:443/1/users/verifUser")
                            .addParams("loginName", verifuser)
                            .build()
                            .execute(VerifuserListener);
                    break;

                // Posted after a successful registration. The new username is passed to the login
                // fragment, and the pager moves to index 1, the login page.
                case HANDLER_TOLOGIN:
                    LoginSendData.SendData(1,str_username);//设置fragment的用户名
                    viewPager.setCurrentItem(1);
                    break;

                // obj must be a three-element array: username, password and verification code.
                // Registration itself starts only after RegisterVerifuserListener finds the name
                // unused.
                case HANDLER_REGISTER: //点击注册按钮
                    ShowNetDialog();
                    String[] message_reg = (String[]) msg.obj;
                    str_username = message_reg[0];
                    str_userpwd = message_reg[1];
                    str_code = message_reg[2];
                    //向服务器发请求，验证用户
                    verifuser = message_reg[0];
                    OkHttpUtils.post().url("https://api.healthapp.example:443/1/users/verifUser")
                            .addParams("loginName", verifuser)
                            .build()
                            .execute(RegisterVerifuserListener);
                    break;

                // obj is a two-element array of username and password. The stored failure count is
                // checked first, then the name is verified. Only LoginVerifuserListenr goes on to
                // request the token.
                case HANDLER_LOGIN: //点击登录
                    ShowNetDialog();
                    String[] message_log = (String[]) msg.obj;
                    str_username = message_log[0];
                    str_userpwd = message_log[1];
                    verifuser = message_log[0];
                    // Only the first matching record is read. A count above 5 blocks the attempt
                    // without any request. Five recorded failures still allow a try. The sixth
                    // failure raises the count to 6, and after that each try only shows the reset
                    // toast. The record is deleted only in AccessTokenListener.
                    List<ErrorPassword> error_list = errorPasswordDao.queryBuilder().where(
                            ErrorPasswordDao.Properties.Username.eq(str_username)).list();
                    if (error_list.size() > 0) {
                        //存在错误记录
                        ErrorPassword errorPassword = error_list.get(0);
                        if (errorPassword.getErrTotal() > 5) {//实际输入错误密码6次
                            DismisNetDialog();
                            ToastUtils.showToastShort(LoginAndRegisterActivity.this,
                                    getString(R.string.toast_output_your_password_reset));

                        } else {
                            OkHttpUtils.post().url("https://api.healthapp.example:443/1/users/verifUser")
                                    .addParams("loginName", verifuser)
                                    .build()
                                    .execute(LoginVerifuserListenr);
                        }
                    }else{
                        // No record exists yet for this name, so the same check request as in the
                        // unblocked branch is sent.
                        OkHttpUtils.post().url("https://api.healthapp.example:443/1/users/verifUser")
                                .addParams("loginName", verifuser)
                                .build()
                                .execute(LoginVerifuserListenr);
                    }

                    break;

                // Sends the code itself, but only while isSendCode is true. The gate is closed and
                // the 60000 ms reopen message is queued before the request goes out. A press
                // during the request or in the following minute is therefore refused.
                case HANDLER_VERIFUSER: //再次发送验证码
                    if(isSendCode) {
                        String username = (String) msg.obj;
                        str_username = username;
                        // A name containing @ gets the email code request. Any other name is sent
                        // as a mobile number together with a country code.
                        if (username.contains("@")) { //邮箱地址
                            DebugUtils.e("邮箱：" + username);
                            DebugUtils.e("urlhttps://api.healthapp.example:443/1/users/codes/email_upk");
                            isSendCode = false;
                            handler.sendEmptyMessageDelayed(HANDLER_SENDCODE_TIME,60000);
                            OkHttpUtils.post().url("https://api.healthapp.example:443/1/users/codes/email_upk")
                                    .addParams("email", username)
                                    .build()
                                    .execute(SendCodeListener);
                        } else {
                            DebugUtils.e("手机：" + username);
                            isSendCode = false;
                            handler.sendEmptyMessageDelayed(HANDLER_SENDCODE_TIME,60000);
                            // arg1 of 1 selects 86; 0 or any other value selects 001.
                            String zonenum = msg.arg1 == 1 ? "86" : "001";
                            OkHttpUtils.post().url("https://api.healthapp.example:443/1/users/codes/mobile_upk")
                                    .addParams("mobile", username)
                                    .addParams("countryCode", zonenum)
                                    .build()
                                    .execute(SendCodeListener);
                        }
                    }else{
                        ToastUtils.showToast(LoginAndRegisterActivity.this,getString(R.string.toast_not_repeat_sending));
                    }
                    break;

                // This code is accepted but nothing is done for it.
                case HANDLER_ACCESSTOKEN:

                    break;


                // obj holds the Facebook user id, email and name, in that order. fb_name is
                // stored, but the chain below reads only fb_uid, which from here on holds the
                // chosen login name. For example, id 12345 with an empty email becomes fb_12345.
                case HANDLER_THIRDLOGIN: //facebook
                    String[] message_fb = (String[]) msg.obj;
                    fb_uid = message_fb[0];
                    fb_email = message_fb[1];
                    fb_name = message_fb[2];
                    //有邮箱则用邮箱作为用户名，否则用带前缀的facebook id
                    if(fb_email != null && !fb_email.equals("")){
                        fb_uid = fb_email;
                    }else{
                        fb_uid = "fb_" + fb_uid;
                    }
                    ShowNetDialog();
                    CheckThirdLogin(fb_uid);

                    break;

                // Arrives 60000 ms after a code was sent. It reopens the gate so the user can
                // request another code.
                case HANDLER_SENDCODE_TIME:
                    isSendCode = true;
                    break;

                // createProfile posts these five creation codes one at a time, each with a 1000 ms
                // delay. Each create method's listener calls createProfile again, and that call
                // posts the next profile still flagged.
                case HANDLER_CREATESYSTEM: //创建系统
                    createSystem();
                    break;

                case HANDLER_CREATEWEATHER:
                    createWeather();
                    break;

                case HANDLER_CREATEREPORT:
                    createReport();
                    break;

                case HANDLER_CREATEMIGRAINE:
                    createMigraine();
                    break;

                case HANDLER_CREATESLEEP:
                    createSleep();
                    break;

                // A weight that is null or not above 0 sends the user to the profile screen first.
                // This case reads userBean, while the end of the migraine download makes the same
                // choice from getUser_2().
                case HANDLER_TO_MAIN:
                    ToastUtils.showToast(LoginAndRegisterActivity.this, getString(R.string.toast_login_successful));
                    if (userBean.getWeight() == null || userBean.getWeight()<=0) {
                        //体重为空，则前往个人配置页面
                        Intent mintent = new Intent(LoginAndRegisterActivity.this, UserProfileActivity.class);
                        startActivity(mintent);
                    }else{
                        //调转到主页面
                        Intent intent = new Intent(LoginAndRegisterActivity.this, MainActivity.class);
                        startActivity(intent);
                    }
                    DismisNetDialog();
                    finish();
                    break;

            }

        }
    };


    /**
     * Callback for the Facebook token request. Every error path ends by logging out of the
     * Facebook LoginManager, so the Facebook session is not kept after a failed sign-in.
     */
    private StringCallback ThirdLoginListener = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            DismisNetDialog();
            DebugUtils.e("错误：" + e.getMessage()+"id:"+id+"message："+e.getLocalizedMessage());
            // Errors are told apart by their message text. Unable to resolve host means no
            // network, and Bad credentials means the server refused the password. Anything else is
            // shown as a network error.
            if (e.getMessage().contains("Unable to resolve host")) {
                ToastUtils.showToast(LoginAndRegisterActivity.this, getString(R.string.toast_network_error));
            }else if(e.getLocalizedMessage().contains("Bad credentials")){
                // A refused password counts as a failure for fb_uid, using the same
                // increment-or-insert logic as LoginListener. A dialog then tells the user that an
                // account already exists.
                DebugUtils.e("错误密码，记录到数据库中"+fb_uid);
                List<ErrorPassword> list = errorPasswordDao.queryBuilder().where(ErrorPasswordDao.Properties.Username.eq(fb_uid)).list();
                if(list.size()>0){
                    ErrorPassword password = list.get(0);
                    password.setErrTotal(password.getErrTotal()+1);
                    errorPasswordDao.update(password);
                }else{
                    ErrorPassword password = new ErrorPassword();
                    password.setErrTotal(1);
                    password.setUsername(fb_uid);
                    errorPasswordDao.insert(password);
                }
                DialogUtils.ShowNoCancelSureDialog(LoginAndRegisterActivity.this, getString(R.string.dialog_message),
                        getString(R.string.dialog_you_have_already_had_an_account_with_our_services),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });

            }else{
                ToastUtils.showToast(LoginAndRegisterActivity.this, getString(R.string.toast_network_error));
            }
            LoginManager.getInstance().logOut();
        }

        // The token response must contain access_token, expires_in, refresh_token, scope and
        // token_type. A missing one throws JSONException, which is only printed, so the chain
        // stops there. The stored password comes from FB_Password, not from anything typed.
        // str_username is set to fb_uid so that AccessTokenListener clears the matching failure
        // record.
        @Override
        public void onResponse(String response, int id) {
            try {
                JSONObject object = new JSONObject(response);
                //获取access_token
                userBean = new UserBean();
                userBean.setToken(object.getString("access_token"));
                userBean.setExpiresIn(object.getInt("expires_in"));
                userBean.setRefreshToken(object.getString("refresh_token"));
                userBean.setScope(object.getString("scope"));
                userBean.setTokenType(object.getString("token_type"));
                userBean.setUsername(fb_uid);
                str_username = fb_uid;
                userBean.setPassword(SystemUtils.FB_Password(fb_uid,fb_key,fb_iv));
                //通过access_token获取用户信息
                OkHttpUtils.post().url("https://api.healthapp.example:443/1/users/info/by_access_token")
                        .addParams("access_token", userBean.getToken())
                        .build()
                        .execute(AccessTokenListener);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Callback for creating the Facebook-linked account. Any response counts as success and its
     * body is not read; the flow goes straight on to the token request.
     */
    private StringCallback ThirdRegisterListener = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            DismisNetDialog();
            DebugUtils.e("错误：" + e.getMessage()+"id:"+id+"message："+e.getLocalizedMessage());
            ToastUtils.showToast(LoginAndRegisterActivity.this, getString(R.string.toast_network_error));
            LoginManager.getInstance().logOut();
        }

        @Override
        public void onResponse(String response, int id) {
            //注册完成后登录
            ThirdLogin();
        }
    };


    /**
     * Callback for the client-credentials token used only to create a Facebook-linked account. Its
     * access_token is passed to ThirdRegister together with fb_uid. On error the dialog is closed
     * and the Facebook session ended, with no toast.
     */
    private StringCallback AnonymousListener = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            DismisNetDialog();
            DebugUtils.e("错误：" + e.getMessage()+"id:"+id+"message："+e.getLocalizedMessage());
            LoginManager.getInstance().logOut();
        }

        @Override
        public void onResponse(String response, int id) {
            try {
                JSONObject object = new JSONObject(response);
                String access_token = object.getString("access_token");
                ThirdRegister(fb_uid,access_token);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Callback for checking whether fb_uid already has an account. The key and IV are read before
     * retCode is tested, so both branches have them.
     */
    private StringCallback VerifuserThridListner = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            DismisNetDialog();
            DebugUtils.e("错误：" + e.getMessage()+"id:"+id+"message："+e.getLocalizedMessage());
            ToastUtils.showToast(LoginAndRegisterActivity.this,  getString(R.string.toast_network_error));
            LoginManager.getInstance().logOut();
        }

        @Override
        public void onResponse(String response, int id) {
            try {
                JSONObject object = new JSONObject(response);
                String content = object.getString("retSolution");
                // retSolution is split on [ and the closing brackets are removed. For text a[k][v]
                // the pieces are a, k] and v], so fb_key becomes k and fb_iv becomes v. The text
                // must hold at least two bracketed parts.
                String[] contents = content.split("\\[");
                fb_key = contents[1].replace("]","");
                fb_iv = contents[2].replace("]","");
                // retCode 70000 means the account exists, so the flow logs in. Any other code
                // treats the user as new: a client token is requested first and the account is
                // then registered.
                if (object.getInt("retCode") == 70000) { //不是匿名用户
                    ThirdLogin();
                }else{//是匿名用户
                    Anonymous();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Callback for the password token request of the normal login, sent by LoginVerifuserListenr
     * or LoginUser.
     */
    private PostCallBack LoginListener = new PostCallBack() {
        @Override
        public void onError(Call call, Exception e, int id) {
            DismisNetDialog();
            DebugUtils.e("错误：" + e.getMessage() + "id:" + id + "message：" + e.getLocalizedMessage());
            // A refused password adds one to the count for str_username, or inserts a record with
            // 1 on the first failure. HANDLER_LOGIN blocks further tries once the count exceeds 5.
            if (e.getMessage().contains("Unable to resolve host")) {
                ToastUtils.showToast(LoginAndRegisterActivity.this, getString(R.string.toast_network_error));
            } else if(e.getLocalizedMessage().contains("Bad credentials")){
                //密码错误
                DebugUtils.e("错误密码，记录到数据库中"+str_username);
                List<ErrorPassword> list = errorPasswordDao.queryBuilder().where(ErrorPasswordDao.Properties.Username.eq(str_username)).list();
                if(list.size()>0){
                    ErrorPassword password = list.get(0);
                    password.setErrTotal(password.getErrTotal()+1);
                    errorPasswordDao.update(password);
                }else{
                    ErrorPassword password = new ErrorPassword();
                    password.setErrTotal(1);
                    password.setUsername(str_username);
                    errorPasswordDao.insert(password);
                }
                ToastUtils.showToast(LoginAndRegisterActivity.this, getString(R.string.toast_wrong_password));
            }else{
                ToastUtils.showToast(LoginAndRegisterActivity.this, getString(R.string.toast_network_error));
            }
        }

        // Builds a new userBean from the token fields and keeps the username and password that
        // were typed. It then asks for the user's details with the new token, and the chain
        // continues in AccessTokenListener.
        @Override
        public void onResponse(String response, int id) {
            try {
                JSONObject object = new JSONObject(response);
                //获取access_token
                userBean = new UserBean();
                userBean.setToken(object.getString("access_token"));
                userBean.setExpiresIn(object.getInt("expires_in"));
                userBean.setRefreshToken(object.getString("refresh_token"));
                userBean.setScope(object.getString("scope"));
                userBean.setTokenType(object.getString("token_type"));
                userBean.setUsername(str_username);
                userBean.setPassword(str_userpwd);
                OkHttpUtils.post().url("https://api.healthapp.example:443/1/users/info/by_access_token")
                        .addParams("access_token", userBean.getToken())
                        .build()
                        .execute(AccessTokenListener);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Shared end of both login paths. It fills userBean from the user details, saves and reloads
     * it, clears the failure record for str_username, and starts the health-record step. On error
     * the dialog closes and the user stays on this screen.
     */
    private PostCallBack AccessTokenListener = new PostCallBack() {
        @Override
        public void onError(Call call, Exception e, int id) {
            DismisNetDialog();
            DebugUtils.e("错误：" + e.getMessage()+"id:"+id+"message："+e.getLocalizedMessage());
            ToastUtils.showToast(LoginAndRegisterActivity.this, getString(R.string.toast_network_error));
        }

        @Override
        public void onResponse(String response, int id) {
            try {
                JSONObject object = new JSONObject(response);
                GetUserInfo(object);
                DebugUtils.e("weight:"+userBean.getWeight()+"userid:"+userBean.getUserID()+";height:"+userBean.getHeight());
                // The text size stored under the system preferences, default 0, is copied into the
                // user before saving, so it is kept with the saved record.
                SharedPreferences preferences = getSharedPreferences("system",MODE_PRIVATE);
                int textSize = preferences.getInt("textSize",0);
                userBean.setTextSize(textSize);
                // SaveUser returns the row id, which is handed to RefreshUser. getUserPatients,
                // called at the end, reads the user through getUser_2().
                Long id_user = UserBean.SaveUser(userBean,((BaseApplication)getApplication()).getDaoSession());
                RefreshUser(id_user);
                //如果密码正确，则把数据库中记录的密码错误的信息删除
                List<ErrorPassword> list = errorPasswordDao.queryBuilder().where(
                        ErrorPasswordDao.Properties.Username.eq(str_username)).list();
                // A correct password deletes the first failure record for the name, so the count
                // starts again from zero at the next wrong password.
                if(list.size() > 0){
                    ErrorPassword errorPassword = list.get(0);
                    errorPasswordDao.deleteByKey(errorPassword.getID());
                }

                getUserPatients();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };






    /**
     * 注册请求的回调
     */
    private PostCallBack RegisterListener = new PostCallBack() {
        @Override
        public void onError(Call call, Exception e, int id) {
            DismisNetDialog();
            DebugUtils.e("错误："+e.getMessage()+"id:"+id+"message："+ e.getLocalizedMessage());
            ToastUtils.showToast(LoginAndRegisterActivity.this, getString(R.string.toast_network_error));
        }

        @Override
        public void onResponse(String response, int id) {
            DismisNetDialog();
            try {
                JSONObject jsonObject = new JSONObject(response);
                ResponseBean responseBean = ResponseBean.Json2Object(jsonObject);
                // retCode 70000 means the account was created. Empty message 5, which is
                // HANDLER_TOLOGIN, then moves to the login page with str_username filled in. Any
                // other code only shows the registration error; the dialog is closed in both
                // outcomes.
                if (responseBean.getRetCode() == 70000) {
                    ToastUtils.showToast(LoginAndRegisterActivity.this, getString(R.string.toast_register_successful));
                    handler.sendEmptyMessage(5);
                } else {
                    ToastUtils.showToast(LoginAndRegisterActivity.this, getString(R.string.toast_register_error));
                    DismisNetDialog();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * 登陆中检查手机号是否已经注册的回调
     */
    private StringCallback LoginVerifuserListenr = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            DebugUtils.e("错误："+e.getMessage()+"id:"+id+"message："+ e.getLocalizedMessage());
            ToastUtils.showToast(LoginAndRegisterActivity.this, getString(R.string.toast_network_error));
            DismisNetDialog();
        }

        @Override
        public void onResponse(String response, int id) {
            try {
                org.json.JSONObject jsonObject = new org.json.JSONObject(response);
                //如果查询到了账号代表用户名已被注册
                if (jsonObject.getString("retMsg").equals("SUCCESS")) {
                    // retMsg SUCCESS means the name was found, so the password token request is
                    // sent with the same parameters LoginUser uses. Any other retMsg means no such
                    // account: a toast is shown and the dialog closed.
                    OkHttpUtils.post().url("https://api.service.example:443/oauth/token")
                            .addParams("client_secret", "YOUR_CLIENT_SECRET")
                            .addParams("client_id", "YOUR_CLIENT_ID")
                            .addParams("grant_type", "password")
                            .addParams("redundancy", "account_separation_after")
                            .addParams("username", str_username)
                            .addParams("password", str_userpwd)
                            .build()
                            .execute(LoginListener);
                } else {
                    ToastUtils.showToastShort(LoginAndRegisterActivity.this, getString(R.string.toast_user_not_registered));
                    DismisNetDialog();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    };

    /**
     * 注册中检查手机是否已经注册的回调
     */
    private StringCallback RegisterVerifuserListener = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            DebugUtils.e("错误："+e.getMessage()+"id:"+id+"message："+ e.getLocalizedMessage());
            ToastUtils.showToast(LoginAndRegisterActivity.this, getString(R.string.toast_network_error));
            DismisNetDialog();
        }

        @Override
        public void onResponse(String response, int id) {
            // For registration the test is reversed. SUCCESS means the name is taken, so
            // registration stops. Any other result registers the user with sex 2 and the code that
            // was typed.
            try {
                org.json.JSONObject jsonObject = new org.json.JSONObject(response);
                //如果查询到了账号代表用户名已被注册
                if (jsonObject.getString("retMsg").equals("SUCCESS")) {
                    ToastUtils.showToastShort(LoginAndRegisterActivity.this, getString(R.string.toast_do_not_registration));
                    DismisNetDialog();
                } else {
                    RegisterUser(str_username, str_userpwd, "2", str_code);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    };


    /**
     * 检查手机号是否已经注册的回调，未注册时交给handler处理
     */
    private StringCallback VerifuserListener = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            DebugUtils.e("错误："+e.getMessage()+"id:"+id+"message："+ e.getLocalizedMessage());
            ToastUtils.showToast(LoginAndRegisterActivity.this, getString(R.string.toast_network_error));
        }

        @Override
        public void onResponse(String response, int id) {
            try {
                // A taken name gets a toast, and code 2 goes to the register fragment. A free name
                // is passed on as message 6, HANDLER_VERIFUSER, carrying verifuser and
                // phoneLocation. The code is therefore sent through the same one-minute gate as a
                // manual resend.
                org.json.JSONObject jsonObject = new org.json.JSONObject(response);
                //如果查询到了账号代表用户名已被注册
                if (jsonObject.getString("retMsg").equals("SUCCESS")) {
                    ToastUtils.showToastShort(LoginAndRegisterActivity.this, getString(R.string.toast_do_not_registration));
                    RegisterData.SendData(2, "");
                } else {
                    Message message = new Message();
                    message.what = 6;
                    message.obj = verifuser;
                    message.arg1 = phoneLocation;
                    handler.sendMessage(message);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    };

    /**
     * 获取验证码的回调
     */
    private StringCallback SendCodeListener = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            DebugUtils.e("错误："+e.getMessage()+"id:"+id+"message："+ e.getLocalizedMessage());
            // The pending reopen message 2, HANDLER_SENDCODE_TIME, is dropped and the gate is
            // reopened at once, so a failed request can be retried without waiting.
            handler.removeMessages(2);
            isSendCode = true;
            ToastUtils.showToast(LoginAndRegisterActivity.this, getString(R.string.toast_network_error));
            RegisterData.SendData(2, "");
        }

        @Override
        public void onResponse(String response, int id) {
            try {
                org.json.JSONObject jsonObject = new org.json.JSONObject(response);
                ResponseBean responseBean = ResponseBean.Json2Object(jsonObject);
                // On success the gate stays closed until the delayed message arrives. A code other
                // than 70000 reopens the gate at once but leaves that message queued, and when it
                // arrives it sets the same true value again.
                if (responseBean.getRetCode() == 70000) {//获取验证码成功
                    ToastUtils.showToastLong(LoginAndRegisterActivity.this, getString(R.string.toast_verification_code_successful) + " " + str_username);
                } else {
                    isSendCode = true;
                    ToastUtils.showToast(LoginAndRegisterActivity.this, getString(R.string.toast_verification_code_fails));
                    RegisterData.SendData(2, "");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };


    /**
     * 推荐方案的回调
     */
    private StringCallback RecommendListener = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            // Any failure of a download step closes the dialog and ends the chain, as in each
            // later step, so the user stays on this screen.
            DismisNetDialog();
            DebugUtils.e("错误："+e.getMessage()+"id:"+id+"message："+ e.getLocalizedMessage());

        }

        @Override
        public void onResponse(String response, int id) {
            try {
                org.json.JSONObject jsonObject = new org.json.JSONObject(response);
                ResponseBean responseBean = ResponseBean.Json2Object(jsonObject);
                if (responseBean.getRetCode() == 70000) {
                    // Each recommendation is inserted as a new row; nothing is deleted from the
                    // table first.
                    JSONArray jsonArray = jsonObject.getJSONArray("upkRecommendedProgramsDataList");
                    RecommendBeanDao recommendBeanDao = ((BaseApplication) getApplication()).getDaoSession().getRecommendBeanDao();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        RecommendBean recommendBean = new RecommendBean();
                        org.json.JSONObject object = jsonArray.getJSONObject(i);
                        // bodyLocation arrives as text and is parsed to a long. A non-numeric
                        // value throws, the catch below only prints it, and the chain stops at
                        // this step.
                        recommendBean.setLocationID(Long.parseLong(object.getString("bodyLocation")));
                        recommendBean.setQuestionID((long)object.getInt("profileId"));
                        recommendBean.setUpdateID((long)object.getInt("id"));
                        // The brackets are removed from programsArray, so [3,5,9] is stored as
                        // 3,5,9.
                        recommendBean.setProgramIDs(object.getString("programsArray").replace("[","").replace("]",""));
                        String type=object.getString("profileType");
                        // PAIN maps to relief, STRENGTHEN to strengthening, and any other
                        // profileType to relaxation.
                        recommendBean.setTypeName(type.equals("PAIN")?"relief":type.equals("STRENGTHEN")?"strengthening":"relaxation");
                        recommendBeanDao.insert(recommendBean);
                    }
                }
                // Called whatever the retCode, so a refused request still moves the sync on. Only
                // a thrown exception, or onError, ends the chain here.
                updateLastUse();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * 上次使用记录的回调
     */
    private StringCallback LastUseListener = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            DismisNetDialog();
            DebugUtils.e("错误："+e.getMessage()+"id:"+id+"message："+ e.getLocalizedMessage());

        }

        @Override
        public void onResponse(String response, int id) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                ResponseBean responseBean = ResponseBean.Json2Object(jsonObject);
                if (responseBean.getRetCode() == 70000) {
                    // The field can be present as JSON null. getString then yields the text null,
                    // which the second test catches; an absent key would throw instead.
                    if (jsonObject.getString("upkInUseStrengthData") != null && !jsonObject.getString("upkInUseStrengthData").equals("null")) {
                        JSONObject dataObject = jsonObject.getJSONObject("upkInUseStrengthData");
                        // A found entry resets locationID to 1 and lastIntensity to 0 and copies
                        // the popup flag. The user is then saved and reloaded.
                        userBean.setLocationID(1L);
                        userBean.setNotShowPad(dataObject.getInt("poppup"));
                        userBean.setLastIntensity("0");
                        int programId=dataObject.getInt("programId");
                        // A programId outside 1 to 30 falls back to 1: 31 or 0 is stored as 1,
                        // while 12 stays 12.
                        if(programId>30||programId<1)
                            programId=1;
                        userBean.setSelectID((long) programId);
                        Long userID = UserBean.SaveUser(userBean, ((BaseApplication) getApplication()).getDaoSession());
                        RefreshUser(userID);
                    }
                }
                // Reached whenever the JSON parses, with or without in-use data, so the device
                // step always follows a parsed response.
                updateUseDevice();

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * 常用设备的回调
     */
    private StringCallback UseDeviceLisnter = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            DismisNetDialog();
            DebugUtils.e("错误："+e.getMessage()+"id:"+id+"message："+ e.getLocalizedMessage());

        }

        @Override
        public void onResponse(String response, int id) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                ResponseBean responseBean = ResponseBean.Json2Object(jsonObject);
                if (responseBean.getRetCode() == 70000) {
                    JSONArray jsonArray = jsonObject.getJSONArray("upkEquipmentRecordDataList");
                    UserDeviceDao userDeviceDao = ((BaseApplication) getApplication()).getDaoSession().getUserDeviceDao();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        // Only equipmentNum values 11 to 17 characters long are kept. Shorter or
                        // longer ones are skipped without a log.
                        if (object.getString("equipmentNum").length() < 18 && object.getString("equipmentNum").length() > 10) {
                            UserDevice userDevice = new UserDevice();
                            userDevice.setUserName(userBean.getUsername());
                            String name = object.getString("equipmentName");
                            // A name containing 「delete」 marks a removed device, which is not
                            // stored.
                            if (name.contains("「delete」"))
                                continue;
                            // A name without 」 gets a one-letter system name. Every stored device,
                            // whatever its user, strikes its letter out of A to Z, and the first
                            // letter left is used. With A and C taken the new device becomes B;
                            // with all 26 taken it gets an empty name. The query runs again for
                            // each entry, so devices inserted earlier in this response also count.
                            if(!name.contains("」")){
                                //分配第一个未被占用的字母作为设备名
                                List<UserDevice> userDevices=userDeviceDao.queryBuilder().list();
                                String [] letter={"A","B","C","D","E","F","G","H","I","J","K","L","M","N","O","P","Q","R","S","T","U","V","W","X","Y","Z"};
                                for(UserDevice userDevice1:userDevices){
                                    for(int j=0;j<letter.length;j++){
                                        if(userDevice1.getSystemName().equals(letter[j])){
                                            letter[j]="-";
                                            break;
                                        }
                                    }
                                }
                                boolean hasname=true;
                                for(int j=0;j<letter.length;j++){
                                    if(!letter[j].equals("-")){
                                        userDevice.setSystemName(letter[j]);
                                        hasname=false;
                                        break;
                                    }
                                }
                                if(hasname)
                                    userDevice.setSystemName("");
                            }else {
                               // Names containing "」" are split on it: the part before becomes the
                               // system name and the part after becomes the device's new name. Example:
                               // "B」Kitchen" gives B and Kitchen. Java's split drops a trailing
                               // empty piece, so "B」" has length 1 and the new name is set to "".
                               userDevice.setSystemName(name.split("」")[0]);
                                if(name.split("」").length>1)
                                    userDevice.setReName(name.split("」")[1]);
                                else
                                    userDevice.setReName("");
                            }


                            userDevice.setMac(object.getString("equipmentNum"));
                            DebugUtils.e("存储设备  "+userDevice.getMac()+"--"+userDevice.getSystemName());
                            userDeviceDao.insert(userDevice);
                        }

                    }
                }
                // Reached whenever the JSON parses, so a refused device request still moves on to
                // favorites.
                updateFavorite();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * 收藏的回调
     */
    private StringCallback FavoriteListener = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            DismisNetDialog();
            DebugUtils.e("错误："+e.getMessage()+"id:"+id+"message："+ e.getLocalizedMessage());

        }

        @Override
        public void onResponse(String response, int id) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                ResponseBean responseBean = ResponseBean.Json2Object(jsonObject);
                if (responseBean.getRetCode() == 70000) {
                    JSONArray jsonArray = jsonObject.getJSONArray("upkFavoriteProgramsList");
                    FavoriteDao favoriteDao = ((BaseApplication) getApplication()).getDaoSession().getFavoriteDao();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        Favorite favorite = new Favorite();
                        JSONObject object = jsonArray.getJSONObject(i);
                        favorite.setUpdateID(object.getInt("id"));
                        favorite.setLocationID(Long.parseLong(object.getString("bodyLocation")));
                        favorite.setProgramID((long)object.getInt("programsId"));
                        favoriteDao.insert(favorite);
                    }
                }
                // The diary page counter is reset before the first diary request, so a later run
                // of this chain in the same activity also starts from page 0.
                TpageNum=0;
                updateDiary();

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    };

    /**
     * 日记的回调
     */
    private StringCallback DiaryListenre = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            DismisNetDialog();
            DebugUtils.e("错误："+e.getMessage()+"id:"+id+"message："+ e.getLocalizedMessage());

        }

        @Override
        public void onResponse(String response, int id) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                ResponseBean responseBean = ResponseBean.Json2Object(jsonObject);
                if (responseBean.getRetCode() == 70000) {
                    JSONArray jsonArray = jsonObject.getJSONArray("upkTreatmentDiaryDataList");
                    TreatmentDiaryDao treatmentDiaryDao = ((BaseApplication) getApplication()).getDaoSession().getTreatmentDiaryDao();
                    if(jsonArray.length()>0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            TreatmentDiary treatmentDiary = new TreatmentDiary();

                            JSONObject object = jsonArray.getJSONObject(i);
                            // startTime and endTime arrive as epoch milliseconds. Each is turned
                            // into a Date and stored as the text DateUtil produces, not as a
                            // number.
                            String endtime = DateUtil.getCurrentDateTimeMMMdyyyyHHmmaa(new Date(object.getLong("endTime")));
                            String starttime = DateUtil.getCurrentDateTimeMMMdyyyyHHmmaa(new Date(object.getLong("startTime")));


                            // Numbers are stored as strings: a duration of 30 becomes 30 as text,
                            // and the pain and cure intensities are stored the same way.
                            treatmentDiary.setDuration(object.getInt("duration") + "");
                            treatmentDiary.setEndTime(endtime);
                            treatmentDiary.setStartTime(starttime);
                            treatmentDiary.setIntensity_Pain(object.getInt("painIntensity") + "");
                            treatmentDiary.setIntensity_Stting(object.getInt("cureIntensity") + "");
                            // profileId is stored as the diary entry's status.
                            treatmentDiary.setStatus(object.getInt("profileId"));
                            if(treatmentDiary.getStatus()==null)
                                treatmentDiary.setStatus(0);
                            treatmentDiary.setLocationID(Long.parseLong(object.getString("bodyLocation")));
                            int programId=object.getInt("programId");
                            // The same 1 to 30 clamp as for the last-used program applies:
                            // out-of-range ids are stored as 1.
                            if(programId>30||programId<1)
                                programId=1;
                            treatmentDiary.setProgramID((long) programId);
                            treatmentDiary.setNotes(object.getString("remark"));
                            treatmentDiary.setUpdate(1);
                            treatmentDiary.setScore((float) object.getInt("grade"));
                            // A non-zero grade also sets the program's new rating on the first
                            // Program row with this program id. get(0) needs at least one such
                            // row. Otherwise the exception is caught below, and neither another
                            // page nor the sleep step is requested.
                            if(treatmentDiary.getScore()!=0){
                                ProgramDao programDao=((BaseApplication) getApplication()).getDaoSession().getProgramDao();
                                Program program=programDao.queryBuilder().where(ProgramDao.Properties.ProgramID.eq(treatmentDiary.getProgramID())).list().get(0);
                                program.setNewRating(treatmentDiary.getScore());
                                programDao.update(program);
                            }
                            treatmentDiaryDao.insert(treatmentDiary);

                        }
                        //继续请求下一页
                        TpageNum++;
                        // A full page and a partial page both lead to another request. Only a page
                        // with no entries, or a code other than 70000, moves on to sleep records.
                        updateDiary();
                    } else {
                        //最后一页之后同步睡眠记录
                        updateSleep();
                    }
                } else {
                    updateSleep();
                }


            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };
    /**
     * Sleep records listed for the Sleep profile. queryCourseSleepListener fills the list and
     * querySleep walks it. Each entry holds only its cloud id and creator id until its detail
     * arrives.
     */
    private List<SleepBean> sleepBeans=new ArrayList<>();
    private StringCallback queryCourseSleepListener=new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            DebugUtils.e("查询Migraine失败:"+e.getMessage()+"id:"+id+"message："+ e.getLocalizedMessage());
            // A failed list request skips the sleep details and goes straight to the migraine
            // records.
            updateMigraineHack();
        }

        @Override
        public void onResponse(String response, int id) {
            try {
                JSONObject jsonObject=new JSONObject(response);
                // The list is cleared before it is refilled. If parsing fails part way, the
                // entries read so far are still walked by updateSleepDetail.
                sleepBeans.clear();
                JSONArray jsonElements=jsonObject.getJSONArray("data");
                for (int i = 0; i < jsonElements.length(); i++) {
                    JSONObject jsonObject1=jsonElements.getJSONObject(i);
                    SleepBean migraineProfile=new SleepBean();
                    migraineProfile.setYunID(jsonObject1.getInt("id")+"");
                    migraineProfile.setCreatorID(jsonObject1.getInt("creatorId")+"");
                    sleepBeans.add(migraineProfile);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            updateSleepDetail();
        }
    };

    /**
     * Index of the next sleep record to fetch. It starts at 0 and is only ever increased, by both
     * outcomes of the detail request.
     */
    private int querySleep=0;
    private StringCallback updateSleepDetailListener= new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            DebugUtils.e("查询Migraine详细信息失败:"+e.getMessage()+"id:"+id+"message："+ e.getLocalizedMessage());
            // A failed detail request skips that record and goes on to the next.
            querySleep++;
            updateSleepDetail();
        }


        @Override
        public void onResponse(String response, int id) {
            try {
                JSONObject jsonObject=new JSONObject(response);
                SleepBean sleepBean=sleepBeans.get(querySleep);
                // cure holds a JSON object encoded as a string, so it is parsed a second time.
                // Only Duration, EndTime and StartTime with non-empty values are copied; a missing
                // key leaves that field unchanged.
                JSONObject optionObject=new JSONObject(jsonObject.getString("cure"));
                if(optionObject.has("Duration")&&optionObject.getString("Duration").length()>0)
                    sleepBean.setDuration(optionObject.getString("Duration"));
                if(optionObject.has("EndTime")&&optionObject.getString("EndTime").length()>0)
                    sleepBean.setEndTime(optionObject.getString("EndTime"));
                if(optionObject.has("StartTime")&&optionObject.getString("StartTime").length()>0)
                    sleepBean.setStartTime(optionObject.getString("StartTime"));
                if (sleepBean !=null){
                    ((BaseApplication) getApplication()).getDaoSession().getSleepBeanDao().insert(sleepBean);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Advances even when parsing failed, so one bad record does not stall the sequence.
            querySleep++;
            updateSleepDetail();
        }
    };
    /**
     * Migraine records listed for the Migraine profile. queryCoursePatientListener fills the list
     * and queryMigraineHack walks it.
     */
    private List<MigraineProfile> migraineProfiles=new ArrayList<>();

    //带有适配器的ADAPTER FragmentPagerAdapter
    public class LoginAndRegisterAdapter extends FragmentPagerAdapter {
        private LayoutInflater mInflater; // 加载xml使用的
        private List<Fragment> fragmentlist; // 存放Fragment的集合
        private List<String> list_title; //ViewPager 的Title （TabLayout相关）
        private Context context;

        /**
         * getItem and getPageTitle use the same index into the two lists given here, so both lists
         * must match in order.
         */
        public LoginAndRegisterAdapter(FragmentManager fm, Context context,
                                 List<Fragment> fragmentlist, List<String> list_title) {
            super(fm);
            this.context = context;
            this.fragmentlist = fragmentlist;
            this.list_title = list_title;
        }

        @Override
        public Fragment getItem(int arg0) { //获得布局
            return fragmentlist.get(arg0);
        }

        @Override
        public int getCount() { //得到数量
            // The page count comes from list_title, so fragmentlist needs at least as many
            // entries.
            return list_title.size();
        }

        @Override
        public CharSequence getPageTitle(int position) { //得到标题
            return list_title.get(position);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // The pages' fragments are made here, each with what it needs from this screen, so none is
        // brought back from a saved state: the system would make them without it.
        super.onCreate(null);
        setActionbarHide();
        setContentView(R.layout.activity_login_and_register);
        // initView must run first. initListener attaches to tabLayout, and initData sets the pager
        // adapter and builds the tab views; both use the views found there.
        initView();
        initListener();
        initData();
    }

    private void initView()
    {
        viewPager = (NoScrollViewPager) findViewById(R.id.logandreg_viewpager);
        tabLayout = (TabLayout) findViewById(R.id.logandreg_tablayout);
    }
    private void initListener()
    {
        // Recolours the tab's custom title: app_500 when selected, white when not. Tabs without a
        // custom view are skipped. Selecting a tab also moves the pager to the same index.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
                View view = tab.getCustomView();
                if (view != null) {
                    TextView textView = (TextView) view.findViewById(R.id.tabview_title);
                    textView.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.app_500));
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View view = tab.getCustomView();
                if (view != null) {
                    TextView textView = (TextView) view.findViewById(R.id.tabview_title);
                    textView.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

    }
    @Override
    protected void onResume()
    {
        super.onResume();
    }

    private void initData()
    {
        // Country names for the two choices: US first, China second.
        items[0] = getResources().getString(R.string.countries_us);
        items[1] = getResources().getString(R.string.countries_chn);


        fragmentlist = new ArrayList<>();
        list_title = new ArrayList<>();

        // Both fragments get this activity and the shared handler. Adding register first makes it
        // page 0 and login page 1, which HANDLER_TOLOGIN relies on.
        fragmentlist.add(new RegisterFragment(this,handler));//跳入注册
        fragmentlist.add(new LoginFragment(this,handler));//跳入登录

        list_title.add(getString(R.string.login_and_register_register));//注册标题换言
        list_title.add(getString(R.string.login_and_register_login));//登录标题换言

        viewPager.setAdapter(new LoginAndRegisterAdapter(getSupportFragmentManager(), this,
                fragmentlist, list_title));//viewPager导入适配器
        // setupWithViewPager builds the tabs from the adapter's titles, so the custom tab views
        // can only be attached after it, in the loop below.
        tabLayout.setupWithViewPager(viewPager);// 将TabLayout和ViewPager关联起来
        viewPager.setScroll(false);//不能滑动
        // Must be set before any login message arrives, because HANDLER_LOGIN and the failure
        // callbacks query it.
        errorPasswordDao = ((BaseApplication) getApplication()).getDaoSession().getErrorPasswordDao();//初始化数据库
        for (int i = 0; i < list_title.size(); i++)
        {//显示登录与注册的进度条与字体修改显示
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            LinearLayout view = (LinearLayout) LayoutInflater.from(this)
                    .inflate(R.layout.tabview, tabLayout, false);
            TextView textView = (TextView) view.findViewById(R.id.tabview_title);
            textView.setText(list_title.get(i));
            // The starting colour is set here because the selection listener only runs when the
            // selection changes.
            if (tab.isSelected())
            {
                textView.setTextColor(getResources().getColor(R.color.app_500));
            } else
            {
                textView.setTextColor(getResources().getColor(R.color.white));
            }
            tab.setCustomView(view);//显示
        }
    }

    //注册 返回到  RegisterListener 当中
    private void RegisterUser(String loginName, String password, String sex, String code)
    {
        // Called only after RegisterVerifuserListener finds the name free. sex is sent as the text
        // 2, and code is the verification code the user typed.
        OkHttpUtils.post().
                url("https://api.health-service.example:443/1/users/register_upk")
                .addParams("loginName", loginName)
                .addParams("password", password)
                .addParams("sex", sex)
                .addParams("code", code)
                .build().execute(RegisterListener);
    }

    //登录
    private void LoginUser(String username, String password)
    {
        // Password grant request. LoginVerifuserListenr builds the same parameters itself, and
        // both hand the result to LoginListener.
        OkHttpUtils.post().
                url("https://api.health-service.example:443/oauth/token")
                .addParams("client_secret", "YOUR_CLIENT_SECRET")
                .addParams("client_id", "YOUR_CLIENT_ID")
                .addParams("grant_type", "password")
                .addParams("redundancy", "account_separation_after")
                .addParams("username", username)
                .addParams("password", password)
                .build().execute(LoginListener);
    }

    //第三方登录 username 为 fb_uid，密码由 fb_key/fb_iv 生成
    private void ThirdLogin()
    {
        // Callers are VerifuserThridListner and ThirdRegisterListener. Both run after fb_key and
        // fb_iv have been cut from retSolution, so the password passed here matches the one used
        // at registration.
        OkHttpUtils.post().
                url("https://api.health-service.example:443/oauth/token")
                .addParams("client_secret", "YOUR_CLIENT_SECRET")
                .addParams("client_id", "YOUR_CLIENT_ID")
                .addParams("grant_type", "password")
                .addParams("redundancy", "account_separation_after")
                .addParams("username", fb_uid)
                .addParams("password", SystemUtils.FB_Password(fb_uid,fb_key,fb_iv))
                .build().execute(ThirdLoginListener);
    }

    /**
     * Creates the account for the Facebook login name with the password FB_Password returns.
     * FB_token is the client-credentials token from AnonymousListener, and the redundancy field is
     * sent as facebook.
     */
    private void ThirdRegister(String FB_ID, String FB_token)
    {
        String password =SystemUtils.FB_Password(FB_ID,fb_key,fb_iv);
        OkHttpUtils.post().
                url("https://api.health-service.example:443/1/users")
                .addParams("loginName", FB_ID)
                .addParams("password", password)
                .addParams("redundancy", "facebook")
                .addParams("access_token", FB_token)
                .build().execute(ThirdRegisterListener);
    }

    /**
     * Starts the Facebook chain by asking whether FB_ID, the chosen login name, already has an
     * account.
     */
    private void CheckThirdLogin(String FB_ID)
    {
        OkHttpUtils.post().
                url("https://api.health-service.example:443/1/users/verifUser")
                .addParams("loginName", FB_ID)
                .build().execute(VerifuserThridListner);
    }

    /**
     * Requests a client-credentials token with no user attached; ThirdRegister needs it before an
     * account can be created.
     */
    private void Anonymous()
    {
        OkHttpUtils.post().
                url("https://api.health-service.example:443/oauth/token")
                .addParams("client_id", "YOUR_CLIENT_ID")
                .addParams("client_secret", "YOUR_CLIENT_SECRET")
                .addParams("grant_type", "client_credentials")
                .build().execute(AnonymousListener);
    }

    /**
     * First step of the download chain, started by createProfile once all five profiles exist.
     * Only one page of up to 10 recommendations is requested.
     */
    private void updateRecommendedData() {
        DebugUtils.e("同步推荐程序");
        OkHttpUtils.post().
                url("https://api.health-service.example:443/1/upk/recommended/getRecommendedList")
                .addParams("userId", "" + userBean.getUserID())
                .addParams("access_token", userBean.getToken())
                .addParams("pageSize", "10")
                .build().execute(RecommendListener);
    }

    /**
     * Second step, started from RecommendListener. It asks for the program last in use, which
     * LastUseListener copies into userBean.
     */
    private void updateLastUse() {
        DebugUtils.e("同步之前使用数据");
        OkHttpUtils.post().
                url("https://api.health-service.example:443/1/upk/inUse/getUpkInUseStrength")
                .addParams("userId", "" + userBean.getUserID())
                .addParams("access_token", userBean.getToken())
                .build().execute(LastUseListener);
    }


    /**
     * Third step, started from LastUseListener. It asks for the user's stored devices.
     */
    private void updateUseDevice() {
        DebugUtils.e("同步用户绑定设备信息");
        OkHttpUtils.post().
                url("https://api.health-service.example:443/1/upk/equipment/getUpkEquipmentRecords")
                .addParams("userId", "" + userBean.getUserID())
                .addParams("access_token", userBean.getToken())
                .build().execute(UseDeviceLisnter);
    }

    /**
     * Fourth step, started from UseDeviceLisnter. It asks for favorite programs before the diary
     * pages are fetched.
     */
    private void updateFavorite() {
        DebugUtils.e("同步喜欢程序");
        OkHttpUtils.post().
                url("https://api.health-service.example:443/1/upk/favorite/getFavoriteProgramList")
                .addParams("userId", "" + userBean.getUserID())
                .addParams("access_token", userBean.getToken())
                .build().execute(FavoriteListener);
    }


    private StringCallback queryCoursePatientListener = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            DebugUtils.e("查询Migraine失败:" + e.getMessage()+"id:"+id + "message：" + e.getLocalizedMessage());
            // Even a failed list request calls updateMigraineHackDetail. With no records left,
            // that call finishes the sign-in and leaves the screen.
            updateMigraineHackDetail();
        }

        @Override
        public void onResponse(String response, int id) {
            try {
                JSONObject object = new JSONObject(response);
                // The list is cleared before it is refilled. Each entry keeps only its cloud id
                // and creator id until its detail is fetched.
                migraineProfiles.clear();
                ((BaseApplication) getApplication()).getDaoSession().getMigraineProfileDao();
                JSONArray jsonArray = object.getJSONArray("data");
                JSONObject jsonObject;
                MigraineProfile migraineProfile;

                for (int i = 0; i < jsonArray.length(); i++) {
                    jsonObject = jsonArray.getJSONObject(i);
                    migraineProfile = new MigraineProfile();
                    migraineProfile.setYunID("" + jsonObject.getInt("id"));
                    migraineProfile.setCreatorID("" + jsonObject.getInt("creatorId"));
                    migraineProfiles.add(migraineProfile);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            updateMigraineHackDetail();
        }
    };
    /**
     * Index of the next migraine record to fetch. It starts at 0, and both outcomes of the detail
     * request increase it.
     */
    private int queryMigraineHack = 0;

    private StringCallback updateMigraineHackDetailListener = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            DebugUtils.e("查询Migraine详细信息失败:" + e.getMessage()+"id:"+id + "message：" + e.getLocalizedMessage());
            // A failed detail request skips that record and goes on to the next.
            queryMigraineHack++;
            updateMigraineHackDetail();
        }

        @Override
        public void onResponse(String response, int id) {
            try {
                JSONObject object = new JSONObject(response);

                MigraineProfile migraineProfile = migraineProfiles.get(queryMigraineHack);
                JSONObject jsonObject;
                // cure is a JSON object encoded as a string. StartTime must be present: without it
                // getString throws and the whole record is skipped.
                jsonObject = new JSONObject(object.getString("cure"));

                migraineProfile.setStartTime(jsonObject.getString("StartTime"));


                // Optional fields are copied only when present and non-empty, so absent values
                // leave the profile's own defaults in place.
                if (jsonObject.has("EndTime"))
                {
                    if (jsonObject.getString("EndTime").length() > 0) {
                        migraineProfile.setEndTime(jsonObject.getString("EndTime"));
                    }
                }

                if (jsonObject.has("DurationTime"))
                {
                    if (jsonObject.getString("DurationTime").length() > 0) {
                        migraineProfile.setDurationTime(jsonObject.getString("DurationTime"));
                    }
                }

                if (jsonObject.has("StartInSleep"))
                {
                    if (jsonObject.getString("StartInSleep").length() > 0) {
                        migraineProfile.setStartInSleep(jsonObject.optInt("StartInSleep"));
                    }
                }

                if (jsonObject.has("EndInSleep"))
                {
                    if (jsonObject.getString("EndInSleep").length() > 0) {
                        migraineProfile.setEndInSleep(jsonObject.optInt("EndInSleep"));
                    }
                }

                // The detail's own id, when present, replaces the id taken from the list.
                if (object.has("id")) {
                    migraineProfile.setYunID("" + object.getInt("id"));
                }
                if (jsonObject.has("ClinicName")) {
                    if (jsonObject.getString("ClinicName").length() > 0) {
                        migraineProfile.setClinicName(jsonObject.getString("ClinicName"));
                    }
                }

                if (jsonObject.has("ContactNumber")) {
                    if (jsonObject.getString("ContactNumber").length() > 0) {
                        migraineProfile.setContactNumber(jsonObject.getString("ContactNumber"));
                    }
                }
                if (jsonObject.has("DoctorName")) {
                    if (jsonObject.getString("DoctorName").length() > 0) {
                        migraineProfile.setDoctorName(jsonObject.getString("DoctorName"));
                    }
                }
                // The sleep flags are read a second time with optInt and set again only when
                // non-zero. The earlier blocks have already stored the same optInt value whenever
                // the text was non-empty.
                if (jsonObject.has("EndInSleep")) {
                    if (jsonObject.optInt("EndInSleep") != 0) {
                        migraineProfile.setEndInSleep(jsonObject.optInt("EndInSleep"));
                    }
                }

                if (jsonObject.has("LastMenstrualEndTime")) {
                    if (jsonObject.getString("LastMenstrualEndTime").length() > 0) {
                        migraineProfile.setLastMenstrualEndTime(jsonObject.getString("LastMenstrualEndTime"));
                    }
                }
                if (jsonObject.has("LastMenstrualStartTime")) {
                    if (jsonObject.getString("LastMenstrualStartTime").length() > 0) {
                        migraineProfile.setLastMenstrualStartTime(jsonObject.getString("LastMenstrualStartTime"));
                    }
                }
                if (jsonObject.has("PainOnset")) {
                    if (jsonObject.getString("PainOnset").length() > 0) {
                        migraineProfile.setPainOnset(jsonObject.getString("PainOnset"));
                    }
                }

                if (jsonObject.has("SleepEndTime")) {
                    if (jsonObject.getString("SleepEndTime").length() > 0) {
                        migraineProfile.setSleepEndTime(jsonObject.getString("SleepEndTime"));
                    }
                }
                if (jsonObject.has("SleepStartTime")) {
                    if (jsonObject.getString("SleepStartTime").length() > 0) {
                        migraineProfile.setSleepStartTime(jsonObject.getString("SleepStartTime"));
                    }
                }
                if (jsonObject.has("StartInSleep")) {
                    if (jsonObject.optInt("StartInSleep") != 0) {
                        migraineProfile.setStartInSleep(jsonObject.optInt("StartInSleep"));
                    }
                }
                if (jsonObject.has("Intensity")) {
                    if (jsonObject.getString("Intensity").length() > 0) {
                        migraineProfile.setIntensity(jsonObject.getString("Intensity"));
                    }
                }
                if (jsonObject.has("Weather")) {
                    if (jsonObject.getString("Weather").length() > 0) {
                        migraineProfile.setWeather(jsonObject.getString("Weather"));
                    }
                }
                if (jsonObject.has("Notes")) {
                    if (jsonObject.getString("Notes").length() > 0) {
                        migraineProfile.setNotes(jsonObject.getString("Notes"));
                    }
                }

                if (jsonObject.has("WorstSymptoms")) {
                    if (jsonObject.getString("WorstSymptoms").length() > 0) {
                        migraineProfile.setWorstSymptoms(jsonObject.getString("WorstSymptoms"));
                    }
                }


                // Each setter rebuilds one option group from recommendMedicine and cure and
                // returns the profile or null. A null result is passed on: the next setter fails
                // at its first use of it inside its own try and returns null too, so one empty
                // group leaves the record unsaved. setReliefsScore reads the layouts written by
                // setMedication_layout and setReliefs_layout, so it must stay after them.
                migraineProfile = setAttactType_layout(migraineProfile, object);
                migraineProfile = setAura_layout(migraineProfile, object);
                migraineProfile = setMedication_layout(migraineProfile, object);
                migraineProfile = setPlace_layout(migraineProfile, object);
                migraineProfile = setReliefs_layout(migraineProfile, object);
                migraineProfile = setSymptioms_layout(migraineProfile, object);
                migraineProfile = setTriggers_layout(migraineProfile, object);
                migraineProfile = setAffectedActivities_layout(migraineProfile, object);
                migraineProfile = setReliefsScore(migraineProfile, object);

                // A record whose option groups all built is inserted. A null result is dropped
                // without a log, and the next record is still fetched.
                if (migraineProfile != null) {
                    ((BaseApplication) getApplication()).getDaoSession().getMigraineProfileDao().insert(migraineProfile);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The index advances and the chain continues even when this record failed to parse, so
            // one bad record is skipped rather than stalling the rest.
            queryMigraineHack++;
            updateMigraineHackDetail();
        }
    };

    private StringCallback downloadPatietsListener = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            DebugUtils.e("获取成员信息错误:" + e.getMessage()+"id:"+id + "message：" + e.getLocalizedMessage());
            DismisNetDialog();
            ToastUtils.showToast(LoginAndRegisterActivity.this, getString(R.string.toast_network_error));
        }

        @Override
        public void onResponse(String response, int id) {
            try {
                // The response is a bare JSON array of health-record profiles. Its length seeds
                // createID, so new profiles get user ids after the existing count.
                JSONArray array = new JSONArray(response);
                createID = array.length();

                for (int i = 0; i < array.length(); i++) {
                    JSONObject json = array.getJSONObject(i);
                    DebugUtils.e("json du qu :" + json.getString("name"));
                    // Names must match exactly. Each match clears that profile's creation flag and
                    // stores its id on getUser_2(); other names are ignored.
                    if (json.getString("name").equals("Migraine")) {
                        isCreateMigraine = false;
                        getUser_2().setYunMigraineID(json.getString("id"));
                    }
                    if (json.getString("name").equals("System")) {
                        isCreateSystem = false;
                        getUser_2().setYunSystemID(json.getString("id"));
                    }
                    if (json.getString("name").equals("Weather")) {
                        isCreateWeather = false;
                        getUser_2().setYunWeatherID(json.getString("id"));
                    }
                    if (json.getString("name").equals("Report")) {
                        isCreateReport = false;
                        getUser_2().setYunReportID(json.getString("id"));
                    }
                    if (json.getString("name").equals("Sleep")) {
                        isCreateSleep = false;
                        getUser_2().setYunSleepID(json.getString("id"));
                    }
                }
                // Runs even when no profile exists yet; all five are then created in turn.
                createProfile();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    //创建系统档案
    private StringCallback  createSystemListener = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            DebugUtils.e("建立System档案失败:" + e.getMessage()+"id:"+id + "message：" + e.getLocalizedMessage());
            // A failed creation closes the dialog and stops the sequence. The flag stays true, and
            // nothing else is posted.
            DismisNetDialog();
            ToastUtils.showToast(LoginAndRegisterActivity.this, getString(R.string.toast_network_error));
        }

        @Override
        public void onResponse(String response, int id) {
            DebugUtils.e("建立System档案成功："+response);
            try{
                JSONObject json   = new JSONObject(response);
                // A non-empty id from the response is stored as the System profile id. The flag is
                // cleared even when the body does not parse, so the sequence moves on after every
                // response.
                if (json.getString("id") != null) {
                    if (!json.getString("id").equals("")) {
                        getUser_2().setYunSystemID(json.getString("id"));
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            isCreateSystem = false;
            createProfile();
        }
    };

    //创建气象档案
    private StringCallback  createWeatherListener = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            DebugUtils.e("建立Weather档案失败:" + e.getMessage()+"id:"+id + "message：" + e.getLocalizedMessage());
            DismisNetDialog();
            ToastUtils.showToast(LoginAndRegisterActivity.this, getString(R.string.toast_network_error));
        }

        // Same handling as createSystemListener, storing the Weather profile id and clearing the
        // Weather flag.
        @Override
        public void onResponse(String response, int id) {
            DebugUtils.e("建立Weather档案成功："+response);
            try{
                JSONObject json   = new JSONObject(response);
                if (json.getString("id") != null) {
                    if (!json.getString("id").equals("")) {
                        getUser_2().setYunWeatherID(json.getString("id"));
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            isCreateWeather = false;
            createProfile();
        }
    };
    //创建报告档案
    private StringCallback  createReportListener = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            DebugUtils.e("建立Report档案失败:" + e.getMessage()+"id:"+id + "message：" + e.getLocalizedMessage());
            DismisNetDialog();
            ToastUtils.showToast(LoginAndRegisterActivity.this, getString(R.string.toast_network_error));
        }

        // Same handling as createSystemListener, storing the Report profile id and clearing the
        // Report flag.
        @Override
        public void onResponse(String response, int id) {
            DebugUtils.e("建立Report档案成功："+response);
            try{
                JSONObject json   = new JSONObject(response);
                if (json.getString("id") != null) {
                    if (!json.getString("id").equals("")) {
                        getUser_2().setYunReportID(json.getString("id"));
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            isCreateReport = false;
            createProfile();
        }
    };
    //创建偏头痛档案
    private StringCallback  createMigraineListener = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            DebugUtils.e("建立Migraine档案失败:" + e.getMessage()+"id:"+id + "message：" + e.getLocalizedMessage());
            DismisNetDialog();
            ToastUtils.showToast(LoginAndRegisterActivity.this, getString(R.string.toast_network_error));
        }

        // Same handling as createSystemListener. The Migraine id stored here later becomes the
        // memberId for listing migraine records.
        @Override
        public void onResponse(String response, int id) {
            DebugUtils.e("建立Migraine档案成功："+response);
            try{
                JSONObject json   = new JSONObject(response);
                if (json.getString("id") != null) {
                    if (!json.getString("id").equals("")) {
                        getUser_2().setYunMigraineID(json.getString("id"));
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            isCreateMigraine = false;
            createProfile();
        }
    };
    //创建睡眠档案
    private StringCallback  createSleepListener = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            DebugUtils.e("建立Sleep档案失败:" + e.getMessage()+"id:"+id + "message：" + e.getLocalizedMessage());
            DismisNetDialog();
            ToastUtils.showToast(LoginAndRegisterActivity.this, getString(R.string.toast_network_error));
        }

        // Same handling as createSystemListener. The Sleep id stored here later becomes the
        // memberId for listing sleep records.
        @Override
        public void onResponse(String response, int id) {
            DebugUtils.e("建立Sleep档案成功："+response);
            try{
                JSONObject json   = new JSONObject(response);
                if (json.getString("id") != null) {
                    if (!json.getString("id").equals("")) {
                        getUser_2().setYunSleepID(json.getString("id"));
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            isCreateSleep = false;
            createProfile();
        }
    };



    private void updateDiary() {
        DebugUtils.e("同步日志");
        String url = "https://api.service.example:443/1/upk/diarys/getUpkTreatmentDiaryList";
        // Fifth step. pageNum comes from TpageNum, and each page holds up to 20 entries, so
        // DiaryListenre calls this again until a page comes back empty.
        OkHttpUtils
                .post().url(url)
                .addParams("userId", userBean.getUserID() + "")
                .addParams("access_token", userBean.getToken())
                .addParams("pageNum", TpageNum + "")
                .addParams("pageSize", "20")
                .build()
                .execute(DiaryListenre);
    }

    /**
     * Lists the records filed under diagnose Sleep for the Sleep profile. memberId is the id
     * stored on getUser_2() when the profile was found or created.
     */
    private void updateSleep() {
        String url = "https://api.service.example:443/1/health_record/course/by_diagnose";
        OkHttpUtils
                .post().url(url)
                .addParams("access_token", getUser_2().getToken())
                .addParams("memberId", getUser_2().getYunSleepID())
                .addParams("diagnose", "Sleep")
                .build()
                .execute(queryCourseSleepListener);
    }

    /**
     * Fetches one sleep record per call. Each listener outcome increases querySleep and calls this
     * again, so the records are fetched one by one, and the migraine records follow once the index
     * reaches the list size. With three records this runs four times, the last call starting
     * updateMigraineHack.
     */
    private void updateSleepDetail() {
        if(querySleep < sleepBeans.size() ) {
            String url = "https://api.service.example:443/1/health_record/course/by_id";
            OkHttpUtils
                    .post().url(url)
                    .addParams("access_token", getUser_2().getToken())
                    .addParams("id", sleepBeans.get(querySleep).getYunID())
                    .build()
                    .execute(updateSleepDetailListener);
        }else {
            updateMigraineHack();
        }
    }
    /**
     * Same listing as updateSleep, for diagnose Migraine under the Migraine profile id.
     */
    private void updateMigraineHack(){
        String url = "https://api.service.example:443/1/health_record/course/by_diagnose";
        OkHttpUtils
                .post().url(url)
                .addParams("access_token", getUser_2().getToken())
                .addParams("memberId", getUser_2().getYunMigraineID())
                .addParams("diagnose", "Migraine")
                .build()
                .execute(queryCoursePatientListener);
    }

    /**
     * Fetches one migraine record per call, in the same way as updateSleepDetail. Once the index
     * reaches the list size, the dialog closes and the screen is left. The profile screen opens
     * when getUser_2() has no positive weight, the main screen otherwise.
     */
    private void updateMigraineHackDetail() {
        if(queryMigraineHack < migraineProfiles.size() ) {
            String url = "https://api.service.example:443/1/health_record/course/by_id";
            OkHttpUtils
                    .post().url(url)
                    .addParams("access_token", getUser_2().getToken())
                    .addParams("id", migraineProfiles.get(queryMigraineHack).getYunID())
                    .build()
                    .execute(updateMigraineHackDetailListener);
        }else {
            DismisNetDialog();
            ToastUtils.showToast(LoginAndRegisterActivity.this, getString(R.string.toast_login_successful));
            if (getUser_2().getWeight()==null || getUser_2().getWeight() <=0) {
                startActivity(new Intent(this, UserProfileActivity.class));
            } else {
                startActivity(new Intent(this,MainActivity.class));
            }
            finish();

        }
    }

    /**
     *绑定减轻因素的选项
     *
     * */
    private MigraineProfile setReliefsScore(MigraineProfile migraineProfile,JSONObject course){
        //绑定可以选择的减轻因素
        List<MigraineBean> selectReliefsBean = new ArrayList<>();
        //列出可选谱
        selectReliefsBean.add(new MigraineBean(R.string.profile_grid_dark_room_rest, 0, R.mipmap.dark_room_rest,R.mipmap.dark_room_resthl, 1,this,R.mipmap.dark_room_rest0,R.mipmap.dark_room_resthl1,R.mipmap.dark_room_resthl2,R.mipmap.dark_room_resthl3));
        selectReliefsBean.add(new MigraineBean(R.string.migraine_profile_sleep, 0, R.mipmap.sleep,R.mipmap.sleephl, 2,this,R.mipmap.sleep0,R.mipmap.sleephl1,R.mipmap.sleephl2,R.mipmap.sleephl3));
        selectReliefsBean.add(new MigraineBean(R.string.profile_grid_yoga_meditate, 0, R.mipmap.yoga,R.mipmap.yogahl, 3,this,R.mipmap.yoga0,R.mipmap.yogahl,R.mipmap.yogahl2,R.mipmap.yogahl3));
        selectReliefsBean.add(new MigraineBean(R.string.profile_grid_stay_indoor, 0, R.mipmap.stay_indoor,R.mipmap.stay_indoorhl, 4,this,R.mipmap.stay_indoor0,R.mipmap.stay_indoorhl1,R.mipmap.stay_indoorhl2,R.mipmap.stay_indoorhl3));
        selectReliefsBean.add(new MigraineBean(R.string.profile_grid_ice_packs, 0, R.mipmap.ice_packs,R.mipmap.ice_packshl, 5,this,R.mipmap.ice_packs0,R.mipmap.ice_packshl1,R.mipmap.ice_packshl2,R.mipmap.ice_packshl3));
        selectReliefsBean.add(new MigraineBean(R.string.profile_grid_food, 0, R.mipmap.food,R.mipmap.foodhl, 6,this,R.mipmap.food0,R.mipmap.foodhl1,R.mipmap.foodhl2,R.mipmap.foodhl3));
        selectReliefsBean.add(new MigraineBean(R.string.profile_grid_caffeine, 0,R.mipmap.caffeine1,R.mipmap.caffeine1hl, 7,this,R.mipmap.caffeine0,R.mipmap.caffeinehl1,R.mipmap.caffeinehl2,R.mipmap.caffeinehl3));
        selectReliefsBean.add(new MigraineBean(R.string.profile_grid_hot_shower, 0, R.mipmap.hot_shower,R.mipmap.cold_showerhl, 8,this,R.mipmap.hot_shower0,R.mipmap.hot_showerhl1,R.mipmap.hot_showerhl2,R.mipmap.hot_showerhl3));
        selectReliefsBean.add(new MigraineBean(R.string.profile_grid_cold_shower, 0, R.mipmap.cold_shower,R.mipmap.hot_showerhl, 9,this,R.mipmap.cold_shower0,R.mipmap.cold_showerhl1,R.mipmap.cold_showerhl2,R.mipmap.cold_showerhl3));
        selectReliefsBean.add(new MigraineBean(R.string.profile_grid_drink_water, 0, R.mipmap.drink_water,R.mipmap.drink_waterhl, 10,this,R.mipmap.drink_water0,R.mipmap.drink_waterhl1,R.mipmap.drink_waterhl2,R.mipmap.drink_waterhl3));
        selectReliefsBean.add(new MigraineBean(R.string.profile_grid_heat_pad, 0, R.mipmap.heat_pad,R.mipmap.heat_padhl, 11,this,R.mipmap.heat_pad0,R.mipmap.heat_padhl1,R.mipmap.heat_padhl2,R.mipmap.heat_padhl3));
        //添加药物列表
        selectReliefsBean.add(new MigraineBean(R.string.profile_grid_1_nurtec_75,0,R.mipmap.nurtec,R.mipmap.nurtec_hl,101,this,R.mipmap.medication0,R.mipmap.medication1,R.mipmap.medication2,R.mipmap.medication3));
        selectReliefsBean.add(new MigraineBean(R.string.profile_grid_zomig_5,0,R.mipmap.nurtec,R.mipmap.nurtec_hl,102,this,R.mipmap.medication0,R.mipmap.medication1,R.mipmap.medication2,R.mipmap.medication3));
        selectReliefsBean.add(new MigraineBean(R.string.profile_grid_1_relpax_20,0,R.mipmap.nurtec,R.mipmap.nurtec_hl,103,this,R.mipmap.medication0,R.mipmap.medication1,R.mipmap.medication2,R.mipmap.medication3));
        selectReliefsBean.add(new MigraineBean(R.string.profile_grid_maxalt_5,0,R.mipmap.nurtec,R.mipmap.nurtec_hl,104,this,R.mipmap.medication0,R.mipmap.medication1,R.mipmap.medication2,R.mipmap.medication3));
        selectReliefsBean.add(new MigraineBean(R.string.profile_grid_paracetamol_500,0,R.mipmap.nurtec,R.mipmap.nurtec_hl,105,this,R.mipmap.medication0,R.mipmap.medication1,R.mipmap.medication2,R.mipmap.medication3));
        selectReliefsBean.add(new MigraineBean(R.string.profile_grid_topiramate_25,0,R.mipmap.nurtec,R.mipmap.nurtec_hl,106,this,R.mipmap.medication0,R.mipmap.medication1,R.mipmap.medication2,R.mipmap.medication3));
        selectReliefsBean.add(new MigraineBean(R.string.profile_grid_1_ibuprofen,0,R.mipmap.nurtec,R.mipmap.nurtec_hl,107,this,R.mipmap.medication0,R.mipmap.medication1,R.mipmap.medication2,R.mipmap.medication3));
        selectReliefsBean.add(new MigraineBean(R.string.profile_grid_sumatriptan_3,0,R.mipmap.sumatriptan,R.mipmap.sumatriptanhl,108,this,R.mipmap.zhushe0,R.mipmap.zhushe1,R.mipmap.zhushe2,R.mipmap.zhushe3));
        selectReliefsBean.add(new MigraineBean(R.string.profile_grid_aimovig_70,0,R.mipmap.sumatriptan,R.mipmap.sumatriptanhl,109,this,R.mipmap.zhushe0,R.mipmap.zhushe1,R.mipmap.zhushe2,R.mipmap.zhushe3));
        selectReliefsBean.add(new MigraineBean(R.string.profile_grid_ubrelvy_50,0,R.mipmap.nurtec,R.mipmap.nurtec_hl,110,this,R.mipmap.medication0,R.mipmap.medication1,R.mipmap.medication2,R.mipmap.medication3));
        selectReliefsBean.add(new MigraineBean(R.string.app_name,0,R.mipmap.nurtec,R.mipmap.nurtec_hl,111,this,R.mipmap.user0,R.mipmap.userhl1,R.mipmap.userhl2,R.mipmap.userhl3));


        // Collects the selected medication and relief entries from the layout JSON that
        // setMedication_layout and setReliefs_layout stored on the profile. Each is copied with
        // isClick reset to 0, so only the entries named in USS end up selected.
        List<MigraineBean> clickList = new ArrayList<>();

        //绑定用药记录
        try {
            JSONArray JA_ME = new JSONArray(migraineProfile.getMedication_layout());
            for (int i=0;i<JA_ME.length();i++){
                JSONObject jsonOBJ = JA_ME.getJSONObject(i);
                int isClick = jsonOBJ.getInt("isClick");
                if (isClick != 0){
                    MigraineBean migraineBean = new MigraineBean();
                    migraineBean.setHl_imageview(jsonOBJ.getInt("hl_imageview"));
                    migraineBean.setImageView(jsonOBJ.getInt("imageView"));
                    migraineBean.setIsClick(0);//默认不选择
                    // nameID 0 marks a custom entry whose text is in name. Any other value is a
                    // string resource id, and the name is looked up from the app's resources.
                    if (jsonOBJ.getInt("nameID")==0){
                        migraineBean.setName(jsonOBJ.getString("name"));
                        migraineBean.setMedicationName(migraineBean.getName());
                    }else {
                        migraineBean.setNameID(jsonOBJ.getInt("nameID"));
                        migraineBean.setName(getResources().getString(migraineBean.getNameID()));
                        migraineBean.setMedicationName(migraineBean.getName());
                    }
                    migraineBean.setUpdateId(jsonOBJ.getInt("updateId"));
                    clickList.add(migraineBean);
                }
            }
        } catch (Exception e) {
            // A missing or unparseable medication layout is only printed; the relief entries are
            // still collected below.
            e.printStackTrace();
        }
        //绑定减轻因素的选项
        try {
            JSONArray JA_ME = new JSONArray(migraineProfile.getReliefs_layout());
            for (int i=0;i<JA_ME.length();i++){
                JSONObject jsonOBJ = JA_ME.getJSONObject(i);
                int isClick = jsonOBJ.getInt("isClick");
                if (isClick != 0){
                    MigraineBean migraineBean = new MigraineBean();
                    migraineBean.setHl_imageview(jsonOBJ.getInt("hl_imageview"));
                    migraineBean.setImageView(jsonOBJ.getInt("imageView"));
                    migraineBean.setIsClick(0);//默认不选择
                    if (jsonOBJ.getInt("nameID")==0){
                        migraineBean.setName(jsonOBJ.getString("name"));
                        migraineBean.setMedicationName(migraineBean.getName());
                    }else {
                        migraineBean.setNameID(jsonOBJ.getInt("nameID"));
                        migraineBean.setName(getResources().getString(migraineBean.getNameID()));
                        migraineBean.setMedicationName(migraineBean.getName());
                    }
                    migraineBean.setUpdateId(jsonOBJ.getInt("updateId"));
                    // The none entries for relief and medication are left out, compared by their
                    // displayed text.
                    if (!migraineBean.getName().equals(getString(R.string.profile_grid_no_relief))&&!migraineBean.getName().equals(getString(R.string.profile_grid_no_medication))) {
                        clickList.add(migraineBean);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        //更新上告的数据
        //recommendMedicine的USS字段
        try {
            JSONObject recommendMedicine = new JSONObject(course.getString("recommendMedicine"));
            // cure必须能解析，否则不更新
            JSONObject cure = new JSONObject(course.getString("cure")) ;
            // USS holds id;score pairs. [105;3,2;1] becomes 105 with score 3 and 2 with score 1,
            // and each pair marks the first collected entry with that update id as selected with
            // that score. A pair whose id is not among the collected entries is ignored.
            if (recommendMedicine.has("USS")) {
                String USS = recommendMedicine
                        .getString("USS")
                        .replace("[", "")
                        .replace("]", "");
                String[] data;
                if (USS.contains(",")) {
                    data = USS.split(",");
                    for (int i = 0; i < data.length; i++) {
                        String[] dataScore = data[i].split(";");
                        String updateID = dataScore[0];
                        String scroe = dataScore[1];
                        for (int j=0;j<clickList.size();j++){
                            if (clickList.get(j).getUpdateId() == Integer.parseInt(updateID)){
                                clickList.get(j).setScroe(Integer.parseInt(scroe));
                                clickList.get(j).setIsClick(1);
                                break;
                            }
                        }
                    }
                } else if (USS.contains(";")) {
                    data = USS.split(";");
                    String updateID = data[0];
                    String scroe = data[1];
                    for (int i=0;i<clickList.size();i++){
                        if (clickList.get(i).getUpdateId() == Integer.parseInt(updateID)){
                            clickList.get(i).setScroe(Integer.parseInt(scroe));
                            clickList.get(i).setIsClick(1);
                            break;
                        }
                    }
                }
            }

            // Results are written only when something was collected. ReliefScale gets the selected
            // names joined by a spaced comma, ReliefScore_layout the JSON of every collected
            // entry, and USS the pairs rebuilt from the selected ones in collected order, for
            // example [105;3,2;1].
            if (clickList.size()>0){
                String str = "";
                String USS = "";
                String USS_string = "";
                String USS_string_set = "";
                for (int i=0;i<clickList.size();i++){
                    if (clickList.get(i).getIsClick() == 1){
                        USS += clickList.get(i).getName()+" , ";
                        USS_string += clickList.get(i).getUpdateId()+",";
                    }
                }
                if (USS.length()>0){
                    // The trailing separator is a space, a comma and a space, three characters, so
                    // three are cut.
                    USS = USS.substring(0,USS.length()-3);
                }
                if (USS_string.length()>0){
                    USS_string = "["+USS_string.substring(0,USS_string.length()-1)+"]";
                }
                for (int i=0;i<clickList.size();i++){
                    str += clickList.get(i).getUpdateId() +",";
                }
                str = "["+str.substring(0,str.length()-1)+"]";
                for (int i=0;i<clickList.size();i++){
                    if (clickList.get(i).getIsClick() == 1) {
                        USS_string_set += clickList.get(i).getUpdateId() + ";" + clickList.get(i).getScroe() + ",";
                    }
                }
                if (USS_string_set.length()>0){
                    USS_string_set = "["+USS_string_set.substring(0,USS_string_set.length()-1)+"]";
                }
                String reliefs_layout = new Gson().toJson(clickList);
                DebugUtils.e("看看:"+USS+"----"+USS_string);
                migraineProfile.setReliefScale(USS);
                migraineProfile.setReliefScore_layout(reliefs_layout);
                migraineProfile.setUSS(USS_string_set);
                return migraineProfile;
            }else {
                return migraineProfile;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return migraineProfile;

        }
    }

    /**
     *绑定AffectedActivities_layout
     *
     * */
    private MigraineProfile setAffectedActivities_layout(MigraineProfile migraineProfile,JSONObject course){
        //绑定可以选择的受影响的活动
        List<MigraineBean> selectAffectedActivities = new ArrayList<>();
        //列出可选谱
        selectAffectedActivities.add(new MigraineBean(R.string.profile_grid_no_affected, 0, R.mipmap.on_know_yet, R.mipmap.ont_know_yethl, 0,this));
        selectAffectedActivities.add(new MigraineBean(R.string.profile_grid_missed_work, 0, R.mipmap.missed_work, R.mipmap.missed_workhl, 1,this));
        selectAffectedActivities.add(new MigraineBean(R.string.profile_grid_slower_at_work, 0, R.mipmap.slower_at_work, R.mipmap.slower_at_workhl_hl,2,this));
        selectAffectedActivities.add(new MigraineBean(R.string.profile_grid_missed_school, 0, R.mipmap.missed_school, R.mipmap.missed_schoolhl, 3,this));
        selectAffectedActivities.add(new MigraineBean(R.string.profile_grid_missed_social_activity, 0, R.mipmap.missed_social_activity, R.mipmap.missed_social_activityhl,4,this));
        selectAffectedActivities.add(new MigraineBean(R.string.profile_grid_slower_at_home, 0, R.mipmap.slower_at_home, R.mipmap.slower_at_homehl, 5,this));
        selectAffectedActivities.add(new MigraineBean(R.string.profile_grid_missed_family_time, 0, R.mipmap.missed_family_time, R.mipmap.missed_family_timehl, 6,this));
        selectAffectedActivities.add(new MigraineBean(R.string.profile_grid_could_not_fall_asleep, 0, R.mipmap.insomnia, R.mipmap.insomniahl,7,this));
        selectAffectedActivities.add(new MigraineBean(R.string.profile_grid_woke_up_during_sleep, 0, R.mipmap.woke_up_during_sleep, R.mipmap.woke_up_during_sleephl, 8,this));
        selectAffectedActivities.add(new MigraineBean(R.string.profile_grid_no_screen_phone, 0, R.mipmap.no_screen, R.mipmap.no_screenhl, 9,this));
        selectAffectedActivities.add(new MigraineBean(R.string.profile_grid_hard_to_concentrate, 0, R.mipmap.hard_to_concentrate, R.mipmap.hard_to_concentratehl,10,this));
        selectAffectedActivities.add(new MigraineBean(R.string.profile_grid_others, 0, R.mipmap.others, R.mipmap.othershl, 11,this));
        //更新上告的数据
        //自定义受影响的活动UAA
        try {
            // Defaults use update ids 0 to 11. UAA adds custom entries from id;name pairs:
            // [12;Gym] adds entry 12 named Gym with the custom icon. A single entry without a
            // semicolon is ignored.
            JSONObject recommendMedicine = new JSONObject(course.getString("recommendMedicine"));
            JSONObject cure = new JSONObject(course.getString("cure")) ;
            if (recommendMedicine.has("UAA")) {
                String USS = recommendMedicine
                        .getString("UAA")
                        .replace("[", "")
                        .replace("]", "");
                String[] data;
                if (USS.contains(",")) {
                    data = USS.split(",");
                    for (int i = 0; i < data.length; i++) {
                        String[] dataScore = data[i].split(";");
                        String updateID = dataScore[0];
                        String scroe = dataScore[1];
                        MigraineBean migraineBean = new MigraineBean();
                        migraineBean.setUpdateId(Integer.parseInt(updateID));
                        migraineBean.setName(scroe);
                        migraineBean.setMedicationName(scroe);
                        migraineBean.setHl_imageview(R.mipmap.user_defindhl);
                        migraineBean.setImageView(R.mipmap.user_defind);
                        selectAffectedActivities.add(migraineBean);
                    }
                } else if (USS.contains(";")) {
                    data = USS.split(";");
                    String updateID = data[0];
                    String scroe = data[1];
                    MigraineBean migraineBean = new MigraineBean();
                    migraineBean.setUpdateId(Integer.parseInt(updateID));
                    migraineBean.setName(scroe);
                    migraineBean.setMedicationName(scroe);
                    migraineBean.setHl_imageview(R.mipmap.user_defindhl);
                    migraineBean.setImageView(R.mipmap.user_defind);
                    selectAffectedActivities.add(migraineBean);
                }
            }

            //更新预设的数据
            List<MigraineBean> AffectedActivities = new ArrayList<>();
            //绑定预设的受影响的活动内容
            if (recommendMedicine.has("AffectedActivities_layout")) {
                // AffectedActivities_layout gives the order and subset to show. [3,0,12] keeps
                // entries 3, 0 and 12 in that order and drops the rest, and ids with no entry are
                // skipped. An empty list leaves nothing, so the method returns null. Without the
                // key, every entry is kept in default order.
                String AAs = recommendMedicine
                        .getString("AffectedActivities_layout")
                        .replace("[", "")
                        .replace("]", "");
                String[] data;
                if (AAs.contains(",")) {
                    data = AAs.split(",");
                    for (int i = 0; i < data.length; i++) {
                        if (!data[i].equals("")) {
                            int updateID = Integer.parseInt(data[i]);
                            for (int j=0;j<selectAffectedActivities.size();j++){
                                if (updateID == selectAffectedActivities.get(j).getUpdateId()){
                                    AffectedActivities.add(selectAffectedActivities.get(j));
                                    break;
                                }
                            }
                        }
                    }
                } else {
                    if (!AAs.equals("")) {
                        int updateID = Integer.parseInt(AAs);
                        for (int j=0;j<selectAffectedActivities.size();j++){
                            if (updateID == selectAffectedActivities.get(j).getUpdateId()){
                                AffectedActivities.add(selectAffectedActivities.get(j));
                                break;
                            }
                        }
                    }
                }
            }else {
                AffectedActivities = selectAffectedActivities;
            }

            // Upload_AffectedActivities in cure lists the selected ids, and each marks the first
            // matching shown entry. Ids that are not shown are ignored.
            if (cure.has("Upload_AffectedActivities")) {
                String USS = cure
                        .getString("Upload_AffectedActivities")
                        .replace("[", "")
                        .replace("]", "");
                String[] data;
                if (USS.contains(",")) {
                    data = USS.split(",");
                    for (int i = 0; i < data.length; i++) {
                        if (!data[i].equals("")) {
                            int updateID = Integer.parseInt(data[i]);
                            for (int j=0;j<AffectedActivities.size();j++){
                                if (updateID == AffectedActivities.get(j).getUpdateId()){
                                    AffectedActivities.get(j).setIsClick(1);
                                    break;
                                }
                            }
                        }
                    }
                } else {
                    if (!USS.equals("")) {
                        int updateID = Integer.parseInt(USS);
                        for (int j=0;j<AffectedActivities.size();j++){
                            if (updateID == AffectedActivities.get(j).getUpdateId()){
                                AffectedActivities.get(j).setIsClick(1);
                                break;
                            }
                        }
                    }
                }
            }

            // Outputs: the selected names joined by a spaced comma, the JSON of all shown entries,
            // the selected ids in brackets, all shown ids in brackets, and UAA rebuilt from the
            // shown ids above 11.
            if (AffectedActivities.size()>0){
                String str = "";
                String USS = "";
                String USS_string = "";
                String USS_string_set = "";
                for (int i=0;i<AffectedActivities.size();i++){
                    if (AffectedActivities.get(i).getIsClick()==1) {
                        USS += AffectedActivities.get(i).getName() + " , ";
                        USS_string += AffectedActivities.get(i).getUpdateId() + ",";
                    }
                }
                if (USS.length()>0){
                    USS = USS.substring(0,USS.length()-3);
                }
                if (USS_string.length()>0){
                    USS_string = "["+USS_string.substring(0,USS_string.length()-1)+"]";
                }
                for (int i=0;i<AffectedActivities.size();i++){
                    str += AffectedActivities.get(i).getUpdateId() +",";
                }
                str = "["+str.substring(0,str.length()-1)+"]";
                for (int i=0;i<AffectedActivities.size();i++){
                  // Ids above 11 are outside the defaults, so they are written back with their
                  // names; shown [0,12] with 12 named Gym gives UAA [12;Gym].
                  if (AffectedActivities.get(i).getUpdateId() >11) {
                      USS_string_set += AffectedActivities.get(i).getUpdateId() + ";" + AffectedActivities.get(i).getName() + ",";
                  }
                }
                if (USS_string_set.length()>0){
                    USS_string_set = "["+USS_string_set.substring(0,USS_string_set.length()-1)+"]";
                }
                String AffectedActivities_layout = new Gson().toJson(AffectedActivities);
                DebugUtils.e("看看:"+USS+"--"+AffectedActivities_layout+"--"+USS_string);
                migraineProfile.setAffectedActivities(USS);
                migraineProfile.setAffectedActivities_layout(AffectedActivities_layout);
                migraineProfile.setUpload_AffectedActivities(USS_string);
                migraineProfile.setUpload_AffectedActivities_Layout(str);
                migraineProfile.setUAA(USS_string_set);
                return migraineProfile;
            }else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    /***
     * 设置扳机
     */
    private MigraineProfile setTriggers_layout(MigraineProfile profile, JSONObject object) {
        List<MigraineBean> beanArrayList = new ArrayList<>();
        beanArrayList.add(new MigraineBean(R.string.profile_grid_no_idea, 0, R.mipmap.on_know_yet, R.mipmap.ont_know_yethl, 0, this));
        beanArrayList.add(new MigraineBean(R.string.profile_grid_stress, 0, R.mipmap.depressed_mood, R.mipmap.depressed_moodhl, 1, this));
        beanArrayList.add(new MigraineBean(R.string.profile_grid_menorrhea, 0, R.mipmap.last_menberay, R.mipmap.last_menberay_hl, 2, this));
        // Defaults use ids 0 to 31. Lack of sleep has id 31 though it is listed fourth, so list
        // order and id order differ, and the id decides everything below.
        beanArrayList.add(new MigraineBean(R.string.profile_grid_lack_of_sleep, 0, R.mipmap.insomnia, R.mipmap.insomniahl, 31, this));
        beanArrayList.add(new MigraineBean(R.string.profile_grid_woke_up_2h_late, 0, R.mipmap.woke_up_2h_late, R.mipmap.woke_up_2h_latehl, 3, this));
        beanArrayList.add(new MigraineBean(R.string.profile_grid_interrupted_sleep, 0, R.mipmap.interrupted_sleep, R.mipmap.interrupted_aleephl, 4, this));
        beanArrayList.add(new MigraineBean(R.string.profile_grid_depressed_mood, 0, R.mipmap.depressed_mood, R.mipmap.depressed_moodhl, 5, this));
        beanArrayList.add(new MigraineBean(R.string.profile_grid_anxiety, 0, R.mipmap.anxiety, R.mipmap.anxietyhl, 6, this));
        beanArrayList.add(new MigraineBean(R.string.profile_grid_skipped_meal, 0, R.mipmap.skipped_meal, R.mipmap.skipped_mealhl, 7, this));
        beanArrayList.add(new MigraineBean(R.string.profile_grid_very_variable_weather, 0, R.mipmap.very_variable_weather, R.mipmap.very_variable_weatherhl, 8, this));
        beanArrayList.add(new MigraineBean(R.string.profile_grid_storm, 0, R.mipmap.storm, R.mipmap.stormhl, 9, this));
        beanArrayList.add(new MigraineBean(R.string.profile_grid_humidity_above_80, 0, R.mipmap.humidity_above, R.mipmap.humidity_above_hl, 10, this));
        beanArrayList.add(new MigraineBean(R.string.profile_grid_neck_pain, 0, R.mipmap.neck_pain, R.mipmap.neck_painhl, 11, this));
        beanArrayList.add(new MigraineBean(R.string.profile_grid_alcohol, 0, R.mipmap.alcohol, R.mipmap.alcoholhl, 12, this));
        beanArrayList.add(new MigraineBean(R.string.profile_grid_bright_sun_dehydration, 0, R.mipmap.bright_sun, R.mipmap.bright_sunhl, 13, this));
        beanArrayList.add(new MigraineBean(R.string.profile_grid_caffeine, 0, R.mipmap.caffeine1, R.mipmap.caffeine1hl, 14, this));

//                  脱水
        beanArrayList.add(new MigraineBean(R.string.profile_grid_dehydration_to_smell, 0, R.mipmap.dehydration, R.mipmap.dehydrationhl, 15, this));
        beanArrayList.add(new MigraineBean(R.string.profile_grid_processed_food, 0, R.mipmap.processed_food, R.mipmap.processed_foodhl, 16, this));
        beanArrayList.add(new MigraineBean(R.string.profile_grid_allergy_reaction, 0, R.mipmap.allergy_reaction, R.mipmap.allergy_reactionhl, 17, this));
        beanArrayList.add(new MigraineBean(R.string.profile_grid_odd_strong_smell, 0, R.mipmap.odd_strong_smell, R.mipmap.odd_strong_smelhl, 18, this));
        beanArrayList.add(new MigraineBean(R.string.profile_grid_rebound_headache, 0, R.mipmap.rebound_headache, R.mipmap.rebound_headachehl, 19, this));
        beanArrayList.add(new MigraineBean(R.string.profile_grid_sinus, 0, R.mipmap.sinus, R.mipmap.sinushl, 20, this));
        beanArrayList.add(new MigraineBean(R.string.profile_grid_aged_cheese, 0, R.mipmap.aged_cheese, R.mipmap.aged_cheesehl, 21, this));
        beanArrayList.add(new MigraineBean(R.string.profile_grid_chocolate, 0, R.mipmap.chocolate, R.mipmap.chocolatehl, 22, this));
        beanArrayList.add(new MigraineBean(R.string.profile_grid_skipped_beta_blockers, 0, R.mipmap.skipped_beta_blockers, R.mipmap.skipped_beta_blockershl, 23, this));
        beanArrayList.add(new MigraineBean(R.string.profile_grid_skipped_magnesium, 0, R.mipmap.skipped_magnesium, R.mipmap.skipped_magnesiumhl, 24, this));
        beanArrayList.add(new MigraineBean(R.string.profile_grid_late_in_taking_preventative, 0, R.mipmap.late_in_taking_preventative, R.mipmap.late_in_taking_preventative_hl, 25, this));
        beanArrayList.add(new MigraineBean(R.string.profile_grid_missed_daily_preventive, 0, R.mipmap.missed_daily_preventive, R.mipmap.missed_daill_preventivehl, 26, this));
        beanArrayList.add(new MigraineBean(R.string.profile_grid_too_warm, 0, R.mipmap.too_hot, R.mipmap.too_hot_hl, 27, this));
        beanArrayList.add(new MigraineBean(R.string.profile_grid_too_cold, 0, R.mipmap.too_cold, R.mipmap.too_cold_hl, 28, this));
        beanArrayList.add(new MigraineBean(R.string.profile_grid_too_dry, 0, R.mipmap.too_dry, R.mipmap.too_dry_hl, 29, this));
        beanArrayList.add(new MigraineBean(R.string.profile_grid_low_barometric_pressure, 0, R.mipmap.low_barometric_pressure, R.mipmap.low_barometric_pressure_hl, 30, this));

        try {
//            recommendMedicine
            JSONObject jsonObject = new JSONObject(object.getString("recommendMedicine"));
            // cure must also parse, though only its Upload_Triggers is read; a failure in either
            // parse makes the method return null.
            JSONObject cure = new JSONObject(object.getString("cure"));
//            自定义的  有可能有有可能没有
            if (jsonObject.has("UT")) {
//                [815;xxx,816;a,819;ddd]
                String string = jsonObject.getString("UT").replace("[", "").replace("]", "");
                // Several pairs are split on commas, and each pair on its semicolon. Each id must
                // parse as an int and needs a name after the semicolon: 815; alone throws, and the
                // method returns null.
                if (string.contains(",")) {
                    String[] split = string.split(",");
//                    把添加的自定义的扳机 添加到扳机集合里
                    for (int i = 0; i < split.length; i++) {
                        String[] split_1 = split[i].split(";");
                        String id = split_1[0];
                        String name = split_1[1];
                        MigraineBean migraineBean = new MigraineBean();
                        migraineBean.setUpdateId(Integer.parseInt(id));
                        migraineBean.setName(name);
                        migraineBean.setMedicationName(name);
                        migraineBean.setHl_imageview(R.mipmap.user_defindhl);
                        migraineBean.setImageView(R.mipmap.user_defind);
                        beanArrayList.add(migraineBean);
                    }
                } else if (string.contains(";")) {
                    String[] split_1 = string.split(";");
                    String id = split_1[0];
                    String name = split_1[1];
                    MigraineBean migraineBean = new MigraineBean();
                    migraineBean.setUpdateId(Integer.parseInt(id));
                    migraineBean.setName(name);
                    migraineBean.setMedicationName(name);
                    migraineBean.setHl_imageview(R.mipmap.user_defindhl);
                    migraineBean.setImageView(R.mipmap.user_defind);
                    beanArrayList.add(migraineBean);
                }
            }
            List<MigraineBean> triggers_arr = new ArrayList<>();
//            排序
            if (jsonObject.has("Triggers_layout")) {
                // Triggers_layout picks and orders the shown triggers by id. [31,5,815] shows lack
                // of sleep, depressed mood and custom 815, in that order.
                String sort_str = jsonObject.getString("Triggers_layout").replace("[", "").replace("]", "");
//            检查字符串中是否包含 给出的字符串
                if (sort_str.contains(",")) {
                    String[] array = sort_str.split(",");
                    for (int i = 0; i < array.length; i++) {
                        if (!array[i].equals("")) {
                            int id = Integer.parseInt(array[i]);
//                            要判断集合中如果含有自定义的  获取自定义里面的id
                            for (int j = 0; j < beanArrayList.size(); j++) {
                                if (id == (beanArrayList.get(j).getUpdateId())) {
//                                    直接将带标记的放到List<MigraineBean> arr中 因为遍历是按照顺序进行的 所以直接用add添加即可
                                    triggers_arr.add(beanArrayList.get(j));
                                    break;
                                }
                            }
                        }

                    }
                } else {
                    if (!sort_str.equals("")) {
                        int id = Integer.parseInt(sort_str);
                        for (int i = 0; i < beanArrayList.size(); i++) {
                            if (id == (beanArrayList.get(i).getUpdateId())) {
                                triggers_arr.add(beanArrayList.get(i));
                                break;
                            }

                        }
                    }
                }
            } else {
                // Without a stored order the default list itself is used, so the selections marked
                // below change its entries directly.
                triggers_arr = beanArrayList;
            }
            //         Upload_Triggers 标记已选中的
            if (cure.has("Upload_Triggers")) {
                String sort_str = cure.getString("Upload_Triggers").replace("[", "").replace("]", "");
//            检查字符串中是否包含 给出的字符串
                if (sort_str.contains(",")) {
                    String[] array = sort_str.split(",");
                    for (int i = 0; i < array.length; i++) {
                        if (!array[i].equals("")) {
                            int id = Integer.parseInt(array[i]);
                            for (int j = 0; j < triggers_arr.size(); j++) {
                                if (id == (triggers_arr.get(j).getUpdateId())) {
                                    triggers_arr.get(j).setIsClick(1);
                                    break;
                                }
                            }
                        }
                    }
                } else {
                    if (!sort_str.equals("")) {
                        int id = Integer.parseInt(sort_str);
                        for (int i = 0; i < triggers_arr.size(); i++) {
                            if (id == (triggers_arr.get(i).getUpdateId())) {
                                triggers_arr.get(i).setIsClick(1);
                                break;
                            }
                        }
                    }
                }
            }
            // An empty shown list, as from an empty Triggers_layout, returns null, and the record
            // is then not saved.
            if (triggers_arr.size() > 0) {
                String triggers_str = "";
                String tri_preupload_str = "";
                String show_triggers_str = "";
                String upload_Upload_Triggers_Layout = "";
//                拼接显示的字符串
                for (int i = 0; i < triggers_arr.size(); i++) {
                    if (triggers_arr.get(i).getIsClick() == 1) {
                        show_triggers_str = show_triggers_str + triggers_arr.get(i).getName() + " , ";
                        tri_preupload_str = tri_preupload_str + triggers_arr.get(i).getUpdateId() + ",";
                    }
                }
                if (show_triggers_str.length() > 0) {
                    show_triggers_str = show_triggers_str.substring(0, show_triggers_str.length() - 3);
                }
                if (tri_preupload_str.length() > 0) {
                    tri_preupload_str = "[" + tri_preupload_str.substring(0, tri_preupload_str.length() - 1) + "]";
                }
//                拼接上传的字符串
                for (int i = 0; i < triggers_arr.size(); i++) {
                    triggers_str = triggers_str + triggers_arr.get(i).getUpdateId() + ",";
                }
                triggers_str = "[" + triggers_str.substring(0, triggers_str.length() - 1) + "]";
                for (int i = 0; i < triggers_arr.size(); i++) {
//                    判断编号 大于31则代表是自定义扳机 上传就将编号 名字 一并上传
                    if (triggers_arr.get(i).getUpdateId() > 31) {
                        upload_Upload_Triggers_Layout = upload_Upload_Triggers_Layout + triggers_arr.get(i).getUpdateId() + ";" + triggers_arr.get(i).getName() + ",";
                    }
                }
                if (upload_Upload_Triggers_Layout.length() > 0) {
                    upload_Upload_Triggers_Layout = "[" + upload_Upload_Triggers_Layout.substring(0, upload_Upload_Triggers_Layout.length() - 1) + "]";
                }
                // Outputs, in order: the names of the selected triggers, the JSON of all shown
                // triggers, the selected ids, all shown ids, and UT rebuilt from the custom ids.
                // Shown [5,815] with 815 named Wine and only 5 selected gives Upload_Triggers [5],
                // Upload_Triggers_Layout [5,815] and UT [815;Wine].
                String test = new Gson().toJson(triggers_arr);
                DebugUtils.e("看看:" + show_triggers_str + "--" + test + "--" + tri_preupload_str);
                profile.setTriggers(show_triggers_str);
                profile.setTriggers_layout(test);
                profile.setUpload_Triggers(tri_preupload_str);
                profile.setUpload_Triggers_Layout(triggers_str);
                profile.setUT(upload_Upload_Triggers_Layout);
                return profile;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 获取症状
     */
    private MigraineProfile setSymptioms_layout(MigraineProfile profile, JSONObject object) {
        List<MigraineBean> beanArrayList = new ArrayList<>();
        beanArrayList.add(new MigraineBean(R.string.profile_grid_none, 0, R.mipmap.on_know_yet, R.mipmap.ont_know_yethl, 0, this));
        beanArrayList.add(new MigraineBean(R.string.profile_grid_pounding_pain, 0, R.mipmap.pounding_pain, R.mipmap.pounding_painhl, 1, this));
        // Defaults use ids 0 to 23. Menorrhea is listed third with id 23, the highest default,
        // which is why only symptoms above 23 are written back as custom.
        beanArrayList.add(new MigraineBean(R.string.profile_grid_menorrhea, 0, R.mipmap.last_menberay, R.mipmap.last_menberay_hl, 23, this));
        beanArrayList.add(new MigraineBean(R.string.profile_grid_pulsating_pain, 0, R.mipmap.pulsating, R.mipmap.pulsatinghl, 2, this));
        beanArrayList.add(new MigraineBean(R.string.profile_grid_throbbing_pain, 0, R.mipmap.throbbing_pain, R.mipmap.throbbing_painhl, 3, this));
        beanArrayList.add(new MigraineBean(R.string.profile_grid_worse_pain_if_moving, 0, R.mipmap.worst_pain_if_moving, R.mipmap.worst_pain_if_movinghl, 4, this));
        beanArrayList.add(new MigraineBean(R.string.profile_grid_nausea, 0, R.mipmap.nausea, R.mipmap.nauseahl, 5, this));
        beanArrayList.add(new MigraineBean(R.string.profile_grid_vomiting, 0, R.mipmap.vomiting, R.mipmap.vomitinghl, 6, this));
        beanArrayList.add(new MigraineBean(R.string.profile_grid_sensitivity_to_light, 0, R.mipmap.sensitivity_to_ligh, R.mipmap.sensitivity_to_lighthl, 7, this));
        beanArrayList.add(new MigraineBean(R.string.profile_grid_sensitivity_to_noise, 0, R.mipmap.sensitivity_noise, R.mipmap.sensitivity_noisehl, 8, this));
        beanArrayList.add(new MigraineBean(R.string.profile_grid_neck_pain, 0, R.mipmap.neck_pain, R.mipmap.neck_painhl, 9, this));
        beanArrayList.add(new MigraineBean(R.string.profile_grid_giddiness, 0, R.mipmap.giddiness, R.mipmap.giddinesshl, 10, this));
        beanArrayList.add(new MigraineBean(R.string.profile_grid_nasal_congestion, 0, R.mipmap.nasal_congestion, R.mipmap.nasal_congestionhl, 11, this));
        beanArrayList.add(new MigraineBean(R.string.profile_grid_insomnia, 0, R.mipmap.insomnia, R.mipmap.insomniahl, 12, this));
        beanArrayList.add(new MigraineBean(R.string.profile_grid_depressed_mood, 0, R.mipmap.depressed_mood, R.mipmap.depressed_moodhl, 13, this));
        beanArrayList.add(new MigraineBean(R.string.profile_grid_anxiety, 0, R.mipmap.anxiety, R.mipmap.anxietyhl, 14, this));
        beanArrayList.add(new MigraineBean(R.string.profile_grid_sensitivity_to_smell, 0, R.mipmap.sensitivity_to_smell, R.mipmap.sensitivity_to_smellhl, 15, this));
        beanArrayList.add(new MigraineBean(R.string.profile_grid_heat, 0, R.mipmap.heat, R.mipmap.heathl, 16, this));

        beanArrayList.add(new MigraineBean(R.string.profile_grid_ringing_in_ears_tinnitus, 0, R.mipmap.ainging_in_ears, R.mipmap.ainging_in_earshl, 17, this));
        beanArrayList.add(new MigraineBean(R.string.profile_grid_fatigue, 0, R.mipmap.fatigue1, R.mipmap.fatigue1hl, 18, this));
        beanArrayList.add(new MigraineBean(R.string.profile_grid_blurred_vision, 0, R.mipmap.blurred_vision, R.mipmap.blurred_visionhl, 19, this));
        beanArrayList.add(new MigraineBean(R.string.profile_grid_moody, 0, R.mipmap.moody, R.mipmap.moodyhl, 20, this));
        beanArrayList.add(new MigraineBean(R.string.profile_grid_diarrhea, 0, R.mipmap.diarrhea, R.mipmap.diarrheahl, 21, this));
        beanArrayList.add(new MigraineBean(R.string.profile_grid_confusion_light_headed, 0, R.mipmap.confusion, R.mipmap.confusionhl, 22, this));

        try {
//            recommendMedicine
            JSONObject jsonObject = new JSONObject(object.getString("recommendMedicine"));
            JSONObject cure = new JSONObject(object.getString("cure"));
//            自定义的  有可能有有可能没有
            if (jsonObject.has("US")) {
//                [815;xxx,816;a,819;ddd]
                String string = jsonObject.getString("US").replace("[", "").replace("]", "");
                // US works as UT does for triggers: id;name pairs that add custom symptoms with
                // the custom icon. A piece without a name throws, and the method returns null.
                if (string.contains(",")) {
                    String[] split = string.split(",");
//                    把添加的自定义的症状 添加到症状集合里
                    for (int i = 0; i < split.length; i++) {
                        String[] split_1 = split[i].split(";");
                        String id = split_1[0];
                        String name = split_1[1];
                        MigraineBean migraineBean = new MigraineBean();
                        migraineBean.setUpdateId(Integer.parseInt(id));
                        migraineBean.setName(name);
                        migraineBean.setMedicationName(name);
                        migraineBean.setHl_imageview(R.mipmap.user_defindhl);
                        migraineBean.setImageView(R.mipmap.user_defind);
                        beanArrayList.add(migraineBean);
                    }
                } else if (string.contains(";")) {
                    String[] split_1 = string.split(";");
                    String id = split_1[0];
                    String name = split_1[1];
                    MigraineBean migraineBean = new MigraineBean();
                    migraineBean.setUpdateId(Integer.parseInt(id));
                    migraineBean.setName(name);
                    migraineBean.setMedicationName(name);
                    migraineBean.setHl_imageview(R.mipmap.user_defindhl);
                    migraineBean.setImageView(R.mipmap.user_defind);
                    beanArrayList.add(migraineBean);
                }
            }
//            包含的arr
            List<MigraineBean> symptoms_arr = new ArrayList<>();
//            排序
            if (jsonObject.has("Symptioms_layout")) {
                // Symptioms_layout picks and orders the shown symptoms by id. Ids with no matching
                // entry are skipped.
                String sort_str = jsonObject.getString("Symptioms_layout").replace("[", "").replace("]", "");
//            检查字符串中是否包含 给出的字符串
                if (sort_str.contains(",")) {
                    String[] array = sort_str.split(",");
                    for (int i = 0; i < array.length; i++) {
                        if (!array[i].equals("")) {
                            int id = Integer.parseInt(array[i]);
//                            要判断集合中如果含有自定义的  获取自定义里面的id
                            for (int j = 0; j < beanArrayList.size(); j++) {
                                if (id == (beanArrayList.get(j).getUpdateId())) {
//                                    直接将带标记的放到List<MigraineBean> arr中 因为遍历是按照顺序进行的 所以直接用add添加即可
                                    symptoms_arr.add(beanArrayList.get(j));
                                    break;
                                }
                            }
                        }

                    }
                } else {
                    if (!sort_str.equals("")) {
                        int id = Integer.parseInt(sort_str);
                        for (int i = 0; i < beanArrayList.size(); i++) {
                            if (id == (beanArrayList.get(i).getUpdateId())) {
                                symptoms_arr.add(beanArrayList.get(i));
                                break;
                            }

                        }
                    }
                }
            } else {
                symptoms_arr = beanArrayList;
            }
            //         Upload_Symptioms 标记已选中的
            if (cure.has("Upload_Symptioms")) {
                // Upload_Symptioms in cure marks the selected symptoms. An id that is not among
                // the shown ones is ignored.
                String sort_str = cure.getString("Upload_Symptioms").replace("[", "").replace("]", "");
//            检查字符串中是否包含 给出的字符串
                if (sort_str.contains(",")) {
                    String[] array = sort_str.split(",");
                    for (int i = 0; i < array.length; i++) {
                        if (!array[i].equals("")) {
                            int id = Integer.parseInt(array[i]);
                            for (int j = 0; j < symptoms_arr.size(); j++) {
                                if (id == (symptoms_arr.get(j).getUpdateId())) {
                                    symptoms_arr.get(j).setIsClick(1);
                                    break;
                                }
                            }
                        }
                    }
                } else {
                    if (!sort_str.equals("")) {
                        int id = Integer.parseInt(sort_str);
                        for (int i = 0; i < symptoms_arr.size(); i++) {
                            if (id == (symptoms_arr.get(i).getUpdateId())) {
                                symptoms_arr.get(i).setIsClick(1);
                                break;
                            }
                        }
                    }
                }
            }
            if (symptoms_arr.size() > 0) {
                String symptioms_arr_str = "";
                String sym_preupload_str = "";
                String show_symptioms_str = "";
                String upload_Upload_Symptioms_Layout = "";
//                拼接显示的字符串
                for (int i = 0; i < symptoms_arr.size(); i++) {
                    if (symptoms_arr.get(i).getIsClick() == 1) {
                        show_symptioms_str = show_symptioms_str + symptoms_arr.get(i).getName() + " , ";
                        sym_preupload_str = sym_preupload_str + symptoms_arr.get(i).getUpdateId() + ",";
                    }
                }
                if (show_symptioms_str.length() > 0) {
                    show_symptioms_str = show_symptioms_str.substring(0, show_symptioms_str.length() - 3);
                }
                if (sym_preupload_str.length() > 0) {
                    sym_preupload_str = "[" + sym_preupload_str.substring(0, sym_preupload_str.length() - 1) + "]";
                }
//                拼接上传的字符串
                for (int i = 0; i < symptoms_arr.size(); i++) {
                    symptioms_arr_str = symptioms_arr_str + symptoms_arr.get(i).getUpdateId() + ",";
                }
                symptioms_arr_str = "[" + symptioms_arr_str.substring(0, symptioms_arr_str.length() - 1) + "]";
                for (int i = 0; i < symptoms_arr.size(); i++) {
//                    判断编号 大于23则代表是自定义症状 上传就将编号 名字 一并上传
                    if (symptoms_arr.get(i).getUpdateId() > 23) {
                        upload_Upload_Symptioms_Layout = upload_Upload_Symptioms_Layout + symptoms_arr.get(i).getUpdateId() + ";" + symptoms_arr.get(i).getName() + ",";
                    }
                }
                if (upload_Upload_Symptioms_Layout.length() > 0) {
                    upload_Upload_Symptioms_Layout = "[" + upload_Upload_Symptioms_Layout.substring(0, upload_Upload_Symptioms_Layout.length() - 1) + "]";
                }
                // The five outputs mirror those of setTriggers_layout. Shown [1,24] with 24 named
                // Chills and only 24 selected gives Upload_Symptioms [24], Upload_Symptioms_Layout
                // [1,24] and US [24;Chills].
                String test = new Gson().toJson(symptoms_arr);
                DebugUtils.e("看看:" + show_symptioms_str + "--" + test + "--" + sym_preupload_str);
                profile.setSymptioms(show_symptioms_str);
                profile.setSymptioms_layout(test);
                profile.setUpload_Symptioms(sym_preupload_str);
                profile.setUpload_Symptioms_Layout(symptioms_arr_str);
                profile.setUS(upload_Upload_Symptioms_Layout);
                return profile;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }



    /**
     * Parses relief options from JSON and returns the profile filled with relief data,
     * or null when no option remains. Combines the default options, user-defined options,
     * the stored layout order and the uploaded (selected) reliefs.
     */
    private MigraineProfile setReliefs_layout(MigraineProfile migraineProfile, JSONObject cure){
        List<MigraineBean> reliefLayout = new ArrayList<>();
        // Defaults use ids 0 to 11, with 0 the no-relief entry. setReliefsScore later drops that
        // entry, compared by its text, when it collects the selected reliefs.
        reliefLayout.add(new MigraineBean(R.string.profile_grid_no_relief, 0, R.mipmap.on_know_yet, R.mipmap.ont_know_yethl, 0, this));
        reliefLayout.add(new MigraineBean(R.string.profile_grid_dark_room_rest, 0, R.mipmap.dark_room_rest, R.mipmap.dark_room_resthl, 1, this));
        reliefLayout.add(new MigraineBean(R.string.migraine_profile_sleep, 0, R.mipmap.sleep, R.mipmap.sleephl, 2, this));
        reliefLayout.add(new MigraineBean(R.string.profile_grid_yoga_meditate, 0, R.mipmap.yoga, R.mipmap.yogahl, 3, this));
        reliefLayout.add(new MigraineBean(R.string.profile_grid_stay_indoor, 0, R.mipmap.stay_indoor, R.mipmap.stay_indoorhl, 4, this));
        reliefLayout.add(new MigraineBean(R.string.profile_grid_ice_packs, 0, R.mipmap.ice_packs, R.mipmap.ice_packshl, 5, this));
        reliefLayout.add(new MigraineBean(R.string.profile_grid_food, 0, R.mipmap.food, R.mipmap.foodhl, 6, this));
        reliefLayout.add(new MigraineBean(R.string.profile_grid_caffeine, 0, R.mipmap.caffeine1, R.mipmap.caffeine1hl, 7, this));
        reliefLayout.add(new MigraineBean(R.string.profile_grid_hot_shower, 0, R.mipmap.hot_shower, R.mipmap.cold_showerhl, 8, this));
        reliefLayout.add(new MigraineBean(R.string.profile_grid_cold_shower, 0, R.mipmap.cold_shower, R.mipmap.hot_showerhl, 9, this));
        reliefLayout.add(new MigraineBean(R.string.profile_grid_drink_water, 0, R.mipmap.drink_water, R.mipmap.drink_waterhl, 10, this));
        reliefLayout.add(new MigraineBean(R.string.profile_grid_heat_pad, 0, R.mipmap.heat_pad, R.mipmap.heat_padhl, 11, this));
        try {
            JSONObject recommendMedicine = new JSONObject(cure.getString("recommendMedicine"));
            JSONObject uploadMedication = new JSONObject(cure.getString("cure"));

            if (recommendMedicine.has("UR")) {
                String [] userIds ;
                // UR pairs such as [12;Tea,13;Nap] add custom reliefs. A lone pair needs its
                // semicolon, and a piece without a name after it throws, so the method returns
                // null.
                String userId = recommendMedicine.getString("UR").replace("[","").replace("]","");
                if(userId.contains(",")){
                    userIds = userId.split(",");
                    for (int i = 0; i < userIds.length; i++) {
                        String[] ids = userIds[i].split(";");
                        String id_one = ids[0];
                        String id_two = ids[1];
                        MigraineBean Bean = new MigraineBean();
                        Bean.setUpdateId(Integer.parseInt(id_one));
                        Bean.setName(id_two);
                        Bean.setMedicationName(id_two);
                        Bean.setHl_imageview(R.mipmap.user_defindhl);
                        Bean.setImageView(R.mipmap.user_defind);
                        reliefLayout.add(Bean);
                    }
                }else if(userId.contains(";")){
                    String[] ids = userId.split(";");
                    String id = ids[0];
                    String id_name = ids[1];
                    MigraineBean Bean = new MigraineBean();
                    Bean.setUpdateId(Integer.parseInt(id));
                    Bean.setName(id_name);
                    Bean.setMedicationName(id_name);
                    Bean.setHl_imageview(R.mipmap.user_defindhl);
                    Bean.setImageView(R.mipmap.user_defind);
                    reliefLayout.add(Bean);
                }
            }
            List<MigraineBean> NewReliefsLayout = new ArrayList<>();
            if (recommendMedicine.has("Reliefs_layout")) {
               // The order list is matched against every known relief. [2,12,40] keeps sleep and
               // custom 12, and skips 40 when no entry has that id.
               String reliefs = recommendMedicine.getString("Reliefs_layout").replace("[","").replace("]","");
               if(reliefs.contains(",")){
                   String [] NewReliefsLayout_id = reliefs.split(",");
                   for (int i = 0; i < NewReliefsLayout_id.length; i++) {
                       if(!NewReliefsLayout_id[i].equals("")){
                           int sex = Integer.parseInt(NewReliefsLayout_id[i]);
                           for (int j = 0; j < reliefLayout.size(); j++) {
                               int relief_id = reliefLayout.get(j).getUpdateId();
                               if(sex == relief_id){
                                   NewReliefsLayout.add(reliefLayout.get(j));
                                   break;
                               }
                           }
                       }
                   }
               }else{
                   if(!reliefs.equals("")){
                       int sex = Integer.parseInt(reliefs);
                       for (int j = 0; j < reliefLayout.size(); j++) {
                           int relief_id = reliefLayout.get(j).getUpdateId();
                           if(sex == relief_id){
                               NewReliefsLayout.add(reliefLayout.get(j));
                               break;
                           }
                       }
                   }
               }
            }else{
                // Without a stored order, all default and custom entries are shown in list order.
                NewReliefsLayout.addAll(reliefLayout);
            }

            if(uploadMedication.has("Upload_Reliefs")){
                // Upload_Reliefs in cure names the selected reliefs. A single id without commas
                // still marks one entry, and an empty list marks none.
                String uploadMedicationId = uploadMedication.getString("Upload_Reliefs").replace("[","").replace("]","");
                String [] uploadMedicationIds ;
                if(uploadMedicationId.contains(",")){
                    uploadMedicationIds = uploadMedicationId.split(",");
                    for (int i = 0; i < uploadMedicationIds.length; i++) {
                        if(!uploadMedicationIds[i].equals("")){
                            int medication_Id = Integer.parseInt(uploadMedicationIds[i]);
                            for (int j = 0; j < NewReliefsLayout.size(); j++) {
                                int newMedicationId = NewReliefsLayout.get(j).getUpdateId();
                                if(medication_Id == newMedicationId){
                                    NewReliefsLayout.get(j).setIsClick(1);
                                    break;
                                }
                            }
                        }
                    }
                }else{
                    if(!uploadMedicationId.equals("")){
                        int medication_Id = Integer.parseInt(uploadMedicationId);
                        for (int j = 0; j < NewReliefsLayout.size(); j++) {
                            int newMedicationId = NewReliefsLayout.get(j).getUpdateId();
                            if(medication_Id == newMedicationId){
                                NewReliefsLayout.get(j).setIsClick(1);
                                break;
                            }
                        }
                    }
                }
            }

            // Writes the display names, the JSON layout that setReliefsScore reads back, the
            // selected ids, all shown ids and UR. Shown [1,12] with 12 named Tea and only 1
            // selected gives Upload_Reliefs [1], Upload_Reliefs_Layout [1,12] and UR [12;Tea].
            if(NewReliefsLayout.size() > 0){
                String ReliefsName = "";
                String ReliefsLayout = "";
                String Upload_Relief = "";
                String UR = "";
                for (int i = 0; i < NewReliefsLayout.size(); i++) {
                    if(NewReliefsLayout.get(i).getIsClick() == 1){
                        ReliefsName += NewReliefsLayout.get(i).getName() + " , ";
                        Upload_Relief += NewReliefsLayout.get(i).getUpdateId() + ",";
                    }
                }
                if(ReliefsName.length() > 0){
                    ReliefsName = ReliefsName.substring(0,ReliefsName.length() - 3);
                }
                if(Upload_Relief.length() > 0){
                    Upload_Relief = "[" + Upload_Relief.substring(0,Upload_Relief.length() - 1) + "]";
                }
                for (int i = 0; i < NewReliefsLayout.size(); i++) {
                    ReliefsLayout += NewReliefsLayout.get(i).getUpdateId() + ",";
                }
                ReliefsLayout = "[" + ReliefsLayout.substring(0,ReliefsLayout.length() - 1) + "]";
                // ids above the default range are user-defined entries
                for (int i = 0; i < NewReliefsLayout.size(); i++) {
                    if(NewReliefsLayout.get(i).getUpdateId() > 11 ){
                        UR += NewReliefsLayout.get(i).getUpdateId() + ";" + NewReliefsLayout.get(i).getName() + ",";
                    }
                }
                if(UR.length() > 0){
                    UR = "[" + UR.substring(0,UR.length() - 1) + "]";
                }

                Gson gson = new Gson();
                String newUpload = gson.toJson(NewReliefsLayout);
                DebugUtils.e("看看:"+ ReliefsName +"--"+ newUpload +"--"+Upload_Relief);
                migraineProfile.setReliefs(ReliefsName);
                migraineProfile.setReliefs_layout(newUpload);
                migraineProfile.setUpload_Reliefs(Upload_Relief);
                migraineProfile.setUpload_Reliefs_Layout(ReliefsLayout);
                migraineProfile.setUR(UR);
                return migraineProfile;
            }else{
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Parses place/location options from JSON and returns the profile filled with place data,
     * or null when no option remains. Combines the default options, user-defined options,
     * the stored layout order and the uploaded (selected) places.
     */
    private MigraineProfile setPlace_layout(MigraineProfile migraineProfile, JSONObject cure){
        List<MigraineBean> placeLayout = new ArrayList<>();
        // Defaults use ids 0 to 5, from home to out. Ids above 5 come from UP and are written back
        // with their names.
        placeLayout.add(new MigraineBean(R.string.profile_grid_home, 0, R.mipmap.home, R.mipmap.homehl, 0, this));
        placeLayout.add(new MigraineBean(R.string.profile_grid_work, 0, R.mipmap.work, R.mipmap.workhl, 1, this));
        placeLayout.add(new MigraineBean(R.string.profile_grid_school, 0, R.mipmap.school, R.mipmap.schoolhl, 2, this));
        placeLayout.add(new MigraineBean(R.string.profile_grid_in_transit_commuting, 0, R.mipmap.in_transit, R.mipmap.in_transithl, 3, this));
        placeLayout.add(new MigraineBean(R.string.profile_grid_bed_at_home, 0, R.mipmap.bed, R.mipmap.bedhl, 4, this));
        placeLayout.add(new MigraineBean(R.string.profile_grid_out, 0, R.mipmap.out, R.mipmap.outhl, 5, this));
        try {
            JSONObject recommendMedicine = new JSONObject(cure.getString("recommendMedicine"));
            JSONObject uploadMedication = new JSONObject(cure.getString("cure"));

            if (recommendMedicine.has("UP")) {
                String [] userIds ;
                // UP pairs such as [6;Gym] add custom places with the custom icon. A single pair
                // without a semicolon is ignored.
                String userId = recommendMedicine.getString("UP").replace("[","").replace("]","");
                if(userId.contains(",")){
                    userIds = userId.split(",");
                    for (int i = 0; i < userIds.length; i++) {
                        String[] ids = userIds[i].split(";");
                        String id_one = ids[0];
                        String id_two = ids[1];
                        MigraineBean Bean = new MigraineBean();
                        Bean.setUpdateId(Integer.parseInt(id_one));
                        Bean.setName(id_two);
                        Bean.setMedicationName(id_two);
                        Bean.setHl_imageview(R.mipmap.user_defindhl);
                        Bean.setImageView(R.mipmap.user_defind);
                        placeLayout.add(Bean);
                    }
                }else if(userId.contains(";")){
                    String[] ids = userId.split(";");
                    String id = ids[0];
                    String id_name = ids[1];
                    MigraineBean Bean = new MigraineBean();
                    Bean.setUpdateId(Integer.parseInt(id));
                    Bean.setName(id_name);
                    Bean.setMedicationName(id_name);
                    Bean.setHl_imageview(R.mipmap.user_defindhl);
                    Bean.setImageView(R.mipmap.user_defind);
                    placeLayout.add(Bean);
                }
            }

            List<MigraineBean> NewPlaceLayout = new ArrayList<>();
            if (recommendMedicine.has("Place_layout")) {
                // Place_layout filters and orders the places by id. An id with no entry is
                // skipped, and an empty list makes the method return null.
                String places = recommendMedicine.getString("Place_layout").replace("[","").replace("]","");
                if(places.contains(",")){
                    String [] NewReliefsLayout_id = places.split(",");
                    for (int i = 0; i < NewReliefsLayout_id.length; i++) {
                        if(!NewReliefsLayout_id[i].equals("")){
                            int sex = Integer.parseInt(NewReliefsLayout_id[i]);
                            for (int j = 0; j < placeLayout.size(); j++) {
                                int place_id = placeLayout.get(j).getUpdateId();
                                if(sex == place_id){
                                    NewPlaceLayout.add(placeLayout.get(j));
                                    break;
                                }
                            }
                        }
                    }
                }else{
                    if(!places.equals("")){
                        int sex = Integer.parseInt(places);
                        for (int j = 0; j < placeLayout.size(); j++) {
                            int place_id = placeLayout.get(j).getUpdateId();
                            if(sex == place_id){
                                NewPlaceLayout.add(placeLayout.get(j));
                                break;
                            }
                        }
                    }
                }
            }else{
                NewPlaceLayout.addAll(placeLayout);
            }

            if(uploadMedication.has("Upload_Place")){
                // Upload_Place marks the selected places. Their names joined by a spaced comma
                // become the profile's location text.
                String uploadMedicationId = uploadMedication.getString("Upload_Place").replace("[","").replace("]","");
                String [] uploadMedicationIds ;
                if(uploadMedicationId.contains(",")){
                    uploadMedicationIds = uploadMedicationId.split(",");
                    for (int i = 0; i < uploadMedicationIds.length; i++) {
                        if(!uploadMedicationIds[i].equals("")){
                            int medication_Id = Integer.parseInt(uploadMedicationIds[i]);
                            for (int j = 0; j < NewPlaceLayout.size(); j++) {
                                int newMedicationId = NewPlaceLayout.get(j).getUpdateId();
                                if(medication_Id == newMedicationId){
                                    NewPlaceLayout.get(j).setIsClick(1);
                                    break;
                                }
                            }
                        }
                    }
                }else{
                    if(!uploadMedicationId.equals("")){
                        int medication_Id = Integer.parseInt(uploadMedicationId);
                        for (int j = 0; j < NewPlaceLayout.size(); j++) {
                            int newMedicationId = NewPlaceLayout.get(j).getUpdateId();
                            if(medication_Id == newMedicationId){
                                NewPlaceLayout.get(j).setIsClick(1);
                                break;
                            }
                        }
                    }
                }
            }

            if(NewPlaceLayout.size() > 0){
                String PlaceName = "";
                String PlaceLayout = "";
                String Upload_Place = "";
                String UP = "";
                for (int i = 0; i < NewPlaceLayout.size(); i++) {
                    if(NewPlaceLayout.get(i).getIsClick() == 1){
                        PlaceName += NewPlaceLayout.get(i).getName() + " , ";
                        Upload_Place += NewPlaceLayout.get(i).getUpdateId() + ",";
                    }
                }
                if(PlaceName.length() > 0){
                    PlaceName = PlaceName.substring(0,PlaceName.length() - 3);
                }
                if(Upload_Place.length() > 0){
                    Upload_Place = "[" + Upload_Place.substring(0,Upload_Place.length() - 1) + "]";
                }
                for (int i = 0; i < NewPlaceLayout.size(); i++) {
                    PlaceLayout += NewPlaceLayout.get(i).getUpdateId() + ",";
                }
                PlaceLayout = "[" + PlaceLayout.substring(0,PlaceLayout.length() - 1) + "]";

                // ids above the default range are user-defined entries
                for (int i = 0; i < NewPlaceLayout.size(); i++) {
                    if(NewPlaceLayout.get(i).getUpdateId() > 5 ){
                        UP += NewPlaceLayout.get(i).getUpdateId() + ";" + NewPlaceLayout.get(i).getName() + ",";
                    }
                }
                if(UP.length() > 0){
                    UP = "[" + UP.substring(0,UP.length() - 1) + "]";
                }

                Gson gson = new Gson();
                String newUpload = gson.toJson(NewPlaceLayout);
                DebugUtils.e("看看:"+ PlaceName +"----"+ Upload_Place);
                // Shown [0,6] with 6 named Gym and only 6 selected gives location Gym,
                // Upload_Place [6], Upload_Place_Layout [0,6] and UP [6;Gym].
                migraineProfile.setLocation(PlaceName);
                migraineProfile.setPlace_layout(newUpload);
                migraineProfile.setUpload_Place(Upload_Place);
                migraineProfile.setUpload_Place_Layout(PlaceLayout);
                migraineProfile.setUP(UP);
                return migraineProfile;
            }else{
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Parses acute medication options from JSON and returns the profile filled with medication data,
     * or null when no option remains. Combines the default options, user-defined options,
     * the stored layout order, the uploaded (selected) medications and their doses.
     */
    private MigraineProfile setMedication_layout(MigraineProfile migraineProfile, JSONObject cure){

        List<MigraineBean> medicationLayout = new ArrayList<>();
        // Medication ids run from 100, the none entry, to 110. setReliefsScore matches USS pairs
        // against medications and reliefs in one list, and these ids differ from the default
        // relief ids 0 to 11.
        medicationLayout.add(new MigraineBean(R.string.profile_grid_no_medication, 0, R.mipmap.on_know_yet, R.mipmap.ont_know_yethl, 100, this));
        medicationLayout.add(new MigraineBean(R.string.profile_grid_1_nurtec_75, 0, R.mipmap.nurtec, R.mipmap.nurtec_hl, 101, this));
        medicationLayout.add(new MigraineBean(R.string.profile_grid_zomig_5, 0, R.mipmap.nurtec, R.mipmap.nurtec_hl, 102, this));
        medicationLayout.add(new MigraineBean(R.string.profile_grid_1_relpax_20, 0, R.mipmap.nurtec, R.mipmap.nurtec_hl, 103, this));
        medicationLayout.add(new MigraineBean(R.string.profile_grid_maxalt_5, 0, R.mipmap.nurtec, R.mipmap.nurtec_hl, 104, this));
        medicationLayout.add(new MigraineBean(R.string.profile_grid_paracetamol_500, 0, R.mipmap.nurtec, R.mipmap.nurtec_hl, 105, this));
        medicationLayout.add(new MigraineBean(R.string.profile_grid_topiramate_25, 0, R.mipmap.nurtec, R.mipmap.nurtec_hl, 106, this));
        medicationLayout.add(new MigraineBean(R.string.profile_grid_1_ibuprofen, 0, R.mipmap.nurtec, R.mipmap.nurtec_hl, 107, this));
        medicationLayout.add(new MigraineBean(R.string.profile_grid_sumatriptan_3, 0, R.mipmap.sumatriptan, R.mipmap.sumatriptanhl, 108, this));
        medicationLayout.add(new MigraineBean(R.string.profile_grid_aimovig_70, 0, R.mipmap.sumatriptan, R.mipmap.sumatriptanhl, 109, this));
        medicationLayout.add(new MigraineBean(R.string.profile_grid_ubrelvy_50, 0, R.mipmap.nurtec, R.mipmap.nurtec_hl, 110, this));
        try {
            JSONObject recommendMedicine = new JSONObject(cure.getString("recommendMedicine"));
            JSONObject uploadMedication = new JSONObject(cure.getString("cure"));

            if (recommendMedicine.has("UM")) {
                String [] userIds ;
                // UM pairs add custom medications: [111;Tea] adds entry 111. Ids above 110 are
                // treated as custom on output.
                String userId = recommendMedicine.getString("UM").replace("[","").replace("]","");
                if(userId.contains(",")){
                    userIds = userId.split(",");
                    for (int i = 0; i < userIds.length; i++) {
                        String[] ids = userIds[i].split(";");
                        String id_one = ids[0];
                        String id_two = ids[1];
                        MigraineBean Bean = new MigraineBean();
                        Bean.setUpdateId(Integer.parseInt(id_one));
                        Bean.setName(id_two);
                        Bean.setMedicationName(id_two);
                        Bean.setHl_imageview(R.mipmap.user_defindhl);
                        Bean.setImageView(R.mipmap.user_defind);
                        medicationLayout.add(Bean);
                    }
                }else if(userId.contains(";")){
                    String[] ids = userId.split(";");
                    String id = ids[0];
                    String id_name = ids[1];
                    MigraineBean Bean = new MigraineBean();
                    Bean.setUpdateId(Integer.parseInt(id));
                    Bean.setName(id_name);
                    Bean.setMedicationName(id_name);
                    Bean.setHl_imageview(R.mipmap.user_defindhl);
                    Bean.setImageView(R.mipmap.user_defind);
                    medicationLayout.add(Bean);
                }
            }

            List<MigraineBean> NewMedicationLayout = new ArrayList<>();
            if (recommendMedicine.has("Medication_layout")) {
                // Medication_layout filters and orders the entries by id. An empty list yields
                // none, and the method returns null.
                String medications = recommendMedicine.getString("Medication_layout").replace("[","").replace("]","");
                if(medications.contains(",")){
                    String [] NewReliefsLayout_id = medications.split(",");
                    for (int i = 0; i < NewReliefsLayout_id.length; i++) {
                        if(!NewReliefsLayout_id[i].equals("")){
                            int sex = Integer.parseInt(NewReliefsLayout_id[i]);
                            for (int j = 0; j < medicationLayout.size(); j++) {
                                int place_id = medicationLayout.get(j).getUpdateId();
                                if(sex == place_id){
                                    NewMedicationLayout.add(medicationLayout.get(j));
                                    break;
                                }
                            }
                        }
                    }
                }else{
                    if(!medications.equals("")){
                        int sex = Integer.parseInt(medications);
                        for (int j = 0; j < medicationLayout.size(); j++) {
                            int place_id = medicationLayout.get(j).getUpdateId();
                            if(sex == place_id){
                                NewMedicationLayout.add(medicationLayout.get(j));
                                break;
                            }
                        }
                    }
                }
            }else{
                NewMedicationLayout.addAll(medicationLayout);
            }

            if(uploadMedication.has("Upload_Medication")){
                // Upload_Medication names the selected medications by id. Ids that are not shown
                // are ignored.
                String uploadMedicationId = uploadMedication.getString("Upload_Medication").replace("[","").replace("]","");
                String [] uploadMedicationIds ;
                if(uploadMedicationId.contains(",")){
                    uploadMedicationIds = uploadMedicationId.split(",");
                    for (int i = 0; i < uploadMedicationIds.length; i++) {
                        if(!uploadMedicationIds[i].equals("")){
                            int medication_Id = Integer.parseInt(uploadMedicationIds[i]);
                            for (int j = 0; j < NewMedicationLayout.size(); j++) {
                                int newMedicationId = NewMedicationLayout.get(j).getUpdateId();
                                if(medication_Id == newMedicationId){
                                    NewMedicationLayout.get(j).setIsClick(1);
                                    break;
                                }
                            }
                        }
                    }
                }else{
                    if(!uploadMedicationId.equals("")){
                        int medication_Id = Integer.parseInt(uploadMedicationId);
                        for (int j = 0; j < NewMedicationLayout.size(); j++) {
                            int newMedicationId = NewMedicationLayout.get(j).getUpdateId();
                            if(medication_Id == newMedicationId){
                                NewMedicationLayout.get(j).setIsClick(1);
                                break;
                            }
                        }
                    }
                }
            }

            // "id;dose" pairs applied to the matching medication entries
            if(recommendMedicine.has("MNum")){
                // MNum is read from recommendMedicine here. [101;2,105;0.5] sets dose 2 on entry
                // 101 and 0.5 on entry 105. Each piece needs an id and a number; anything else
                // throws, and the method returns null.
                String MNum = recommendMedicine.getString("MNum").replace("[","").replace("]","");
                if(MNum.contains(",")){
                    String [] mNums = MNum.split(",");
                    for (int i = 0; i < mNums.length; i++) {
                        String[] ids = mNums[i].split(";");
                        String id_one = ids[0];
                        String id_two = ids[1];
                        for (int j = 0; j < NewMedicationLayout.size(); j++) {
                            if(NewMedicationLayout.get(j).getUpdateId() == Integer.parseInt(id_one)){
                                NewMedicationLayout.get(j).setMedication(Double.parseDouble(id_two));
                                break;
                            }
                        }
                    }
                }else{
                    if(MNum.length() > 0){
                        String[] ids = MNum.split(";");
                        String id_one = ids[0];
                        String id_two = ids[1];
                        for (int j = 0; j < NewMedicationLayout.size(); j++) {
                            if(NewMedicationLayout.get(j).getUpdateId() == Integer.parseInt(id_one)){
                                NewMedicationLayout.get(j).setMedication(Double.parseDouble(id_two));
                                break;
                            }
                        }
                    }
                }
            }
            if(NewMedicationLayout.size() > 0){
                String MedicationLayout = "";
                String Medication = "";
                String Upload_Medication = "";
                String UM = "";
                for (int i = 0; i < NewMedicationLayout.size(); i++) {
                    if(NewMedicationLayout.get(i).getIsClick() == 1){
                        Medication += NewMedicationLayout.get(i).getName() + " , ";
                        Upload_Medication += NewMedicationLayout.get(i).getUpdateId() + ",";
                    }
                }
                if(Medication.length() > 0){
                    Medication = Medication.substring(0,Medication.length() - 3);
                }
                if(Upload_Medication.length() > 0){
                    Upload_Medication = "[" + Upload_Medication.substring(0,Upload_Medication.length() - 1) + "]";
                }
                for (int i = 0; i < NewMedicationLayout.size(); i++) {
                    MedicationLayout += NewMedicationLayout.get(i).getUpdateId() + ",";
                }
                MedicationLayout = "[" + MedicationLayout.substring(0,MedicationLayout.length() - 1) + "]";

                // ids above the default range are user-defined entries
                for (int i = 0; i < NewMedicationLayout.size(); i++) {
                    if(NewMedicationLayout.get(i).getUpdateId() > 110 ){
                        UM += NewMedicationLayout.get(i).getUpdateId() + ";" + NewMedicationLayout.get(i).getName() + ",";
                    }
                }
                if(UM.length() > 0){
                    UM = "[" + UM.substring(0,UM.length() - 1) + "]";
                }

                Gson gson = new Gson();
                // The JSON layout written here, doses included, is what setReliefsScore reads back
                // to collect the selected medications.
                String newUpload = gson.toJson(NewMedicationLayout);
                DebugUtils.e("看看:"+ Medication +"----"+ Upload_Medication);
                migraineProfile.setMedication(Medication);
                migraineProfile.setMedication_layout(newUpload);
                migraineProfile.setUpload_Medication(Upload_Medication);
                migraineProfile.setUpload_Medication_Layout(MedicationLayout);
                migraineProfile.setUM(UM);
                // The record's doses as they came; this replaces the MNum that setAura_layout,
                // run before it, built from the aura entries.
                migraineProfile.setMNum(recommendMedicine.optString("MNum"));
                return migraineProfile;
            }else{
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Rebuilds the aura option group. It starts from defaults with ids 0 to 16, adds custom
     * entries from UA, takes order and subset from Aura_layout and the selection from cure's
     * Upload_Aura. It returns the profile with the aura text, layout JSON, selected and shown ids,
     * UA and MNum set, or null when nothing is shown or parsing fails.
     */
    private MigraineProfile setAura_layout(MigraineProfile migraineProfile, JSONObject object) {

        List<MigraineBean> list = new ArrayList<>();

        list.add(new MigraineBean(R.string.profile_grid_no, 0, R.mipmap.on_know_yet, R.mipmap.ont_know_yethl, 0, this));
        list.add(new MigraineBean(R.string.profile_grid_weakness, 0, R.mipmap.weakness, R.mipmap.weaknesshl, 1, this));
        // Menorrhea is listed third but has id 16, the highest default. Entries above 16 are
        // written back to UA as custom.
        list.add(new MigraineBean(R.string.profile_grid_menorrhea, 0, R.mipmap.last_menberay, R.mipmap.last_menberay_hl, 16, this));
        list.add(new MigraineBean(R.string.profile_grid_fatigue_achiness, 0, R.mipmap.fatigue1, R.mipmap.fatigue1hl, 2, this));
        list.add(new MigraineBean(R.string.profile_grid_visual_disturbance, 0, R.mipmap.visual_disturbance, R.mipmap.visual_disturbancehl, 3, this));
        list.add(new MigraineBean(R.string.profile_grid_tingling_in_head, 0, R.mipmap.tingling_in_head, R.mipmap.tingling_in_headhl, 4, this));
        list.add(new MigraineBean(R.string.profile_grid_tingling_in_neck, 0, R.mipmap.tingling_in_neck, R.mipmap.tingling_in_neckhl, 5, this));
        list.add(new MigraineBean(R.string.profile_grid_tingling_ear_eye, 0, R.mipmap.tingling_near_eye, R.mipmap.tingling_near_eyehl, 6, this));
        list.add(new MigraineBean(R.string.profile_grid_yawning, 0, R.mipmap.yawning, R.mipmap.yawninghl, 7, this));
        list.add(new MigraineBean(R.string.profile_grid_muscle_stiffness, 0, R.mipmap.muscle_stiffness, R.mipmap.muscle_stiffnesshl, 8, this));
        list.add(new MigraineBean(R.string.profile_grid_irritability, 0, R.mipmap.irritablity, R.mipmap.irritablityhl, 9, this));
        list.add(new MigraineBean(R.string.profile_grid_headache, 0, R.mipmap.headache, R.mipmap.headachehl, 10, this));
        list.add(new MigraineBean(R.string.profile_grid_aura_only, 0, R.mipmap.aura_only, R.mipmap.aura_onlyhl, 11, this));
        list.add(new MigraineBean(R.string.profile_grid_prodrome_only, 0, R.mipmap.prodrome_only, R.mipmap.prodrome_onlyhl, 12, this));
        list.add(new MigraineBean(R.string.profile_grid_unusually_energetic, 0, R.mipmap.unusually_energetic, R.mipmap.unusually_energetichl, 13, this));
        list.add(new MigraineBean(R.string.profile_grid_unusually_depressed, 0, R.mipmap.unusually_depressed, R.mipmap.unusually_depressedhl, 14, this));
        list.add(new MigraineBean(R.string.profile_grid_anxiety, 0, R.mipmap.anxiety, R.mipmap.anxietyhl, 15, this));


        try {
            JSONObject recommendMedicine = new JSONObject(object.getString("recommendMedicine"));
            JSONObject cure = new JSONObject(object.getString("cure"));

            if (recommendMedicine.has("UA")) {
                /**描述*/
                String UA = recommendMedicine.getString("UA").replace("[", "").replace("]", "");
                // UA pairs such as [17;Dizzy,18;Hunger] add custom auras. A single pair without a
                // comma is used below only if it contains a semicolon.
                if (UA.contains(",")) {

                    String[] split = UA.split(",");
                    for (int i = 0; i < split.length; i++) {

                        String[] split2 = split[i].split(";");
                        String id = split2[0];
                        String neme = split2[1];

                        MigraineBean migraineBean = new MigraineBean();
                        migraineBean.setUpdateId(Integer.parseInt(id));
                        migraineBean.setName(neme);
                        migraineBean.setMedicationName(neme);
                        migraineBean.setHl_imageview(R.mipmap.user_defindhl);
                        migraineBean.setImageView(R.mipmap.user_defind);

                        list.add(migraineBean);

                    }

                } else {

                    if (UA.contains(";")) {
                        String[] split2 = UA.split(";");
                        String id = split2[0];
                        String neme = split2[1];

                        MigraineBean migraineBean = new MigraineBean();
                        migraineBean.setUpdateId(Integer.parseInt(id));
                        migraineBean.setName(neme);
                        migraineBean.setMedicationName(neme);
                        migraineBean.setHl_imageview(R.mipmap.user_defindhl);
                        migraineBean.setImageView(R.mipmap.user_defind);

                        list.add(migraineBean);
                    }

                }

            }



            /**描述*/
            List<MigraineBean> list_descration = new ArrayList<>();

            if (recommendMedicine.has("Aura_layout")) {
                // Aura_layout filters and orders the auras by id: [0,17] shows the none entry and
                // custom 17.
                String aoura_layout = recommendMedicine.getString("Aura_layout").replace("[", "").replace("]", "");
                if (aoura_layout.contains(",")) {

                    String[] split = aoura_layout.split(",");
                    for (int i = 0; i < split.length; i++) {
                        if (!split[i].equals("")) {
                            int id = Integer.parseInt(split[i]);
                            for (int i1 = 0; i1 < list.size(); i1++) {
                                if (id == list.get(i1).getUpdateId()) {
                                    list_descration.add(list.get(i1));
                                    break;
                                }
                            }
                        }

                    }

                } else {
                    if (!aoura_layout.equals("")) {
                        int id = Integer.parseInt(aoura_layout);
                        for (int i1 = 0; i1 < list.size(); i1++) {
                            if (id == list.get(i1).getUpdateId()) {
                                list_descration.add(list.get(i1));
                                break;
                            }
                        }
                    }

                }

            } else {
                list_descration = list;
            }

            if (cure.has("Upload_Aura")) {
                // Upload_Aura marks the selected auras. Ids that are not shown are ignored.
                String auraUpload = cure.getString("Upload_Aura").replace("[", "").replace("]", "");
                if (auraUpload.contains(",")) {
                    String[] split = auraUpload.split(",");
                    for (int i = 0; i < split.length; i++) {
                        if (!split[i].equals("")) {
                            int id = Integer.parseInt(split[i]);
                            for (int i1 = 0; i1 < list_descration.size(); i1++) {
                                if (id == list_descration.get(i1).getUpdateId()) {
                                    list_descration.get(i1).setIsClick(1);
                                    break;
                                }
                            }
                        }

                    }

                } else {
                    if (!auraUpload.equals("")) {
                        int id = Integer.parseInt(auraUpload);
                        for (int i = 0; i < list_descration.size(); i++) {
                            if (id == list_descration.get(i).getUpdateId()) {
                                list_descration.get(i).setIsClick(1);
                                break;
                            }
                        }
                    }

                }
            }


            if (list_descration.size() > 0) {
                /**
                 * Upload_Aura [id,id,...]
                 * Upload_Aura_Layout [id,id,...]
                 * UA [id;medicationName,...]
                 * MNum [id;medication,...]
                 * */
                String mnum;
                String ua;
                String str = "";
                String id_str = "";
                String medication = "";
                String descrate = "";

                String cure_u = "";

                for (int i = 0; i < list_descration.size(); i++) {
                    if (list_descration.get(i).getIsClick() == 1) {
                        str = str + list_descration.get(i).getName() + " , ";

                        id_str = id_str + list_descration.get(i).getUpdateId() + ",";

                    }
                }
                if (str.length() > 0) {
                    str = str.substring(0, str.length() - 3);
                }

                if (id_str.length() > 0) {
                    id_str = id_str.substring(0, id_str.length() - 1).toString();//去掉最后一个“，”
                    id_str = "[" + id_str + "]";
                }

                for (int i = 0; i < list_descration.size(); i++) {
                    cure_u += list_descration.get(i).getUpdateId() + ",";

                }
                cure_u = cure_u.substring(0, cure_u.length() - 1).toString();//去掉最后一个“，”
                cure_u = "[" + cure_u + "]";


                for (int i = 0; i < list_descration.size(); i++) {
                    if (list_descration.get(i).getUpdateId() > 16) {
                        // UA is rebuilt from getMedicationName, which for custom entries holds the
                        // same text as the name.
                        descrate = descrate + list_descration.get(i).getUpdateId() + ";" + list_descration.get(i).getMedicationName() + ",";
                    }

                }

                if (descrate.length() > 0) {
                    descrate = "[" + descrate.substring(0, descrate.length() - 1) + "]";
                }

                for (int i = 0; i < list_descration.size(); i++) {
                    if (list_descration.get(i).getIsClick() == 1) {
                        // Each selected aura id is paired with its entry's getMedication() value,
                        // giving text in the form [id;value,...].
                        medication = medication + list_descration.get(i).getUpdateId() + ";" + list_descration.get(i).getMedication() + ",";
                    }
                }
                mnum = medication;
                ua = descrate;
                if (mnum.length() > 0) {
                    mnum = mnum.substring(0, mnum.length() - 1).toString();//去掉最后一个“，”
                    mnum = "[" + mnum + "]";
                }

                String a = new Gson().toJson(list_descration);

                DebugUtils.e("看看:" + str + "--" + a + "--" + id_str);
                String autzUpdate = id_str;


                migraineProfile.setAura(str);
                migraineProfile.setAura_layout(a);
                migraineProfile.setUpload_Aura(autzUpdate);
                migraineProfile.setUpload_Aura_Layout(cure_u);
                migraineProfile.setUA(ua);
                migraineProfile.setMNum(mnum);


                return migraineProfile;
            } else {
                return null;
            }

        } catch (Exception i) {
            i.printStackTrace();
            return null;
        }
    }



    /**
     * Rebuilds the attack type group. It starts from defaults with ids 0 to 5, adds custom entries
     * from UAT, takes order from AttactType_layout and the selection from cure's
     * Upload_AttactType. It returns the profile with the attack type text, layout JSON, selected
     * and shown ids and UAT, or null when nothing is shown or parsing fails. Unlike
     * setAura_layout, it sets no MNum.
     */
    private MigraineProfile setAttactType_layout(MigraineProfile migraineProfile, JSONObject object) {

        List<MigraineBean> list = new ArrayList<>();

        list.add(new MigraineBean(R.string.profile_grid_do_not_know_yet, 0, R.mipmap.on_know_yet, R.mipmap.ont_know_yethl, 0, this));
        list.add(new MigraineBean(R.string.profile_grid_migraine, 0, R.mipmap.migraine, R.mipmap.migrainehl, 1, this));
        list.add(new MigraineBean(R.string.profile_grid_tension_type_headache, 0, R.mipmap.tension_type_headache, R.mipmap.tension_type_headachehl, 2, this));
        list.add(new MigraineBean(R.string.profile_grid_cluster_headache, 0, R.mipmap.cluster_headach, R.mipmap.cluster_headachehl, 3, this));
        list.add(new MigraineBean(R.string.profile_grid_postdrome, 0, R.mipmap.postdrom, R.mipmap.postdromhl, 4, this));
        list.add(new MigraineBean(R.string.profile_grid_prodrome, 0, R.mipmap.prodrome, R.mipmap.prodromehl, 5, this));

        try {
            JSONObject recommendMedicine = new JSONObject(object.getString("recommendMedicine"));
            JSONObject cure = new JSONObject(object.getString("cure"));

            if (recommendMedicine.has("UAT")) {
                /**描述*/
                String UAT = recommendMedicine.getString("UAT").replace("[", "").replace("]", "");
                // UAT pairs such as [6;Mixed] add custom types with the custom icon. A piece
                // without a name throws, and the method returns null.
                if (UAT.contains(",")) {

                    String[] split = UAT.split(",");
                    for (int i = 0; i < split.length; i++) {

                        String[] split2 = split[i].split(";");
                        String id = split2[0];
                        String neme = split2[1];

                        MigraineBean migraineBean = new MigraineBean();
                        migraineBean.setUpdateId(Integer.parseInt(id));
                        migraineBean.setName(neme);
                        migraineBean.setMedicationName(neme);
                        migraineBean.setHl_imageview(R.mipmap.user_defindhl);
                        migraineBean.setImageView(R.mipmap.user_defind);
                        list.add(migraineBean);
                    }

                } else {
                    if (UAT.contains(";")) {
                        String[] split2 = UAT.split(";");
                        String id = split2[0];
                        String neme = split2[1];

                        MigraineBean migraineBean = new MigraineBean();
                        migraineBean.setUpdateId(Integer.parseInt(id));
                        migraineBean.setName(neme);
                        migraineBean.setMedicationName(neme);
                        migraineBean.setHl_imageview(R.mipmap.user_defindhl);
                        migraineBean.setImageView(R.mipmap.user_defind);

                        list.add(migraineBean);
                    }
                }

            }

            /**描述*/
            List<MigraineBean> list_descration = new ArrayList<>();


            if (recommendMedicine.has("AttactType_layout")) {
                // AttactType_layout filters and orders the types: [1,0] shows migraine, then the
                // unknown entry.
                String attacType_layout = recommendMedicine.getString("AttactType_layout").replace("[", "").replace("]", "");
                if (attacType_layout.contains(",")) {

                    String[] split = attacType_layout.split(",");
                    for (int i = 0; i < split.length; i++) {
                        if (!split[i].equals("")) {
                            int id = Integer.parseInt(split[i]);
                            for (int i1 = 0; i1 < list.size(); i1++) {
                                if (id == list.get(i1).getUpdateId()) {
                                    list_descration.add(list.get(i1));
                                    break;
                                }
                            }
                        }

                    }

                } else {
                    if (!attacType_layout.equals("")) {
                        int id = Integer.parseInt(attacType_layout);
                        for (int i1 = 0; i1 < list.size(); i1++) {
                            if (id == list.get(i1).getUpdateId()) {
                                list_descration.add(list.get(i1));
                                break;
                            }
                        }
                    }

                }

            } else {
                list_descration = list;
            }

            if (cure.has("Upload_AttactType")) {
                // Upload_AttactType marks the chosen types; more than one can be marked.
                String attaUpload = cure.getString("Upload_AttactType").replace("[", "").replace("]", "");
                if (attaUpload.contains(",")) {
                    String[] split = attaUpload.split(",");
                    for (int i = 0; i < split.length; i++) {
                        if (!split[i].equals("")) {
                            int id = Integer.parseInt(split[i]);
                            for (int i1 = 0; i1 < list_descration.size(); i1++) {
                                if (id == list_descration.get(i1).getUpdateId()) {
                                    list_descration.get(i1).setIsClick(1);
                                    break;
                                }
                            }
                        }

                    }

                } else {
                    if (!attaUpload.equals("")) {
                        int id = Integer.parseInt(attaUpload);
                        for (int i = 0; i < list_descration.size(); i++) {
                            if (id == list_descration.get(i).getUpdateId()) {
                                list_descration.get(i).setIsClick(1);
                                break;
                            }
                        }
                    }

                }
            }

            if (list_descration.size() > 0) {
                String str = "";
                String id_str = "";
                String cure_u = "";
                String descrate = "";

                for (int i = 0; i < list_descration.size(); i++) {
                    if (list_descration.get(i).getIsClick() == 1) {
                        str = str + list_descration.get(i).getName() + " , ";
                        id_str = id_str + list_descration.get(i).getUpdateId() + ",";

                    }
                }
                if (str.length() > 0) {
                    str = str.substring(0, str.length() - 3);
                }

                if (id_str.length() > 0) {

                    id_str = id_str.substring(0, id_str.length() - 1).toString();//去掉最后一个“，”
                    id_str = "[" + id_str + "]";
                }

                for (int i = 0; i < list_descration.size(); i++) {
                    cure_u += list_descration.get(i).getUpdateId() + ",";

                }
                cure_u = cure_u.substring(0, cure_u.length() - 1).toString();//去掉最后一个“，”
                cure_u = "[" + cure_u + "]";


                for (int i = 0; i < list_descration.size(); i++) {
                    // Ids above 5 are custom and are written back as UAT; entry 6 named Mixed
                    // gives [6;Mixed].
                    if (list_descration.get(i).getUpdateId() > 5) {
                        descrate = descrate + list_descration.get(i).getUpdateId() + ";" + list_descration.get(i).getName() + ",";
                    }

                }

                if (descrate.length() > 0) {
                    descrate = "[" + descrate.substring(0, descrate.length() - 1) + "]";
                }

                String a = new Gson().toJson(list_descration);

                DebugUtils.e("看看:" + str);
                String autzUpdate = id_str;

                migraineProfile.setAttactType(str);
                migraineProfile.setAttactType_layout(a);
                migraineProfile.setUpload_AttactType(autzUpdate);
                migraineProfile.setUpload_AttactType_Layout(cure_u);

                migraineProfile.setUAT(descrate);
                return migraineProfile;
            } else {
                return null;
            }

        } catch (Exception i) {
            i.printStackTrace();
            return null;
        }

    }


    /**
     * 按用户ID获取健康档案患者
     */
    private void getUserPatients() {
        // Reads the user id and token through getUser_2(). AccessTokenListener calls this after
        // RefreshUser. The client_id header is sent as app, and downloadPatietsListener handles
        // the result.
        OkHttpUtils
                .post()
                .url("https://api.records-service.example:443/1/health_record/patients/by_user_id")
                .addHeader("client_id", "app")
                .addParams("userId", getUser_2().getUserID() + "")
                .addParams("access_token", getUser_2().getToken())
                .build()
                .execute(downloadPatietsListener);
    }

    /**依次创建尚未创建的档案，全部完成后刷新用户*/
    private void createProfile() {

        // Only the first profile still flagged is posted, 1000 ms later, as message 18 to 22. Its
        // listener clears the flag and calls back here. With System and Sleep already on the
        // server, this posts 19, then 20, then 21, and then reaches the final branch.
        if (isCreateSystem)
            handler.sendEmptyMessageDelayed(18, 1000L);
        else if (isCreateWeather)
            handler.sendEmptyMessageDelayed(19, 1000L);
        else if (isCreateReport)
            handler.sendEmptyMessageDelayed(20, 1000L);
        else if (isCreateMigraine)
            handler.sendEmptyMessageDelayed(21, 1000L);
        else if (isCreateSleep)
            handler.sendEmptyMessageDelayed(22, 1000L);
        else {
            // The cloud ids are saved with the user, the user is reloaded by its row id, and the
            // cloud data is downloaded; the end of that chain leaves this screen.
            UserBean.UpdateUser(getUser_2(), ((BaseApplication) getApplication()).getDaoSession());
            RefreshUser(getUser_2().getID());
            updateRecommendedData();
        }
    }

    /**创建 System 健康档案*/
    private void createSystem() {
        // Creates the System profile with fixed values: today's date as the birthday, fixed sex,
        // blood type and marital status, relation 5 and id -1. userId is createID after its
        // increment. The other create methods differ only in relation, name and listener.
        OkHttpUtils
                .post()
                .url("https://api.records-service.example:443/1/health_record/patientes")
                .addParams("birthday", DateUtil.toDateYYYYMMDD(new Date()))
                .addParams("sex", "0")
                .addParams("bloodType", "o")
                .addParams("userId", ++createID + "")
                .addParams("clientTime", DateUtil.getCurrentDatatime())
                .addParams("relation", "5")
                .addParams("access_token", getUser_2().getToken())
                .addParams("name", "System")
                .addParams("tel", "")
                .addParams("id", "-1")
                .addParams("addr", "")
                .addParams("headPortrait", "F484607B67054B93BE01ECC9919D4698.jpg")
                .addParams("maritalStatus", "0")
                .build()
                .execute(createSystemListener);

    }


    /**
     * Relation 6, name Weather. createID is incremented again, so each profile created in one
     * sequence gets a different userId.
     */
    private void createWeather() {
        OkHttpUtils
                .post()
                .url("https://api.records-service.example:443/1/health_record/patientes")
                .addParams("birthday", DateUtil.toDateYYYYMMDD(new Date()))
                .addParams("sex", "0")
                .addParams("bloodType", "o")
                .addParams("userId", ++createID + "")
                .addParams("clientTime", DateUtil.getCurrentDatatime())
                .addParams("relation", "6")
                .addParams("access_token", getUser_2().getToken())
                .addParams("name", "Weather")
                .addParams("tel", "")
                .addParams("id", "-1")
                .addParams("addr", "")
                .addParams("headPortrait", "F484607B67054B93BE01ECC9919D4698.jpg")
                .addParams("maritalStatus", "0")
                .build()
                .execute(createWeatherListener);

    }

    /**
     * Relation 7, name Report; the response goes to createReportListener.
     */
    private void createReport() {
        OkHttpUtils
                .post()
                .url("https://api.records-service.example:443/1/health_record/patientes")
                .addParams("birthday", DateUtil.toDateYYYYMMDD(new Date()))
                .addParams("sex", "0")
                .addParams("bloodType", "o")
                .addParams("userId", ++createID + "")
                .addParams("clientTime", DateUtil.getCurrentDatatime())
                .addParams("relation", "7")
                .addParams("access_token", getUser_2().getToken())
                .addParams("name", "Report")
                .addParams("tel", "")
                .addParams("id", "-1")
                .addParams("addr", "")
                .addParams("headPortrait", "F484607B67054B93BE01ECC9919D4698.jpg")
                .addParams("maritalStatus", "0")
                .build()
                .execute(createReportListener);
    }

    /**
     * Relation 8, name Migraine. The id returned is later used as the memberId when migraine
     * records are listed.
     */
    private void createMigraine() {
        OkHttpUtils
                .post()
                .url("https://api.records-service.example:443/1/health_record/patientes")
                .addParams("birthday", DateUtil.toDateYYYYMMDD(new Date()))
                .addParams("sex", "0")
                .addParams("bloodType", "o")
                .addParams("userId", ++createID + "")
                .addParams("clientTime", DateUtil.getCurrentDatatime())
                .addParams("relation", "8")
                .addParams("access_token", getUser_2().getToken())
                .addParams("name", "Migraine")
                .addParams("tel", "")
                .addParams("id", "-1")
                .addParams("addr", "")
                .addParams("headPortrait", "F484607B67054B93BE01ECC9919D4698.jpg")
                .addParams("maritalStatus", "0")
                .build()
                .execute(createMigraineListener);
    }

    /**
     * Relation 9, name Sleep. The id returned is later the memberId for listing sleep records.
     */
    private void createSleep() {
        OkHttpUtils
                .post()
                .url("https://api.records-service.example:443/1/health_record/patientes")
                .addParams("birthday", DateUtil.toDateYYYYMMDD(new Date()))
                .addParams("sex", "0")
                .addParams("bloodType", "o")
                .addParams("userId", ++createID + "")
                .addParams("clientTime", DateUtil.getCurrentDatatime())
                .addParams("relation", "9")
                .addParams("access_token", getUser_2().getToken())
                .addParams("name", "Sleep")
                .addParams("tel", "")
                .addParams("id", "-1")
                .addParams("addr", "")
                .addParams("headPortrait", "F484607B67054B93BE01ECC9919D4698.jpg")
                .addParams("maritalStatus", "0")
                .build()
                .execute(createSleepListener);
    }

    /**
     * Copies the user's details into userBean. id, ssoId and memberId are required: if one is
     * missing, the exception leaves every later field unset. Optional fields are copied only when
     * they are not null.
     */
    private void GetUserInfo(JSONObject json) {
        try {
            userBean.setUserID(json.getLong("id"));
            userBean.setSsoUserId(json.getLong("ssoId"));
            userBean.setMemberId(json.getLong("memberId"));
            if (!json.isNull("sex")) {
                // A null sex is stored as 2.
                userBean.setSex(json.getInt("sex"));
            } else {
                userBean.setSex(2);
            }
            if (!json.isNull("nickname")) {
                userBean.setNickName(json.getString("nickname"));
            }
            if (!json.isNull("birthday")) {
                userBean.setBirthday(json.getString("birthday"));
            }
            if (!json.isNull("height")) {
                userBean.setHeight(json.getLong("height"));
            }
            if (!json.isNull("heightUnit")) {
                userBean.setHeightUnit(json.getInt("heightUnit"));
            }
            if (!json.isNull("weight")) {
                // Weight is kept in tenths as a whole number. 70.5 becomes 705.0, and the text
                // before the dot gives 705. Digits past the first decimal are dropped, not
                // rounded: 70.57 gives 705.
                String weight = (json.getDouble("weight") * 10) + "";
                userBean.setWeight(Long.parseLong(weight.substring(0, weight.indexOf("."))));
            }
            if (!json.isNull("weightUnit")) {
                userBean.setWeightUnit(json.getInt("weightUnit"));
            }
            if (!json.isNull("phone")) {
                userBean.setPhone(json.getString("phone"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the login fragment's callback. HANDLER_TOLOGIN calls it with code 1 and the username.
     */
    public void setLoginSendData(FragmentSendData loginSendData) {
        LoginSendData = loginSendData;
    }
    /**
     * Stores the register fragment's callback. It is called with code 1 when a code check starts
     * and with code 2 when the check or the code request fails.
     */
    public void setRegisterData(FragmentSendData registerData) {
        RegisterData = registerData;
    }
}
