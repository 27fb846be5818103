/*
 * Shows the terms of service in a WebView. A bundled HTML page is picked from the app's assets
 * according to SystemUtils.GetSystemLanguage.
 */
package com.zaldanor.umrge01.Activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.zaldanor.umrge01.Base.BaseActivity;
import com.zaldanor.umrge01.R;
import com.zaldanor.umrge01.Utils.SystemUtils;

public class TermsOfServicesActivity extends BaseActivity {

    private WebView webview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms_of_services);
        // The WebView must be found in initView before initData configures it and loads the page.
        initView();
        initListener();
        initData();
    }

    private void initView() {
        webview = (WebView) findViewById(R.id.wb_terms_of_services);
    }

    private void initListener() {
        setActionBarLeftListener();
    }

    private void initData() {
        act_title.setText(getString(R.string.terms_of_services_activity_name));
        setDefaultWevSettings(webview);
        // A language code of 1 loads the base page and 2 the CHS page. Any other value falls back
        // to the CHT page.
        if(SystemUtils.GetSystemLanguage()==1){
            webview.loadUrl("file:///android_asset/html/Terms of Services.html");
        }else if(SystemUtils.GetSystemLanguage()==2){
            webview.loadUrl("file:///android_asset/html/Terms of Services CHS.html");
        }else{
            webview.loadUrl("file:///android_asset/html/Terms of Services CHT.html");

        }
    }

}
