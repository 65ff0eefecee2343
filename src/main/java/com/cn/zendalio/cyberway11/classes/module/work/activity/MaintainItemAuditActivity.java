/*
 * Lists repair items for audit under two tabs, "未审核" and "已审核"; each tab maps to a status filter
 * string that is passed to the presenter. initData picks the starting tab from the "state" extra
 * and sets tab_id. The presenter is created with the content layout and drives the pull-to-refresh
 * view. Both onResume and choosing a tab reset the presenter to page 1 for the current tab_id and
 * start a refresh. The presenter then calls isEmptyView so that either the list or the empty-state
 * text is shown.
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
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.IMaintainItemAuditView;
import com.cn.zendalio.cyberway11.classes.module.work.bean.MaintainItemAuditBean;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.MaintainItemAuditPresenter;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.IMaintainItemAuditPresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 维修项目审核
 */
@Head(R.layout.activity_head)
@Layout(R.layout.activity_maintain_item_audit)
public class MaintainItemAuditActivity extends BaseActivity implements IMaintainItemAuditView {
    @Id(R.id.id_title_menu)
    @Click
    private ImageView id_title_menu;
    @Id(R.id.id_title)
    private TextView id_title;
    @Id(R.id.xrefresh)
    private XRefreshView xrefresh;
    @Id(R.id.select_tag_view)
    private SelectTagView select_tag_view;
    @Id(R.id.content)
    private LinearLayout content;
    @Id(R.id.no_data)
    private TextView no_data;

    private IMaintainItemAuditPresenter iMaintainItemAuditPresenter;
    private List<String> tab_state_list, tab_str_list;
    /**
     * The status filter for the current tab; initData replaces this default from the extra.
     */
    private String tab_id="0";

    @Override
    public void initView() {
        id_title.setText("维修项目审核");
        initData();
    }

    @Override
    public void initPresenterComple() {
        iMaintainItemAuditPresenter = new MaintainItemAuditPresenter(this, this, content);
        iMaintainItemAuditPresenter.initXrfreshView(xrefresh);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back to this screen reloads page 1 of the current tab.
        iMaintainItemAuditPresenter.init(tab_id, 1);
        xrefresh.startRefresh();
    }

    public void initData() {
        Bundle extras = getIntent().getExtras();
        // state is used as an index into tab_state_list, so it must be 0 or 1; with no extras it
        // stays 0.
        int state = 0;
        if (extras != null) {
            state = extras.getInt("state");
        }

        tab_state_list = new ArrayList<String>() {
            {
                // "1,9" requests two statuses in one filter for the audited tab.
                add("0");//未审核
                add("1,9");//已审核
            }
        };
        tab_str_list = new ArrayList<String>() {
            {
                add("未审核");
                add("已审核");
            }
        };
        select_tag_view.setOnTabSelectListener(onTabSelectListener);
        select_tag_view.setTabNumShow(2);
        select_tag_view.initView(tab_str_list);
        select_tag_view.setShowTab(state);
        // For example, state 1 selects the second tab and sets tab_id to "1,9".
        tab_id = tab_state_list.get(state);
    }

    private SelectTagView.OnTabSelectListener onTabSelectListener = new SelectTagView.OnTabSelectListener() {
        @Override
        public void onTabSelect(int index) {
            // Switching tabs resets the list to page 1 with the new filter before the refresh
            // starts.
            tab_id = tab_state_list.get(index);
            iMaintainItemAuditPresenter.init(tab_id, 1);
            xrefresh.startRefresh();
        }
    };


    @Override
    public void onRequestStart(boolean needDialog) {
        if (needDialog) {
            AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);
        }
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }

    @Override
    public void showErrorMsg(String errorMsg) {
        ToastUtil.show(this, errorMsg);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
        }
    }

    @Override
    public void isEmptyView(ArrayList<MaintainItemAuditBean> beans) {
        // A null or empty list hides content and shows no_data.
        if (beans != null && beans.size() > 0) {
            content.setVisibility(View.VISIBLE);
            no_data.setVisibility(View.GONE);
        } else {
            content.setVisibility(View.GONE);
            no_data.setVisibility(View.VISIBLE);
        }
    }
}
