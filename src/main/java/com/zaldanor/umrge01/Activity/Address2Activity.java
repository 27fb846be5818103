/*
 * Lets the user pick an address from a list of POI rows and return it to the caller. Typed text is
 * trimmed, and when it is non-empty it is stored in keyWord and doSearchQuery is called. Scrolling
 * to the last row asks for the next page of an existing query. onPoiSearched turns each page that
 * belongs to the current query into TipBean rows, replacing addressList on page 0 and appending on
 * later pages. currentPage, query, poiSearch and poiResult are shared between the paging call and
 * that callback, so paging stays inert until a query and a first result exist. Tapping a row
 * returns its TipBean.
 */
package com.zaldanor.umrge01.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.Nullable;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.google.android.gms.common.api.GoogleApiClient;
import com.zaldanor.umrge01.Adapter.AddressTipAdapter;
import com.zaldanor.umrge01.Base.BaseActivity;
import com.zaldanor.umrge01.Bean.TipBean;
import com.zaldanor.umrge01.R;
import com.zaldanor.umrge01.Utils.DebugUtils;
import com.zaldanor.umrge01.Utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class Address2Activity extends BaseActivity implements View.OnClickListener, PoiSearch.OnPoiSearchListener, GoogleApiClient.ConnectionCallbacks
{

    private EditText edit;
    private ListView list;
    private LinearLayout change;
    private ImageView clean;
    /**
     * Holds the last non-empty trimmed text typed, and stays empty until the user types something.
     */
    private String keyWord = "";//要输入的poi搜索关键字

    private PoiResult poiResult; //poi返回的结果
    /**
     * Reset to 0 by initDate and by the clear button, and raised only by AddMoreTips just before
     * it asks for the next page; onPoiSearched reads it to choose between replacing and appending.
     */
    private int currentPage = 0;//当前页面，从0开始计数
    private PoiSearch.Query query;//Poi查询条件类
    private PoiSearch poiSearch;//POI搜索

    /**
     * Row click looks up entries here by list position, so this list must stay in the same order
     * as the adapter's rows.
     */
    private List<TipBean> addressList;
    private AddressTipAdapter adapter;


    private GoogleApiClient mGoogleApiClient;



    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address2);
        // initView must run first because initListener and initDate use the views it finds; the
        // listeners also read addressList, which initDate creates.
        initView();
        initListener();
        initDate();
    }

    private void initView()
    {
        list=(ListView)findViewById(R.id.address_listview);
        edit=(EditText)findViewById(R.id.address_edit);
        change=(LinearLayout)findViewById(R.id.address_change);
        clean=(ImageView)findViewById(R.id.address_clean);
    }
    private void initListener()
    {
        setActionBarLeftListener();
        change.setOnClickListener(this);
        clean.setOnClickListener(this);
        edit.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                // Whitespace-only input trims to "" and is ignored, so emptying the box leaves the
                // previous rows on screen.
                String keyWord = s.toString().trim();
                if (keyWord != null && !keyWord.equals(""))
                {
                    Address2Activity.this.keyWord = keyWord;
                    DebugUtils.d("搜索：" + Address2Activity.this.keyWord);
                    doSearchQuery();
                }

            }

            @Override
            public void afterTextChanged(Editable s)
            {

            }
        });
        list.setOnScrollListener(new AbsListView.OnScrollListener()
        {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState)
            {
                // The check runs only when scrolling stops with the last row visible. For example,
                // with 10 rows getCount() is 10, and it fires when getLastVisiblePosition() is 9.
                if (scrollState == SCROLL_STATE_IDLE)
                {
                    if (list.getLastVisiblePosition() == (list.getCount() - 1))
                    {
                        AddMoreTips();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2)
            {

            }
        });
        list.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l)
            {
                // The result carries type 1 and the tapped row under "info"; the cast requires
                // TipBean to be Parcelable, and the result code is 0.
                Intent intent = new Intent(Address2Activity.this, MapActivity.class);
                intent.putExtra("type", 1);
                DebugUtils.d("坐标" + addressList.size() + "*****" + i);
                intent.putExtra("info", (Parcelable) addressList.get(i));
                setResult(0, intent);
                finish();
            }
        });
    }
    private void initDate()
    {
        act_title.setText("选择地址");
        currentPage=0;
        addressList=new ArrayList<>();
        // The adapter starts empty and receives rows only through ResetList or addList.
        adapter=new AddressTipAdapter(this);
        list.setAdapter(adapter);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            // Closes the screen without setting a result.
            case R.id.address_change:
                finish();
                break;
            case R.id.address_clean:
                String text=edit.getText().toString().trim();
                // Nothing happens if the box is already empty; otherwise the watcher ignores the
                // empty text, and page and list are reset so the next keyword starts at page 0.
                if(text.equals(""))
                {

                }
                else
                {
                    edit.setText("");
                    currentPage=0;
                    addressList.clear();
                    adapter.ResetList(addressList);
                }
                break;
        }
    }


    //查询地址
    protected void doSearchQuery()
    {

    }

    //更多tip
    private void AddMoreTips()
    {
        // poiResult is set only by a successful callback, so before the first result arrives,
        // reaching the bottom does nothing.
        if(query==null || poiSearch==null || poiResult==null)
        {

        }
        else
        {
            // Pages are zero-based. With getPageCount() of 3, currentPage 1 requests page 2, but
            // at currentPage 2 the test 2 > 2 fails and the toast is shown. The dialog shown here
            // is closed in onPoiSearched.
            if((poiResult.getPageCount()-1)>currentPage)
            {
                ShowNetDialog();
                currentPage++;
                query.setPageNum(currentPage);
                poiSearch.searchPOIAsyn();
            }
            else
            {
                ToastUtils.showToastShort(this, "无更多信息");
            }
        }

    }

    /**
     * POI信息查询回调方法
     */
    @Override
    public void onPoiSearched(PoiResult result, int rcode)
    {
        // The dialog is dismissed before any check, so it closes even when the result is rejected.
        DismisNetDialog();
        if (rcode == 1000 && result != null && result.getQuery() != null)
        {// 搜索poi的结果
            // A late reply to an older query fails this comparison and is dropped, so stale rows
            // never mix into the current list.
            if (result.getQuery().equals(query))
            {// 是否是同一条
                poiResult = result;
                List<PoiItem> poiItems = poiResult.getPois();// 取得当前页的poiitem数据，页数从数字0开始
                DebugUtils.d("返回数据："+poiItems.size());
                // Page 0 replaces the rows, so a new keyword does not stack on the old results.
                if (currentPage==0)
                {
                    addressList.clear();
                }
                if (poiItems != null && poiItems.size() > 0)
                {
                    for(int i=0;i<poiItems.size();i++)
                    {
                        TipBean item=new TipBean();
                        item.setAddress(poiItems.get(i).getSnippet());
                        item.setName(poiItems.get(i).getTitle());
                        item.setPoint(poiItems.get(i).getLatLonPoint());
                        addressList.add(item);
                    }
                    DebugUtils.d("currentpage："+currentPage);
                    // Page 0 resets the adapter to the whole list, and later pages use addList.
                    if(currentPage==0)
                    {
                        adapter.ResetList(addressList);
                    }
                    else
                    {
                        adapter.addList(addressList);
                    }
                    //展示poi信息addressList
                }
            }
        }

    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i)
    {

    }

    @Override
    public void onConnected(@Nullable Bundle bundle)
    {

    }

    @Override
    public void onConnectionSuspended(int i)
    {

    }

}
