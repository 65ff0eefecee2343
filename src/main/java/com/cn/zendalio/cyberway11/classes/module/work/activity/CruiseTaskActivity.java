/*
 * Lists cruise tasks under five status tabs, which the user switches through a SelectTagView.
 * initData builds two parallel lists, with status ids in tab_state_list and labels in
 * tab_str_list, and uses the index from the extra "state" to pick the starting tab. Each tab
 * switch and each resume resets the presenter to the selected status id at page 1, enables
 * load-more and starts a refresh. The presenter fills the content layout, reports the task counts
 * through initNum, which writes them into the tabs, and toggles the empty view through isEmptyView
 * or isUnlineEmptyView.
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
import com.cn.zendalio.cyberway11.classes.module.main.activity.iView.ICruiseTaskView;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.CruiseTaskPresenter;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter.ICruiseTaskPresenter;
import com.cn.zendalio.cyberway11.classes.module.main.view.SelectTagView;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.model.UserInfoBean;
import com.cn.zendalio.cyberway11.classes.module.work.bean.CruiseTaskListBean;
import com.cn.zendalio.cyberway11.classes.module.work.bean.Task;
import com.cn.zendalio.cyberway11.classes.module.work.bean.TaskNumBean;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：巡航任务
 */

@Head(value = R.layout.activity_head)
@Layout(R.layout.activity_cruise_task_list)
public class CruiseTaskActivity extends BaseActivity implements ICruiseTaskView {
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

    //数据
    private String communityId;
    /**
     * The status id sent to the presenter, kept in step with state through tab_state_list.
     */
    private String tab_id = "0";
    /**
     * Holds one status id per tab, at the same index as its label in tab_str_list.
     */
    private List<String> tab_state_list;
    /**
     * The index of the selected tab; it must stay between 0 and 4, or tab_state_list.get throws.
     */
    private int state = 0; //默认状态
    private List<String> tab_str_list;

    private ICruiseTaskPresenter iCruiseTaskPresenter;

    private SelectTagView.OnTabSelectListener onTabSelectListener = new SelectTagView.OnTabSelectListener() {
        @Override
        public void onTabSelect(int i) {
            // Updates both state and tab_id, so that initNum highlights this tab and later resumes
            // reload this status.
            state = i;
            tab_id = tab_state_list.get(i);
            iCruiseTaskPresenter.init(tab_id, 1);
            xrefresh.setPullLoadEnable(true);
            xrefresh.startRefresh();
        }
    };


    @Override
    public void initView() {
        id_title.setText("巡航任务");

        // Needs select_tag_view to be bound already, since initData configures it.
        initData();
    }

    @Override
    public void initPresenterComple() {
        //  初始化获取信息
        getUserInfo();

        iCruiseTaskPresenter = new CruiseTaskPresenter(this, this, content);
        iCruiseTaskPresenter.initXrfreshView(xrefresh);
    }

    private void getUserInfo() {
        UserInfoBean.Community bean = getCommunity();
        if (bean != null) {
            communityId = bean.getId();
        }
    }

    public void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Bundle.getInt returns 0 when the key is absent, so the first tab is the default.
            state = bundle.getInt("state");
        }

        tab_state_list = new ArrayList<String>() {
            {
                add("0");
                add("10");
                add("30");
                add("50");
                add("40");
            }
        };
        tab_str_list = new ArrayList<String>() {
            {
                add("未开始");
                add("进行中");
                add("已取消");
                add("已过期");
                add("已完成");
            }
        };
        select_tag_view.setOnTabSelectListener(onTabSelectListener); //监听回调
        // Shows five tabs, which matches the five labels and ids below.
        select_tag_view.setTabNumShow(5);
        select_tag_view.initView(tab_str_list);
        // Selects the starting tab before tab_id is set, and uses the same index for both.
        select_tag_view.setShowTab(state);
        tab_id = tab_state_list.get(state);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Needs iCruiseTaskPresenter from initPresenterComple; it resets to page 1 for the current
        // tab before the refresh starts.
        iCruiseTaskPresenter.init(tab_id, 1);
        xrefresh.setPullLoadEnable(true);
        xrefresh.startRefresh();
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
    public void initNum(TaskNumBean bean) {
        if (bean != null) {
            loadUserInfo();
            // Fills the five counts in the same order as the labels, while keeping the current tab
            // selected.
            select_tag_view.setShowTab(state, 0, bean.getReady());
            select_tag_view.setShowTab(state, 1, bean.getProcessing());
            select_tag_view.setShowTab(state, 2, bean.getClosed());
            select_tag_view.setShowTab(state, 3, bean.getOverdue());
            select_tag_view.setShowTab(state, 4, bean.getCompleted());

        }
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
    public void isEmptyView(List<CruiseTaskListBean> list) {
        // A null or empty list hides the content and shows the no-data text.
        if (list != null && list.size() > 0) {
            content.setVisibility(View.VISIBLE);
            no_data.setVisibility(View.GONE);
        } else {
            content.setVisibility(View.GONE);
            no_data.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void isUnlineEmptyView(List<Task> list) {
        // Uses the same visibility rule for lists of Task as isEmptyView uses for
        // CruiseTaskListBean lists.
        if (list != null && list.size() > 0) {
            content.setVisibility(View.VISIBLE);
            no_data.setVisibility(View.GONE);
        } else {
            content.setVisibility(View.GONE);
            no_data.setVisibility(View.VISIBLE);
        }
    }
}
