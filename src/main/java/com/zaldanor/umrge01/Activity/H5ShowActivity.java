package com.zaldanor.umrge01.Activity;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.zaldanor.umrge01.Base.BaseActivity;
import com.zaldanor.umrge01.R;
import com.zaldanor.umrge01.Utils.SystemUtils;

public class H5ShowActivity extends BaseActivity {

    /**
     * Set from the activity_h5_show layout in onCreate; it is only valid after setContentView has
     * run.
     */
    private WebView webview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_h5_show);
        act_title.setText(R.string.app_name);
        // findViewById only finds the WebView after setContentView, which is why the layout is set
        // first.
        webview = (WebView) findViewById(R.id.wb_faq);
        setActionBarLeftListener();
        //init webView settings
        WebSettings mWebS = webview.getSettings();
        // SINGLE_COLUMN lays the page out in one column as wide as the view, so text wraps instead
        // of needing sideways scrolling.
        mWebS.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // These file-access switches let an asset page load the images, styles or scripts it
        // refers to by file URL.
        mWebS.setAllowUniversalAccessFromFileURLs(true);
        mWebS.setAllowFileAccess(true);
        mWebS.setAllowFileAccessFromFileURLs(true);
        mWebS.setLoadsImagesAutomatically(true);
        // DOM storage is switched on for pages that use localStorage or sessionStorage.
        mWebS.setDomStorageEnabled(true);
        // Overview mode zooms out so a page wider than the screen first shows at its full width.
        mWebS.setLoadWithOverviewMode(true);

        // A caller that sends no "type" extra gets 0, the stress-trigger page.
        int faq_type= getIntent().getIntExtra("type",0);
        // Each case uses the same three-way language check, so a new page needs a new case and
        // three asset files.
        switch(faq_type){
            case 0:

                // The language is read again in each else-if. For example, a return of 2 fails
                // this test and loads the "_cn" file below.
                if(SystemUtils.GetSystemLanguage()==1) {
                    webview.loadUrl("file:///android_asset/html/How stress trigger migraine.html");
                }else if (SystemUtils.GetSystemLanguage()==2){
                    webview.loadUrl("file:///android_asset/html/How stress trigger migraine_cn.html");
                }else{
                    webview.loadUrl("file:///android_asset/html/How stress trigger migraine_hk.html");
                }

                break;
            case 1:
                if(SystemUtils.GetSystemLanguage()==1) {
                    // Asset paths are case-sensitive, so this ".HTML" name must match the bundled
                    // file exactly.
                    webview.loadUrl("file:///android_asset/html/Migraine triggers.HTML");
                }else if (SystemUtils.GetSystemLanguage()==2){
                    webview.loadUrl("file:///android_asset/html/Migraine triggers_cn.html");
                }else{
                    webview.loadUrl("file:///android_asset/html/Migraine triggers_hk.html");
                }
                break;
            case 2:
                if(SystemUtils.GetSystemLanguage()==1) {
                    webview.loadUrl("file:///android_asset/html/Migraines and work.html");
                }else if (SystemUtils.GetSystemLanguage()==2){
                    webview.loadUrl("file:///android_asset/html/Migraines and work_cn.html");
                }else{
                    webview.loadUrl("file:///android_asset/html/Migraines and work_hk.html");
                }
                break;
            case 3:
                if(SystemUtils.GetSystemLanguage()==1) {
                    webview.loadUrl("file:///android_asset/html/What are the supplements for migraine.html");
                }else if (SystemUtils.GetSystemLanguage()==2){
                    webview.loadUrl("file:///android_asset/html/What are the supplements for migraine_cn.html");
                }else{
                    webview.loadUrl("file:///android_asset/html/What are the supplements for migraine_hk.html");
                }
                break;
            case 4:
                if(SystemUtils.GetSystemLanguage()==1) {
                    webview.loadUrl("file:///android_asset/html/What is migraine.html");
                }else if (SystemUtils.GetSystemLanguage()==2){
                    webview.loadUrl("file:///android_asset/html/What is migraine_cn.html");
                }else{
                    webview.loadUrl("file:///android_asset/html/What is migraine_hk.html");
                }
                break;
            case 5:
                if(SystemUtils.GetSystemLanguage()==1) {
                    webview.loadUrl("file:///android_asset/html/What other condition migraines can cause.html");
                }else if (SystemUtils.GetSystemLanguage()==2){
                    webview.loadUrl("file:///android_asset/html/What other condition migraines can cause_cn.html");
                }else{
                    webview.loadUrl("file:///android_asset/html/What other condition migraines can cause_hk.html");
                }
                break;
            case 6:
                if(SystemUtils.GetSystemLanguage()==1) {
                    webview.loadUrl("file:///android_asset/html/Why Migraine Hack and not the other.html");
                }else if (SystemUtils.GetSystemLanguage()==2){
                    webview.loadUrl("file:///android_asset/html/Why Migraine Hack and not the other_cn.html");
                }else{
                    webview.loadUrl("file:///android_asset/html/Why Migraine Hack and not the other_hk.html");
                }
                break;
            case 7:
                if(SystemUtils.GetSystemLanguage()==1) {
                    webview.loadUrl("file:///android_asset/html/Why need a migraine diary.html");
                }else if (SystemUtils.GetSystemLanguage()==2){
                    webview.loadUrl("file:///android_asset/html/Why need a migraine diary_cn.html");
                }else{
                    webview.loadUrl("file:///android_asset/html/Why need a migraine diary_hk.html");
                }
                break;
            case 8:
                if(SystemUtils.GetSystemLanguage()==1) {
                    webview.loadUrl("file:///android_asset/html/Why need migraine trigger forecast and check it daily.html");
                }else if (SystemUtils.GetSystemLanguage()==2){
                    webview.loadUrl("file:///android_asset/html/Why need migraine trigger forecast and check it daily_cn.html");
                }else{
                    webview.loadUrl("file:///android_asset/html/Why need migraine trigger forecast and check it daily_hk.html");
                }
                break;
        }

    }
}
