/*
 * Lists completed charge records in a pull-to-refresh container, with the presenter building rows
 * into content. Every onResume starts a refresh. The presenter talks back through
 * IChargeRecordView for messages, the progress dialog, the content visibility toggle, navigation
 * and a QR code popup. Closing that popup starts another refresh, so the list is reloaded after
 * the code has been shown.
 */
package com.cn.zendalio.cyberway11.classes.module.main.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.iView.IChargeRecordView;
import com.cn.zendalio.cyberway11.classes.module.main.bean.PaymentRecodeBean;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.ChargeRecordPresenter;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter.IChargeRecordPresenter;
import com.cn.zendalio.cyberway11.classes.module.main.view.QRCodeWindow;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;

import java.util.List;

@Head(R.layout.activity_head)
@Layout(R.layout.activity_charge_record)
public class ChargeRecordActivity extends BaseActivity implements IChargeRecordView {
    IChargeRecordPresenter iChargeRecordPresenter;
    @Click
    @Id(R.id.id_title_menu)
    private ImageView ivw_left;
    @Id(R.id.id_title)
    private TextView tvw_title;
    @Id(R.id.xrefresh)
    private XRefreshView xrefresh;
    @Id(R.id.content)
    private LinearLayout content;
    @Id(R.id.parent)
    private LinearLayout parent;
    @Id(R.id.no_data)
    TextView no_data;
    /**
     * Replaced by a new window on each ShowCodeWindow call.
     */
    private QRCodeWindow mQRCodeWindow;// 二维码弹出框

    @Override
    public void initPresenterComple() {
        iChargeRecordPresenter = new ChargeRecordPresenter(this, this, content);
        iChargeRecordPresenter.initXrfreshView(xrefresh);
    }

    @Override
    public void initView() {
        tvw_title.setText("已完成收费");
    }

    /**
     * Dispatches clicks by view id; only the title back icon is acted on.
     */
    @Override
    public void onLick(View v) {
        switch (v.getId()) {
            case R.id.id_title_menu:// 返回
                finish();
                break;
        }
    }

    @Override
    public void showMessage(String mession) {
        ToastUtil.show(this, mession);
    }

    @Override
    public void onRequestStart(boolean isShowDialog) {
        if (isShowDialog) {
            AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);
        }
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }

    @Override
    public void isNoData(List<PaymentRecodeBean> list) {
        // Only content is shown or hidden here; no_data's visibility is left as it is.
        if (list != null && list.size() > 0) {
            content.setVisibility(View.VISIBLE);
        } else {
            content.setVisibility(View.GONE);
        }
    }

    @Override
    public void isNoData() {
    }

    @Override
    public void ShowCodeWindow(String code, String message) {
        // The popup is built with parent as its host view. Its close callback restarts the
        // pull-to-refresh, which reloads the records.
        mQRCodeWindow = new QRCodeWindow(this, parent, code, message);
        mQRCodeWindow.setOnClick(new QRCodeWindow.HandleEvent() {
            @Override
            public void close() {
                xrefresh.startRefresh();
            }
        });
    }

    @Override
    public void goToActivity(Class className, Bundle bund) {
        // Delegates to the base class helper getToActivity, passing the class and bundle
        // unchanged.
        getToActivity(className, bund);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing on every resume reloads the records after returning from another screen. It
        // relies on initXrfreshView having already set up xrefresh in initPresenterComple.
        xrefresh.startRefresh();
    }
}
