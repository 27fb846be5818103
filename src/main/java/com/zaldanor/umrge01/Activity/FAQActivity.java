/*
 * Shows a bundled help page in a WebView, picking one of three asset HTML files from the system
 * language code that SystemUtils returns.
 */
package com.zaldanor.umrge01.Activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.zaldanor.umrge01.Base.BaseActivity;
import com.zaldanor.umrge01.R;
import com.zaldanor.umrge01.Utils.SystemUtils;

public class FAQActivity extends BaseActivity {

    private WebView webview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faq);
        initView();
        initListener();
        initData();
    }

    private void initView() {
        webview =  findViewById(R.id.wb_faq);
    }
    private void initListener() {
        setActionBarLeftListener();
    }
    private void initData() {

        act_title.setText(getString(R.string.faq_activity_name));

        // Web settings are applied before any load so that they govern the first page shown.
        setDefaultWevSettings(webview);

        // GetSystemLanguage is called again in the else-if; code 1 and code 2 each pick their own
        // page, and every other value falls through to the third file.
        if(SystemUtils.GetSystemLanguage() ==(1)){
            webview.loadUrl("file:///android_asset/html/Q&A.html");
        }else if(SystemUtils.GetSystemLanguage() ==(2)){
            webview.loadUrl("file:///android_asset/html/Q&A CHS.html");
        }else{
            webview.loadUrl("file:///android_asset/html/Q&A CHT.html");
        }

    }

}
