/*
 * Lists maintenance acceptance tasks in two tabs, pending (state "3") and accepted (state "4").
 * DeviceMaintainCheckPresenter fills content and handles pull-to-refresh on xrefresh. The
 * presenter is built in initPresenterComple and must exist before initView, which uses it to set
 * up the refresh view. Each onResume and each tab change requests page 1 for the current tab_id,
 * and showEmptyView switches between the list and the no-data text.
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
import com.cn.zendalio.cyberway11.classes.module.main.view.SelectTagView;
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.IDeviceMaintainCheckView;
import com.cn.zendalio.cyberway11.classes.module.work.bean.DeviceMaintainCheckBean;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.DeviceMaintainCheckPresenter;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.IDeviceMaintainCheckPresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

@Head(R.layout.activity_head)
@Layout(R.layout.activity_maintain_check_list)
public class DeviceMaintainCheckActivity extends BaseActivity implements IDeviceMaintainCheckView {

    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;

    @Id(R.id.id_title)
    private TextView id_title;

    IDeviceMaintainCheckPresenter iDeviceMaintainCheckPresenter;

    @Id(R.id.content)
    private LinearLayout content;

    @Id(R.id.xrefresh)
    private XRefreshView xrefresh;

    @Id(R.id.select_tag_view)
    private SelectTagView select_tag_view;

    @Id(R.id.no_data)
    private TextView no_data;

    /**
     * Filter sent with each request; starts at "3", the value of the first tab.
     */
    private String tab_id = "3";

    private List<String> tab_state_list;
    private List<String> tab_str_list;


    @Override
    public void initView() {
        id_title.setText("保养验收任务");
        // Dereferences the presenter, so initPresenterComple must already have run.
        iDeviceMaintainCheckPresenter.initXrfreshView(xrefresh);

        initData();
    }


    @Override
    public void initPresenterComple() {
        iDeviceMaintainCheckPresenter = new DeviceMaintainCheckPresenter(this, this, content);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloads page 1 each time the screen returns to the front, so changes made on other
        // screens show up.
        iDeviceMaintainCheckPresenter.getDeviceMainTian(1, tab_id);
    }

    private void initData() {
        // The "state" extra chooses the opening tab and is 0 when absent; unlike the tab listener,
        // this method does not change tab_id.
        int state = 0;
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            state = bundle.getInt("state");
        }

        tab_state_list = new ArrayList<String>() {{
            add("3");
            add("4");
        }};
        tab_str_list = new ArrayList<String>() {{
            add("待验收");
            add("已验收");
        }};
        select_tag_view.setOnTabSelectListener(onTabSelectListener);
        // Two tabs, matching the two entries in each list.
        select_tag_view.setTabNumShow(2);
        select_tag_view.initView(tab_str_list);

        select_tag_view.setShowTab(state);
    }


    private SelectTagView.OnTabSelectListener onTabSelectListener = new SelectTagView.OnTabSelectListener() {
        @Override
        public void onTabSelect(int i) {
            tab_id = tab_state_list.get(i);
            // Old rows are removed before page 1 of the newly chosen state loads, so the two tabs'
            // tasks never mix.
            content.removeAllViews();
            iDeviceMaintainCheckPresenter.getDeviceMainTian(1, tab_id);
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.id_title_menu:
                finish();
                break;
        }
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
    public void showEmptyView(List<DeviceMaintainCheckBean> data) {
        // A null or empty list hides content and shows no_data; any item at all shows the list.
        if (data != null && data.size() > 0) {
            content.setVisibility(View.VISIBLE);
            no_data.setVisibility(View.GONE);
        } else {
            content.setVisibility(View.GONE);
            no_data.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void showErrorMsg(String err) {
        ToastUtil.show(this, err);
    }


}
