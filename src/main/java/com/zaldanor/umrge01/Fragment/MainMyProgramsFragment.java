/*
 * Shows the "my programs" menu as five tappable rows. Four of the rows start an activity, using
 * the fragment's host from getActivity() as the context. The repeat-program row instead sends
 * message 1 to the Handler the owner passed into the two-argument constructor. onViewCreated runs
 * initView, initListener and initData in that order.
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
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zaldanor.umrge01.Activity.MainActivity;
import com.zaldanor.umrge01.Activity.MyFavoritesActivity;
import com.zaldanor.umrge01.Activity.RecommendedActivity;
import com.zaldanor.umrge01.Activity.StartNewSessionActivity;
import com.zaldanor.umrge01.Activity.TreatmentDiaryActivity;
import com.zaldanor.umrge01.R;

@SuppressLint("ValidFragment")
public class MainMyProgramsFragment extends Fragment {

    private MainActivity activity;
    private LinearLayout ll_newSession, ll_myFavorites, ll_repeatProgram, ll_recommended, ll_myDiary;
    /**
     * The owner's Handler, set only by the two-argument constructor; in this class it is read only
     * by the repeat-program row.
     */
    private Handler handler;

    /**
     * This constructor leaves activity and handler null. The repeat-program listener uses the
     * handler, so only an instance built with the two-argument constructor has a working row there.
     */
    public MainMyProgramsFragment() {}

    public MainMyProgramsFragment(MainActivity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    private Handler UiHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {

        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null root the inflater does not apply the layout's root layout_* attributes
        // against container; the fragment manager attaches the returned view to the container
        // itself.
        View view = inflater.inflate(R.layout.fragment_programs,null);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run before initListener, because the listeners are set on the fields
        // initView fills. An id missing from the layout leaves its field null, and
        // setOnClickListener then throws.
        initView(view);
        initListener();
        initData();
    }

    /**
     * Describe: 初始化View
     */
    private void initView(View view) {
        // Each id is looked up in fragment_programs, the layout inflated in onCreateView.
        ll_newSession = view.findViewById(R.id.ll_fg_programs_NewSession);
        ll_myFavorites = view.findViewById(R.id.ll_fg_programs_MyFavorites);
        ll_repeatProgram = view.findViewById(R.id.ll_fg_programs_RepeatProgram);
        ll_recommended = view.findViewById(R.id.ll_fg_programs_Recommended);
        ll_myDiary = view.findViewById(R.id.ll_fg_programs_MyDiary);
    }

    /**
     * Describe: 注册控件监听
     */
    private void initListener() {
        ll_newSession.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The intent is built from getActivity(), not from the activity passed to the
                // constructor.
                Intent intent = new Intent(getActivity(), StartNewSessionActivity.class);
                startActivity(intent);
            }
        });

        ll_myFavorites.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each activity row starts its screen with no extras, so the target activity gets
                // nothing from this fragment.
                Intent intent = new Intent(getActivity(), MyFavoritesActivity.class);
                startActivity(intent);
            }
        });

        ll_repeatProgram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No activity is opened here. The receiving Handler can tell this tap apart only
                // by what == 1, and no arg or obj is sent with it.
                handler.sendEmptyMessage(1);
            }
        });

        ll_recommended.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), RecommendedActivity.class);
                startActivity(intent);
            }
        });
        ll_myDiary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               Intent intent = new Intent(getActivity(), TreatmentDiaryActivity.class);
               startActivity(intent);
            }
        });
    }

    /**
     * Describe: 初始化数据
     */
    private void initData() {

    }
}
