/*
 * Shows the bundled quick-start HTML page from the app assets in a WebView after applying the base
 * class's default WebView settings.
 */
package com.zaldanor.umrge01.Activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.zaldanor.umrge01.Base.BaseActivity;
import com.zaldanor.umrge01.R;
import com.zaldanor.umrge01.Utils.SystemUtils;

/**
 * 快速开始 Activity
 */
public class QuickStartActivity extends BaseActivity {
    private WebView webview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quick_start);
        initView();
        initListener();
        initData();
    }
    private void initView(){
        webview = (WebView)findViewById(R.id.wb_quick_start);
    }
    private void initListener(){
        setActionBarLeftListener();
    }
    private void initData(){
        act_title.setText(getString(R.string.quick_start_activity_name));
        setDefaultWevSettings(webview);
        // Language code 1 loads "Quick Start.html" and 2 loads the CHS page. Any other value loads
        // the CHT page.
        if(SystemUtils.GetSystemLanguage() == 1){
            webview.loadUrl("file:///android_asset/html/Quick Start.html");
        }
        else if(SystemUtils.GetSystemLanguage() == 2){
            webview.loadUrl("file:///android_asset/html/Quick Start CHS.html");
        }
        else {
            webview.loadUrl("file:///android_asset/html/Quick Start CHT.html");
        }
    }
}
