/*
 * Shows a web page or an HTML snippet passed in the launching intent, with the title taken from
 * the extras. initView reads title, url, type and content, sets up the WebView, and loads either
 * the snippet or the URL. A WebViewClient keeps link clicks inside this view, a WebChromeClient
 * drives the progress bar, and the back key walks the page history first. With no extras, nothing
 * loads and neither client is set.
 */
package com.cn.zendalio.cyberway11.classes.module.personalcenter.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;
import com.cn.zendalio.cyberway11.classes.genneral.utils.HTMLDecoder;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;

/**
 * webview
 */
@Head(R.layout.activity_head)
@Layout(R.layout.activity_web_view)
public class WebViewActivity extends BaseActivity {
	@Id(R.id.wvb_web)
	private WebView wvb_web;

	@Id(R.id.id_title)
	private TextView tvw_title;

	@Click
	@Id(R.id.id_title_menu)
	private ImageView ivw_left;
	
	@Id(R.id.progressBar1)
	private ProgressBar progressBar1;
	
	@Id(R.id.id_head_bg)
	private LinearLayout id_head_bg;

	@Override
	public void initPresenterComple() {

	}

	@Override
	public void initView() {
		id_head_bg.setBackgroundResource(R.color.main_bg);
		ivw_left.setVisibility(View.VISIBLE);
		tvw_title.setTextColor(Color.parseColor("#FFFFFF"));
		Bundle data = getIntent().getExtras();
		if (data != null) {
			String title = data.getString("title");
			String url = data.getString("url");
			String type = data.getString("type");
			String content = data.getString("content");
			if (!StringUtil.isEmpty(title)) {
				tvw_title.setText(title);
			}
			// webViewClient is a field initializer, so it already exists here even though it is
			// declared below this method.
			wvb_web.setWebViewClient(webViewClient);    
			WebSettings settings = wvb_web.getSettings();   
			settings.setJavaScriptEnabled(true);/// 支持js
			settings.setSupportZoom(true); // 支持缩放
			settings.setLoadWithOverviewMode(true);
			settings.setUseWideViewPort(true);
			settings.setBuiltInZoomControls(true); // 启用内置缩放
			settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);  //排版适应屏幕
			//加载需要显示的网页
			if (!StringUtil.isEmpty(type) && "1".equals(type)) {
				// A type of "1" means content holds HTML: it is wrapped in a font tag, decoded
				// with HTMLDecoder and loaded as UTF-8 data; any other or missing type loads url
				// instead.
				content = "<font size='13'>"+content+"</font>";
				wvb_web.loadData(HTMLDecoder.decode(content), "text/html;charset=UTF-8", "utf-8");
			}else{
				wvb_web.loadUrl(url);   
			}
			wvb_web.setWebChromeClient(new WebChromeClient() {
				@Override
                public void onProgressChanged(WebView view, int newProgress) {
					// At 100 the bar hides; any lower value shows the bar at that value, so 40
					// draws it at 40.
					if (newProgress == 100) {
						progressBar1.setVisibility(View.GONE);//加载完网页进度条消失
					} else {
						progressBar1.setVisibility(View.VISIBLE);//开始加载网页时显示进度条
						progressBar1.setProgress(newProgress);//设置进度值
					}
                }
			});
		}
	}

	private WebViewClient webViewClient = new WebViewClient(){
		 @Override
         public boolean shouldOverrideUrlLoading(WebView view, String url) {
			 // Loading the URL in this view and returning true keeps link navigation inside the
			 // activity.
			 view.loadUrl(url);
			 return true;
		}
	};	

	@Override
	public void onLick(View v) {
		switch (v.getId()) {
		case R.id.id_title_menu:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// While the WebView has history, back goes to the previous page and consumes the key;
			// only with no history does the key reach the default handling.
			if (wvb_web.canGoBack()) {
				wvb_web.goBack();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
}
