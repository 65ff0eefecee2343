/*
 * Lists check tasks under four status tabs and shows per-tab counts. tab_state_list and
 * tab_string_list run in parallel: the selected tab position picks the status code passed to
 * getXJCheckList, always with 1 as the second argument. onResume refetches both the counts, via
 * GET_status_Number, and the current tab's list, so returning from a task shows updated data. A
 * tab change clears the content layout and fetches the new tab. The presenter fills the content
 * layout and calls back with initNUm for the counts and showEmptyView for each list result.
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
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.IXJCheckListView;
import com.cn.zendalio.cyberway11.classes.module.work.bean.DeviceStatusNumBean;
import com.cn.zendalio.cyberway11.classes.module.work.bean.XJCheckBean;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.XJCheckListPresenter;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.IXJCheckListPresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 核查任务列表：按状态分页，点击进入核查事项
 */
@Head(R.layout.activity_head)
@Layout(R.layout.activity_head_list)
public class XJCheckListActivity extends BaseActivity implements IXJCheckListView {
    @Id(R.id.id_title)
    private TextView id_title;
    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;
    @Id(R.id.select_tag_view)
    private SelectTagView select_tag_view;
    @Id(R.id.xrefresh)
    private XRefreshView xrefresh;
    @Id(R.id.no_data)
    private TextView no_data;
    @Id(R.id.content)
    private LinearLayout content;

    /**
     * Index into both tab lists, from 0 to 3; kept across onResume so the user comes back to the
     * same tab.
     */
    public int tab = 0;
    private List<String> tab_string_list;
    /**
     * Status codes passed to getXJCheckList, matched by position with tab_string_list; for
     * example, tab 2 sends "4" (已完成).
     */
    private List<String> tab_state_list;

    IXJCheckListPresenter ixjCheckListPresenter;

    @Override
    public void initView() {
        id_title.setText("核查任务");
        initData();
    }

    @Override
    public void initPresenterComple() {
        ixjCheckListPresenter = new XJCheckListPresenter(this, this, content);
        ixjCheckListPresenter.initXrfreshView(xrefresh);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ixjCheckListPresenter.GET_status_Number();
        // Needs tab_state_list from initData, so initView must have run before the first onResume.
        ixjCheckListPresenter.getXJCheckList(tab_state_list.get(tab), 1);
    }

    private void initData() {
        // The order of these entries defines which status each tab position stands for.
        tab_state_list = new ArrayList<String>() {{
            add("0");//待处理
            add("2");//已领取
            add("4");//已完成
            add("5");//已过期
        }};
        tab_string_list = new ArrayList<String>() {{
            add("待处理");
            add("已领取");
            add("已完成");
            add("已过期");
        }};
        select_tag_view.setOnTabSelectListener(onTabSelectListener);
        select_tag_view.initView(tab_string_list);
        select_tag_view.setShowTab(tab);
    }

    private SelectTagView.OnTabSelectListener onTabSelectListener = new SelectTagView.OnTabSelectListener() {
        @Override
        public void onTabSelect(int setPosition) {
            tab = setPosition;
            // Old rows are removed first so the previous tab's items never mix with the new tab's
            // results.
            content.removeAllViews();
            ixjCheckListPresenter.getXJCheckList(tab_state_list.get(setPosition), 1);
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
    }

    @Override
    public void initNUm(DeviceStatusNumBean numBean) {
        if (numBean != null) {
            // Only the first three tabs get a count, so 已过期 at position 3 never shows one; a null
            // bean leaves the old counts unchanged.
            select_tag_view.setShowTab(tab, 0, numBean.getReady());
            select_tag_view.setShowTab(tab, 1, numBean.getReceived());
            select_tag_view.setShowTab(tab, 2, numBean.getCompleted());
        }
    }

    @Override
    public void showEmptyView(List<XJCheckBean> data) {
        // Null and empty lists both show the no-data text; exactly one of the two views stays
        // visible.
        if (data != null && data.size() > 0) {
            content.setVisibility(View.VISIBLE);
            no_data.setVisibility(View.GONE);
        } else {
            content.setVisibility(View.GONE);
            no_data.setVisibility(View.VISIBLE);
        }
    }
}
