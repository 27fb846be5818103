/*
 * Shows pad placement pictures for one body location and then moves on to the main screen.
 * initData gets the location from the intent, splits its picture list into drawable names and
 * feeds one ImageFragment per picture to a ViewPager. The start button passes the incoming type on
 * to MainActivity, sends a message to the application's main UI handler and closes this screen.
 * The checkbox stores whether the user wants this screen skipped.
 */
package com.zaldanor.umrge01.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zaldanor.umrge01.Base.BaseActivity;
import com.zaldanor.umrge01.Base.BaseApplication;
import com.zaldanor.umrge01.Bean.Location;
import com.zaldanor.umrge01.Bean.UserBean;
import com.zaldanor.umrge01.Fragment.ImageFragment;
import com.zaldanor.umrge01.LocationDao;
import com.zaldanor.umrge01.R;
import com.zaldanor.umrge01.Utils.DebugUtils;

import java.util.ArrayList;
import java.util.List;

public class PadPlacementActivity extends BaseActivity {

    private long locationID;
    private Location location;
    private LocationDao locationDao;

    private LinearLayout ll_start;
    private ViewPager viewPager;
    private PadPlacementPagerAdapter pagerAdapter;
    private CheckBox cb_again;

    private List<Fragment> fragmentList;

    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The pages' fragments are made here, each with what it needs from this screen, so none is
        // brought back from a saved state: the system would make them without it.
        super.onCreate(null);
        setContentView(R.layout.activity_pad_placement);

        initView();
        initListener();
        initData();
    }

    private void initView() {
        ll_start = (LinearLayout) findViewById(R.id.iv_padPlacement);
        viewPager = (ViewPager) findViewById(R.id.vp_pad_placement);
        cb_again = (CheckBox) findViewById(R.id.cb_padPlacement);
    }

    private void initListener() {
        setActionBarLeftListener();
        ll_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(PadPlacementActivity.this,MainActivity.class);
                intent.putExtra("type",type);
                // The main screen's handler may be absent, so message 12 is sent only when one is
                // registered, and it is sent before the activity starts.
                Handler mainUiHandler = ((BaseApplication)getApplication()).getMainUiHandler();
                if(mainUiHandler != null){
                    mainUiHandler.sendEmptyMessage(12);
                }
                startActivity(intent);

                // Finishing drops this screen from the back stack, so going back from the main
                // screen does not show it again.
                finish();

            }
        });

        cb_again.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked stores 1 and unchecked stores 0 in NotShowPad. Both branches save the
                // user through the DAO session and reload it by ID so that getUser_2 returns the
                // updated record.
                if(isChecked){
                    getUser_2().setNotShowPad(1);
                    UserBean.UpdateUser(getUser_2(),((BaseApplication)getApplication()).getDaoSession());
                    RefreshUser(getUser_2().getID());
                }else{
                    getUser_2().setNotShowPad(0);
                    UserBean.UpdateUser(getUser_2(),((BaseApplication)getApplication()).getDaoSession());
                    RefreshUser(getUser_2().getID());
                }
            }
        });

    }

    private void initData() {
        act_title.setText(getString(R.string.pad_placement_activity_name));
        // Defaults to 3 and is only passed on to MainActivity.
        type = getIntent().getIntExtra("type",3);

        // A missing location defaults to 1, and -1, meaning no location, is mapped to 1 as well,
        // so a row is always looked up.
        locationID = getIntent().getLongExtra("location",1);

        if(locationID == -1){
            locationID = 1;
        }

        locationDao = ((BaseApplication)getApplication()).getDaoSession().getLocationDao();
        // The first Location row with that ID supplies the pictures.
        location = locationDao.queryBuilder().where(LocationDao.Properties.LocationID.eq(locationID)).build().list().get(0);

        fragmentList = new ArrayList<>();

        // Picture holds semicolon-separated names. Each has its hyphens removed and is resolved as
        // a drawable, so "pad-front;pad-side" gives "drawable/padfront" and "drawable/padside",
        // and an unknown name resolves to 0.
        String[] pictures = location.getPicture().split(";");

        for (int i = 0; i < pictures.length; i++) {
            String uri =  "drawable/" + pictures[i].replace("-","");
            int imageResource = getResources().getIdentifier(uri, null, getPackageName());

            DebugUtils.e("imageResource：" + imageResource + "uri:" + uri);

            // One page per picture, in the order listed.
            fragmentList.add(new ImageFragment(PadPlacementActivity.this,imageResource,1));

        }

        pagerAdapter = new PadPlacementPagerAdapter(getSupportFragmentManager(),PadPlacementActivity.this,fragmentList);
        viewPager.setAdapter(pagerAdapter);

    }

    /**
     * Pager adapter over a fixed fragment list: the page count is the list size and every page
     * title is empty.
     */
    private class PadPlacementPagerAdapter extends FragmentPagerAdapter{

        private Context context;
        private List<Fragment> fragmentlist;

        public PadPlacementPagerAdapter(FragmentManager fm, Context context, List<Fragment> list) {
            super(fm);
            this.context = context;
            this.fragmentlist = list;
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentlist.get(position);
        }

        @Override
        public int getCount() {
            return fragmentlist.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return "";
        }
    }
}
