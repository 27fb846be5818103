/*
 * Shows a grid of selectable migraine items and turns the user's picks into a semicolon-joined
 * string. Launch extras decide its role. With intype 1 the screen is one step of a profile wizard:
 * it stores each step's string on the application's migraineProfile and relaunches itself with the
 * next type. With intype 0 it hands the string back to its caller. Tapping a cell toggles the
 * item's isClick flag, and a long press puts the grid and adapter into touch mode together so
 * items can be dragged.
 */
package com.zaldanor.umrge01.Activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaldanor.umrge01.Adapter.MigraineGridAdapter;
import com.zaldanor.umrge01.Base.BaseActivity;
import com.zaldanor.umrge01.Base.BaseApplication;
import com.zaldanor.umrge01.Bean.MigraineBean;
import com.zaldanor.umrge01.R;
import com.zaldanor.umrge01.View.handygridview.HandyGridView;
import com.zaldanor.umrge01.View.handygridview.listener.IDrawer;
import com.zaldanor.umrge01.View.handygridview.listener.OnItemCapturedListener;
import com.zaldanor.umrge01.View.handygridview.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class ProfileGridActivity extends BaseActivity {

	private HandyGridView mGridView;
	private MigraineGridAdapter adapter;
    private LinearLayout ll_confirm,ll_skip;
    private TextView tv_bottom,tv_top;

	/**
	 * Both are overwritten from the launch extras in initData. Type picks the header label and
	 * which profile field confirm writes.
	 */
	private int Type,inType = 0;//1为设置profile 获得profile数据
	private static final int REQUEST_EXTERNAL_STORAGE = 1;
	private static String[] PERMISSIONS_STORAGE = {
			Manifest.permission.READ_EXTERNAL_STORAGE,
			Manifest.permission.WRITE_EXTERNAL_STORAGE };

	/**
	 * The only message code the handler acts on. The handler is also passed to the adapter.
	 */
	public static final int HANDLER_REFRESH = 1;

	private int count = 0;

	/**
	 * Items backing the grid; an item counts as selected when its isClick is 1.
	 */
	private List<MigraineBean> list = new ArrayList<MigraineBean>();
	private List<String> chooseList = new ArrayList<String>();


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_profile_grid);
		// initView must run first, since the listener and data setup both use the views it looks
		// up.
		initView();
		initListener();
		initData();
	}

	/**
	 * Runs on the main thread, so it can recolour the confirm bar directly after a selection
	 * change.
	 */
	private Handler uiHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case HANDLER_REFRESH:
					boolean hasClick = false;
					// Stops at the first selected item, since one pick is enough to show NEXT.
					for (int i = 0; i < list.size(); i++) {
						if (list.get(i).getIsClick() == 1) {
							hasClick = true;
							break;
						}
					}
					if (hasClick) {
						ll_confirm.setBackgroundResource(R.color.hl_textcolor);
						tv_bottom.setText("NEXT");
					}else {
						ll_confirm.setBackgroundResource(R.color.grey800);
						tv_bottom.setText("SKIP");
					}
					break;
			}
		}
	};


	private void initView(){
		ll_confirm = (LinearLayout) findViewById(R.id.ll_profile_grid_confirm);
		mGridView = (HandyGridView) findViewById(R.id.grid_tips);
		ll_skip = (LinearLayout) findViewById(R.id.ll_profile_skip);
		tv_bottom = (TextView) findViewById(R.id.tv_profile_grid_confirm_bottom);
		tv_top = (TextView) findViewById(R.id.tv_profile_grid_confirm_top);
	}
	private void initListener(){
		setActionBarLeftListener();
		mGridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
										   int position, long id) {
				// Refuses the long press when already dragging, when dragging is disabled, or when
				// the adapter marks the cell as fixed. Returning false leaves the press
				// unconsumed.
				if (mGridView.isTouchMode() || mGridView.isNoneMode()
						|| adapter.isFixed(position)) {
					return false;
				}
				setMode(HandyGridView.MODE.TOUCH);
				return true;
			}
		});

		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {

				MigraineBean mb = list.get(position);
				// Toggles between 0 and 1. Any value other than 0 is treated as selected and
				// cleared.
				if (mb.getIsClick()==0)
					mb.setIsClick(1);
				else
					mb.setIsClick(0);
				// Only the wizard updates the NEXT/SKIP label; edit mode keeps its CONFIRM text.
				if (inType==1)
					uiHandler.sendEmptyMessage(HANDLER_REFRESH);

				// Redraws the cells so the toggled state shows.
				adapter.notifyDataSetChanged();
			}
		});

		mGridView.setOnItemCapturedListener(new OnItemCapturedListener() {
			@Override
			public void onItemCaptured(View view, int position) {

				// Enlarges the held cell by 20% while dragging; onItemReleased restores normal
				// size.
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
			public void onDraw(Canvas canvas, int cell, int location) {
				if (!mGridView.isNoneMode()) {
					int p = DensityUtil.dip2px(ProfileGridActivity.this, 10);
					int r = DensityUtil.dip2px(ProfileGridActivity.this, 10);
				}
			}
		}, false);
		ll_skip.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens MainActivity without finishing this screen, so back returns here.
				Intent intent = new Intent(ProfileGridActivity.this,MainActivity.class);
				startActivity(intent);
			}
		});
		ll_confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Joins the selected names in list order, each followed by ';'. For example,
				// picking "Nausea" and then "Aura" gives "Nausea;Aura;". With no picks the string
				// is empty.
				String value = "";
				for(int i=0;i<list.size();i++){
					MigraineBean mb = list.get(i);
					if (mb.getIsClick()==1){
						value = value+list.get(i).getName()+";";
					}
				}

				if (inType==1) {
				        // Types above 10 start nothing.
				        if (Type<=10)
				        {
				            Intent intent = new Intent(ProfileGridActivity.this,ProfileGridActivity.class);
				            // Each case saves value into the profile field for the current step
				            // and relaunches this activity for the next step. The order is 1, 2,
				            // 3, 5, 6, 7, 8, 9, 10, then MigraineProfileActivity.
				            switch (Type) {
				                case 1: {
									((BaseApplication)getApplication()).migraineProfile.setAttactType(value);
									intent.putExtra("type",2);
									intent.putExtra("intype",1);
									startActivity(intent);
									break;
								}
								case 2: {
									((BaseApplication)getApplication()).migraineProfile.setReliefScale(value);
									intent.putExtra("type",3);
									intent.putExtra("intype",1);
									startActivity(intent);
									break;
								}

				                case 3:{
				                    //对SYMPTOMS（value）进行处理，为MIGRAINE SYMPTOMS赋值；跳转到place，代码为5
				                    ((BaseApplication)getApplication()).migraineProfile.setSymptioms(value);
				                    intent.putExtra("type",5);
				                    intent.putExtra("intype", 1);
				                    startActivity(intent);
				                    break;
				                }
				                case 5:{
				                    //对PLACERS（value）进行处理，为MIGRAINE LOCATION赋值；跳转到TRIGGERS，代码为6
				                    ((BaseApplication)getApplication()).migraineProfile.setLocation(value);
				                    intent.putExtra("type",6);
				                    intent.putExtra("intype",1);
				                    startActivity(intent);
				                    break;
				                }
				                case 6:{
				                    //对TRIGGERS(value"")进行处理，为MIGRAINE TRIGGERS赋值；跳转到AURA，级别号为7
				                    ((BaseApplication)getApplication()).migraineProfile.setTriggers(value);
				                    intent.putExtra("type",7);
				                    intent.putExtra("intype",1);
				                    startActivity(intent);
				                    break;
				                }

				                case 7:{
				                    //对AURA(value"")进行处理，为MIGRAINE AURA 赋值；跳转到MEDICATION，级别号为8
				                    ((BaseApplication)getApplication()).migraineProfile.setAura(value);
				                    intent.putExtra("type",8);
				                    intent.putExtra("intype",1);
				                    startActivity(intent);
				                    break;
				                }
				                case 8:{
				                    //对MEDICATION (value）进行处理，为MIGRAINE MEDICATION赋值；跳转到RELIEFS，级别为9
				                    ((BaseApplication)getApplication()).migraineProfile.setMedication(value);
				                    intent.putExtra("type",9);
				                    intent.putExtra("intype",1);
				                    startActivity(intent);
				                    break;
				                }
				                case 9:{
				                    //对RELIEFS(value）进行处理，为MIGRAINE Reliefs赋值；
				                    //跳转到AFFECTED ACTIVITIES,级别为10
				                    ((BaseApplication)getApplication()).migraineProfile.setReliefs(value);
				                    intent.putExtra("type",10);
				                    intent.putExtra("intype",1);
				                    startActivity(intent);
				                    break;
				                }
				                case 10:{
				                    //对AFFECTED ACTIVITIES(value）进行处理，为MIGRAINE AffectedActivities赋值；
				                    //跳转到MigraineProfileActivity,type为2
				                    ((BaseApplication)getApplication()).migraineProfile.setAffectedActivities(value);
				                    // The last step leaves the grid and opens the profile screen
				                    // with type 2.
				                    Intent intent1 = new Intent(ProfileGridActivity.this, MigraineProfileActivity.class);
				                    intent1.putExtra("type",2);
				                    startActivity(intent1);
				                    break;
				                }
				            }
				        }
				    } else  {
						// Edit mode returns the string under "value" with result code 0. This
						// replaces the result code 1 set in initData, then the screen closes.
						Intent i = new Intent();
						i.putExtra("value", value);
						setResult(0, i);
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
		mGridView.setScrollSpeed(750);
		// Defaults are type 1 and intype 0 when the extras are absent.
		Type = getIntent().getIntExtra("type", 1);
		inType = getIntent().getIntExtra("intype",0);
		// Edit mode hides skip and labels the buttons for returning to the summary.
		if (inType==0) {
			ll_skip.setVisibility(View.GONE);
			tv_top.setText("BACK TO SUMMARY");
			tv_bottom.setText("CONFIRM");
		}
		else {
			// The wizard starts in the grey SKIP state, the same state the handler shows when
			// nothing is selected.
			ll_skip.setVisibility(View.VISIBLE);
			ll_confirm.setBackgroundResource(R.color.grey800);
			tv_bottom.setText("SKIP");
			switch (Type) {
                case 1:
                    tv_top.setText("PAIN TYPES");
                    break;
                case 2:
                    tv_top.setText("RELIEF SCALE");
                    break;
				case 3:
					tv_top.setText("SYMPTOMS");
					break;
                case 4:
                    tv_top.setText("Attack types");
                    break;
                case 5:
					tv_top.setText("PLACE");
					break;
				case 6:
					tv_top.setText("TRIGGERS");
					break;

				case 7:
					tv_top.setText("AURA");
					break;
                case 8:
					tv_top.setText("MEDICATION");
                    break;
                case 9:
					tv_top.setText("RELIEFS");
                    break;
                case 10:
					tv_top.setText("AFFECTED ACTIVITIES");
                    break;
            }
		}
		// Cleared before the previous choices are restored, so repeated setup does not stack
		// items.
		list.clear();

        String updatevalue = getIntent().getStringExtra("value");
        String[] updateLists = new String[0];
        // Splits a value built by confirm back into names. "Nausea;Aura;" gives ["Nausea", "Aura"]
        // because String.split drops trailing empty strings. A null or empty value leaves a
        // zero-length array, so nothing is preselected.
        if (updatevalue!=null && updatevalue.length()>0)
            updateLists = updatevalue.split(";");
        for (int i=0;i<list.size();i++){
            for (int j=0;j<updateLists.length;j++){
                // Names must match exactly, including case. A name that appears twice just sets
                // the flag twice.
                if (updateLists[j].equals(list.get(i).getName()))
                    list.get(i).setIsClick(1);
            }
        }

		// The adapter is built after preselection, so the first draw already shows restored
		// choices.
		adapter = new MigraineGridAdapter(getApplicationContext(),uiHandler,list);
		mGridView.setAdapter(adapter);
		// Result code 1 stands if the user leaves without pressing confirm.
		setResult(1);
	}
	/**
	 * Switches the grid and the adapter's edit flag together, so drag mode and cell appearance
	 * stay in step.
	 */
	private void setMode(HandyGridView.MODE mode) {
		mGridView.setMode(mode);
		adapter.setInEditMode(mode == HandyGridView.MODE.TOUCH);
	}

}
