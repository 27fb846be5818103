/*
 * Lets the user pick one worst symptom from a draggable grid and reorder the grid's items, then
 * hand both the choice and the order to the next step. The activity builds its grid from the
 * "layout" JSON extra and preselects items whose names match the " , "-separated "value" extra.
 * Taps keep exactly one item selected, and a long press switches the grid into touch mode for
 * dragging. On confirm, the selected names and ids and the adapter's item order are encoded as
 * strings. When intype is 1 they go into the application's migraine profile and IntensityActivity
 * opens; otherwise they return to the caller as a result.
 */
package com.zaldanor.umrge01.Activity;

import android.Manifest;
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
import com.zaldanor.umrge01.R;
import com.zaldanor.umrge01.Utils.DebugUtils;
import com.zaldanor.umrge01.View.handygridview.HandyGridView;
import com.zaldanor.umrge01.View.handygridview.listener.IDrawer;
import com.zaldanor.umrge01.View.handygridview.listener.OnItemCapturedListener;
import com.zaldanor.umrge01.View.handygridview.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The grid, its adapter and the field list all share the same MigraineBean objects, and their
 * isClick flags hold the current selection.
 */
public class WorstSymptomsActivity extends BaseActivity {
    private HandyGridView mGridView;
    private MigraineGridAdapter adapter;

    public static final int HANDLER_REFRESH = 1;
    /**
     * Requestcode
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    private static String[] PERMISSIONS_STORAGE = {
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private LinearLayout ll_confirm;
    private LinearLayout ll_skip;
    private TextView tv_bottom;
    private TextView tv_top;
    /**
     * An intype of 1 means the chained profile flow, which shows skip and forwards to
     * IntensityActivity; any other value means a result is returned to the calling activity.
     */
    private int inType = 0;
    private int type = 0;
    private int count = 0;
    private List<MigraineBean> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: views must be found before listeners attach to them, and initData
        // must run last because it builds the adapter that the long-click listener and setMode
        // dereference.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pain_types);
        initView();
        initListener();
        initData();
    }

    private void initView() {
        ll_confirm = (LinearLayout) findViewById(R.id.ll_profile_grid_confirm);
        mGridView = (HandyGridView) findViewById(R.id.grid_tips);
        ll_skip = (LinearLayout) findViewById(R.id.ll_profile_skip);
        tv_bottom = (TextView) findViewById(R.id.tv_profile_grid_confirm_bottom);
        tv_top = (TextView) findViewById(R.id.tv_profile_grid_confirm_top);
    }

    private void initListener() {
        setActionBarLeftListener();
        mGridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Touch mode is entered only when the grid is not already in touch or none mode
                // and the pressed item is not fixed; returning false otherwise leaves the press
                // unconsumed.
                if (!mGridView.isTouchMode() && !mGridView.isNoneMode() && !adapter.isFixed(position)) {
                    setMode(HandyGridView.MODE.TOUCH);
                } else {
                    return false;
                }
                return true;
            }
        });

        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clearing every flag before setting the tapped one keeps at most one item
                // selected, so a second tap moves the selection rather than adding to it.
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setIsClick(0);
                }
                list.get(position).setIsClick(1);
                if (inType == 1) {
                    uiHandler.sendEmptyMessage(HANDLER_REFRESH);
                }
                adapter.notifyDataSetChanged();
            }
        });

        mGridView.setOnItemCapturedListener(new OnItemCapturedListener() {
            @Override
            public void onItemCaptured(View view, int position) {
                // The captured item grows to 120% while it is dragged, and onItemReleased sets it
                // back to its normal size.
                view.setScaleX(1.2f);
                view.setScaleY(1.2f);
            }

            @Override
            public void onItemReleased(View view, int position) {
                view.setScaleX(1.0f);
                view.setScaleY(1.0f);
            }
        });

        mGridView.setDrawer(new IDrawer() {
            @Override
            public void onDraw(Canvas canvas, int childCount, int position) {
                if (!mGridView.isNoneMode()) {
                    int margin = DensityUtil.dip2px(WorstSymptomsActivity.this, 10);
                    int width = DensityUtil.dip2px(WorstSymptomsActivity.this, 10);
                }
            }
        }, false);

        ll_skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The skip button opens MainActivity without calling finish, so this screen stays
                // on the back stack.
                Intent intent = new Intent(WorstSymptomsActivity.this, MainActivity.class);
                startActivity(intent);
            }
        });

        ll_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For selected items named A and B with update ids 3 and 5, value becomes "A , B ,
                // " and values becomes "3,5,". The trimming below turns them into "A , B" and
                // "[3,5]".
                String value = "";
                String values = "";
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getIsClick() == 1) {
                        value += list.get(i).getName() + " , ";
                        values += list.get(i).getUpdateId() + ",";
                    }
                }
                // Three characters are cut for the " , " separator, but only one for the comma in
                // values. If nothing is selected, both stay empty, and values gets no brackets.
                if (value.length() > 0)
                    value = value.substring(0, value.length() - 3);
                if (values.length() > 0)
                    values = "[" + values.substring(0, values.length() - 1) + "]";
                // This local list shadows the field and holds the adapter's items, so value2 lists
                // every update id in the grid's current order, selected or not.
                List<MigraineBean> list = adapter.getList();
                String value2 = "";
                for (int i = 0; i < list.size(); i++) {
                    value2 += list.get(i).getUpdateId() + ",";
                }
                // The trailing comma is cut only when the adapter list holds at least one item.
                String value_layout = "[" + (value2.length() > 0 ? value2.substring(0, value2.length() - 1) : "") + "]";
                // The layout JSON is serialized with its selection flags still set. The four
                // profile fields and the matching extras carry the same strings to
                // IntensityActivity.
                if (inType == 1) {
                    Gson gson = new Gson();
                    String layout = gson.toJson(list);
                    Intent intent = new Intent(WorstSymptomsActivity.this, IntensityActivity.class);
                    ((BaseApplication)getApplication()).migraineProfile.setWorstSymptoms(value);
                    ((BaseApplication)getApplication()).migraineProfile.setWorstSymptoms_laytou(layout);
                    ((BaseApplication)getApplication()).migraineProfile.setUpload_WorstSymptoms(values);
                    ((BaseApplication)getApplication()).migraineProfile.setUpload_WorstSymptoms_Layout(value_layout);
                    intent.putExtra("type", 0);
                    intent.putExtra("intype", 1);
                    intent.putExtra("values", values);
                    intent.putExtra("layouts", value_layout);
                    startActivity(intent);
                } else {
                    Gson gson = new Gson();
                    String layout = gson.toJson(list);
                    // The result intent's layout is serialized before removeClick runs, so the
                    // caller receives the selection flags. The copy saved to preferences is
                    // serialized afterwards, so it has every isClick at 0.
                    Intent i = new Intent();
                    i.putExtra("value", value);
                    i.putExtra("layout", layout);
                    i.putExtra("values", values);
                    i.putExtra("layouts", value_layout);
                    removeClick(list);
                    Gson gs = new Gson();
                    String json = gs.toJson(list);

                    // The stored preference is the file "worstSymptoms" under the key "json", and
                    // commit writes it synchronously before the activity finishes.
                    SharedPreferences sp = getSharedPreferences("worstSymptoms", MODE_PRIVATE);
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putString("json", json);
                    editor.commit();
                    // Result code 0 marks a confirmed choice. initApdate already set code 1, which
                    // is what the caller sees if the user leaves without confirming.
                    setResult(0, i);
                    finish();
                }
            }
        });
    }

    private void initData() {
        act_title.setText(R.string.activity_worst_symptoms_title);
        setBottomTopText(getString(R.string.migraine_profile_worst_symptoms));
        act_title.setTextSize(13);

        mGridView.setAutoOptimize(false);
        mGridView.setSelectorEnabled(false);
        mGridView.setMode(HandyGridView.MODE.LONG_PRESS);
        mGridView.setScrollSpeed(750);

        list.clear();
        inType = getIntent().getIntExtra("intype", 0);
        type = getIntent().getIntExtra("type", 0);
        // Only an intype of 0 hides the skip button; every other value shows it.
        if (inType == 0) {
            ll_skip.setVisibility(View.GONE);
        } else {
            ll_skip.setVisibility(View.VISIBLE);
        }
        String layout = getIntent().getStringExtra("layout");
        DebugUtils.e("layout：" + layout);
        // With a null or empty layout extra, the list stays empty and the grid shows no items.
        if (layout != null && layout.length() > 0) {
            try {
                JSONArray array = new JSONArray(layout);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject jo = array.getJSONObject(i);
                    // Entries whose isClick is 0 are dropped, so only items flagged in the
                    // incoming layout become grid items, in the array's order.
                    if (jo.getInt("isClick") != 0) {
                        MigraineBean bean = new MigraineBean();
                        bean.setHl_imageview(jo.getInt("hl_imageview"));
                        bean.setImageView(jo.getInt("imageView"));
                        bean.setIsClick(jo.getInt("isClick"));
                        // A nameID of 0 means the literal "name" string is used; any other value
                        // is treated as a string resource id and resolved in the current locale.
                        if (jo.getInt("nameID") == 0) {
                            bean.setName(jo.getString("name"));
                            bean.setMedicationName(bean.getName());
                        } else {
                            bean.setNameID(jo.getInt("nameID"));
                            bean.setName(getResources().getString(bean.getNameID()));
                            bean.setMedicationName(bean.getName());
                        }
                        bean.setUpdateId(jo.getInt("updateId"));
                        // The incoming flag is cleared here, so the selection is rebuilt only by
                        // the name matching in initApdate.
                        bean.setIsClick(0);
                        list.add(bean);
                    }
                }
            } catch (JSONException e) {
                // A malformed entry ends parsing, but the beans added before it stay in the list
                // and still reach the adapter.
                e.printStackTrace();
            }
        }
        initApdate();
    }

    private void initList() {
        list.clear();
        list.add(new MigraineBean(R.string.profile_grid_do_not_know_yet, 1, R.mipmap.on_know_yet, R.mipmap.ont_know_yethl, 0, WorstSymptomsActivity.this));
        list.add(new MigraineBean(R.string.profile_grid_migraine, 0,
            R.mipmap.migraine, R.mipmap.migrainehl, 1, WorstSymptomsActivity.this));
        list.add(new MigraineBean(R.string.profile_grid_tension_type_headache, 0,
            R.mipmap.tension_type_headache, R.mipmap.tension_type_headachehl, 2, WorstSymptomsActivity.this));
        list.add(new MigraineBean(R.string.profile_grid_cluster_headache, 0,
            R.mipmap.cluster_headach, R.mipmap.cluster_headachehl, 3, WorstSymptomsActivity.this));
        list.add(new MigraineBean(R.string.profile_grid_postdrome, 0,
            R.mipmap.postdrom, R.mipmap.postdromhl, 4, WorstSymptomsActivity.this));
        list.add(new MigraineBean(R.string.profile_grid_prodrome, 0,
            R.mipmap.prodrome, R.mipmap.prodromehl, 5, WorstSymptomsActivity.this));

    }

    private void initApdate() {
        String value = getIntent().getStringExtra("value");
        String[] v = new String[0];
        if (value != null && value.length() > 0) {
            // For a value of "Migraine , Postdrome", the split gives two names. Each grid item
            // whose name equals one of them exactly is selected.
            v = value.split(" , ");
        }
        for (int i = 0; i < list.size(); i++) {
            for (int j = 0; j < v.length; j++) {
                if (v[j].equals(list.get(i).getName())) {
                    list.get(i).setIsClick(1);
                }
            }
        }
        // In the intype 1 flow the first item, when there is one, is always selected, in addition
        // to any restored ones.
        if (inType == 1 && list.size() > 0) {
            // This can leave two items selected, the first item plus a restored one, until the
            // next tap clears the others.
            list.get(0).setIsClick(1);
        }
        // The adapter receives the same list object and the UI handler, so flag changes made here
        // and in the listeners show up after notifyDataSetChanged.
        adapter = new MigraineGridAdapter(getApplicationContext(), uiHandler, list);
        mGridView.setAdapter(adapter);
        setResult(1);
    }

    private void setMode(HandyGridView.MODE mode) {
        mGridView.setMode(mode);
        // The adapter's edit mode follows the grid's mode, and it is on only while the grid is in
        // touch mode.
        adapter.setInEditMode(mode == HandyGridView.MODE.TOUCH);
    }

    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == HANDLER_REFRESH) {
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getIsClick() == 1) {
                        if (i == 0) {
                            break;
                        } else {
                            break;
                        }
                    }
                }
            }
        }
    };

    private void removeClick(List<MigraineBean> list) {
        // The flags are changed on the bean objects in place, so any list or adapter holding those
        // same beans also loses its selection.
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setIsClick(0);
        }
    }

    private void setBottomTopText(String title) {
        // The title view is looked up on each call, so this works only after setContentView has
        // run.
        TextView text = (TextView) findViewById(R.id.tv_profile_grid_confirm_title);
        text.setText(title);
    }

}
