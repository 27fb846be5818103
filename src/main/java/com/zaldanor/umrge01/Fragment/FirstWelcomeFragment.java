/*
 * Greeting page inside WelcomeWarningActivity that shows the user's nickname and hands navigation
 * back to the host. The next button does not switch pages itself; it posts message 1 to the
 * handler supplied by the activity, which decides what happens next.
 */
package com.zaldanor.umrge01.Fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zaldanor.umrge01.Activity.WelcomeWarningActivity;
import com.zaldanor.umrge01.Bean.UserBean;
import com.zaldanor.umrge01.R;

@SuppressLint("ValidFragment")
public class FirstWelcomeFragment extends Fragment {
    private WelcomeWarningActivity activity;
    private Handler dataHandler;
    private Button bt_next;
    private TextView tv_name;

    /**
     * Both arguments are stored and used later: the activity provides the user record and
     * dataHandler receives the next-page request.
     */
    public FirstWelcomeFragment( WelcomeWarningActivity activity,Handler dataHandler) {
        this.activity = activity;
        this.dataHandler=dataHandler;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_first_welcome, null);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initListener();
        initData();
    }

    private void initView(View view) {
        bt_next = view.findViewById(R.id.bt_fg_fWelcome);
        tv_name = view.findViewById(R.id.tv_fg_first_welcome);
    }

    private void initListener() {
        bt_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The host interprets message 1; this page sends nothing else.
                dataHandler.sendEmptyMessage(1);
            }
        });
    }

    private void initData() {
        UserBean user_2=  activity.getUser_2();
        // Replaces the literal "First Name" in the layout's text with the nickname; a null or
        // empty nickname leaves the text unchanged. getUser_2() must not return null.
        if(user_2.getNickName()!=null && user_2.getNickName().length()>0){
            tv_name.setText(tv_name.getText().toString().replace("First Name", user_2.getNickName()));
        }
    }

}
