/*
 * Shows the work-order pool, a list the presenter builds inside the content layout and refreshes
 * through XRefreshView. A refresh starts on every onResume and whenever a "refresh_workorderlist"
 * broadcast arrives. That broadcast reaches the receiver registered in initView and unregistered
 * in onDestroy. The presenter reports progress through onRequestStart and onRequestEnd, shows
 * messages through showMessage, and signals an empty result through noData.
 */
package com.cn.zendalio.cyberway11.classes.module.main.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XScrollView;
import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.iView.IWorkOrderListView;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.WorkOrderPresenter;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter.IWorkOrderPresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;

@Head(R.layout.activity_head)
@Layout(R.layout.activity_work_order)
public class WorkOrderListActivity extends BaseActivity implements IWorkOrderListView{


    @Id(R.id.id_title)
    private TextView id_title;

    @Id(R.id.xscrollView)
    private XScrollView xscrollView;

    @Id(R.id.xrefresh)
    private XRefreshView xrefresh;

    /**
     * Placeholder that noData puts back into content as its only child.
     */
    @Id(R.id.no_data)
    private TextView no_data;

    @Id(R.id.content)
    private LinearLayout content;

    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;

    IWorkOrderPresenter iWordOrderPresenter;

    /**
     * Kept so that onDestroy unregisters the same instance that was registered.
     */
    private RefreshCastReceiver receiver;

    @Override
    public void initView() {
        id_title.setText("工单池");
        registerReceiver();
        xscrollView.setOnScrollListener(new XScrollView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(ScrollView scrollView, int scrollState, boolean arriveBottom) {

            }

            @Override
            public void onScroll(int l, int t, int oldl, int oldt) {

            }
        });
        // Uses the presenter from initPresenterComple, which must already have run.
        iWordOrderPresenter.initXrfreshView(this,xrefresh,content);
    }

    @Override
    public void initPresenterComple(){
        iWordOrderPresenter = new WorkOrderPresenter(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on the first display and on each return to this screen, so the list is reloaded
        // each time.
        xrefresh.startRefresh();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.id_title_menu:
                finish();
                break;
        }
    }

    @Override
    public void showMessage(String mession) {
        ToastUtil.show(this,mession);
    }

    @Override
    public void onRequestStart(boolean isShowDialog) {
        // The framework flag is always true here, regardless of the caller's value beyond the
        // gate.
        if (isShowDialog){
            AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);
        }
    }

    @Override
    public void onRequestEnd(Context context) {
        AlertDialogUtil.cancelDlg(this);
    }

    @Override
    public void noData() {
        // Removes every row the presenter added, then shows only the placeholder.
        content.removeAllViews();
        content.addView(no_data);
        no_data.setVisibility(View.VISIBLE);
    }

    /**
     * This no-argument overload calls the framework's registerReceiver(receiver, filter), passing
     * a filter that matches only the "refresh_workorderlist" action.
     */
    public void registerReceiver(){
        IntentFilter filter = new IntentFilter();
        filter.addAction("refresh_workorderlist");
        receiver = new RefreshCastReceiver();
        registerReceiver(receiver, filter);
    }

    public void unregisterBrocastCastReceiver() {
        // The null check covers a destroy that happens before initView registered anything.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }

    class RefreshCastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Being an inner class gives it access to xrefresh, so any matching broadcast reloads
            // the list through the same refresh path.
            xrefresh.startRefresh();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver is unregistered after the superclass teardown.
        unregisterBrocastCastReceiver();
    }
}
