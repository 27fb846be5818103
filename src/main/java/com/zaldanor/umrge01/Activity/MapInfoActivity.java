/*
 * Lets the user type a place keyword, runs a city point-of-interest search through the Baidu map
 * SDK, lists the hits, and returns the tapped one to the caller. Each text change restarts the
 * search at page 0, and scrolling to the bottom at rest fetches the next page. All replies arrive
 * in onGetPoiResult, which turns PoiInfo entries into MapInfoBean rows in the shared list and
 * hands that list to the adapter. loadIndex and cityIndex carry paging and suggested-city state
 * between the request methods and that callback.
 */
package com.zaldanor.umrge01.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.search.core.CityInfo;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult.ERRORNO;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.zaldanor.umrge01.Adapter.MapAdapter;
import com.zaldanor.umrge01.Base.BaseActivity;
import com.zaldanor.umrge01.Bean.MapInfoBean;
import com.zaldanor.umrge01.R;
import com.zaldanor.umrge01.Utils.DebugUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MapInfoActivity extends BaseActivity implements OnGetPoiSearchResultListener{

	/**
	 * UiHandler matches this code, but its case does nothing.
	 */
	public static final int HANDLER_REFRESHUI = 0X37;
	private ListView listview;
	private EditText map_edit;
	private List<MapInfoBean> list;
	private MapAdapter adapter;
	private ImageView clean;
	private int flag;
	private String citystr = "";
	
	private PoiSearch mPoiSearch=null;
	/**
	 * loadIndex is the page number sent with each request; cityIndex is nonzero after an
	 * ambiguous-keyword reply has fanned out to suggested cities.
	 */
	private int loadIndex = 0,cityIndex = 0;
	private List<CityInfo> suggestCityList = new ArrayList<CityInfo>();
	
	private Handler UiHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case HANDLER_REFRESHUI:
				
				break;

			}
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The SDK is initialized with the application context before the layout is inflated and
		// before initDate creates the PoiSearch.
		SDKInitializer.initialize(getApplicationContext());
		setContentView(R.layout.activity_map_info);
		initView();
		initListener();
		// initDate creates the list, adapter and searcher that the listeners use; they only fire
		// on user input, after onCreate has finished.
		initDate();
	}

	@Override
	protected void onDestroy() {
		// mPoiSearch is only set by initSearch, so this relies on onCreate having reached
		// initDate.
		mPoiSearch.destroy();
		super.onDestroy();
	}
	
	
	/**
	 * 
	 * 功能：初始化控件
	 */
	private void initView() {
		map_edit = (EditText) findViewById(R.id.mapinfo_edit);
		listview = (ListView) findViewById(R.id.mapinfo_listview);
		clean = (ImageView) findViewById(R.id.mapinfo_clean);
		
	}

	/**
	 * 
	 * 功能：设置监听
	 */
	private void initListener() {
		map_edit.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Deleting all the text sends no search and leaves the last results shown; only
				// the clean button empties the list.
				if(s.length()<=0){
					return;
				}
				// Resetting both counters makes the next page-0 reply replace the list instead of
				// appending to it.
				loadIndex = 0 ;
				cityIndex = 0 ;
				Search(s.toString());
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		
		listview.setOnScrollListener(new OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// When scrolling comes to rest with the last row visible, the next page is
				// requested.
				if(scrollState == OnScrollListener.SCROLL_STATE_IDLE
						&& view.getLastVisiblePosition() == view.getCount() - 1){
					LoadMore();
				}
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				
			}
		});
		
		listview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				
				Intent intent = new Intent();
				// The row position indexes the same list given to the adapter; the caller receives
				// the bean with result code 1013.
				intent.putExtra("bean", (Serializable) list.get(position));
				setResult(1013, intent);
				finish();
				
			}

		});

		act_left.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		clean.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				loadIndex = 0 ;
				// Clearing the text fires onTextChanged with an empty sequence, which returns
				// early, so no search is made.
				map_edit.setText("");
				list.clear();
				adapter.AddList(list);
			}
		});

		setActionBarLeftListener();

	}


	/**
	 * 
	 * 功能：初始化数据
	 */
	private void initDate() {
		initSearch();
		act_left.setVisibility(View.VISIBLE);
		act_title.setText(R.string.choose_address);
		list = new ArrayList<MapInfoBean>();
		adapter=  new MapAdapter(MapInfoActivity.this);
		listview.setAdapter(adapter);
		// flag is 0 when the caller passes none, and citystr is null when no "city" extra is sent.
		flag = getIntent().getIntExtra("flag", 0);
		citystr = getIntent().getStringExtra("city");
		
		switch (flag) {
		case 0:
			
			break;

		}
		
	}
	
	//初始化搜索
	private void initSearch(){
		mPoiSearch = PoiSearch.newInstance();
		mPoiSearch.setOnGetPoiSearchResultListener(this);
	}
	
	//请求搜索
	private void Search(String keywords){
		// cityLimit(false) lets results come from outside citystr.
		mPoiSearch.searchInCity(
				new PoiCitySearchOption()
				.city(citystr)
				.keyword(keywords)
				.pageNum(loadIndex)
				.cityLimit(false));

	}
	
	//请求下一页
	private void LoadMore(){
		// The dialog is closed in onGetPoiResult, either on a failed reply or on a NO_ERROR reply
		// for a page above 0.
		ShowNetDialog();
		// The counter rises before the request, so after page 0 has been shown, the first scroll
		// to the bottom asks for page 1.
		loadIndex++;
		mPoiSearch.searchInCity(
				new PoiCitySearchOption()
				.city(citystr)
				.keyword(map_edit.getText().toString())
				.pageNum(loadIndex)
				.cityLimit(false));

	}
	
	@Override
	public void onGetPoiDetailResult(PoiDetailResult result) {
		
	}

	@Override
	public void onGetPoiDetailResult(PoiDetailSearchResult result) {
		
	}

	@Override
	public void onGetPoiIndoorResult(PoiIndoorResult result) {
		
	}

	@Override
	public void onGetPoiResult(PoiResult poiResult) {
		
		// A null, not-found or failed reply leaves the current list as it is.
		if(poiResult == null
				|| poiResult.error == ERRORNO.RESULT_NOT_FOUND
				|| (poiResult.error != ERRORNO.NO_ERROR
						&& poiResult.error != ERRORNO.AMBIGUOUS_KEYWORD))
		{
			DismisNetDialog();
			return;
		}
		if(poiResult.error == ERRORNO.NO_ERROR)
		{
			// Page 0 means a new keyword, so its results replace the list, unless they come from
			// suggested cities; later pages are appended and close the dialog that LoadMore opened.
			if(loadIndex == 0){
				if(cityIndex == 0){
					list.clear();
				}
			}else{
				DismisNetDialog();
			}
			
			List<PoiInfo> allinfo = poiResult.getAllPoi();
			// Each hit's address, city, name and coordinates are copied into a new bean and
			// appended.
			for(int i=0 ;i < allinfo.size() ;i++){
				MapInfoBean info = new MapInfoBean();
				info.setAddress(allinfo.get(i).address);//设置地址
				info.setCity(allinfo.get(i).city);//设置城市
				info.setKey(allinfo.get(i).name);//设置对应关键字
				info.setLatitude(allinfo.get(i).location.latitude);//设置纬度
				info.setLongitude(allinfo.get(i).location.longitude);//设置经度
				list.add(info);
			}
			DebugUtils.d("请求结束，数量："+allinfo.size());
			// The whole list, earlier pages included, is passed each time.
			adapter.AddList(list);
			
		}
		if(poiResult.error == ERRORNO.AMBIGUOUS_KEYWORD){
			
			DebugUtils.e("其他城市找到"+ poiResult.getSuggestCityList().size());
			List<CityInfo> suggestCityList = poiResult.getSuggestCityList();
			if(loadIndex == 0){
				list.clear();
			}
			// With three suggested cities, for example, cityIndex becomes 3 and three requests go
			// out; their NO_ERROR replies at loadIndex 0 then append instead of clearing one
			// another.
			cityIndex = suggestCityList.size();
			for(int i = 0 ; i < suggestCityList.size() ; i++){
				// These requests set no page number or city limit, unlike Search and LoadMore.
				mPoiSearch.searchInCity(new PoiCitySearchOption()
				.city(suggestCityList.get(i).city)
				.keyword(map_edit.getText().toString()));
			}
		}
		
	}

	

}
