/*
 * Shows a reorderable grid of headache-type tiles that the user taps to select, then hands the
 * selection on. The "intype" extra picks the flow: 0 returns the choice to the caller and saves
 * the grid order in preferences, while 1 stores it on the application's migraine profile and moves
 * on to ProfileGridActivity. The "type" extra picks where tiles come from: saved preferences, or a
 * JSON "layout" extra. The shared `list` holds every tile's `isClick` flag, which the click
 * listener toggles and which the confirm button, the handler and `initApdate` read. Selections
 * travel as tile names joined by ";".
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

public class AttackTypesActivity extends BaseActivity {

    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private HandyGridView mGridView;
    private MigraineGridAdapter adapter;
    private LinearLayout ll_confirm, ll_skip;
    /**
     * Flow flag from the "intype" extra. 0 means the result is returned to the caller, and 1 means
     * the user is in the profile flow with a skip button and a forward jump on confirm.
     */
    private int inType = 0;
    /**
     * Source flag from the "type" extra. 0 restores tiles from the "painTypes" preferences, and
     * any other value parses the "layout" extra.
     */
    private int type = 0;
    private int count = 0;
    private TextView tv_bottom, tv_top;
    /**
     * Tiles shown by the grid, in display order. The adapter receives this same list, so toggling
     * `isClick` here is what the adapter redraws after `notifyDataSetChanged`.
     */
    private List<MigraineBean> list = new ArrayList<>();
    public static final int HANDLER_REFRESH = 1;
    // Switches the confirm button between "next" and "skip" depending on whether any item is selected
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_REFRESH:
                    boolean isClick = false;
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).getIsClick() == 1) {
                            isClick = true;
                            break;
                        }
                    }
                    if (isClick) {
                        ll_confirm.setBackgroundResource(R.color.hl_textcolor);
                        tv_bottom.setText(R.string.button_next);
                    } else {
                        ll_confirm.setBackgroundResource(R.color.grey800);
                        tv_bottom.setText(R.string.button_skip);
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pain_types);
        // Views must be found before listeners are attached to them. `initData` comes last because
        // it builds `adapter`, which the listeners only dereference later, when they fire.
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
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
                // A long press is refused if the grid is already in touch or none mode, or if the
                // tile is fixed. Returning false lets the press fall through as an ordinary click.
                if (mGridView.isTouchMode() || mGridView.isNoneMode() || adapter.isFixed(position))
                    return false;
                // Moves the grid into TOUCH mode so tiles can be dragged, and puts the adapter
                // into edit mode through `setMode`.
                setMode(HandyGridView.MODE.TOUCH);
                return true;
            }
        });

        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                MigraineBean bean = list.get(position);
                // Toggles the selection. Any value other than 0 becomes 0.
                if (bean.getIsClick() == 0)
                    bean.setIsClick(1);
                else
                    bean.setIsClick(0);

                if (inType == 1) {
                    uiHandler.sendEmptyMessage(HANDLER_REFRESH);
                }
                adapter.notifyDataSetChanged();
            }
        });

        mGridView.setOnItemCapturedListener(new OnItemCapturedListener() {
            @Override
            public void onItemCaptured(View view, int position) {
                // Enlarges a tile by 20% while it is being dragged. `onItemReleased` restores the
                // scale to 1.
                view.setScaleX(1.2f);
                view.setScaleY(1.2f);
            }

            @Override
            public void onItemReleased(View view, int position) {
                view.setScaleX(1f);
                view.setScaleY(1f);
            }
        });

        mGridView.setDrawer(new IDrawer() {
            @Override
            public void onDraw(Canvas canvas, int column, int row) {
                if (mGridView.isNoneMode())
                    return;

                int radius = DensityUtil.dip2px(AttackTypesActivity.this, 10);
                int textPadding = DensityUtil.dip2px(AttackTypesActivity.this, 10);
            }
        }, false);
        // Opens MainActivity without finishing this screen and without saving the current
        // selection.
        ll_skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(AttackTypesActivity.this, MainActivity.class);
                startActivity(intent);
            }
        });

        ll_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds the selection string with a trailing separator. For example, selected
                // "Migraine" and "Prodrome" give "Migraine;Prodrome;", which `initApdate` later
                // splits back into two names.
                String value = "";
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getIsClick() == 1)
                        value = value + list.get(i).getName() + ";";
                }
                // The adapter's list is serialized instead of `list`, so the saved JSON follows
                // the order the tiles were dragged into.
                List<MigraineBean> listValue = adapter.getList();
                if (inType == 1) {
                    String json = new Gson().toJson(listValue);
                    Intent intent = new Intent(AttackTypesActivity.this, ProfileGridActivity.class);
                    ((BaseApplication) getApplication()).migraineProfile.setAttactType(value);

                    ((BaseApplication) getApplication()).migraineProfile.setAttactType_layout(json);
                    intent.putExtra("type", 2);
                    intent.putExtra("intype", 1);
                    startActivity(intent);
                } else {
                    // Clears every `isClick` flag before serializing. The saved and returned
                    // layout therefore keeps only the tile order, while the actual selection
                    // travels separately in `value`.
                    removeClick(listValue);
                    String json = new Gson().toJson(listValue);
                    SharedPreferences sp = getSharedPreferences("painTypes", 0);
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putString("json", json);
                    // `commit` writes synchronously, so the saved layout is in place before
                    // `finish` returns control to the caller.
                    editor.commit();
                    Intent intent = new Intent();
                    intent.putExtra("value", value);
                    intent.putExtra("layout", json);
                    // Result code 0 signals a confirmed selection and replaces the 1 set in
                    // `initApdate`.
                    setResult(0, intent);
                    finish();
                }
            }
        });
    }

    private void initData() {
        act_title.setText(getString(R.string.app_name));
        mGridView.setAutoOptimize(false);
        mGridView.setSelectorEnabled(false);
        mGridView.setMode(HandyGridView.MODE.LONG_PRESS);
        // Long-press mode means dragging only starts after the long-click listener switches the
        // grid to TOUCH.
        mGridView.setScrollSpeed(750);
        list.clear();
        inType = getIntent().getIntExtra("intype", 0);
        type = getIntent().getIntExtra("type", 0);
        // `inType` 0 is the edit-from-summary layout, where skip is hidden and the button
        // confirms. Any other value shows skip and starts with a grey button, which the handler
        // turns to "next" once something is selected.
        if (inType == 0) {
            ll_skip.setVisibility(View.GONE);
            tv_top.setText("BACK TO SUMMARY");
            tv_bottom.setText("CONFIRM");
        } else {
            ll_skip.setVisibility(View.VISIBLE);
            ll_confirm.setBackgroundResource(R.color.grey800);
            tv_bottom.setText("SKIP");
            tv_top.setText("PAIN TYPES");
        }
        if (type == 0) {
            SharedPreferences shared = getSharedPreferences("painTypes", 0);
            // A saved layout is used only when the key exists and the stored string is non-empty.
            // Otherwise execution falls through to the six default tiles below.
            if (shared.contains("json")) {
                String json = shared.getString("json", "");
                if (json.length() > 0) {
                    try {
                        JSONArray array = new JSONArray(json);
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject object = array.getJSONObject(i);
                            MigraineBean bean = new MigraineBean();
                            bean.setHl_imageview(object.getInt("hl_imageview"));
                            bean.setImageView(object.getInt("imageView"));
                            bean.setIsClick(object.getInt("isClick"));
                            bean.setNameID(object.getInt("nameID"));
                            // The display name is looked up again from `nameID` rather than read
                            // from the JSON. This keeps it in step with the current string
                            // resources, which matters because `initApdate` matches selections by
                            // name.
                            bean.setName(getResources().getString(bean.getNameID()));
                            bean.setUpdateId(object.getInt("updateId"));
                            list.add(bean);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Any malformed entry throws away all tiles parsed so far and rebuilds the
                        // six defaults. This ensures the grid never shows a partial list.
                        list.clear();
                        list.add(new MigraineBean(R.string.profile_grid_do_not_know_yet, 0, R.mipmap.on_know_yet, R.mipmap.ont_know_yethl, 0, this));
                        list.add(new MigraineBean(R.string.profile_grid_migraine, 0, R.mipmap.migraine, R.mipmap.migrainehl, 1, this));
                        list.add(new MigraineBean(R.string.profile_grid_tension_type_headache, 0, R.mipmap.tension_type_headache, R.mipmap.tension_type_headachehl, 2, this));
                        list.add(new MigraineBean(R.string.profile_grid_cluster_headache, 0, R.mipmap.cluster_headach, R.mipmap.cluster_headachehl, 3, this));
                        list.add(new MigraineBean(R.string.profile_grid_postdrome, 0, R.mipmap.postdrom, R.mipmap.postdromhl, 4, this));
                        list.add(new MigraineBean(R.string.profile_grid_prodrome, 0, R.mipmap.prodrome, R.mipmap.prodromehl, 5, this));
                    }

                    initApdate();
                    // The early return stops the default tiles below from being appended after a
                    // restored layout.
                    return;
                }
            }

            // Six default tiles, each with a name resource, a normal and a highlighted icon, and a
            // fifth argument numbered 0 to 5.
            list.add(new MigraineBean(R.string.profile_grid_do_not_know_yet, 0, R.mipmap.on_know_yet, R.mipmap.ont_know_yethl, 0, this));
            list.add(new MigraineBean(R.string.profile_grid_migraine, 0, R.mipmap.migraine, R.mipmap.migrainehl, 1, this));
            list.add(new MigraineBean(R.string.profile_grid_tension_type_headache, 0, R.mipmap.tension_type_headache, R.mipmap.tension_type_headachehl, 2, this));
            list.add(new MigraineBean(R.string.profile_grid_cluster_headache, 0, R.mipmap.cluster_headach, R.mipmap.cluster_headachehl, 3, this));
            list.add(new MigraineBean(R.string.profile_grid_postdrome, 0, R.mipmap.postdrom, R.mipmap.postdromhl, 4, this));
            list.add(new MigraineBean(R.string.profile_grid_prodrome, 0, R.mipmap.prodrome, R.mipmap.prodromehl, 5, this));

        } else {
            // The layout passed in by the caller, in the same JSON shape that the confirm button
            // produces. If it is empty, the list stays empty.
            String json = getIntent().getStringExtra("layout");
            DebugUtils.e("layout：" + json);
            if (json.length() > 0) {
                try {
                    JSONArray array = new JSONArray(json);
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        MigraineBean bean = new MigraineBean();
                        bean.setHl_imageview(object.getInt("hl_imageview"));
                        bean.setImageView(object.getInt("imageView"));
                        bean.setIsClick(object.getInt("isClick"));
                        bean.setNameID(object.getInt("nameID"));
                        bean.setName(getResources().getString(bean.getNameID()));
                        bean.setUpdateId(object.getInt("updateId"));
                        list.add(bean);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    list.clear();
                    list.add(new MigraineBean(R.string.profile_grid_do_not_know_yet, 0, R.mipmap.on_know_yet, R.mipmap.ont_know_yethl, 0, this));
                    list.add(new MigraineBean(R.string.profile_grid_migraine, 0, R.mipmap.migraine, R.mipmap.migrainehl, 1, this));
                    list.add(new MigraineBean(R.string.profile_grid_tension_type_headache, 0, R.mipmap.tension_type_headache, R.mipmap.tension_type_headachehl, 2, this));
                    list.add(new MigraineBean(R.string.profile_grid_cluster_headache, 0, R.mipmap.cluster_headach, R.mipmap.cluster_headachehl, 3, this));
                    list.add(new MigraineBean(R.string.profile_grid_postdrome, 0, R.mipmap.postdrom, R.mipmap.postdromhl, 4, this));
                    list.add(new MigraineBean(R.string.profile_grid_prodrome, 0, R.mipmap.prodrome, R.mipmap.prodromehl, 5, this));
                }
            }
        }

        initApdate();
    }

    private void initApdate() {
        // Re-applies an earlier selection passed in as "value". `String.split` drops the trailing
        // empty piece, so "Migraine;Prodrome;" yields two names. Each tile whose name equals one
        // of them is marked selected. Duplicate names simply mark the tile again.
        String oldList = getIntent().getStringExtra("value");
        String[] oldStr = {};
        if (oldList != null && oldList.length() > 0) {
            oldStr = oldList.split(";");
        }
        for (int i = 0, len = list.size(); i < len; i++) {
            for (int j = 0; j < oldStr.length; j++) {
                if (oldStr[j].equals(list.get(i).getName()))
                    list.get(i).setIsClick(1);
            }
        }
        adapter = new MigraineGridAdapter(getApplicationContext(), uiHandler, list);
        mGridView.setAdapter(adapter);
        // The default result is 1, so leaving without confirming returns 1. Only the confirm path
        // overwrites it with 0.
        setResult(1);
    }

    /**
     * Keeps the grid's drag mode and the adapter's edit-mode flag in step. Edit mode is on only
     * for TOUCH.
     */
    private void setMode(HandyGridView.MODE mode) {
        mGridView.setMode(mode);
        adapter.setInEditMode(mode == HandyGridView.MODE.TOUCH);
    }

    /**
     * Resets the selection flag on every bean in the given list, in place.
     */
    private void removeClick(List<MigraineBean> listValue) {
        for (int i = 0; i < listValue.size(); i++) {
            listValue.get(i).setIsClick(0);
        }
    }
}
