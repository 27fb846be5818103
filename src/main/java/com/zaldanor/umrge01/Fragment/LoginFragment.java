/*
 * Runs the login screen. It checks that the username and password are not empty and posts them to
 * the activity's handler as message 4. For Facebook sign-in, a successful login triggers a Graph
 * "me" request whose result is posted as message 8 with the user ID, email and name. The
 * constructor registers the fragment with LoginAndRegisterActivity, so the activity can put a
 * username into the field through SendData. The bottom text is built from five string resources,
 * and its second and fourth parts are clickable links to the terms and privacy screens.
 * callbackManager is created in onCreate, which runs before onViewCreated registers the button
 * callback on it, and onActivityResult feeds login results back into it.
 */
package com.zaldanor.umrge01.Fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.zaldanor.umrge01.Activity.LoginAndRegisterActivity;
import com.zaldanor.umrge01.Activity.PrivacyStatementActivity;
import com.zaldanor.umrge01.Activity.ResetPasswordActivity;
import com.zaldanor.umrge01.Activity.TermsOfServicesActivity;
import com.zaldanor.umrge01.Listener.FragmentSendData;
import com.zaldanor.umrge01.R;
import com.zaldanor.umrge01.Utils.DebugUtils;
import com.zaldanor.umrge01.Utils.ToastUtils;

import java.util.Arrays;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * Silences the lint check about fragments with non-default constructors.
 */
@SuppressLint("ValidFragment")
public class LoginFragment extends Fragment implements FragmentSendData {

    /**
     * SendData code whose obj is a String to put into the username field.
     */
    public static final int SENDDATA_USERNAME = 1;
    private EditText ed_username;
    private EditText ed_password;
    private ImageView iv_cleanUser;
    private ImageView iv_showPwd;
    private TextView tv_forgot;
    private TextView tv_bottom;
    private Button bt_register;
    private LoginButton bt_facebook;
    /**
     * Created in onCreate; both the LoginButton callback and the LoginManager callback are
     * registered on it, and onActivityResult passes results to it.
     */
    private CallbackManager callbackManager;
    /**
     * userId is set in GetFacebookInfo before the Graph request and read in its callback;
     * facebookEmail is not assigned in this class.
     */
    private String userId, facebookEmail;

    /**
     * Toggled by the eye icon: when true the next click reveals the password, and when false it
     * masks it again.
     */
    private boolean isShowPwd = true;

    private Handler UiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

        }
    };
    private LoginAndRegisterActivity activity;
    /**
     * The activity's handler, which receives login requests as message 4 and Facebook profile data
     * as message 8.
     */
    private Handler handler;

    /**
     * Passes span clicks to a listener. Because updateDrawState is overridden without calling
     * super, the default link underline is not drawn and the text is colored md_blue_500.
     */
    class Clickable extends ClickableSpan {
        private final View.OnClickListener mListener;

        public Clickable(View.OnClickListener l) {
            mListener = l;
        }

        @Override
        public void onClick(View v) {
            mListener.onClick(v);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(getResources().getColor(R.color.md_blue_500));
        }
    }

    /**
     * Opens the terms of service screen from the second part of the bottom text.
     */
    private View.OnClickListener clickListener1 = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(activity, TermsOfServicesActivity.class);
            startActivity(intent);
        }
    };

    /**
     * Opens the privacy statement screen from the fourth part of the bottom text.
     */
    private View.OnClickListener clickListener2 = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(activity, PrivacyStatementActivity.class);
            startActivity(intent);
        }
    };

    /**
     * Leaves activity and handler null; only the two-argument constructor sets them and registers
     * with the activity.
     */
    public LoginFragment() {
    }

    public LoginFragment(LoginAndRegisterActivity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
        // Lets the activity call SendData later to fill in the username.
        activity.setLoginSendData(LoginFragment.this);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_login, null);
        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initListener();
        initData();

    }

    private void initView(View v) {
        // bt_register holds the login button (bt_fg_login_login); its click submits the
        // credentials.
        bt_register = (Button) v.findViewById(R.id.bt_fg_login_login);
        ed_username = (EditText) v.findViewById(R.id.et_fg_login_username);
        ed_password = (EditText) v.findViewById(R.id.et_fg_login_password);
        iv_cleanUser = (ImageView) v.findViewById(R.id.iv_fg_login_CleanLoginUn);
        iv_showPwd = (ImageView) v.findViewById(R.id.iv_fg_login_ShowLoginPwd);
        tv_forgot = (TextView) v.findViewById(R.id.tv_fg_login_forgot);
        bt_facebook = (LoginButton) v.findViewById(R.id.bt_fg_facebook_login);
        tv_bottom = (TextView) v.findViewById(R.id.tv_bottom_login);
    }

    private void initListener() {
        bt_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a zero-length field is rejected, so whitespace passes. The isAdded guard is
                // there because getString needs an attached fragment.
                if (ed_username.getText().toString().length() <= 0) {
                    if (isAdded()) {
                        ToastUtils.showToast(activity, getString(R.string.toast_please_input_user_name));
                    }
                    return;
                }
                if (ed_password.getText().toString().length() <= 0) {
                    if (isAdded()) {
                        ToastUtils.showToast(activity, getString(R.string.toast_please_input_password));
                    }
                    return;
                }
                // Sends message 4 with a two-element array of username and password, in that order
                // and untrimmed.
                Message msg = new Message();
                msg.what = 4;
                String[] data = new String[]{ed_username.getText().toString(), ed_password.getText().toString()};
                msg.obj = data;
                handler.sendMessage(msg);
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
                if (isShowPwd) {
                    // HideReturnsTransformationMethod shows the password as plain text; the masked
                    // branch restores PasswordTransformationMethod.
                    ed_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    isShowPwd = false;
                    iv_showPwd.setImageResource(R.mipmap.ic_user_eye_nor);
                } else {
                    ed_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    isShowPwd = true;
                    iv_showPwd.setImageResource(R.mipmap.ic_user_eye_dis);
                }
            }
        });


        tv_forgot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, ResetPasswordActivity.class);
                // The reset screen always gets type 2, and gets the username only when the field
                // is not empty.
                intent.putExtra("type", 2);
                if (ed_username.getText().toString().length() > 0) {
                    intent.putExtra("username", ed_username.getText().toString());
                }
                startActivity(intent);
            }
        });

        // Asks for the public_profile and email permissions. setFragment routes the login result
        // to this fragment's onActivityResult.
        bt_facebook.setReadPermissions(Arrays.asList("public_profile", "email"));
        bt_facebook.setFragment(LoginFragment.this);
        // Needs the callbackManager already created in onCreate.
        bt_facebook.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                DebugUtils.e("facebook success");
                // The net dialog is shown before the asynchronous profile request; the Graph
                // callback dismisses it when no JSON object comes back.
                activity.ShowNetDialog();
                GetFacebookInfo(loginResult.getAccessToken());
            }

            @Override
            public void onCancel() {
                DebugUtils.e("facebook cancel");
            }

            @Override
            public void onError(FacebookException error) {
                error.printStackTrace();
                DebugUtils.e("facebook error");
            }
        });
    }


    /**
     * Reads the user ID from the access token, then starts an asynchronous Graph "me" request. Its
     * callback posts message 8 with the array [userId, email, name]; birthday is requested but not
     * forwarded.
     */
    public void GetFacebookInfo(AccessToken accessToken) {
        userId = accessToken.getUserId();
        DebugUtils.e("userid:" + userId);
        GraphRequest request = GraphRequest.newMeRequest(accessToken, new GraphRequest.GraphJSONObjectCallback() {
            @Override
            public void onCompleted(JSONObject object, GraphResponse response) {
                // When the response has no JSON object (the request failed), no message is sent
                // and the net dialog is closed. optString gives an empty string for a missing
                // email or name.
                if (object != null) {
                    String email = object.optString("email");
                    String name = object.optString("name");
                    Message msg = new Message();
                    msg.what = 8;
                    String[] info = new String[]{userId, email, name};
                    msg.obj = info;
                    handler.sendMessage(msg);
                } else {
                    activity.DismisNetDialog();
                }
            }
        });
        Bundle parameters = new Bundle();
        // Limits the Graph response to these four profile fields.
        parameters.putString("fields", "id,name,email,birthday");
        request.setParameters(parameters);
        request.executeAsync();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A second callback is registered through LoginManager. On success it also fetches profile
        // info, but without showing the net dialog, and it ignores cancel and error.
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                DebugUtils.e("facebook success oncreate");
                GetFacebookInfo(loginResult.getAccessToken());
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onError(FacebookException error) {

            }
        });
    }


    private void initData() {

        // Rejects a whole inserted chunk when any of its characters matches the pattern. Returning
        // "" inserts nothing and shows a toast, so pasting three characters where one matches
        // inserts none of them. Returning null keeps the input unchanged.
        ed_username.setFilters(new InputFilter[]{new InputFilter() {
            Pattern emoji = Pattern.compile("[\\ud83c\\udc00-\\ud83c\\udfff]|[\\ud83d\\udc00-\\ud83d\\udfff]|[\\u2600-\\u27ff]|[\\ud83e\\udd00-\\ud83e\\uddff]",
                    Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (emoji.matcher(source).find()) {
                    ToastUtils.showToast(getContext(), getString(R.string.toast_unsupported_characters));
                    return "";
                }
                return null;
            }
        }});

        // setCompoundDrawables draws nothing unless bounds are set, so both icons get an explicit
        // 80 by 80 pixel box on the left side.
        if (isAdded()) {
            Drawable d = getResources().getDrawable(R.mipmap.user_login_username);
            d.setBounds(0, 0, 80, 80);
            ed_username.setCompoundDrawables(d, null, null, null);

            d = getResources().getDrawable(R.mipmap.user_login_password);
            d.setBounds(0, 0, 80, 80);
            ed_password.setCompoundDrawables(d, null, null, null);
        }

        // The span offsets come from summing part lengths. With parts of length 10, 5, 3, 7 and 1,
        // the terms link covers [10,15) and the privacy link covers [18,25). EXCLUSIVE_EXCLUSIVE
        // keeps text inserted at either edge out of the links.
        SpannableStringBuilder builder = new SpannableStringBuilder();
        SpannableString spanStr1 = new SpannableString(getString(R.string.login_fragment_bottom_text1));
        SpannableString spanStr2 = new SpannableString(getString(R.string.login_fragment_bottom_text2));
        SpannableString spanStr3 = new SpannableString(getString(R.string.login_fragment_bottom_text3));
        SpannableString spanStr4 = new SpannableString(getString(R.string.login_fragment_bottom_text4));
        SpannableString spanStr5 = new SpannableString(getString(R.string.login_fragment_bottom_text5));
        builder.append(spanStr1);
        builder.append(spanStr2);
        builder.append(spanStr3);
        builder.append(spanStr4);
        builder.append(spanStr5);
        ClickableSpan clickableSpan1 = new Clickable(clickListener1);
        builder.setSpan(clickableSpan1, spanStr1.length(), spanStr1.length() + spanStr2.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ClickableSpan clickableSpan2 = new Clickable(clickListener2);
        builder.setSpan(clickableSpan2, spanStr1.length() + spanStr2.length() + spanStr3.length(), spanStr1.length()
                + spanStr2.length() + spanStr3.length() + spanStr4.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A transparent highlight hides the tap background. LinkMovementMethod is needed for the
        // clickable spans to receive clicks.
        tv_bottom.setHighlightColor(getResources().getColor(android.R.color.transparent));
        tv_bottom.setText(builder);
        tv_bottom.setMovementMethod(LinkMovementMethod.getInstance());
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes the Facebook login activity result to the SDK so the registered callbacks fire.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void SendData(int sendDataNum, Object obj) {
        switch (sendDataNum) {
            case SENDDATA_USERNAME:
                // Before initView runs the field is null and the name is dropped; obj must be a
                // String.
                if (ed_username != null) {
                    ed_username.setText((String) obj);
                }
                break;
        }

    }
}
