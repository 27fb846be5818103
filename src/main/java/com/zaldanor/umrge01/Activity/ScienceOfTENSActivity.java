/*
 * Shows a bundled HTML page about TENS in a WebView, choosing which of three asset pages to load
 * from the system language code.
 */
package com.zaldanor.umrge01.Activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.zaldanor.umrge01.Base.BaseActivity;
import com.zaldanor.umrge01.R;
import com.zaldanor.umrge01.Utils.SystemUtils;

public class ScienceOfTENSActivity extends BaseActivity  {

    private WebView webview;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_science_of_tens);
        initView();
        initListener();
        initData();
    }


    private void initView(){
        webview = (WebView) findViewById(R.id.wb_science_of_tens);
    }

    private void initListener(){
        setActionBarLeftListener();
    }

    private void initData(){
            /*set title*/
        act_title.setText(getString(R.string.science_of_tens_activity_name));
        /*Init webview style*/

        setDefaultWevSettings(webview);
        // Code 1 loads the base page and code 2 the CHS page. Any other value, including an
        // unrecognised one, falls through to the CHT page.
        if(SystemUtils.GetSystemLanguage() == 1 ){
            webview.loadUrl("file:///android_asset/html/Science of TENS.html");
        }else if(SystemUtils.GetSystemLanguage() == 2 ){
            webview.loadUrl("file:///android_asset/html/Science of TENS CHS.html");
        }else{
            webview.loadUrl("file:///android_asset/html/Science of TENS CHT.html");
        }
    }



}
