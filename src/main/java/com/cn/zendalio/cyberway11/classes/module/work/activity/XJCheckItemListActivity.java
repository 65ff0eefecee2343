/*
 * Shows one check task's header (community, name, start and end dates) and its check items, and
 * lets the user claim the task. The "id" and "status" extras are read in initPresenterComple
 * because the presenter takes the status when it is built. The id is then used by onResume, which
 * fetches details each time the screen returns, and by the claim button. fillData fills the header
 * and calls initStatus, which hides the claim button once the task is received or the status is
 * "5" and passes the received flag to the presenter.
 */
package com.cn.zendalio.cyberway11.classes.module.work.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.IXJCheckItemListView;
import com.cn.zendalio.cyberway11.classes.module.work.bean.XJCheckItemListBean;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.XJCheckItemListPresenter;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.IXJCheckItemListPresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;

/**
 * 核查任务详情：领取任务，列出核查事项
 */
@Head(R.layout.activity_head)
@Layout(R.layout.activity_xj_task_detail)
public class XJCheckItemListActivity extends BaseActivity implements IXJCheckItemListView {
    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;
    @Id(R.id.id_title)
    private TextView id_title;
    @Id(R.id.item_name)
    private TextView item_name;
    @Id(R.id.task_name)
    private TextView task_name;
    @Id(R.id.xj_start_time)
    private TextView xj_start_time;
    @Id(R.id.xj_end_time)
    private TextView xj_end_time;
    @Id(R.id.lv)
    LinearLayout lv;
    @Click
    @Id(R.id.status)//领取按钮
    private TextView tv_status;

    IXJCheckItemListPresenter ixjCheckItemListPresenter;
    /**
     * Both id and status stay null when the activity starts without extras, and are then passed to
     * the presenter as null.
     */
    private String id;
    private String status;

    @Override
    public void initView() {
        id_title.setText("核查任务");
    }

    @Override
    public void initPresenterComple() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            id = bundle.getString("id");
            status = bundle.getString("status");
        }
        ixjCheckItemListPresenter = new XJCheckItemListPresenter(this, this, lv, status);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ixjCheckItemListPresenter.getXjDetail(id);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
            case R.id.status:
                // Disabled before the request so repeated taps cannot send duplicate claims;
                // showErrorMsg turns it back on so a failed claim can be retried.
                tv_status.setEnabled(false);
                ixjCheckItemListPresenter.getReceivedForm(id);
                break;
        }
    }

    @Override
    public void fillData(XJCheckItemListBean data) {
        // A null response leaves the previous header text in place and skips initStatus.
        if (data != null) {
            item_name.setText(data.getCommunityName());
            task_name.setText(data.getName());
            xj_start_time.setText(data.getStartDate());
            xj_end_time.setText(data.getEndDate());
            initStatus(data.isReceived());
        }
    }

    @Override
    public void initStatus(boolean isReceived) {
        // "5" is the code the task list sends for its 已过期 tab, so expired tasks never show the
        // claim button either.
        if (isReceived || "5".equals(status)) {
            tv_status.setVisibility(View.GONE);
        } else {
            tv_status.setVisibility(View.VISIBLE);
        }
        // The presenter gets the received flag even when the button was hidden only because of
        // status "5".
        ixjCheckItemListPresenter.initStatus(isReceived);
    }

    @Override
    public void onRequestStart(boolean showDialog) {
        if (showDialog) {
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
        tv_status.setEnabled(true);
    }
}
