/*
 * Hosts two tips pages in a ViewPager linked to a TabLayout: actions and insights. The
 * two-argument constructor registers this fragment with MainActivity through
 * setControlPanel_SendData. After the views are found, initData builds the page and title lists,
 * attaches the adapter, and lets setupWithViewPager create the tabs. setupTabIcon then swaps in
 * custom icon-and-label views and switches their selected state in a tab listener.
 */
package com.zaldanor.umrge01.Fragment;

import android.annotation.SuppressLint;
import android.content.Context;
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
import com.zaldanor.umrge01.Listener.FragmentSendData;
import com.zaldanor.umrge01.R;

import java.util.ArrayList;
import java.util.List;

public class MainTipsFragment extends Fragment implements FragmentSendData {
        private MainActivity activity;
        private ViewPager viewPager;
        private TabLayout tabLayout;
        private List<Fragment> fragmentList;
        private List<String> titleList;
        private RecoredPargerAdapter pargerAdapter;
        private FragmentSendData sendData;
        private Handler handler;

        public MainTipsFragment() {
    }

        /**
         * Given to both child pages as their Handler; handleMessage reads the message code and
         * takes no action.
         */
        private Handler uiHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;

        }
    };


    /**
     * Stores the owner's activity and Handler, and makes this fragment the activity's
     * FragmentSendData receiver. The default constructor leaves all three undone.
     */
    @SuppressLint("ValidFragment")
        public MainTipsFragment(MainActivity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;

         activity.setControlPanel_SendData(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_main_tips, null);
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
        viewPager = view.findViewById(R.id.vp_tips);
        tabLayout = view.findViewById(R.id.tabLayout_tips);
    }

    /**
     * Describe: 注册控件监听
     */
    private void initListener() {

    }

    /**
     * Describe: 初始化数据
     */
    private void initData() {

        fragmentList = new ArrayList<>();
        titleList = new ArrayList<>();
        // ActionFragment is page 0 and TipsTopFragemnt is page 1; the titles below and the
        // getCustomView cases follow the same order.
        fragmentList.add(new ActionFragment(getContext(),uiHandler));
        fragmentList.add(new TipsTopFragemnt(getContext(),uiHandler));


        titleList.add(getString(R.string.fragment_hack_actions));
        titleList.add(getString(R.string.fragment_hack_insights));

        // With only two pages, a limit of 1 keeps the page that is not shown alive, so neither
        // page is destroyed on swipe.
        viewPager.setOffscreenPageLimit(1);
        pargerAdapter = new RecoredPargerAdapter(getChildFragmentManager(),getContext(),fragmentList,titleList);
        // setupWithViewPager then creates two tabs from the adapter's titles, which setupTabIcon
        // needs before it calls getTabAt.
        viewPager.setAdapter(pargerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        setupTabIcon();
    }

    private void setupTabIcon(){
        // The bound 2 equals the page count. Any index past the created tabs makes getTabAt return
        // null, and setCustomView then throws.
        for (int i = 0; i < 2; i++){
            TabLayout.Tab tabLayouts = tabLayout.getTabAt(i);
            tabLayouts.setCustomView(pargerAdapter.getCustomView(i));
            // Tab 0 was selected during setupWithViewPager, before the listener existed, so its
            // custom view is marked selected here directly.
            if (i == 0){
                ((ImageView)tabLayouts.getCustomView().findViewById(R.id.tab_iv)).setSelected(true);
                ((TextView)tabLayouts.getCustomView().findViewById(R.id.tab_tv)).setSelected(true);
            }
        }
        // Setting selected on the ImageView and TextView lets their state-list resources show the
        // active tab. onTabUnselected clears the state on the tab being left.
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
     * Same adapter shape as in MainRecordFragment: page count comes from the title list, and items
     * come from the fragment list at the same index.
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
        public View getCustomView(int i) {
            View view = LayoutInflater.from(context).inflate(R.layout.tab_item, null);
            ImageView icon = view.findViewById(R.id.tab_iv);
            TextView label = view.findViewById(R.id.tab_tv);

            // Only indices 0 and 1 are set here; any other index keeps tab_item's default icon and
            // text.
            switch (i) {
                case 0:
                    icon.setImageDrawable(context.getResources().getDrawable(R.mipmap.main_actions));
                    label.setText(getString(R.string.fragment_hack_actions));
                    break;
                case 1:
                    icon.setImageDrawable(context.getResources().getDrawable(R.mipmap.mian_insights));
                    label.setText(getString(R.string.fragment_hack_insights));
                    break;
            }
            return view;
        }
    }
}
