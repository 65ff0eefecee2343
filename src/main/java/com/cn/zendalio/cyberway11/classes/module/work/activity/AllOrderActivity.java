/*
 * Lists work orders filtered by status, with a four-tab SelectTagView above a refreshable list.
 * Each tab index maps by position to a status filter string in tab_state_list. Choosing a tab
 * clears the list and asks the presenter for page 1 of that status. jumpStatePosition remembers
 * the selected tab, so the counts passed back through initNum keep the same tab highlighted. On
 * every resume the activity requests the per-status counts and starts a refresh.
 */
package com.cn.zendalio.cyberway11.classes.module.work.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;
import com.cn.zendalio.cyberway11.classes.module.main.bean.WorkerFormBean;
import com.cn.zendalio.cyberway11.classes.module.main.view.SelectTagView;
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.IAllOrderView;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.AllOrderPresenter;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.IAllOrderPresenter;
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

public class AllOrderActivity extends BaseActivity implements IAllOrderView {

    @Id(R.id.id_title)
    private TextView id_title;

    @Id(R.id.content)
    private LinearLayout content;

    @Id(R.id.xrefresh)
    private XRefreshView xrefresh;

    @Id(R.id.select_tag_view)
    private SelectTagView select_tag_view;

    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;

    @Id(R.id.no_data)
    private TextView no_data;

    private List<String> tab_state_list;  // 状态筛选参数数组
    private List<String> tab_string_list;  // 筛选Title文本数组
    private IAllOrderPresenter iAllOrderPresenter;

    /**
     * Public and rewritten on each tab click. It sets the tab highlighted in initData and the one
     * kept highlighted after every count update.
     */
    public int jumpStatePosition = 0;

    @Override
    public void initView() {
        id_title.setText("工单列表");

        initData();
    }

    /**
     * 初始化基本数据
     */
    private void initData() {
        // Index i here must match label i in tab_string_list. The first tab sends an empty filter,
        // and the last tab sends several values joined by commas.
        tab_state_list = new ArrayList<String>() {
            {
                add("");
                add("0");
                add("4");
                add("6,7,99");
            }
        };

        tab_string_list = new ArrayList<String>() {
            {
                add("全部");
                add("待处理");
                add("待验收");
                add("已完成");
            }
        };

        // The listener is attached before initView, and setShowTab styles the remembered tab
        // without firing the listener, so no list request is made here.
        select_tag_view.setOnTabSelectListener(onTabSelectListener);
        select_tag_view.initView(tab_string_list);
        select_tag_view.setShowTab(jumpStatePosition);
    }

    @Override
    public void initPresenterComple() {
        iAllOrderPresenter = new AllOrderPresenter(this, this, content);
        iAllOrderPresenter.initXrfreshView(xrefresh);
    }

    //    初始化筛选
    private SelectTagView.OnTabSelectListener onTabSelectListener = new SelectTagView.OnTabSelectListener() {
        @Override
        public void onTabSelect(int i) {

            String tab_string_id = tab_state_list.get(i);
            jumpStatePosition = i;

            // The previous status's rows are removed before the new request, so they do not stay
            // in view alongside the new results.
            content.removeAllViews();
            iAllOrderPresenter.getManageOrderList(tab_string_id, 1);
        }
    };


    @Override
    protected void onResume() {
        super.onResume();

        // Counts are requested on each resume, so the tab totals reload every time the screen
        // returns to the foreground.
        iAllOrderPresenter.getManageOrderListnum();
        xrefresh.startRefresh();
    }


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
    public void onClick(View v) {
        switch (v.getId()) {
            // The title menu icon acts as back and closes the screen.
            case R.id.id_title_menu:
                finish();
                break;
        }
    }

    @Override
    public void isNoData(ArrayList<WorkerFormBean> repairFormList) {
        // A null or empty list hides the list container and shows the no-data label; any other
        // list does the reverse.
        if (repairFormList != null && repairFormList.size() > 0) {
            content.setVisibility(View.VISIBLE);
            no_data.setVisibility(View.GONE);
        } else {
            content.setVisibility(View.GONE);
            no_data.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initNum(int totalNum, int handledNum, int dealNum, int finishNum) {
        // Each call rewrites one tab's text with its count and reselects jumpStatePosition. Tab 1
        // shows dealNum and tab 2 shows handledNum, which is the reverse of the parameter order.
        select_tag_view.setShowTab(jumpStatePosition, 0, totalNum);
        select_tag_view.setShowTab(jumpStatePosition, 1, dealNum);
        select_tag_view.setShowTab(jumpStatePosition, 2, handledNum);
        select_tag_view.setShowTab(jumpStatePosition, 3, finishNum);
    }
}
