/*
 * Lets the user pick one or more places for a migraine record from a reorderable grid of six
 * built-in entries and any custom entries they add. The grid is filled from a saved layout or a
 * layout passed in the intent, or from the defaults, and names passed in as "value" are
 * pre-selected. When the activity is started as a step of the profile flow (intype 1), confirming
 * stores the choice in the application's current profile and opens the next step. Skipping closes
 * the profile early: it uploads the profile if it has an end time, saves it locally and returns to
 * the main screen. Otherwise confirming returns the choice to the caller and saves the layout,
 * with all selections cleared, for the next visit.
 */
package com.zaldanor.umrge01.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zaldanor.umrge01.Adapter.MigraineGridAdapter;
import com.zaldanor.umrge01.Base.BaseActivity;
import com.zaldanor.umrge01.Base.BaseApplication;
import com.zaldanor.umrge01.Bean.MigraineBean;
import com.zaldanor.umrge01.Bean.MigraineProfile;
import com.zaldanor.umrge01.Http.OkHttpUtils;
import com.zaldanor.umrge01.Http.callback.StringCallback;
import com.zaldanor.umrge01.R;
import com.zaldanor.umrge01.Utils.DateUtil;
import com.zaldanor.umrge01.Utils.DebugUtils;
import com.zaldanor.umrge01.Utils.DialogUtils;
import com.zaldanor.umrge01.View.handygridview.HandyGridView;
import com.zaldanor.umrge01.View.handygridview.listener.IDrawer;
import com.zaldanor.umrge01.View.handygridview.listener.OnItemCapturedListener;
import com.zaldanor.umrge01.View.handygridview.utils.DensityUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlaceActivity extends BaseActivity
{

    /**
     * 1 when this screen is a step of the profile flow, which shows the skip control and moves on
     * to the next activity; 0 when it edits a value and returns it to the caller.
     */
    private int inType = 0;
    /**
     * 0 loads the layout saved in the "place" preferences; any other value reads the "layout"
     * intent extra instead.
     */
    private int type = 0;
    private int count = 0;
    private LinearLayout ll_confirm, ll_skip;
    private MigraineGridAdapter adapter;
    private List<MigraineBean> list = new ArrayList<MigraineBean>();
    public static final int HANDLER_REFRESH = 0x01;
    private HandyGridView mGridView;
    private TextView tv_bottom, tv_top;
    /**
     * 1 while the grid is in touch (edit) mode, so the right action-bar button leaves edit mode
     * instead of opening the add dialog.
     */
    private int rightButtonType = 0;

    private Handler uiHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                // Only the profile flow changes the bottom button: if at least one item is
                // selected it is highlighted and reads "next", otherwise it turns grey and reads
                // "skip".
                case HANDLER_REFRESH:
                    boolean f = false;
                    for (int i = 0; i < list.size(); i++)
                    {
                        if (list.get(i).getIsClick() == 1)
                        {
                            f = true;
                            break;
                        }
                    }
                    if (inType == 1)
                    {
                        if (f)
                        {
                            ll_confirm.setBackgroundResource(R.color.hl_textcolor);
                            tv_bottom.setText(R.string.button_next);
                        } else
                        {
                            ll_confirm.setBackgroundResource(R.color.grey800);
                            tv_bottom.setText(R.string.button_skip);
                        }
                    }
                    break;
                // a custom entry added from the dialog
                case DialogUtils.HANDLER_INPUT_NAME:
                    // The message carries the name typed in the add dialog; an empty or null name
                    // adds nothing.
                    String tv_defind;    //名字
                    tv_defind = (String) msg.obj;
                    //保存默认图标
                    if (tv_defind != null && tv_defind.length() > 0)
                    {
                        List<MigraineBean> list = adapter.getList();
                        MigraineBean migraine = new MigraineBean();
                        migraine.setHl_imageview(R.mipmap.user_defindhl);
                        migraine.setImageView(R.mipmap.user_defind);
                        migraine.setIsClick(0);
                        migraine.setName(tv_defind);
                        // Next id above every id in the grid (at least 6): items can be deleted,
                        // so the list size may repeat an id still in use.
                        migraine.setUpdateId(adapter.nextUpdateId(6));
                        // The field is named explicitly because the local variable above shadows
                        // it.
                        PlaceActivity.this.list.add(migraine);
                        adapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pain_types);
        initView();
        initListener();
        initData();
    }

    private void initView()
    {
        ll_confirm = (LinearLayout) findViewById(R.id.ll_profile_grid_confirm);
        mGridView = (HandyGridView) findViewById(R.id.grid_tips);
        ll_skip = (LinearLayout) findViewById(R.id.ll_profile_skip);
        tv_bottom = (TextView) findViewById(R.id.tv_profile_grid_confirm_bottom);
        tv_top = (TextView) findViewById(R.id.tv_profile_grid_confirm_top);

    }

    private void initListener()
    {
        setActionBarLeftListener();
        mGridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener()
        {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
            {
                // A long press starts editing only from long-press mode. Entries the adapter
                // reports as fixed refuse it, and the event then falls through to normal handling.
                if (!mGridView.isTouchMode() && !mGridView.isNoneMode())
                {
                    if (adapter.isFixed(position))
                    {
                        return false;
                    }
                    // Switching to touch mode also puts the adapter into edit mode, and the right
                    // button becomes the exit-edit action.
                    setMode(HandyGridView.MODE.TOUCH);
                    act_right.setImageResource(R.mipmap.main_actions);
                    rightButtonType = 1;
                    return true;
                }
                return false;
            }
        });
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // Each tap toggles the item's isClick between 0 and 1. In the profile flow, a
                // refresh message then updates the bottom button.
                MigraineBean bean = list.get(position);
                if (bean.getIsClick() == 0)
                    bean.setIsClick(1);
                else
                    bean.setIsClick(0);

                if (inType == 1)
                    uiHandler.sendEmptyMessage(HANDLER_REFRESH);
                adapter.notifyDataSetChanged();
            }

        });

        mGridView.setOnItemCapturedListener(new OnItemCapturedListener()
        {

            @Override
            public void onItemCaptured(View itemView, int position)
            {
                // The dragged item is drawn 20% larger while captured and restored when released.
                itemView.setScaleX(1.2f);
                itemView.setScaleY(1.2f);
            }

            @Override
            public void onItemReleased(View itemView, int position)
            {
                itemView.setScaleX(1.0f);
                itemView.setScaleY(1.0f);
            }
        });
        mGridView.setDrawer(new IDrawer()
        {
            @Override
            public void onDraw(Canvas canvas, int position, int w)
            {
                if (!mGridView.isNoneMode())
                {
                    DensityUtil.dip2px(PlaceActivity.this, 10);
                    DensityUtil.dip2px(PlaceActivity.this, 10);
                }
            }
        }, false);

        ll_skip.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View view)
            {
                // The listener is detached before acting so that a second tap cannot run skip
                // twice. onResume installs it again.
                ll_skip.setOnClickListener(null);
                skip();
            }
        });

        ll_confirm.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View view)
            {
                // Same single-shot guard as the skip button. In the profile flow the activity
                // stays alive under the next screen, so onResume re-arms this when the user comes
                // back.
                ll_confirm.setOnClickListener(null);
                confirm();
            }

        });
        act_bt_right.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View view)
            {
                if (rightButtonType == 1)
                {
                    setMode(HandyGridView.MODE.LONG_PRESS);
                    rightButtonType = 0;
                    act_bt_right.setText(R.string.button_add);
                } else
                {
                    // Opens the add dialog with uiHandler, whose HANDLER_INPUT_NAME case turns the
                    // returned name into a new grid entry.
                    DialogUtils.AddNewProfileGild(PlaceActivity.this, uiHandler, null);
                }
            }
        });
        act_right.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if (rightButtonType == 1)
                {
                    setMode(HandyGridView.MODE.LONG_PRESS);
                    rightButtonType = 0;
                    act_right.setImageResource(R.mipmap.add);
                } else
                {
                    DialogUtils.AddNewProfileGild(PlaceActivity.this, uiHandler, null);
                }
            }
        });
    }


    @Override
    protected void onResume()
    {
        super.onResume();
        // Re-installs the one-shot click listeners that skip and confirm removed, so both work
        // again after returning to this screen.
        ll_skip.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View view)
            {
                ll_skip.setOnClickListener(null);
                skip();
            }
        });

        ll_confirm.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View view)
            {
                ll_confirm.setOnClickListener(null);
                confirm();
            }

        });
    }

    /**
     * Builds four strings from the grid. For example, if Home (id 0) and Work (id 1) are selected
     * and a custom "Garden" has id 6, then value is "Home , Work", init_Upload_Place is "[0,1]",
     * init_Updates lists every id in adapter order, such as "[0,1,2,3,4,5,6]", and init_UP is
     * "[6;Garden]".
     */
    private void confirm()
    {
        String value = "", init_Upload_Place = "", init_Updates = "", init_UP = "";
        for (int i = 0; i < list.size(); i++)
        {
            if (list.get(i).getIsClick() == 1)
            {
                value += list.get(i).getName() + " , ";
                init_Upload_Place += list.get(i).getUpdateId() + ",";
            }
        }

        if (value.length() > 0)
            value = value.substring(0, value.length() - 3);

        if (init_Upload_Place.length() > 0)
            init_Upload_Place = "[" + init_Upload_Place.substring(0, init_Upload_Place.length() - 1) + "]";

        List<MigraineBean> placeLayouts = adapter.getList();

        for (int i = 0; i < placeLayouts.size(); i++)
        {
            init_Updates += placeLayouts.get(i).getUpdateId() + ",";
        }
        // The trailing comma is cut unconditionally, so the adapter list is expected to hold at
        // least one item here.
        init_Updates = "[" + init_Updates.substring(0, init_Updates.length() - 1) + "]";

        for (int i = 0; i < placeLayouts.size(); i++)
        {
            // Ids 0 to 5 belong to the built-in places, so only entries above 5 (custom ones)
            // carry their names along.
            if (placeLayouts.get(i).getUpdateId() > 5)
            {
                init_UP += placeLayouts.get(i).getUpdateId() + ";" + placeLayouts.get(i).getName() + ",";
            }
        }

        if (init_UP.length() > 0)
            init_UP = "[" + init_UP.substring(0, init_UP.length() - 1) + "]";
        if (inType == 1)
        {
            // The layout, with its current selections, is kept on the shared profile so that later
            // steps can read it, and the same strings go along as extras.
            String layout = new Gson().toJson(placeLayouts);
            Intent intent = new Intent(PlaceActivity.this, AffectedActivitiesActivity.class);

            ((BaseApplication) getApplication()).migraineProfile.setLocation(value);
            ((BaseApplication) getApplication()).migraineProfile.setPlace_layout(layout);
            ((BaseApplication) getApplication()).migraineProfile.setUpload_Place(init_Upload_Place);
            ((BaseApplication) getApplication()).migraineProfile.setUpload_Place_Layout(init_Updates);
            ((BaseApplication) getApplication()).migraineProfile.setUP(init_UP);

            intent.putExtra("type", 0);
            intent.putExtra("intype", 1);
            intent.putExtra("values", init_Upload_Place);
            intent.putExtra("layouts", init_Updates);
            intent.putExtra("userlayout", init_UP);

            startActivity(intent);
        } else
        {
            String layout = new Gson().toJson(placeLayouts);
            Intent intent = new Intent();
            intent.putExtra("value", value);
            intent.putExtra("layout", layout);
            intent.putExtra("values", init_Upload_Place);
            intent.putExtra("layouts", init_Updates);
            intent.putExtra("userlayout", init_UP);

            // The "layout" extra was serialized before this, so the caller receives the
            // selections. The copy saved to preferences has every isClick reset to 0, so the next
            // visit opens with nothing selected but with the same order and custom entries.
            removeClick(placeLayouts);
            String json = new Gson().toJson(placeLayouts);
            SharedPreferences sp = getSharedPreferences("place", 0); // 只能自己访问
            SharedPreferences.Editor editor = sp.edit();
            editor.putString("json", json);
            editor.commit();
            setResult(RESULT_CANCELED, intent);
            finish();
        }
    }

    private void skip()
    {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        final MigraineProfile m = ((BaseApplication) getApplication()).migraineProfile;
        // Without an end time nothing is uploaded; the profile is only stored locally below.
        if (m.getEndTime() != null && !m.getEndTime().equals(""))
        {
            //API
            try
            {
                // Start and end times must match the "yyyy-MM-dd HH:mm" pattern. The two returned
                // parts are formatted as hours then minutes, for example "2h 30m". A parse failure
                // skips the upload but still reaches the local insert.
                String duration[] = DateUtil.getDurationH_M(f.parse(m.getStartTime()), f.parse(m.getEndTime()));
                m.setDurationTime(duration[0] + "h " + duration[1] + "m");
                String medication = getLayourFromMigraine(m);
                MigraineProfile migraineProfile = new MigraineProfile();
                migraineProfile = getUploadBean(m);

                String cure = new Gson().toJson(migraineProfile);
                DebugUtils.e("json:" + cure);
                OkHttpUtils
                        .post()
                        .url("https://api.records.example:443/1/health_record/course/patient")
                        .addParams("access_token", getUser_2().getToken())
                        .addParams("diagnose", "Migraine")
                        .addParams("cure", cure)
                        .addParams("descInfo", DateUtil.toDateYYYYMMDD(new Date()))
                        .addParams("sex", "0")
                        .addParams("memberName", "Migraine")
                        .addParams("age", "0")
                        .addParams("memberId", getUser_2().getYunMigraineID() + "")
                        .addParams("recommendMedicine", medication)
                        .build()
                        .execute(new StringCallback()
                        {
                            @Override
                            public void onError(Call call, Exception e, int id)
                            {
                                DebugUtils.e("upload error: " + e);

                            }

                            @Override
                            public void onResponse(String response, int id)
                            {
                                // A follow-up query for the record runs only after a successful
                                // response; errors are just logged.
                                QueryMigraineID(m);
                            }
                        });
                ((BaseApplication) getApplication()).migraineProfile = new MigraineProfile();
                DebugUtils.e("duration : " + m.getDurationTime());
            } catch (ParseException e)
            {
                e.printStackTrace();
            }
        }
        // The profile is stamped and inserted whether or not an upload was attempted, and the
        // application gets a fresh empty profile before returning to the main screen.
        m.setCreateDate(new Date().getTime());
        ((BaseApplication) this.getApplication()).getDaoSession().getMigraineProfileDao().insert(m);
        ((BaseApplication) getApplication()).migraineProfile = new MigraineProfile();
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
    }


    private void initData()
    {
        act_title.setText(R.string.activity_place_title);
        setBottomTopText(getResources().getString(R.string.migraine_profile_place));
        act_title.setTextSize(13);
        act_right.setVisibility(View.VISIBLE);
        act_right.setImageResource(R.mipmap.add);
        mGridView.setAutoOptimize(false);
        mGridView.setSelectorEnabled(false);
        mGridView.setMode(HandyGridView.MODE.LONG_PRESS);
        mGridView.setScrollSpeed(750);
        list.clear();
        inType = getIntent().getIntExtra("intype", 0);
        type = getIntent().getIntExtra("type", 0);
        // In the profile flow the bottom button starts in its grey "skip" state until something is
        // selected.
        if (inType == 0)
        {
            ll_skip.setVisibility(View.GONE);
        } else
        {
            ll_skip.setVisibility(View.VISIBLE);
            ll_confirm.setBackgroundResource(R.color.grey800);
            tv_bottom.setText(R.string.button_skip);
            tv_top.setText(R.string.activity_place_to_affected_activities);
        }
        if (type == 0)
        {
            SharedPreferences sp = getSharedPreferences("place", MODE_PRIVATE);
            String json = "";
            if (sp.contains("json"))
            {
                json = sp.getString("json", "");
            }
            if (json.length() > 0)
            {
                try
                {
                    JSONArray a = new JSONArray(json);
                    for (int i = 0; i < a.length(); i++)
                    {
                        JSONObject o = a.getJSONObject(i);
                        MigraineBean b = new MigraineBean();
                        b.setHl_imageview(o.getInt("hl_imageview"));
                        b.setImageView(o.getInt("imageView"));
                        b.setIsClick(o.getInt("isClick"));
                        // A nameID of 0 marks a custom entry whose name is stored literally. Any
                        // other value is a string resource id, so built-in names are looked up
                        // again in the current language.
                        if (o.getInt("nameID") == 0)
                            b.setName(o.getString("name"));
                        else
                        {
                            b.setNameID(o.getInt("nameID"));
                            b.setName(getResources().getString(b.getNameID()));
                        }

                        b.setUpdateId(o.getInt("updateId"));
                        list.add(b);
                    }
                } catch (JSONException e)
                {
                    // A malformed saved layout falls back to the six default places.
                    e.printStackTrace();
                    initList();
                }
            } else
            {
                initList();
            }
        } else
        {
            // Same parsing as above, but the source is the layout passed in by the caller.
            String layout = getIntent().getStringExtra("layout");
            DebugUtils.e("layout：" + layout);
            if (layout != null && layout.length() > 0)
            {
                try
                {
                    JSONArray a = new JSONArray(layout);
                    for (int i = 0; i < a.length(); i++)
                    {
                        JSONObject o = a.getJSONObject(i);
                        MigraineBean b = new MigraineBean();
                        b.setHl_imageview(o.getInt("hl_imageview"));
                        b.setImageView(o.getInt("imageView"));
                        b.setIsClick(o.getInt("isClick"));
                        if (o.getInt("nameID") == 0)
                            b.setName(o.getString("name"));
                        else
                        {
                            b.setNameID(o.getInt("nameID"));
                            b.setName(getResources().getString(b.getNameID()));
                        }

                        b.setUpdateId(o.getInt("updateId"));
                        list.add(b);
                    }
                } catch (JSONException e)
                {
                    e.printStackTrace();
                    initList();
                }
            } else
                initList();
        }
        initApdate();
    }

    /**
     * The built-in places take update ids 0 to 5, which confirm's "> 5" test and nextUpdateId(6)
     * depend on to tell them apart from custom entries.
     */
    private void initList()
    {
        list.clear();
        list.add(new MigraineBean(R.string.profile_grid_home, 0, R.mipmap.home, R.mipmap.homehl, 0, PlaceActivity.this));

        list.add(new MigraineBean(R.string.profile_grid_work, 0, R.mipmap.work, R.mipmap.workhl, 1, PlaceActivity.this));

        list.add(new MigraineBean(R.string.profile_grid_school, 0, R.mipmap.school, R.mipmap.schoolhl, 2, PlaceActivity.this));
        list.add(new MigraineBean(R.string.profile_grid_in_transit_commuting, 0, R.mipmap.in_transit, R.mipmap.in_transithl, 3, PlaceActivity.this));
        list.add(new MigraineBean(R.string.profile_grid_bed_at_home, 0, R.mipmap.bed, R.mipmap.bedhl, 4, PlaceActivity.this));
        list.add(new MigraineBean(R.string.profile_grid_out, 0, R.mipmap.out, R.mipmap.outhl, 5, PlaceActivity.this));
    }

    private void initApdate()
    {

        // Splits on the same " , " separator that confirm joins with, so a value returned earlier
        // selects the same items. For example, "Home , Work" selects the items named "Home" and
        // "Work"; names that match no item are ignored.
        String value = getIntent().getStringExtra("value");
        String strs[] = new String[]{};
        if (value != null && value.length() > 0)
            strs = value.split(" , ");

        for (int j = 0; j < list.size(); j++)
        {
            for (int i = 0; i < strs.length; i++)
            {
                if (strs[i].equals(list.get(j).getName()))
                {
                    list.get(j).setIsClick(1);
                }
            }
        }
        // The adapter is created only here, after the list is final. The listeners set earlier use
        // it, so they rely on initData having run.
        adapter = new MigraineGridAdapter(getApplicationContext(), uiHandler, list);
        mGridView.setAdapter(adapter);

        // A default result of 1 is set in case the activity closes without confirming.
        setResult(1);
    }

    /**
     * Keeps the grid's interaction mode and the adapter's edit flag in step; touch mode is the
     * only edit mode.
     */
    private void setMode(HandyGridView.MODE mode)
    {
        mGridView.setMode(mode);
        adapter.setInEditMode(mode == HandyGridView.MODE.TOUCH);
    }

    private void removeClick(List<MigraineBean> list)
    {
        for (int i = 0; i < list.size(); i++)
            list.get(i).setIsClick(0);
    }

    private void setBottomTopText(String txt)
    {
        TextView textView = (TextView) findViewById(R.id.tv_profile_grid_confirm_title);
        textView.setText(txt);
    }

}
