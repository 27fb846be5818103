/*
 * Shows the privacy statement in a WebView, loading one of three HTML pages bundled as app assets.
 * The page is chosen by the language code from SystemUtils: code 1 and code 2 each have their own
 * page, and any other code gets the third.
 */
package com.zaldanor.umrge01.Activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.zaldanor.umrge01.Base.BaseActivity;
import com.zaldanor.umrge01.R;
import com.zaldanor.umrge01.Utils.SystemUtils;

public class PrivacyStatementActivity extends BaseActivity
{
    private WebView webview;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_statement);
        initView();
        initListener();
        initData();
    }

    private void initView()
    {
        webview = (WebView) findViewById(R.id.wb_privacy_statement);
    }

    private void initListener()
    {
        setActionBarLeftListener();
    }

    private void initData()
    {
        act_title.setText(getResources().getString(R.string.privacy_statement_name));
        setDefaultWevSettings(webview);

        // GetSystemLanguage is called again for the second test, so each comparison reads the code
        // afresh.
        if (SystemUtils.GetSystemLanguage() == 1)
        {
            webview.loadUrl("file:///android_asset/html/privacy_policy.html"); // 显示原始APP中的网页
        } else if (SystemUtils.GetSystemLanguage() == 2)
        {
            webview.loadUrl("file:///android_asset/html/privacy_policy CHS.html"); // 显示原始APP中的网页
        } else
        {
            webview.loadUrl("file:///android_asset/html/privacy_policy CHT.html"); // 显示原始APP中的网页
        }
    }
}
