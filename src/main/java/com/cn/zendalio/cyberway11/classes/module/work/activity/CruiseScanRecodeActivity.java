/*
 * Shows the patrol records for one scanned code, which it receives as the extra "result". The
 * result is read in initPresenterComple, where the presenter is also built with the content layout
 * and bound to the refresh view. Each onResume asks the presenter for page 1 of that result's
 * records, and the presenter reports back through the request hooks, showErrorMsg and isEmptyView.
 */
package com.cn.zendalio.cyberway11.classes.module.work.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.ICruiseScanRecodeView;
import com.cn.zendalio.cyberway11.classes.module.work.bean.CruiseRecodeBean;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.CruiseScanRecodePresenter;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.ICruiseScanRecodePresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;

import java.util.List;

/**
 * 功能：扫码巡检记录
 */
@Head(value = R.layout.activity_head)
@Layout(R.layout.activity_head_list_nomal)
public class CruiseScanRecodeActivity extends BaseActivity implements ICruiseScanRecodeView {
    @Id(R.id.no_data)
    private TextView no_data;
    @Id(R.id.xrefresh)
    private XRefreshView xrefresh;
    @Id(R.id.id_title)
    private TextView id_title;
    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;
    @Id(R.id.content)
    private LinearLayout content;
    /**
     * Null when the activity starts without extras; it is passed unchanged to every list request.
     */
    private String result;
    private ICruiseScanRecodePresenter iCruiseScanRecodePresenter;

    @Override
    public void initView() {
        id_title.setText("巡查记录");
    }

    @Override
    public void initPresenterComple() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            result = bundle.getString("result");
        }
        // Must be created before onResume runs, because onResume calls the presenter directly.
        iCruiseScanRecodePresenter = new CruiseScanRecodePresenter(this, this, content);
        iCruiseScanRecodePresenter.initXrfreshView(xrefresh);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads page 1 on each resume instead of starting the refresh view, so returning to this
        // screen always shows the first page again.
        iCruiseScanRecodePresenter.getCruiseRecodeList(result, 1);
    }

    @Override
    public void onRequestStart(boolean isShowDialog) {
        if (isShowDialog) {
            // A dialog is shown only when the presenter asks for one; onRequestEnd cancels the
            // dialog either way.
            AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);
        }
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }

    @Override
    public void showErrorMsg(String err) {
        ToastUtil.show(this, err);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
        }
    }

    @Override
    public void isEmptyView(List<CruiseRecodeBean> list) {
        // A null or empty list hides the content and shows the no-data text.
        if (list != null && list.size() > 0) {
            content.setVisibility(View.VISIBLE);
            no_data.setVisibility(View.GONE);
        } else {
            content.setVisibility(View.GONE);
            no_data.setVisibility(View.VISIBLE);
        }
    }
}
