/*
 * Activity that lists a payment record's electronic invoices in one of two modes: "check" to view
 * them or "apply" to apply for them. The record, mode and invoice code come from the launching
 * intent's extras. initPresenterComple reads them and builds the presenter with the refresh view,
 * and initView sets the title from the mode read there. The view callbacks show toasts, a progress
 * dialog and a QR code popup whose closing starts a refresh.
 */
package com.cn.zendalio.cyberway11.classes.module.main.presenter;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.iView.ICheckInvoiceListView;
import com.cn.zendalio.cyberway11.classes.module.main.bean.PaymentRecodeBean;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter.ICheckInvoiceListPresener;
import com.cn.zendalio.cyberway11.classes.module.main.view.QRCodeWindow;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;

@Head(value = R.layout.activity_head)
@Layout(value = R.layout.activity_check_invoice_list)

public class CheckInvoiceListActivity extends BaseActivity implements ICheckInvoiceListView{
    ICheckInvoiceListPresener iCheckInvoiceListPresenter;
    @Id(R.id.content)
    private LinearLayout content;
    @Id(R.id.parent)
    private RelativeLayout parent;
    @Id(R.id.xrefresh)
    private XRefreshView xrefresh;
    @Id(value = R.id.id_title_menu)
    @Click
    private ImageView ivw_left;
    @Id(value = R.id.id_title)
    private TextView tvw_title;
    private QRCodeWindow mQRCodeWindow;// 二维码弹框


    PaymentRecodeBean paymentRecodeBean;
    private String type;//apply:表示申请，check:表示查看
    private String code;//开票码

    @Override
    public void initPresenterComple() {
        // With no extras, nothing is built, so the presenter and type stay null.
        Bundle bundle=getIntent().getExtras();
        if(bundle!=null)
        {
            paymentRecodeBean= (PaymentRecodeBean) bundle.getSerializable("bean");
            type=bundle.getString("type");
            code=bundle.getString("code");
            // The activity serves as both context and view. The content container receives the
            // invoice rows.
            iCheckInvoiceListPresenter=new CheckInvoiceListPresenter(this,content,this,paymentRecodeBean,type,code);
            iCheckInvoiceListPresenter.initXrfreshView(xrefresh);
        }

    }

    @Override
    public void initView() {
        // The mode picks the title; any other value keeps the layout's title text.
        if(type.equals("check"))
        {
            tvw_title.setText("查看电子发票");
        }else if(type.equals("apply"))
        {
            tvw_title.setText("申请电子发票");
        }
        tvw_title.setTextColor(Color.parseColor("#FFFFFF"));
    }

    @Override
    public void onLick(View v) {
        switch (v.getId()) {
            // The title menu icon closes the screen.
            case R.id.id_title_menu:
                finish();
                break;
        }
    }

    @Override
    public void ShowCodeWindow(String str_qc, String type) {
            // A new popup is created on each call. Closing it starts a refresh, so the list is
            // reloaded after the code is dismissed.
            mQRCodeWindow = new QRCodeWindow(this,parent,str_qc , type);
            mQRCodeWindow.setOnClick(new QRCodeWindow.HandleEvent() {
                @Override
                public void close() {
                    xrefresh.startRefresh();
                }
            });
    }

    @Override
    public void showMessage(String msg) {
        ToastUtil.show(this,msg);
    }

    @Override
    public void onRequestStart(boolean isShowDialog) {
        // The dialog appears only when requested, but onRequestEnd cancels it in every case.
        if (isShowDialog)
            AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }


}
