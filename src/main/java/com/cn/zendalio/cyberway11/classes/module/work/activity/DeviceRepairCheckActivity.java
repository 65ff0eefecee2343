/*
 * Shows repair acceptance tasks under two tabs and hands loading and row building to a presenter
 * that fills the `content` layout. Each tab position maps to a state code by index. That code is
 * sent with page 1 whenever a tab is picked and on every resume. The presenter reports back
 * through the view callbacks: progress dialog, empty or filled layout, and error toasts.
 * `initView` uses the presenter, so it relies on `initPresenterComple` having already run.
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
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.IDeviceRepairCheckView;
import com.cn.zendalio.cyberway11.classes.module.work.bean.DeviceRepairCheckBean;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.DeviceRepairCheckPresenter;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.IDeviceRepairCheckPresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

@Head(R.layout.activity_head)
@Layout(R.layout.activity_device_repair_check)
public class DeviceRepairCheckActivity extends BaseActivity implements IDeviceRepairCheckView {
    @Id(R.id.select_tag_view)
    private SelectTagView select_tag_view;
    @Id(R.id.content)
    private LinearLayout content;
    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;
    @Id(R.id.id_title)
    private TextView id_title;
    @Id(R.id.no_data)
    private TextView no_data;
    @Id(R.id.xrefresh)
    private XRefreshView xrefresh;
    /**
     * Parallel to `tab_str_list`: the tab at index i sends the state code at index i.
     */
    private List<String> tab_state_list;
    private List<String> tab_str_list;
    IDeviceRepairCheckPresenter iDeviceRepairCheckPresenter;
    /**
     * Starts at "3", the code of the first tab, so the first `onResume` load asks for that tab
     * even before any tab event.
     */
    private String tab_id = "3";

    @Override
    public void initView() {
        id_title.setText("维修验收任务");
        // The presenter sets up the pull-to-refresh view, which is why the presenter must already
        // exist at this point.
        iDeviceRepairCheckPresenter.initXrfreshView(xrefresh);
        initData();
    }

    @Override
    public void initPresenterComple() {
        iDeviceRepairCheckPresenter = new DeviceRepairCheckPresenter(this, this, content);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page 1 with the current tab's code is reloaded on every resume, so returning from
        // another screen refreshes the list.
        iDeviceRepairCheckPresenter.getDeviceMainTian(1, tab_id);
    }

    private void initData() {
        // Defaults to 0 (the first tab) when there are no extras; `Bundle.getInt` also returns 0
        // when the "state" key is absent.
        int state = 0;
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            state = bundle.getInt("state");
        }
        // Double-brace initialisation: an anonymous `ArrayList` subclass whose instance block adds
        // the codes.
        tab_state_list = new ArrayList<String>() {
            {
                add("3");
                add("4");
            }
        };
        tab_str_list = new ArrayList<String>() {
            {
                add("待验收");
                add("已验收");
            }
        };
        select_tag_view.setOnTabSelectListener(onTabSelectListener);
        select_tag_view.setTabNumShow(2);
        select_tag_view.initView(tab_str_list);
        select_tag_view.setShowTab(state);
    }

    private SelectTagView.OnTabSelectListener onTabSelectListener = new SelectTagView.OnTabSelectListener() {
        @Override
        public void onTabSelect(int position) {
            // Position indexes the codes list, for example position 1 gives "4". Old rows are
            // removed before page 1 of the new tab is requested, so the two tabs' rows do not mix.
            tab_id = tab_state_list.get(position);
            content.removeAllViews();
            iDeviceRepairCheckPresenter.getDeviceMainTian(1, tab_id);
        }
    };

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
    public void showEmptyView(List<DeviceRepairCheckBean> list) {
        // A null or empty list hides the rows and shows the `no_data` label instead.
        if (list != null && list.size() > 0) {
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

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The title bar's menu icon closes the screen.
            case R.id.id_title_menu:
                finish();
                break;
        }
    }
}
