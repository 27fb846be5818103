/*
 * Hosts four record pages in a ViewPager linked to a TabLayout: forecast, calendar, migraine list
 * and sleep list. The two-argument constructor takes the greenDAO DAOs from the application's
 * DaoSession and registers this fragment with MainActivity through setControlPanel_SendData. When
 * a page is selected, the fragment reports it to the owner's Handler and sends refresh broadcasts.
 * The tabs use custom icon-and-label views, and their selected state is switched by hand in a tab
 * listener.
 */
package com.zaldanor.umrge01.Fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.zaldanor.umrge01.Activity.MainActivity;
import com.zaldanor.umrge01.Base.BaseApplication;
import com.zaldanor.umrge01.Bean.MigraineProfile;
import com.zaldanor.umrge01.Listener.FragmentSendData;
import com.zaldanor.umrge01.MigraineProfileDao;
import com.zaldanor.umrge01.R;
import com.zaldanor.umrge01.SleepBeanDao;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class MainRecordFragment extends Fragment implements FragmentSendData {

    private MainActivity activity;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private List<Fragment> fragmentList;
    private List<String> titleList;
    private MigraineProfileDao migraineProfileDao;
    private List<MigraineProfile> migraineProfiles = new ArrayList<>();
    private RecoredPargerAdapter pargerAdapter;
    private Handler handler;
    private SleepBeanDao sleepBeanDao;
    private FragmentSendData sendData;
    /**
     * Message code sent to the owner's Handler on each page change, with the new page index in
     * arg1.
     */
    public static final int MAINRECORD_PAGECHANGE = 1008;
    /**
     * Broadcast on every page selection; ACTION_FIRST is also sent, just before it, when page 0 is
     * selected.
     */
    public static final String ACTION_REFRESH = "com.umeheallted.umrge01.fragment.refresh";
    public static final String ACTION_FIRST = "com.umeheallted.umrge01.first";

    public MainRecordFragment() {

    }

    /**
     * Passed to all four child pages as their Handler; a message sent to it is read here and then
     * dropped.
     */
    private Handler uiHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;

        }
    };


    /**
     * The casts require the activity's application to be a BaseApplication, or they throw
     * ClassCastException. The activity must also be able to take this fragment as its
     * FragmentSendData receiver.
     */
    @SuppressLint("ValidFragment")
    public MainRecordFragment(MainActivity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
        migraineProfileDao = ((BaseApplication) activity.getApplication()).getDaoSession().getMigraineProfileDao();
        sleepBeanDao = ((BaseApplication)activity.getApplication()).getDaoSession().getSleepBeanDao();
        activity.setControlPanel_SendData(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_main_record, null);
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
        viewPager = view.findViewById(R.id.vp_record);
        tabLayout = view.findViewById(R.id.tabLayout_record);
    }

    /**
     * Describe: 注册控件监听
     */
    private void initListener() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {

                // For example, swiping to the sleep page sends what = 1008 with arg1 = 3.
                Message message = new Message();
                message.what = MAINRECORD_PAGECHANGE;
                message.arg1 = i;
                handler.sendMessage(message);
                // On page 0 two broadcasts go out, ACTION_FIRST and then ACTION_REFRESH; every
                // other page sends only ACTION_REFRESH.
                if (i == 0){
                    Intent intent = new Intent(ACTION_FIRST);
                    getActivity().sendBroadcast(intent);
                }
                Intent intent = new Intent(ACTION_REFRESH);
                getActivity().sendBroadcast(intent);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * Describe: 初始化数据
     */
    private void initData() {
        // This DAO is fetched again through getActivity(), so it is set here even if the
        // constructor did not run. The query then loads every MigraineProfile row into
        // migraineProfiles.
        migraineProfileDao = ((BaseApplication)getActivity().getApplication()).getDaoSession().getMigraineProfileDao();
        migraineProfiles = migraineProfileDao.queryBuilder().list();
        fragmentList = new ArrayList<>();
        titleList = new ArrayList<>();
        // Index i of fragmentList, titleList and the switch in getCustomView must describe the
        // same page. Each list is built here in the order forecast, calendar, migraine, sleep.
        fragmentList.add(new TipsLatestFragment((MainActivity)getActivity(),uiHandler));
        fragmentList.add(new CalendarFragment((MainActivity)getActivity(),uiHandler,migraineProfileDao));
        fragmentList.add(new RecordListFragment(getContext(),uiHandler,migraineProfileDao));
        fragmentList.add(new SleepListFragement(getContext(),uiHandler,sleepBeanDao));
        titleList.add(getString(R.string.main_forecast));
        titleList.add(getString(R.string.main_calendar));
        titleList.add(getString(R.string.main_migraine));
        titleList.add(getString(R.string.main_sleep));
        // A limit of 3 with four pages keeps every other page alive, so no page's view is
        // destroyed while swiping.
        viewPager.setOffscreenPageLimit(3);
        // The child fragment manager is used because the pages are nested inside this fragment.
        pargerAdapter = new RecoredPargerAdapter(getChildFragmentManager(),getContext(),fragmentList,titleList);
        viewPager.setAdapter(pargerAdapter);
        // setupWithViewPager creates one tab per adapter page using getPageTitle. setupTabIcon
        // must run after it, because getTabAt returns null for a tab that does not exist yet.
        tabLayout.setupWithViewPager(viewPager);
        setupTabIcon();
    }

    private void setupTabIcon(){
        // The bound 4 is the page count. If pages are added or removed, this bound, the lists and
        // the getCustomView switch must change together.
        for (int i = 0; i < 4; i++){
            TabLayout.Tab tabLayouts = tabLayout.getTabAt(i);
            tabLayouts.setCustomView(pargerAdapter.getCustomView(i));
            // Tab 0 was already selected while setupWithViewPager ran, before the listener below
            // was added. Its custom view is therefore marked selected here by hand.
            if (i == 0){
                ((ImageView)tabLayouts.getCustomView().findViewById(R.id.tab_iv)).setSelected(true);
                ((TextView)tabLayouts.getCustomView().findViewById(R.id.tab_tv)).setSelected(true);
            }
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                ((ImageView)tab.getCustomView().findViewById(R.id.tab_iv)).setSelected(true);
                ((TextView)tab.getCustomView().findViewById(R.id.tab_tv)).setSelected(true);
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                ((ImageView)tab.getCustomView().findViewById(R.id.tab_iv)).setSelected(false);
                ((TextView)tab.getCustomView().findViewById(R.id.tab_tv)).setSelected(false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void SendData(int dataType, Object data) {

    }

    /**
     * Serves pages from the lists it is given; getCount uses the title list, so fragmentlist must
     * have at least as many entries.
     */
    private class RecoredPargerAdapter extends FragmentPagerAdapter {
        private Context context;
        private List<Fragment> fragmentlist;
        private List<String> list_title;

        public RecoredPargerAdapter(FragmentManager fm, Context context, List<Fragment> fragmentlist, List<String> list_title) {
            super(fm);
            this.context = context;
            this.fragmentlist = fragmentlist;
            this.list_title = list_title;
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentlist.get(position);
        }

        @Override
        public int getCount() {
            return list_title.size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return list_title.get(position);
        }
        /**
         * Inflates a new tab_item view on every call. An index outside 0 to 3 matches no case and
         * keeps the layout's default icon and text.
         */
        public View getCustomView(int i) {
            View view = LayoutInflater.from(context).inflate(R.layout.tab_item, null);
            ImageView icon = view.findViewById(R.id.tab_iv);
            TextView label = view.findViewById(R.id.tab_tv);

            switch (i) {
                case 0:
                    icon.setImageDrawable(context.getResources().getDrawable(R.mipmap.foucast));
                    label.setText(getString(R.string.main_forecast));
                    break;
                case 1:
                    icon.setImageDrawable(context.getResources().getDrawable(R.mipmap.main_calendar));
                    label.setText(getString(R.string.main_calendar));
                    break;
                case 2:
                    icon.setImageDrawable(context.getResources().getDrawable(R.mipmap.main_migraine));
                    label.setText(getString(R.string.main_migraine));
                    break;
                case 3:
                    icon.setImageDrawable(context.getResources().getDrawable(R.mipmap.main_sleep));
                    label.setText(getString(R.string.main_sleep));
                    break;
            }
            return view;
        }
    }

}
