/*
 * Lists material orders under two status tabs and opens on the tab whose index arrives in the
 * intent's "state" extra. Each tab index picks a filter string from tab_state_list. That string is
 * passed to the presenter's init before a refresh starts the load. The tab row's weight sum is set
 * to 2, so the two tabs split the width evenly. On resume the refresh view reloads with whichever
 * filter was set last.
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
import com.cn.zendalio.cyberway11.classes.module.main.bean.WorkerFormBean;
import com.cn.zendalio.cyberway11.classes.module.main.view.SelectTagView;
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.ICheckMaterialOrderView;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.CheckMaterialOrderPresenter;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.ICheckMaterialOrderPresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

@Head(R.layout.activity_head)
@Layout(R.layout.activity_head_list)
public class CheckMaterialOrderActivity extends BaseActivity implements ICheckMaterialOrderView {

    @Id(R.id.xrefresh)
    private XRefreshView xrefresh;
    @Id(R.id.content)
    private LinearLayout content;
    @Id(R.id.id_title)
    private TextView id_title;
    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;
    @Id(R.id.select_tag_view)
    private SelectTagView select_tag_view;
    @Id(R.id.no_data)
    private TextView no_data;

    /**
     * Index of the selected tab. It also indexes tab_state_list, so it must stay at 0 or 1.
     */
    private int state = 0; //初始化页面状态
    private List<String> tab_str_list;
    ICheckMaterialOrderPresenter iCheckMaterialOrderPresenter;

    @Override
    public void initView() {
        id_title.setText("工单列表");
        initData();
    }

    @Override
    public void initPresenterComple() {
        iCheckMaterialOrderPresenter = new CheckMaterialOrderPresenter(this, this, content);
        iCheckMaterialOrderPresenter.initXrfreshView(xrefresh);
    }

    private String tab_id;
    //所有状态的id
    private List<String> tab_state_list;
    /**
     * 初始化基本数据
     */
    public void initData() {
        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            // getInt returns 0 when the key is missing, so the first tab is the default. Any value
            // other than 0 or 1 makes the list lookups below throw.
            state = bundle.getInt("state");
        }

        tab_state_list = new ArrayList<String>() {{
            add("0");
            add("1");
        }};

        tab_str_list = new ArrayList<String>() {{
            add("未审核");
            add("已审核");
        }};

        select_tag_view.setOnTabSelectListener(onTabSelectListener);
        // With two weight-1 tabs against a sum of 2, each tab takes half the row.
        select_tag_view.setTabNumShow(2);
        select_tag_view.initView(tab_str_list);
        select_tag_view.setShowTab(state);

        // tab_id must be set before init so the presenter loads the status of the tab being shown.
        tab_id = tab_state_list.get(state);

        iCheckMaterialOrderPresenter.init(tab_id);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads with the filter last passed to init, so coming back to the screen keeps showing
        // the chosen tab's data.
        xrefresh.startRefresh();
    }

    /**
     * 选择工单状态
     */
    private SelectTagView.OnTabSelectListener onTabSelectListener = new SelectTagView.OnTabSelectListener() {
        @Override
        public void onTabSelect(int i) {
            state = i;

            tab_id = tab_state_list.get(i);
            // The filter goes to the presenter first, so the refresh started on the next line
            // loads the newly chosen status.
            iCheckMaterialOrderPresenter.init(tab_id);
            xrefresh.startRefresh();
        }
    };


    @Override
    public void showErroeMsg(String err) {
        ToastUtil.show(this, err);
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
    public void initNodata(List<WorkerFormBean> list) {
        // A null or empty result shows the no-data label and hides the list; any other result
        // shows the list.
        if(list !=null && list.size()> 0){
            no_data.setVisibility(View.GONE);
            content.setVisibility(View.VISIBLE);
        }else {
            no_data.setVisibility(View.VISIBLE);
            content.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
        }
    }

}
