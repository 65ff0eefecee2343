/*
 * Maintenance task screen with two tabs. tab_state_list maps their positions to "false" and
 * "true", and the selected value is kept in tab_id. initView sets up refresh and the tabs, taking
 * the starting tab from the intent's "state" extra. onResume and each tab switch ask the presenter
 * for tasks with 1 and tab_id. The presenter gets this activity and the content container. This
 * class toggles content against no_data in showEmptyView and shows or hides a progress dialog
 * around each request.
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
import com.cn.zendalio.cyberway11.classes.module.main.activity.iView.IDeviceMaintainView;
import com.cn.zendalio.cyberway11.classes.module.main.bean.DeviceMaintainBenn;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.DeviceMaintainPresenter;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter.IDeviceMaintainPresenter;
import com.cn.zendalio.cyberway11.classes.module.main.view.SelectTagView;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

//设备保养
@Head(R.layout.activity_head)
@Layout(R.layout.activity_device_maintain)
public class DeviceMaintainActivity extends BaseActivity implements IDeviceMaintainView {

    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;
    @Id(R.id.id_title)
    private TextView id_title;
    @Id(R.id.xrefresh)
    private XRefreshView xrefresh;
    @Id(R.id.content)
    private LinearLayout content;
    @Id(R.id.no_data)
    private TextView no_data;
    @Id(R.id.select_tag_view)
    private SelectTagView select_tag_view;

    private List<String> tab_state_list, tab_str_list;
    /**
     * Starts as "false", the first tab's value, until initData sets it from the starting tab.
     */
    private String tab_id = "false";
    IDeviceMaintainPresenter iDeviceMaintainPresenter;

    @Override
    public void initView() {
        id_title.setText("保养任务");
        iDeviceMaintainPresenter.initXrfreshView(xrefresh);
        initData();
    }

    @Override
    public void initPresenterComple() {
        // Receives this activity twice plus the content container, which onTabSelect clears before
        // each new request.
        iDeviceMaintainPresenter = new DeviceMaintainPresenter(this, this, content);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requests tasks again each time the activity resumes, using tab_id so the currently
        // selected tab is reloaded.
        iDeviceMaintainPresenter.getDeviceMainTian(1, tab_id);
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        int state = 0;
        if (bundle != null) {
            state = bundle.getInt("state");
        }

        tab_state_list = new ArrayList<String>() {
            {
                add("false");
                add("true");
            }
        };

        tab_str_list = new ArrayList<String>() {
            {
                add("待处理");
                add("已完成");
            }
        };

        select_tag_view.setOnTabSelectListener(onTabSelectListener);
        select_tag_view.setTabNumShow(2);
        select_tag_view.initView(tab_str_list);
        select_tag_view.setShowTab(state);
        // Keeps tab_id in step with the tab just shown, since onResume sends tab_id; e.g. state 1
        // gives "true".
        tab_id = tab_state_list.get(state);
    }

    private SelectTagView.OnTabSelectListener onTabSelectListener = new SelectTagView.OnTabSelectListener() {

        @Override
        public void onTabSelect(int position) {
            tab_id = tab_state_list.get(position);
            // Removes the previous tab's rows before requesting the new tab, so rows from the two
            // tabs do not pile up in content.
            content.removeAllViews();
            iDeviceMaintainPresenter.getDeviceMainTian(1, tab_id);
        }
    };

    @Override
    public void onRequestStart(boolean isShowDialog) {
        // The dialog appears only when the request asks for it, while onRequestEnd cancels
        // unconditionally.
        if (isShowDialog) {
            AlertDialogUtil.showProgressDlg(DeviceMaintainActivity.this, R.drawable.frame_loading,
                    true, "请稍后...", true);
        }
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(DeviceMaintainActivity.this);
    }

    @Override
    public void showEmptyView(List<DeviceMaintainBenn> list) {
        // Treats both a null list and an empty list as no data, hiding content and showing the
        // no_data text.
        if (list == null || list.size() <= 0) {
            content.setVisibility(View.GONE);
            no_data.setVisibility(View.VISIBLE);
        } else {
            content.setVisibility(View.VISIBLE);
            no_data.setVisibility(View.GONE);
        }
    }

    @Override
    public void showErrorMsg(String err) {
        ToastUtil.show(this, err);
    }

    @Override
    public void onClick(View view) {
        // Only the title bar's menu image is handled; it closes the screen.
        switch (view.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
        }
    }
}
