/*
 * Lists cruise tasks for audit under four result tabs. Two parallel lists map each tab position to
 * a label and to the status code sent to the presenter, so they must keep the same order and
 * length. A tab tap or a return to the screen passes the current code with page 1 to the
 * presenter's init, then calls startRefresh on the XRefreshView the presenter was given. The
 * presenter answers through the empty-view, dialog and error callbacks.
 */
package com.cn.zendalio.cyberway11.classes.module.work.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;
import com.cn.zendalio.cyberway11.classes.module.main.view.SelectTagView;
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.ICruiseAuditView;
import com.cn.zendalio.cyberway11.classes.module.work.bean.CruiseTaskListBean;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.CruiseAuditPresenter;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.ICruiseAuditPresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：巡航审核
 */
@Head(R.layout.activity_head)
@Layout(R.layout.activity_cruise_task_list)
public class CruiseAuditActivity extends BaseActivity implements ICruiseAuditView {
    @Id(R.id.id_title)
    private TextView id_title;
    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;
    @Id(R.id.xrefresh)
    private XRefreshView xrefresh;
    @Id(R.id.content)
    private LinearLayout content;
    @Id(R.id.no_data)
    private TextView no_data;
    @Id(R.id.select_tag_view)
    private SelectTagView select_tag_view;

    private List<String> tab_state_list;// 核查结果值集合
    private List<String> tab_str_list;
    /**
     * Starts at "0", the code of tab 0, so the first onResume works before any tab is tapped.
     */
    private String tab_id = "0";
    private ICruiseAuditPresenter iCruiseAuditPresenter;

    private SelectTagView.OnTabSelectListener onTabSelectListener = new SelectTagView.OnTabSelectListener() {
        @Override
        public void onTabSelect(int i) {
            // Maps position to code: tapping 不合格 (position 2) gives "9", and 已过期 (position 3)
            // gives "-1".
            tab_id = tab_state_list.get(i);
            iCruiseAuditPresenter.init(tab_id, 1);
            xrefresh.startRefresh();
        }
    };

    @Override
    public void initView() {
        id_title.setText("巡航审核");
        tab_state_list = new ArrayList<String>() {
            {
                add("0");
                add("1");
                add("9");
                add("-1");
            }
        };
        tab_str_list = new ArrayList<String>() {
            {
                add("未核查");
                add("合格");
                add("不合格");
                add("已过期");
            }
        };
        select_tag_view.setOnTabSelectListener(onTabSelectListener);
        select_tag_view.setTabNumShow(4);
        select_tag_view.initView(tab_str_list);
        // Highlights tab 0 to match the starting tab_id.
        select_tag_view.setShowTab(0);
    }

    @Override
    public void initPresenterComple() {
        iCruiseAuditPresenter = new CruiseAuditPresenter(this, this, content);
        iCruiseAuditPresenter.initXrfreshView(xrefresh);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return, so the current tab is reloaded from page 1 whenever a screen
        // opened from here closes.
        iCruiseAuditPresenter.init(tab_id, 1);
        xrefresh.startRefresh();
    }

    @Override
    public void isEmptyView(List<CruiseTaskListBean> list) {
        // A null or empty list shows no_data and hides content; at least one item does the
        // reverse.
        if (list != null && list.size() > 0) {
            content.setVisibility(View.VISIBLE);
            no_data.setVisibility(View.GONE);
        } else {
            content.setVisibility(View.GONE);
            no_data.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRequestStart(boolean isShowDialog) {
        if (isShowDialog) {
            // Shows the dialog only on request, while onRequestEnd cancels whether or not one was
            // shown.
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
            // Only the title menu is handled; other ids fall through without effect.
            case R.id.id_title_menu:
                finish();
                break;
        }
    }
}
