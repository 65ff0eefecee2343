/*
 * Loads a web page into a WebView from intent extras. titleName fills the header, and url is
 * completed against the base URL when it is relative. The page gets JavaScript, DOM storage, the
 * JSObject bridge and a progress bar. The Access-Token header is added unless isNotNeedLogin is
 * true, and the back key steps through web history before leaving the screen.
 */
package com.cn.zendalio.cyberway11.classes.module.work.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.js.JSObject;
import com.cn.zendalio.cyberway11.config.AppConfig;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;

import java.util.HashMap;
import java.util.Map;

/**
 * H5页面：标题取titleName，加载url；isNotNeedLogin为false时带上登录token
 */
@Head(R.layout.activity_head)
@Layout(R.layout.activity_web_view)
public class H5Activity extends BaseActivity {

    @Id(R.id.id_title)
    private TextView id_title;
    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;
    @Id(R.id.wvb_web)
    private WebView webView;
    @Id(R.id.progressBar1)
    private ProgressBar progressBar;

    @Override
    public void initPresenterComple() {

    }

    @Override
    public void initView() {
        Bundle data = getIntent().getExtras();
        // Without extras the screen stays blank with no title; an empty url leaves only the title
        // set.
        if (data == null) {
            return;
        }
        id_title.setText(data.getString("titleName"));
        String url = data.getString("url");
        if (StringUtil.isEmpty(url)) {
            return;
        }
        // Addresses starting with http, https included, are kept as they are. Others get the base
        // URL in front, so "/news/1.html" becomes baseURL + "/news/1.html".
        if (!url.startsWith("http")) {
            url = AppConfig.baseURL + url;
        }
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Wide viewport together with overview mode makes pages laid out for a wider screen fit
        // the view's width.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // Page scripts reach this JSObject instance under the global name JSObject.
        webView.addJavascriptInterface(new JSObject(this), "JSObject");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links open inside this view instead of an external browser, and these later
                // loads carry no Access-Token header.
                view.loadUrl(url);
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar hides at 100 and reappears for the next load.
                progressBar.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
                progressBar.setProgress(newProgress);
            }
        });
        Map<String, String> headers = new HashMap<>();
        // getBoolean gives false for a missing key, so by default the token is sent whenever
        // getToken returns a non-empty value.
        if (!data.getBoolean("isNotNeedLogin") && !StringUtil.isEmpty(getToken())) {
            headers.put("Access-Token", getToken());
        }
        webView.loadUrl(url, headers);
    }

    @Override
    public void onLick(View v) {
        if (v.getId() == R.id.id_title_menu) {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes to the previous page while one exists, and it closes the screen only from the
        // first page.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
