/*
 * Shows the program library screen. Three category rows each open ProgramLibraryActivity with an
 * int "type" extra of 1, 2 or 3. Two buttons open the EMS and TENS science screens. Every intent
 * uses the MainActivity passed to the two-argument constructor as its context, not getActivity().
 * As in the other fragments, onViewCreated finds the views first and then attaches the listeners.
 */
package com.zaldanor.umrge01.Fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zaldanor.umrge01.Activity.MainActivity;
import com.zaldanor.umrge01.Activity.ProgramLibraryActivity;
import com.zaldanor.umrge01.Activity.ScienceOfEMSActivity;
import com.zaldanor.umrge01.Activity.ScienceOfTENSActivity;
import com.zaldanor.umrge01.R;

@SuppressLint("ValidFragment")
public class MainProgramLibrayFragment extends Fragment{

    private MainActivity activity;
    private LinearLayout ll_relieve, ll_strengthen, ll_relax;
    private TextView tv_back;
    private Button bt_ems,bt_tens;
    /**
     * Starts at 0; UiHandler sets it back to 0 when it gets a HANDLER_BACK message.
     */
    private int backFlag = 0;
    private Handler handler;


    /**
     * Handles messages posted to this fragment's own Handler. A message with what == HANDLER_BACK
     * resets backFlag, and other codes are ignored.
     */
    private Handler UiHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == HANDLER_BACK){
                backFlag = 0;
            }
        }
    };


    /**
     * Public so other code can post this code to UiHandler; its value must match the what that
     * handleMessage compares against.
     */
    public static final int HANDLER_BACK = 0x01;

    public MainProgramLibrayFragment() {}

    /**
     * Stores the activity used as the Intent context by all five listeners, and the owner's
     * Handler.
     */
    public MainProgramLibrayFragment(MainActivity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_program_library,null);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initListener();
        initData();
    }

    /**
     * Describe: 初始化View
     */
    private void initView(View view) {
        ll_relieve = view.findViewById(R.id.ll_fg_library_relieve);
        ll_strengthen = view.findViewById(R.id.ll_fg_library_strengthen);
        ll_relax = view.findViewById(R.id.ll_fg_library_relax);
        tv_back = view.findViewById(R.id.tv_fg_library_back);
        bt_ems = view.findViewById(R.id.bt_fg_library_ems);
        // All six ids come from fragment_program_library; initListener calls setOnClickListener on
        // each field, so a missing id makes that call throw.
        bt_tens = view.findViewById(R.id.bt_fg_library_tens);

    }

    /**
     * Describe: 注册控件监听
     */
    private void initListener() {
        bt_ems.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the EMS science screen with no extras; the TENS button below does the same
                // for its own screen.
                Intent intent = new Intent(activity, ScienceOfEMSActivity.class);
                startActivity(intent);
            }
        });

        bt_tens.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, ScienceOfTENSActivity.class);
                startActivity(intent);
            }
        });

        ll_relieve.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent1 = new Intent(activity, ProgramLibraryActivity.class);
                // The category travels as an int extra under key "type": relieve is 1, strengthen
                // is 2 and relax is 3. The same activity class serves all three rows.
                intent1.putExtra("type",1);
                startActivity(intent1);
            }
        });
        ll_strengthen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent2 = new Intent(activity, ProgramLibraryActivity.class);
                intent2.putExtra("type",2);
                startActivity(intent2);
            }
        });
        ll_relax.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent3 = new Intent(activity, ProgramLibraryActivity.class);
                intent3.putExtra("type",3);
                startActivity(intent3);
            }
        });
    }

    /**
     * Describe: 初始化数据
     */
    private void initData() {

    }
}
