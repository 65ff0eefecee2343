/*
 * Shows the user agreement and privacy policy text. onCreate sets up the WebView's settings and
 * hides contentView's scroll bars. initPresenterComple then creates a UserProtocolPresenter and
 * asks it for the protocol of type "APP_AGREEMENT". The presenter answers through refreshUi, which
 * renders the returned HTML into the contentView TextView, and it also drives a progress dialog
 * and toast messages.
 */
package com.cn.zendalio.cyberway11.classes.module.personalcenter.activity;

import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.activity.iView.IUserProtocol;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.model.UserProtocol;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.presenter.UserProtocolPresenter;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.presenter.iPresenter.IUserProtocolPresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;

/**
 * 用户协议
 */
@Head(R.layout.activity_head)
@Layout(R.layout.activity_user_protocol)
public class UserProtocolActivity extends BaseActivity implements IUserProtocol {

    @Id(R.id.web_content)
    private TextView contentView;
    @Id(R.id.webView)
    private WebView webView;

    @Id(R.id.id_title)
    private TextView id_title;
    @Click
    @Id(R.id.id_title_menu)
    ImageView id_title_menu;

    private IUserProtocolPresenter mIUserProtocolPresenter;

    /**
     * The protocol type key sent to the presenter; changing it changes which document is
     * requested.
     */
    private String type = "APP_AGREEMENT";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initWebView dereferences webView and contentView without null checks, so both must
        // already be bound once super.onCreate returns.
        initWebView();
    }

    public void initWebView() {
        webView.getSettings().setJavaScriptEnabled(true);// 支持js
        webView.getSettings().setSupportZoom(true); // 支持缩放
        webView.setInitialScale(100);// 初始缩放比例
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(false);
        webView.getSettings().setLoadsImagesAutomatically(true);
        // 支持内容重新布局
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        DisplayMetrics dm = getResources().getDisplayMetrics();
        // 设置缩放
        int density = dm.densityDpi;
        // The default zoom is picked from screen density: 240 dpi gives FAR, 160 dpi gives MEDIUM,
        // and any other value, such as 320 or 480, gives CLOSE.
        if (density == 240) {
            webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else if (density == 160) {
            webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        } else {
            webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        }

        contentView.setHorizontalScrollBarEnabled(false);
        contentView.setVerticalScrollBarEnabled(false);
    }

    @Override
    public void initPresenterComple() {
        mIUserProtocolPresenter = new UserProtocolPresenter(this);
        // The request goes out as soon as the presenter exists, so the content loads without any
        // user action.
        mIUserProtocolPresenter.getUserProtocol(type);
    }

    @Override
    public void initView() {
        id_title.setText("用户协议和隐私协议");
    }

    @Override
    public void onLick(View v) {
        // The base handler runs first; after that, the title-bar back icon closes the screen.
        super.onLick(v);
        switch (v.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void showMession(String m) {
        ToastUtil.show(this, m);
    }

    @Override
    public void getUserProtocol() {
    }

    @Override
    public void onRequestStart(boolean isShowDilalog) {
        // The progress dialog shows only when asked for, but onRequestEnd cancels unconditionally,
        // so a quiet request still ends with a cancel call.
        if (isShowDilalog) {
            AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);
        }
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }

    @Override
    public void refreshUi(UserProtocol userProtocol) {
        // A null content becomes an empty string, so Html.fromHtml always gets a string; the HTML
        // appears as styled text in the TextView.
        contentView.setText(Html.fromHtml(userProtocol.getContent() == null ? "" : userProtocol.getContent()));
    }

}
