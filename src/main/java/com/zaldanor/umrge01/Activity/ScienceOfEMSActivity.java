/*
 * Shows a fixed page in a WebView. After the title and default settings are applied, it loads one
 * of three bundled HTML assets picked by SystemUtils.GetSystemLanguage(): 1 and 2 each select
 * their own file, and every other value gets the third.
 */
package com.zaldanor.umrge01.Activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.zaldanor.umrge01.Base.BaseActivity;
import com.zaldanor.umrge01.R;
import com.zaldanor.umrge01.Utils.SystemUtils;

public class ScienceOfEMSActivity extends BaseActivity {

    private WebView webview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_science_of_ems);
        initView();
        initListener();
        initData();
    }

    private void initView() {
        webview = (WebView) findViewById(R.id.wb_science_of_ems);
    }

    private void initListener() {
        setActionBarLeftListener();
    }

    private void initData() {

        act_title.setText(getString(R.string.science_of_ems_activity_name));

        // Settings are applied before loadUrl, so they are in place for the first page load.
        setDefaultWevSettings(webview);

        if(SystemUtils.GetSystemLanguage()== 1)
        {
            //英文版本
            webview.loadUrl("file:///android_asset/html/Science of EMS.html");
        }
        else if(SystemUtils.GetSystemLanguage()== 2)
        {
            //中文版
            webview.loadUrl("file:///android_asset/html/Science of EMS CHS.html");
        }
        else
        {
            //繁体中文
            webview.loadUrl("file:///android_asset/html/Science of EMS CHT.html");
        }
    }
}
