/*
 * Hosts a two-page pager, with a welcome fragment first and a warning fragment second. The welcome
 * fragment receives UiHandler, and any message sent to it moves the pager to the warning page and
 * changes the title. That is the only place this class calls setCurrentItem. The back key must be
 * pressed twice within two seconds to end the app.
 */
package com.zaldanor.umrge01.Activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.zaldanor.umrge01.Base.BaseActivity;
import com.zaldanor.umrge01.Fragment.FirstWarningFragment;
import com.zaldanor.umrge01.Fragment.FirstWelcomeFragment;
import com.zaldanor.umrge01.R;
import com.zaldanor.umrge01.Utils.ToastUtils;
import com.zaldanor.umrge01.View.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class WelcomeWarningActivity extends BaseActivity{

    private NoScrollViewPager viewpager;
    private List<Fragment> fragmentList;
    private WelcomeWarningViewpagerAdapter adapter;
    private long exitTime = 0;



    /**
     * The message's fields are ignored: any message, whoever sends it, shows page 1 (the
     * FirstWarningFragment) and sets the warning title.
     */
    private Handler UiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            viewpager.setCurrentItem(1);
            act_title.setText(getString(R.string.warning_activity_name));
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The pages' fragments are made here, each with what it needs from this screen, so none is
        // brought back from a saved state: the system would make them without it.
        super.onCreate(null);
        setContentView(R.layout.activity_welcome_warning);

        initView();
        initListener();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    private void initView() {
        viewpager=findViewById(R.id.vp_welcome_warning);
    }

    private void initData(){
        act_title.setText(getString(R.string.welcome_activity_name));
        // List order fixes the page positions, welcome at index 0 and warning at index 1, which
        // UiHandler's setCurrentItem(1) relies on.
        fragmentList = new ArrayList<>();
        fragmentList.add(new FirstWelcomeFragment(this,UiHandler));
        fragmentList.add(new FirstWarningFragment(this));
        adapter = new WelcomeWarningViewpagerAdapter(getSupportFragmentManager(), this, fragmentList);
        viewpager.setAdapter(adapter);
        viewpager.setScroll(false);
    }

    /**
     * Pages come straight from the shared list, getCount follows its size, and every page title is
     * empty.
     */
    private class WelcomeWarningViewpagerAdapter extends FragmentPagerAdapter {

        private Context context;
        private List<Fragment> fragmentList;

        public WelcomeWarningViewpagerAdapter(FragmentManager fm, Context context, List<Fragment> fragmentList) {
            super(fm);
            this.context = context;
            this.fragmentList = fragmentList;
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return "";
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            // exitTime starts at 0, so the first press always shows the toast and records the
            // time. A second press within 2000 ms finishes the activity and calls System.exit(0),
            // which ends the process. For example, presses at t and t+1500 exit, while presses at
            // t and t+2500 show the toast again.
            if (System.currentTimeMillis() - exitTime > 2000) {
                ToastUtils.showToastShort(getApplicationContext(), getString(R.string.toast_return_key_again_to_exit_app));
                exitTime = System.currentTimeMillis();
            } else {
                finish();
                System.exit(0);
            }
            // Returning true consumes the back press, so the default back handling never runs for
            // it, while other keys go to super.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    private void initListener() {

    }

}
