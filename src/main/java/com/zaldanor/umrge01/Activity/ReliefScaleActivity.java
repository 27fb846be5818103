/*
 * Lets the user rate how well each chosen item helped, shown as a grid of icons. initData rebuilds
 * the grid items from JSON arrays in the launching Intent ("layout", "layout2" and optionally
 * "layout3" with earlier scores), marks the items named in the "value" extra as selected, and then
 * refreshScore attaches score icons from the scoreImage table and creates the adapter. Tapping an
 * item opens a score dialog that reports back through uiHandler, which updates that item's score,
 * selection and highlight icon. The confirm bar serialises the selections and scores into
 * bracketed strings. With intype 1 it forwards them to ProfileGridActivity; otherwise it hands
 * them back through setResult and finishes.
 */
package com.zaldanor.umrge01.Activity;

import android.Manifest;
import android.content.Context;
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
import com.zaldanor.umrge01.Utils.DialogUtils;
import com.zaldanor.umrge01.View.handygridview.HandyGridView;
import com.zaldanor.umrge01.View.handygridview.listener.IDrawer;
import com.zaldanor.umrge01.View.handygridview.listener.OnItemCapturedListener;
import com.zaldanor.umrge01.View.handygridview.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReliefScaleActivity extends BaseActivity {

    private LinearLayout ll_confirm;
    private HandyGridView mGridView;
    public static final int HANDLER_REFRESH = 1;

    private LinearLayout ll_skip;
    /**
     * Read from the "intype" extra, where 0 is the default. With 0, confirm returns a result and
     * the skip bar is hidden. Any other value shows the skip bar and greys the confirm bar. On
     * confirm, only 1 opens ProfileGridActivity; every other value returns a result.
     */
    private int inType = 0;
    private TextView tv_bottom;
    private TextView tv_top;

    private MigraineGridAdapter adapter;

    private int count = 0;
    /**
     * Grid items in display order, built by initList. The adapter is created over this list, and
     * uiHandler and the click listener index it directly by grid position.
     */
    private List<MigraineBean> list = new ArrayList<>();


    // Storage Permissions variables
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Icon table filled by initScrolImage and matched by name in refreshScore. Its last entry is
     * the fallback for unmatched items, so it must be filled before refreshScore runs.
     */
    private List<MigraineBean> scoreImage = new ArrayList<MigraineBean>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pain_types);
        // initView must run first because the other two use the views it finds. The adapter that
        // the listeners call only exists once initData has reached refreshScore.
        initView();
        initListener();
        initData();
    }


    private void initView() {
        ll_confirm = findViewById(R.id.ll_profile_grid_confirm);

        mGridView = findViewById(R.id.grid_tips);

        ll_skip = findViewById(R.id.ll_profile_skip);
        tv_bottom = findViewById(R.id.tv_profile_grid_confirm_bottom);
        tv_top = findViewById(R.id.tv_profile_grid_confirm_top);
    }

    private void initListener() {
        setActionBarLeftListener();

        mGridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
                                           long id) {
                // A drag starts only when the grid is in neither TOUCH nor NONE mode and the item
                // is not fixed. Returning true consumes the long press; false lets it fall
                // through.
                if (!mGridView.isTouchMode() && !mGridView.isNoneMode()) {

                    if (adapter.isFixed(position)) {
                        return false;
                    }
                    setMode(HandyGridView.MODE.TOUCH);

                    return true;
                } else {

                    return false;
                }
            }
        });

        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // position indexes list directly. uiHandler expects the dialog's answer as a
                // DialogUtils.HANDLER_RELIEF_SCORE message carrying the score in arg1 and this
                // position in arg2.
                MigraineBean migraineBean = list.get(position);
                DialogUtils.showRelieScoreDialog(ReliefScaleActivity.this, migraineBean.getMedicationName(), uiHandler, position);
            }

        });

        mGridView.setOnItemCapturedListener(new OnItemCapturedListener() {

            @Override
            public void onItemCaptured(View view, int position) {
                // Enlarges the dragged cell by 20% while it is captured; onItemReleased puts the
                // scale back to 1.0.
                view.setScaleX(1.2F);
                view.setScaleY(1.2F);
            }

            @Override
            public void onItemReleased(View view, int position) {
                view.setScaleX(1.0F);
                view.setScaleY(1.0F);
            }

        });

        mGridView.setDrawer(new IDrawer() {

            @Override
            public void onDraw(Canvas canvas, int startX, int startY) {
                if (!mGridView.isNoneMode()) {
                    int desiredWidth = DensityUtil.dip2px(ReliefScaleActivity.this, 10);
                    int desiredHeight = DensityUtil.dip2px(ReliefScaleActivity.this, 10);
                }

            }
        }, false);

        ll_skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens MainActivity without saving scores, setting a result or finishing this
                // screen.
                Intent intent = new Intent(ReliefScaleActivity.this, MainActivity.class);
                startActivity(intent);
            }
        });

        ll_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Persists the adapter's items, selection flags included, before the else branch
                // below clears those flags.
                saveLayout();
                String values = "";
                String values2 = "";
                // Joins the selected items. Example: selected Sleep (updateId 2) and Yoga
                // (updateId 3) give values "Sleep , Yoga , " and values2 "2,3,", which are trimmed
                // below.
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getIsClick() == 1) {
                        values = values + list.get(i).getName() + " , ";
                        values2 = values2 + list.get(i).getUpdateId() + ",";
                    }
                }
                // Drops the trailing " , " (3 chars), so "Sleep , Yoga , " becomes "Sleep , Yoga".
                // With nothing selected, both values and values2 stay empty instead of becoming
                // "[]".
                if (values.length() > 0) {
                    values = values.substring(0, values.length() - 3);
                }
                if (values2.length() > 0) {
                    values2 = values2.substring(0, values2.length() - 1);
                    values2 = "[" + values2 + "]";
                }
                // AllList holds every grid item's updateId in adapter order and is always
                // bracketed, so an empty grid gives "[]".
                List<MigraineBean> alllists = adapter.getList();
                String AllList = "";
                for (int i = 0; i < alllists.size(); i++) {
                    AllList += alllists.get(i).getUpdateId() + ",";
                }
                if (AllList.length() > 0) {
                    AllList = AllList.substring(0, AllList.length() - 1);
                }
                AllList = "[" + AllList + "]";



                /*score*/
                String value = "";

                // Builds id;score pairs for the selected items. With Sleep (2) scored 1 and Yoga
                // (3) scored 3, this gives "2;1,3;3," and then "[2;1,3;3]". With no selection it
                // stays empty.
                for (int i = 0; i < alllists.size(); i++) {
                    if (alllists.get(i).getIsClick() == 1) {
                        value += alllists.get(i).getUpdateId() + ";" + alllists.get(i).getScroe() + ",";
                    }
                }
                if (value.length() > 0) {
                    value = value.substring(0, value.length() - 1);
                    value = "[" + value + "]";
                }

                // Stores the names and the id;score string on the application's shared
                // migraineProfile and moves on to ProfileGridActivity with type 3. This screen is
                // not finished, and its result stays the setResult(1) made in refreshScore.
                if (inType == 1) {
                    Intent intent = new Intent(ReliefScaleActivity.this, ProfileGridActivity.class);
                    ((BaseApplication) getApplication()).migraineProfile.setReliefScale(values);
                    ((BaseApplication) getApplication()).migraineProfile.setUSS(value);
                    intent.putExtra("type", 3);
                    intent.putExtra("intype", 1);
                    intent.putExtra("number", value);
                    startActivity(intent);
                } else {
                    // layoutJson is taken before removeClick, so the "layout" extra keeps the
                    // isClick flags. The copy stored under "reliefScore" is serialised after the
                    // flags are cleared.
                    String layoutJson = new Gson().toJson(alllists); //list 转换成 String
                    Intent intent = new Intent();
                    intent.putExtra("value", values);
                    intent.putExtra("layout", layoutJson);
                    intent.putExtra("values", values2);
                    intent.putExtra("layouts", AllList);
                    intent.putExtra("number", value);
                    removeClick(alllists);
                    String json = new Gson().toJson(alllists);//list 转换成 String
                    SharedPreferences.Editor editor = getSharedPreferences("reliefScore", Context.MODE_PRIVATE).edit();
                    editor.putString("json", json);
                    editor.commit();
                    // The caller gets these extras under result code RESULT_CANCELED, so it reads
                    // the data from the Intent rather than from a RESULT_OK code.
                    setResult(RESULT_CANCELED, intent);
                    finish();
                }
            }
        });

    }

    /**
     * Sets each item's selection flag to 0 in place; scores and icons are left untouched.
     */
    private void removeClick(List<MigraineBean> list) {
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setIsClick(0);
        }
    }


    private void initData() {
        act_title.setText(R.string.activity_relief_score_title);
        setBottomTopText(getString(R.string.activity_relief_score));
        act_title.setTextSize(13);

        // The grid starts in NONE mode with auto-optimise and the selector turned off, which the
        // long-click and drawer callbacks check.
        mGridView.setAutoOptimize(false);
        mGridView.setSelectorEnabled(false);
        mGridView.setMode(HandyGridView.MODE.NONE);
        mGridView.setScrollSpeed(750);

        inType = getIntent().getIntExtra("intype", 0);
        if (inType == 0) {
            ll_skip.setVisibility(View.GONE);
            tv_top.setText(R.string.activity_intensity_to_summary);
            tv_bottom.setText(R.string.button_confirm);
        } else {
            ll_skip.setVisibility(View.VISIBLE);
            ll_confirm.setBackgroundResource(R.color.grey800);
            tv_bottom.setText(R.string.button_skip);
            tv_top.setText(R.string.activity_relief_score);
        }

        // Both lists are cleared before they are refilled, so running this again does not
        // duplicate the icon table or the grid items.
        scoreImage.clear();
        list.clear();
        initScrolImage();

        // Optional JSON array of previously scored items. Each object needs hl_imageview,
        // imageView, isClick, nameID, updateId and scroe, plus name when nameID is 0; otherwise
        // getInt or getString throws.
        String layout3 = getIntent().getStringExtra("layout3");//我得到的这个值是个数组
        DebugUtils.e("layout3" + layout3);

        List<MigraineBean> lists = new ArrayList<>();
        if (layout3 != null && layout3.length() > 0) {
            try {
                DebugUtils.e("开始解析");
                JSONArray jsonArray = new JSONArray(layout3);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    MigraineBean migrainBean = new MigraineBean();
                    DebugUtils.e("开始添加");
                    migrainBean.setHl_imageview(jsonObject.getInt("hl_imageview"));
                    migrainBean.setImageView(jsonObject.getInt("imageView"));
                    migrainBean.setIsClick(jsonObject.getInt("isClick"));
                    migrainBean.setNameID(jsonObject.getInt("nameID"));
                    if (jsonObject.getInt("nameID") == 0) {
                        migrainBean.setName(jsonObject.getString("name"));
                        migrainBean.setMedicationName(migrainBean.getName());
                    } else {
                        migrainBean.setNameID(jsonObject.getInt("nameID"));
                        migrainBean.setName(getResources().getString(migrainBean.getNameID()));
                        migrainBean.setMedicationName(migrainBean.getName());

                    }
                    migrainBean.setUpdateId(jsonObject.getInt("updateId"));
                    migrainBean.setScroe(jsonObject.getInt("scroe"));
                    DebugUtils.e("添加成功 :" + migrainBean.getScroe());
                    DebugUtils.e("scroe:" + jsonObject.getInt("scroe"));

                    if (migrainBean.getScroe() > 0) {
                        migrainBean.setName(migrainBean.getMedicationName());
                    }

                    lists.add(migrainBean);

                }
            } catch (JSONException e) {
                // A parse error ends the loop, but objects already added to lists are still used
                // for the score copying below.
                e.printStackTrace();
            }
            // The grid itself comes from layout and layout2; layout3 only supplies scores. Each
            // grid item takes the positive score of any layout3 entry with the same
            // medicationName, and the last match wins. Example: a grid item Sleep and a layout3
            // entry Sleep with scroe 2 give the item score 2, while an entry with scroe 0 leaves
            // the item unchanged.
            initList();
            for (int i = 0; i < list.size(); i++) {
                for (int j = 0; j < lists.size(); j++) {
                    // Items named no relief or no medication never receive a score. The "layout"
                    // array drops only no relief, so a no-medication item from it can still be in
                    // the grid.
                    if (list.get(i).getName().equals(getString(R.string.profile_grid_no_relief)) || list.get(i).getName().equals(getString(R.string.profile_grid_no_medication))) {
                        continue;
                    }

                    if (list.get(i).getMedicationName().equals(lists.get(j).getMedicationName())) {
                        if (lists.get(j).getScroe() > 0) {
                            DebugUtils.e("setScore:" + lists.get(j).getScroe());
                            list.get(i).setScroe(lists.get(j).getScroe());
                        }
                    }
                }
            }
            // Returns so that initList does not run a second time, which would append every item
            // again.
            initApdate();
            return;
        }

        initList();
        initApdate();

    }

    /**
     * The "value" extra uses the same " , " separator the confirm handler writes, so "Sleep ,
     * Yoga" splits back into Sleep and Yoga. An absent or empty extra leaves every item
     * unselected. refreshScore, which creates the adapter, must come last.
     */
    private void initApdate() {
        String layout = getIntent().getStringExtra("value");
        String[] values = new String[0];
        if (layout != null && layout.length() > 0) {
            values = layout.split(" , ");
        } else {
            values = new String[0];
        }

        for (int i = 0; i < list.size(); i++) {
            for (int j = 0; j < values.length; j++) {
                // An item counts as selected only when its name equals a listed entry.
                if (values[j].equals(list.get(i).getName())) {
                    list.get(i).setIsClick(1);
                }
            }
        }
        refreshScore();

    }

    /**
     * Keeps the grid mode and the adapter's edit flag in step: the adapter is in edit mode only
     * while the grid is in TOUCH mode.
     */
    private void setMode(HandyGridView.MODE mode) {
        mGridView.setMode(mode);
        adapter.setInEditMode(mode == HandyGridView.MODE.TOUCH);
    }

    /**
     * Appends to list the selected objects (isClick not 0) of the "layout" array and then of the
     * "layout2" array. Each kept item's flag is reset to 0, so selection comes only from
     * initApdate. The arrays are parsed separately, so a JSON error stops only the array it occurs
     * in.
     */
    private void initList() {

        String layout = getIntent().getStringExtra("layout");//我得到的这个值是个数组
        DebugUtils.e("layout：" + layout);
        if (layout != null && layout.length() > 0) {

            try {
                JSONArray jsonArray = new JSONArray(layout);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    if (jsonObject.getInt("isClick") != 0) {
                        MigraineBean migrainBean = new MigraineBean();
                        migrainBean.setHl_imageview(jsonObject.getInt("hl_imageview"));
                        migrainBean.setImageView(jsonObject.getInt("imageView"));
                        migrainBean.setIsClick(0);
                        // A nameID of 0 means the raw "name" string is used. Otherwise nameID is a
                        // string resource id resolved through getResources(). medicationName
                        // copies the resulting name, and later matching compares display text.
                        if (jsonObject.getInt("nameID") == 0) {
                            migrainBean.setName(jsonObject.getString("name"));
                            migrainBean.setMedicationName(migrainBean.getName());
                        } else {
                            migrainBean.setNameID(jsonObject.getInt("nameID"));
                            migrainBean.setName(getResources().getString(migrainBean.getNameID()));
                            migrainBean.setMedicationName(migrainBean.getName());

                        }

                        migrainBean.setUpdateId(jsonObject.getInt("updateId"));
                        // "No relief" is not rated, as "no medication" is not below.
                        if (!migrainBean.getName().equals(getString(R.string.profile_grid_no_relief))) {
                            list.add(migrainBean);
                        }
                    }

                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        String layout2 = getIntent().getStringExtra("layout2");//我得到的这个值是个数组
        DebugUtils.e("layout2：" + layout2);
        if (layout2 != null && layout2.length() > 0) {
            try {
                JSONArray jsonArray = new JSONArray(layout2);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    if (jsonObject.getInt("isClick") != 0) {
                        MigraineBean migrainBean = new MigraineBean();
                        migrainBean.setHl_imageview(jsonObject.getInt("hl_imageview"));
                        migrainBean.setImageView(jsonObject.getInt("imageView"));
                        migrainBean.setIsClick(0);
                        if (jsonObject.getInt("nameID") == 0) {
                            migrainBean.setName(jsonObject.getString("name"));
                            migrainBean.setMedicationName(migrainBean.getName());
                        } else {
                            migrainBean.setNameID(jsonObject.getInt("nameID"));
                            migrainBean.setName(getResources().getString(migrainBean.getNameID()));
                            migrainBean.setMedicationName(migrainBean.getName());

                        }
                        migrainBean.setUpdateId(jsonObject.getInt("updateId"));

                        // Unlike the first array, this one also drops "no medication" items.
                        if (!migrainBean.getName().equals(getString(R.string.profile_grid_no_relief)) && !migrainBean.getName().equals(getString(R.string.profile_grid_no_medication))) {
                            list.add(migrainBean);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }




    }

    /**
     * Serialises the adapter's current items with Gson under key "json" in the "reliefScale"
     * preferences. commit writes synchronously before the confirm handler goes on.
     */
    private void saveLayout() {
        List<MigraineBean> list = adapter.getList();
        String json = new Gson().toJson(list); //list 转换成 String
        SharedPreferences.Editor editor = getSharedPreferences("reliefScale", Context.MODE_PRIVATE).edit();
        editor.putString("json", json);
        editor.commit();
    }

    /**
     * Sets the title text shown inside the confirm bar.
     */
    private void setBottomTopText(String text) {
        TextView bt = findViewById(R.id.tv_profile_grid_confirm_title);
        bt.setText(text);
    }

    /**
     * Created with the no-argument Handler constructor during activity construction, so it handles
     * messages on the main thread, where its view updates belong.
     */
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == HANDLER_REFRESH) {
                // Shows the highlighted confirm bar with "next" as soon as any item is selected,
                // and greys it back to "skip" when none is.
                boolean flag = false;
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getIsClick() == 1) {
                        flag = true;
                        break;
                    }
                }

                if (flag) {
                    ll_confirm.setBackgroundResource(R.color.hl_textcolor);
                    tv_bottom.setText(R.string.button_next);
                } else {
                    ll_confirm.setBackgroundResource(R.color.grey800);
                    tv_bottom.setText(R.string.button_skip);
                }
            } else if (msg.what == DialogUtils.HANDLER_RELIEF_SCORE) {
                // Score 0 clears the selection and restores the name. Scores 1, 2 and 3 select the
                // item and use score icons 2, 3 and 4. Any other score still selects the item but
                // keeps its current highlight icon. Example: arg1 2 with arg2 4 gives list item 4
                // a score of 2 and its getScoreImage3 icon.
                int score = msg.arg1;
                int pos = msg.arg2;

                list.get(pos).setScroe(score);

                if (list.get(pos).getScroe() == 0) {
                    list.get(pos).setIsClick(0);
                    list.get(pos).setName(list.get(pos).getMedicationName());
                } else {
                    list.get(pos).setIsClick(1);
                    if (list.get(pos).getScroe() > 0) {
                        if (list.get(pos).getScroe() == 1) {
                            list.get(pos).setHl_imageview(list.get(pos).getScoreImage2());
                        } else if (list.get(pos).getScroe() == 2) {
                            list.get(pos).setHl_imageview(list.get(pos).getScoreImage3());
                        } else if (list.get(pos).getScroe() == 3) {
                            list.get(pos).setHl_imageview(list.get(pos).getScoreImage4());
                        }
                    }
                }

                if (inType == 1) {
                    // Only the intype 1 flow updates the confirm bar. It queues a HANDLER_REFRESH
                    // message, which this handler processes after the current one.
                    uiHandler.sendEmptyMessage(HANDLER_REFRESH);
                }

                // Redraws the grid so that the new icon and selection appear.
                adapter.notifyDataSetChanged();

            }
        }
    };

    /*
    Copies the score images onto each item (the last entry is the fallback) and attaches the adapter
     */
    private void refreshScore() {
        for (int i = 0; i < list.size(); i++) {
            boolean flag = true;

            // Items are matched to the table by display name, and the first matching entry wins.
            for (int j = 0; j < scoreImage.size(); j++) {
                if (list.get(i).getName().equals(scoreImage.get(j).getName())) {
                    // The highlight icon is only swapped for selected items scored 1 to 3; for
                    // example, score 3 takes getScoreImage4. Unselected items keep their existing
                    // highlight icon.
                    if (list.get(i).getIsClick() != 0) {
                        if (list.get(i).getScroe() > 0) {
                            if (list.get(i).getScroe() == 1) {
                                list.get(i).setHl_imageview(scoreImage.get(j).getScoreImage2());
                            } else if (list.get(i).getScroe() == 2) {
                                list.get(i).setHl_imageview(scoreImage.get(j).getScoreImage3());
                            } else if (list.get(i).getScroe() == 3) {
                                list.get(i).setHl_imageview(scoreImage.get(j).getScoreImage4());
                            }
                        }

                    }
                    list.get(i).setScoreImage1(scoreImage.get(j).getScoreImage1());
                    list.get(i).setScoreImage2(scoreImage.get(j).getScoreImage2());
                    list.get(i).setScoreImage3(scoreImage.get(j).getScoreImage3());
                    list.get(i).setScoreImage4(scoreImage.get(j).getScoreImage4());
                    // The normal icon becomes the unrated score image.
                    list.get(i).setImageView(scoreImage.get(j).getScoreImage1());//分数1

                    flag = false;
                    break;
                }
            }

            // No table entry had the item's name, so the last entry supplies the icons. With an
            // empty table, scoreImage.get(-1) would throw.
            if (flag) {
                if (list.get(i).getIsClick() != 0) {
                    if (list.get(i).getScroe() > 0) {
                        if (list.get(i).getScroe() == 1) {
                            list.get(i).setHl_imageview(scoreImage.get(scoreImage.size() - 1).getScoreImage2());
                        } else if (list.get(i).getScroe() == 2) {
                            list.get(i).setHl_imageview(scoreImage.get(scoreImage.size() - 1).getScoreImage3());
                        } else if (list.get(i).getScroe() == 3) {
                            list.get(i).setHl_imageview(scoreImage.get(scoreImage.size() - 1).getScoreImage4());
                        }
                    }
                }
                list.get(i).setScoreImage1(scoreImage.get(scoreImage.size() - 1).getScoreImage1());
                list.get(i).setScoreImage2(scoreImage.get(scoreImage.size() - 1).getScoreImage2());
                list.get(i).setScoreImage3(scoreImage.get(scoreImage.size() - 1).getScoreImage3());
                list.get(i).setScoreImage4(scoreImage.get(scoreImage.size() - 1).getScoreImage4());
                list.get(i).setImageView(scoreImage.get(scoreImage.size() - 1).getScoreImage1());

            }
        }

        // The adapter is created only here, after every item has its icons. The long-click and
        // confirm listeners depend on it existing.
        adapter = new MigraineGridAdapter(getApplicationContext(), uiHandler, list);
        mGridView.setAdapter(adapter);
        // Result 1 stays in place unless the confirm handler later replaces it.
        setResult(1);
    }

    /**
     * Entries are matched by name in refreshScore, so each name must match a grid item's resolved
     * name. The app_name entry must stay last because refreshScore uses the final entry for any
     * unmatched item.
     */
    private void initScrolImage() {
        scoreImage.add(new MigraineBean(R.string.profile_grid_dark_room_rest, 0, R.mipmap.dark_room_rest, R.mipmap.dark_room_resthl, 1, ReliefScaleActivity.this,
                R.mipmap.dark_room_rest0, R.mipmap.dark_room_resthl1, R.mipmap.dark_room_resthl2, R.mipmap.dark_room_resthl3));
        scoreImage.add(new MigraineBean(R.string.migraine_profile_sleep, 0, R.mipmap.sleep, R.mipmap.sleephl, 2, ReliefScaleActivity.this,
                R.mipmap.sleep0, R.mipmap.sleephl1, R.mipmap.sleephl2, R.mipmap.sleephl3));
        scoreImage.add(new MigraineBean(R.string.profile_grid_yoga_meditate, 0, R.mipmap.yoga, R.mipmap.yogahl, 3, ReliefScaleActivity.this,
                R.mipmap.yoga0, R.mipmap.yogahl1, R.mipmap.yogahl2, R.mipmap.yogahl3));
        scoreImage.add(new MigraineBean(R.string.profile_grid_stay_indoor, 0, R.mipmap.stay_indoor, R.mipmap.stay_indoorhl, 4, ReliefScaleActivity.this,
                R.mipmap.stay_indoor0, R.mipmap.stay_indoorhl1, R.mipmap.stay_indoorhl2, R.mipmap.stay_indoorhl3));
        scoreImage.add(new MigraineBean(R.string.profile_grid_ice_packs, 0, R.mipmap.ice_packs, R.mipmap.ice_packshl, 5, ReliefScaleActivity.this,
                R.mipmap.ice_packs0, R.mipmap.ice_packshl1, R.mipmap.ice_packshl2, R.mipmap.ice_packshl3));
        scoreImage.add(new MigraineBean(R.string.profile_grid_food, 0, R.mipmap.food, R.mipmap.foodhl, 6, ReliefScaleActivity.this,
                R.mipmap.food0, R.mipmap.foodhl1, R.mipmap.foodhl2, R.mipmap.foodhl3));
        scoreImage.add(new MigraineBean(R.string.profile_grid_caffeine, 0, R.mipmap.caffeine1, R.mipmap.caffeine1hl, 7, ReliefScaleActivity.this,
                R.mipmap.caffeine0, R.mipmap.caffeinehl1, R.mipmap.caffeinehl2, R.mipmap.caffeinehl3));
        scoreImage.add(new MigraineBean(R.string.profile_grid_hot_shower, 0, R.mipmap.hot_shower, R.mipmap.cold_showerhl, 8, ReliefScaleActivity.this,
                R.mipmap.hot_shower0, R.mipmap.hot_showerhl1, R.mipmap.hot_showerhl2, R.mipmap.hot_showerhl3));
        scoreImage.add(new MigraineBean(R.string.profile_grid_cold_shower, 0, R.mipmap.cold_shower, R.mipmap.hot_showerhl, 9, ReliefScaleActivity.this,
                R.mipmap.cold_shower0, R.mipmap.cold_showerhl1, R.mipmap.cold_showerhl2, R.mipmap.cold_showerhl3));
        scoreImage.add(new MigraineBean(R.string.profile_grid_drink_water, 0, R.mipmap.drink_water, R.mipmap.drink_waterhl, 10, ReliefScaleActivity.this,
                R.mipmap.drink_water0, R.mipmap.drink_waterhl1, R.mipmap.drink_waterhl2, R.mipmap.drink_waterhl3));
        scoreImage.add(new MigraineBean(R.string.profile_grid_heat_pad, 0, R.mipmap.heat_pad, R.mipmap.heat_padhl, 11, ReliefScaleActivity.this,
                R.mipmap.heat_pad0, R.mipmap.heat_padhl1, R.mipmap.heat_padhl2, R.mipmap.heat_padhl3));

        // Several entries from here on share one set of score icons, so once rated they look alike
        // and only their names tell them apart.
        scoreImage.add(new MigraineBean(R.string.profile_grid_1_nurtec_75, 0, R.mipmap.nurtec, R.mipmap.nurtec_hl, 101, ReliefScaleActivity.this,
                R.mipmap.medication0, R.mipmap.medication1, R.mipmap.medication2, R.mipmap.medication3));
        scoreImage.add(new MigraineBean(R.string.profile_grid_zomig_5, 0, R.mipmap.nurtec, R.mipmap.nurtec_hl, 102, ReliefScaleActivity.this,
                R.mipmap.medication0, R.mipmap.medication1, R.mipmap.medication2, R.mipmap.medication3));
        scoreImage.add(new MigraineBean(R.string.profile_grid_1_relpax_20, 0, R.mipmap.nurtec, R.mipmap.nurtec_hl, 103, ReliefScaleActivity.this,
                R.mipmap.medication0, R.mipmap.medication1, R.mipmap.medication2, R.mipmap.medication3));
        scoreImage.add(new MigraineBean(R.string.profile_grid_maxalt_5, 0, R.mipmap.nurtec, R.mipmap.nurtec_hl, 104, ReliefScaleActivity.this,
                R.mipmap.medication0, R.mipmap.medication1, R.mipmap.medication2, R.mipmap.medication3));
        scoreImage.add(new MigraineBean(R.string.profile_grid_paracetamol_500, 0, R.mipmap.nurtec, R.mipmap.nurtec_hl, 105, ReliefScaleActivity.this,
                R.mipmap.medication0, R.mipmap.medication1, R.mipmap.medication2, R.mipmap.medication3));
        scoreImage.add(new MigraineBean(R.string.profile_grid_topiramate_25, 0, R.mipmap.nurtec, R.mipmap.nurtec_hl, 106, ReliefScaleActivity.this,
                R.mipmap.medication0, R.mipmap.medication1, R.mipmap.medication2, R.mipmap.medication3));
        scoreImage.add(new MigraineBean(R.string.profile_grid_1_ibuprofen, 0, R.mipmap.nurtec, R.mipmap.nurtec_hl, 107, ReliefScaleActivity.this,
                R.mipmap.medication0, R.mipmap.medication1, R.mipmap.medication2, R.mipmap.medication3));

        scoreImage.add(new MigraineBean(R.string.profile_grid_sumatriptan_3, 0, R.mipmap.sumatriptan, R.mipmap.sumatriptanhl, 108, ReliefScaleActivity.this,
                R.mipmap.zhushe0, R.mipmap.zhushe1, R.mipmap.zhushe2, R.mipmap.zhushe3));
        scoreImage.add(new MigraineBean(R.string.profile_grid_aimovig_70, 0, R.mipmap.sumatriptan, R.mipmap.sumatriptanhl, 109, ReliefScaleActivity.this,
                R.mipmap.zhushe0, R.mipmap.zhushe1, R.mipmap.zhushe2, R.mipmap.zhushe3));
        scoreImage.add(new MigraineBean(R.string.profile_grid_ubrelvy_50, 0, R.mipmap.nurtec, R.mipmap.nurtec_hl, 110, ReliefScaleActivity.this,
                R.mipmap.medication0, R.mipmap.medication1, R.mipmap.medication2, R.mipmap.medication3));
        // Fallback entry whose user icons are applied to every item that matches no other name; it
        // must remain the final entry.
        scoreImage.add(new MigraineBean(R.string.app_name, 0, R.mipmap.nurtec, R.mipmap.nurtec_hl, 111, ReliefScaleActivity.this,
                R.mipmap.user0, R.mipmap.userhl1, R.mipmap.userhl2, R.mipmap.userhl3));
    }


}
