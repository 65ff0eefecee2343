/*
 * Lists repair tasks under two tabs, pending and done, whose values "false" and "true" are sent as
 * text to the presenter together with page 1. The intent's "state" extra picks the starting tab. A
 * tab tap clears the shown rows and fetches again, and onResume fetches the current tab again. The
 * presenter reports back through the dialog, empty-view and error callbacks.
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
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.IMaintainTaskView;
import com.cn.zendalio.cyberway11.classes.module.work.bean.RepairTaskBean;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.MainTainTaskPresenter;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.IMainTainTaskPresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

//维修任务
@Head(R.layout.activity_head)
@Layout(R.layout.activity_device_maintain)
public class MaintainTaskActivity extends BaseActivity implements IMaintainTaskView {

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
     * Matches tab 0 until initData replaces it with the tab chosen by the extra.
     */
    private String tab_id = "false";
    IMainTainTaskPresenter iMainTainTaskPresenter;

    @Override
    public void initView() {
        id_title.setText("维修任务");
        // Needs iMainTainTaskPresenter to be created already by initPresenterComple; otherwise
        // this call throws a NullPointerException.
        iMainTainTaskPresenter.initXrfreshView(xrefresh);
        initData();
    }

    @Override
    public void initPresenterComple() {
        iMainTainTaskPresenter = new MainTainTaskPresenter(this, this, content);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return, so the chosen tab is fetched again from page 1 after screens
        // opened from here close.
        iMainTainTaskPresenter.getMainTianTask(1, tab_id);
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        int state = 0;
        if (bundle != null) {
            // getInt gives 0 when the key is missing. Only 0 and 1 are valid, because a larger
            // value makes tab_state_list.get throw.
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
        // Keeps tab_id in line with the highlighted tab: state 1 selects 已完成 and sends "true".
        tab_id = tab_state_list.get(state);
    }

    private SelectTagView.OnTabSelectListener onTabSelectListener = new SelectTagView.OnTabSelectListener() {

        @Override
        public void onTabSelect(int position) {
            tab_id = tab_state_list.get(position);
            // Removes the old rows first so rows from the previous tab do not remain while the new
            // result loads.
            content.removeAllViews();
            iMainTainTaskPresenter.getMainTianTask(1, tab_id);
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
    public void showEmptyView(List<RepairTaskBean> list) {
        // A null or empty list shows no_data and hides the list; any item does the reverse.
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
        switch (view.getId()) {
            // Only the title menu is handled; other ids do nothing.
            case R.id.id_title_menu:
                finish();
                break;
        }
    }
}
