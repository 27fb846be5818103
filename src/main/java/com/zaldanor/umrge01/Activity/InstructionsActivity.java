/*
 * Shows the bundled user manual in a WebView. onCreate finds the WebView, sets the back listener,
 * sets the title, applies the default web settings from BaseActivity, and then loads the manual
 * that matches the language code. Code 1 loads e_manual.html, code 2 loads "e_manual CHS.html",
 * and any other code loads "e_manual CHT.html".
 */
package com.zaldanor.umrge01.Activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.zaldanor.umrge01.Base.BaseActivity;
import com.zaldanor.umrge01.R;
import com.zaldanor.umrge01.Utils.SystemUtils;

public class InstructionsActivity extends BaseActivity {

    private WebView webview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_instructions);
        initView();
        initListener();
        initData();
    }

    private void initView() {
        webview = (WebView) this.findViewById(R.id.wb_instructions);

    }

    private void initListener() {
        setActionBarLeftListener();

    }

    private void initData() {
        act_title.setText(getString(R.string.instructions_activity_name));

        // The settings must be applied before loadUrl so that the first page load uses them.
        setDefaultWevSettings(webview); //initialize web settings

        // This uses the same language-code check as the help pages: 1, then 2, then anything else.
        if(SystemUtils.GetSystemLanguage()==1) {
            webview.loadUrl("file:///android_asset/html/e_manual.html");
        }else if (SystemUtils.GetSystemLanguage()==2){
            webview.loadUrl("file:///android_asset/html/e_manual CHS.html");
        }else{
            webview.loadUrl("file:///android_asset/html/e_manual CHT.html");
        }
    }
}
