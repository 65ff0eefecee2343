/*
 * Shows repair orders in a pull-to-refresh list that ManagerOrderListPresenter fills into the
 * content layout. The presenter gets this activity as both context and view and reports through
 * IManagerOrderListView: error toasts, a progress dialog around requests and the loaded list for
 * the empty check. A refresh starts on every resume, so the list reloads whenever the screen is
 * shown again.
 */
package com.cn.zendalio.cyberway11.classes.module.main.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.iView.IManagerOrderListView;
import com.cn.zendalio.cyberway11.classes.module.main.bean.WorkerFormBean;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.ManagerOrderListPresenter;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter.IManagerOrderListPresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;

import java.util.List;

/**
 * 物业保修：管家的工单列表
 */
@Head(R.layout.activity_head)
@Layout(R.layout.activity_wait_allot_order)
public class ManagerOrderListActivity extends BaseActivity implements IManagerOrderListView {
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
    private IManagerOrderListPresenter iManagerOrderListPresenter;

    @Override
    public void initView() {
        id_title.setText("物业保修");
    }

    @Override
    public void initPresenterComple() {
        // Unlike ManageOrderListActivity, no extras are read; the presenter gets only the content
        // layout to fill.
        iManagerOrderListPresenter = new ManagerOrderListPresenter(this, this, content);
        iManagerOrderListPresenter.initXrfreshView(xrefresh);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on the first resume too, so this is also the initial load.
        xrefresh.startRefresh();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.id_title_menu) {
            finish();
        }
    }

    @Override
    public void showErroeMsg(String msg) {
        ToastUtil.show(this, msg);
    }

    @Override
    public void initNodata(List<WorkerFormBean> list) {
        // Null or empty shows the no-data text in place of the rows; otherwise the rows show.
        boolean empty = list == null || list.size() == 0;
        no_data.setVisibility(empty ? View.VISIBLE : View.GONE);
        content.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onRequestStart(boolean isShowDialog) {
        if (isShowDialog) {
            // Showing the dialog is optional, but onRequestEnd always cancels it.
            AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);
        }
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }
}
