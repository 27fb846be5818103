/*
 * Shows one picture of a body location full screen in a zoomable PhotoView, with the location's
 * English name as the title. initData looks up the location by the intent's id, picks one name
 * from its semicolon-separated picture list using the click index, and turns that name into a
 * drawable resource id.
 */
package com.zaldanor.umrge01.Activity;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.zaldanor.umrge01.Base.BaseActivity;
import com.zaldanor.umrge01.Base.BaseApplication;
import com.zaldanor.umrge01.Bean.Location;
import com.zaldanor.umrge01.LocationDao;
import com.zaldanor.umrge01.R;
import com.zaldanor.umrge01.Utils.DebugUtils;

import java.util.List;

import uk.co.senab.photoview.PhotoView;

/**
 * 跳转全屏图片界面
 * 只用于查看
 * */
public class FullImageActivity extends BaseActivity {

    private PhotoView iv_full;
    private long locationID;
    private Location location;
    private LocationDao locationDao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_image);
        initView();
        initListener();
        initData();
    }

    private void initView(){
        iv_full = (PhotoView) findViewById(R.id.iv_full_image);
    }

    private void initListener(){
        setActionBarLeftListener();
    }

    private void initData(){
        // A missing id, or an id of 0, falls back to location 1.
        locationID =getIntent().getLongExtra("location",1);
        if (locationID==0)
            locationID=1;
        locationDao =((BaseApplication)getApplication()).getDaoSession().getLocationDao();
        location= locationDao.queryBuilder().where(LocationDao.Properties.LocationID.eq(locationID)).build().list().get(0);
        act_title.setText(location.getLocation_En());
        int click = getIntent().getIntExtra("click", 1);
        // Example: a picture value "ab-1;cd-2" with click 1 picks "cd-2" and resolves
        // "drawable/cd2". The click index must be within the list.
        String[] split = location.getPicture().split(";");
        String uri = "drawable/"+split[click].replace("-","");
        // getIdentifier returns 0 when no drawable has that name.
        int imageResource = getResources().getIdentifier(uri,null,getPackageName());
        DebugUtils.e("imageResource："+imageResource+"uri:"+uri);
        iv_full.setImageResource(imageResource);
    }

    /**
     * Pages through a fixed list of fragments, showing each at its list position with no page
     * title.
     */
    private class FullImagePagerAdapter extends FragmentPagerAdapter {
        private Context context;
        private List<Fragment> fragmentlist;

        public FullImagePagerAdapter(FragmentManager fm, Context context, List<Fragment> fragmentlist) {
            super(fm);
            this.context=context;
            this.fragmentlist=fragmentlist;
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentlist.get(position);
        }

        @Override
        public int getCount() {
            return fragmentlist.size();
        }

        /**
         * 页面标题为空
         */
        @Override
        public CharSequence getPageTitle(int position) {
            return "";
        }
    }
}
