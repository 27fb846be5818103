package com.zaldanor.umrge01.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.Fragment;

import com.facebook.login.LoginManager;
import com.google.android.material.tabs.TabLayout;
import com.zaldanor.umrge01.Base.BaseActivity;
import com.zaldanor.umrge01.Base.BaseApplication;
import com.zaldanor.umrge01.Bean.ErrorPassword;
import com.zaldanor.umrge01.Bean.UserBean;
import com.zaldanor.umrge01.ErrorPasswordDao;
import com.zaldanor.umrge01.Http.OkHttpUtils;
import com.zaldanor.umrge01.Http.callback.PostCallBack;
import com.zaldanor.umrge01.Http.callback.StringCallback;
import com.zaldanor.umrge01.Listener.FragmentSendData;
import com.zaldanor.umrge01.R;
import com.zaldanor.umrge01.Utils.DebugUtils;
import com.zaldanor.umrge01.Utils.DialogUtils;
import com.zaldanor.umrge01.Utils.SystemUtils;
import com.zaldanor.umrge01.Utils.ToastUtils;
import com.zaldanor.umrge01.View.NoScrollViewPager;
import java.util.List;

import okhttp3.Call;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginAndRegisterActivity extends BaseActivity {

    private TabLayout tabLayout;
    private NoScrollViewPager viewPager;
    private List<Fragment> fragmentlist;
    private List<String> list_title;

    private int TpageNum = 0;
    public String[] items = {"", ""};
    private UserBean userBean;
    private String str_username,str_userpwd,str_code,verifuser;
    /**
     * facebook
     */
    private String fb_uid,fb_name,fb_email,fb_birthday;
    private String fb_iv,fb_key;

    private FragmentSendData RegisterData,LoginSendData;

    private int createID = 0;

    private int phoneLocation;

    private boolean isCreateSystem = true,
                    isCreateWeather = true,
                    isCreateReport = true,
                    isCreateMigraine = true,
                    isCreateSleep = true;

    private boolean isSendCode = true;

    private ErrorPasswordDao errorPasswordDao;


    /**
     * Handler
     */
    public static final int HANDLER_SENDCODE = 0x01;
    public static final int HANDLER_SENDCODE_TIME = 0x02;

    public static final int HANDLER_REGISTER = 0x03;
    public static final int HANDLER_LOGIN = 0x04;

    public static final int HANDLER_TOLOGIN = 0x05;
    public static final int HANDLER_VERIFUSER = 0X06;
    public static final int HANDLER_ACCESSTOKEN = 0x07;
    public static final int HANDLER_THIRDLOGIN = 0x08;

    public static final int HANDLER_CREATESYSTEM = 0X12;
    public static final int HANDLER_CREATEWEATHER = 0X13;
    public static final int HANDLER_CREATEREPORT =0X14;
    public static final int HANDLER_CREATEMIGRAINE = 0X15;
    public static final int HANDLER_CREATESLEEP = 0X16;

    public static final int HANDLER_GETWEATHER = 0X17;
    public static final int HANDLER_TO_MAIN = 0X18;



    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_SENDCODE:
                    RegisterData.SendData(1,"");
                    verifuser = (String) msg.obj;
                    phoneLocation = msg.arg1;
                    OkHttpUtils.post().url("https://api.healthapp.example:443/1/users/verifUser")
                            .addParams("loginName", verifuser)
                            .build()
                            .execute(VerifuserListener);
                    break;

                case HANDLER_TOLOGIN:
                    LoginSendData.SendData(1,str_username);//设置fragment的用户名
                    viewPager.setCurrentItem(1);
                    break;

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

                case HANDLER_LOGIN: //点击登录
                    ShowNetDialog();
                    String[] message_log = (String[]) msg.obj;
                    str_username = message_log[0];
                    str_userpwd = message_log[1];
                    verifuser = message_log[0];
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
                        OkHttpUtils.post().url("https://api.healthapp.example:443/1/users/verifUser")
                                .addParams("loginName", verifuser)
                                .build()
                                .execute(LoginVerifuserListenr);
                    }

                    break;

                case HANDLER_VERIFUSER: //再次发送验证码
                    if(isSendCode) {
                        String username = (String) msg.obj;
                        str_username = username;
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

                case HANDLER_ACCESSTOKEN:

                    break;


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

                case HANDLER_SENDCODE_TIME:
                    isSendCode = true;
                    break;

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


    private StringCallback ThirdLoginListener = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            DismisNetDialog();
            DebugUtils.e("错误：" + e.getMessage()+"id:"+id+"message："+e.getLocalizedMessage());
            if (e.getMessage().contains("Unable to resolve host")) {
                ToastUtils.showToast(LoginAndRegisterActivity.this, getString(R.string.toast_network_error));
            }else if(e.getLocalizedMessage().contains("Bad credentials")){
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

    private StringCallback ThirdRegisterListener = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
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

    private StringCallback VerifuserThridListner = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            DebugUtils.e("错误：" + e.getMessage()+"id:"+id+"message："+e.getLocalizedMessage());
            ToastUtils.showToast(LoginAndRegisterActivity.this,  getString(R.string.toast_network_error));
            LoginManager.getInstance().logOut();
        }

        @Override
        public void onResponse(String response, int id) {
            try {
                JSONObject object = new JSONObject(response);
                String content = object.getString("retSolution");
                String[] contents = content.split("\\[");
                fb_key = contents[1].replace("]","");
                fb_iv = contents[2].replace("]","");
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

    private PostCallBack LoginListener = new PostCallBack() {
        @Override
        public void onError(Call call, Exception e, int id) {
            DismisNetDialog();
            DebugUtils.e("错误：" + e.getMessage() + "id:" + id + "message：" + e.getLocalizedMessage());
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
                SharedPreferences preferences = getSharedPreferences("system",MODE_PRIVATE);
                int textSize = preferences.getInt("textSize",0);
                userBean.setTextSize(textSize);
                Long id_user = UserBean.SaveUser(userBean,((BaseApplication)getApplication()).getDaoSession());
                RefreshUser(id_user);
                //如果密码正确，则把数据库中记录的密码错误的信息删除
                List<ErrorPassword> list = errorPasswordDao.queryBuilder().where(
                        ErrorPasswordDao.Properties.Username.eq(str_username)).list();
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





}
