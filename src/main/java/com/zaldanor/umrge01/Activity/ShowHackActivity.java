/*
 * Shows one of four bundled HTML pages from the app assets in a WebView. The "type" extra (0 to 3)
 * picks the page, and SystemUtils.GetSystemLanguage() picks the variant: code 1 loads the base
 * file, code 2 the _CN/_cn file, and any other code the HK file. A type outside 0 to 3 leaves the
 * WebView empty.
 */
package com.zaldanor.umrge01.Activity;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.zaldanor.umrge01.Base.BaseActivity;
import com.zaldanor.umrge01.R;
import com.zaldanor.umrge01.Utils.SystemUtils;

/**
 * 展示Hack页面
 */
public class ShowHackActivity extends BaseActivity {
    private WebView webview;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_h5_show);
        act_title.setText(R.string.app_name);
        webview=(WebView)findViewById(R.id.wb_faq);
        setActionBarLeftListener();
        WebSettings settings = webview.getSettings();
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setAllowUniversalAccessFromFileURLs(true);
        settings.setAllowFileAccess(true);
        settings.setAllowFileAccessFromFileURLs(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setDomStorageEnabled(true);
        settings.setLoadWithOverviewMode(true);
        // With no "type" extra the first page is shown.
        int type = getIntent().getIntExtra("type", 0);
        switch (type){
            case 0:
                if (SystemUtils.GetSystemLanguage()==1){
                    // Asset paths are case-sensitive, so each name must match its file exactly;
                    // the suffix case differs per page (Hack1_CN, Hack2_cn, Hack3_Hk, Hack4_hk).
                    webview.loadUrl("file:///android_asset/html/Hack1.html");
                }else if (SystemUtils.GetSystemLanguage()==2){
                    webview.loadUrl("file:///android_asset/html/Hack1_CN.html");
                }else{
                    webview.loadUrl("file:///android_asset/html/Hack1_HK.html");
                }
                break;
            case 1:
                if (SystemUtils.GetSystemLanguage()==1){
                    webview.loadUrl("file:///android_asset/html/Hack2.html");
                }else if (SystemUtils.GetSystemLanguage()==2){
                    webview.loadUrl("file:///android_asset/html/Hack2_cn.html");
                }else{
                    webview.loadUrl("file:///android_asset/html/Hack2_HK.html");
                }
                break;
            case 2:
                // Example: type 2 with language code 2 loads Hack3_cn.html.
                if (SystemUtils.GetSystemLanguage()==1){
                    webview.loadUrl("file:///android_asset/html/Hack3.html");
                }else if (SystemUtils.GetSystemLanguage()==2){
                    webview.loadUrl("file:///android_asset/html/Hack3_cn.html");
                }else{
                    webview.loadUrl("file:///android_asset/html/Hack3_Hk.html");
                }
                break;
            case 3:
                if (SystemUtils.GetSystemLanguage()==1){
                    webview.loadUrl("file:///android_asset/html/Hack4.html");
                }else if (SystemUtils.GetSystemLanguage()==2){
                    webview.loadUrl("file:///android_asset/html/Hack4_cn.html");
                }else{
                    webview.loadUrl("file:///android_asset/html/Hack4_hk.html");
                }
                break;
        }


    }
}
