/*
 * Shows a pull-to-refresh list of work orders for the order state passed as the "status" argument.
 * initView relies on the presenter created in initPresenterComple, so that must have run first.
 * initView hands the XRefreshView and content layout to the presenter, sets the order state and
 * starts the first refresh. A receiver registered on the hosting activity restarts the refresh
 * whenever a "refresh_workerlist" broadcast arrives, and onDestroy unregisters it. The view
 * callbacks show toasts and show or cancel a progress dialog.
 */
package com.cn.zendalio.cyberway11.classes.module.main.fragement;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XScrollView;
import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.genneral.base.BaseFragment;
import com.cn.zendalio.cyberway11.classes.module.main.activity.iView.IMyWorkFragementOrderView;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.MyWorkOrderFragementPresenter;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter.IMyWorkFragementOrderPresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;

@Layout(R.layout.fragement_my_work_order)
public class MyWorkFragement extends BaseFragment implements IMyWorkFragementOrderView {

    @Id(R.id.content)
    private LinearLayout content;
    @Id(R.id.xscrollView)
    private XScrollView xscrollView;
    @Id(R.id.xrefresh)
    private XRefreshView xrefresh;
    IMyWorkFragementOrderPresenter mIMyWorkFragementOrderPresenter;

    @Override
    public void initView() {

        // Registering first means a "refresh_workerlist" broadcast sent during the initial load
        // already triggers a reload.
        registerReceiver();

        // Both scroll callbacks are empty, so scrolling triggers nothing in this class.
        xscrollView.setOnScrollListener(new XScrollView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(ScrollView v, int scrollState, boolean arriveBottom) {
            }

            @Override
            public void onScroll(int left, int top, int oldLeft, int oldTop) {

            }
        });


        mIMyWorkFragementOrderPresenter.initXrfreshView(getActivity(), xrefresh, content);
        Bundle bundle = getArguments();
        // With no bundle the state stays ""; a bundle without "status" makes getString return
        // null, so the presenter can receive either.
        String orderState = "";
        if (bundle != null) {
            orderState = bundle.getString("status");
        }
        mIMyWorkFragementOrderPresenter.initOrderState(orderState);
        // This starts the first load; later loads come from a pull gesture or from
        // RefreshCastReceiver.
        xrefresh.startRefresh();

    }

    @Override
    public void initPresenterComple() {
        mIMyWorkFragementOrderPresenter = new MyWorkOrderFragementPresenter(this);
    }

    @Override
    public void onClick(View v) {

    }


    @Override
    public void showMessage(String mession) {
        ToastUtil.show(getActivity(), mession);
    }

    @Override
    public void onRequestStart(boolean isShowDilalog) {
        // The dialog is shown only when asked for, but onRequestEnd always cancels, whether or not
        // a dialog was opened.
        if (isShowDilalog) {
            AlertDialogUtil.showProgressDlg(getActivity(), R.drawable.frame_loading, true, "请稍后...", true);
        }
    }

    @Override
    public void onRequestEnd(Context context) {
        // The context parameter is not used; the dialog is cancelled on getActivity().
        AlertDialogUtil.cancelDlg(getActivity());
    }


    /**
     * The instance is kept so that onDestroy unregisters the same object that was registered.
     */
    private RefreshCastReceiver receiver;


    public void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("refresh_workerlist");
        receiver = new RefreshCastReceiver();
        // The receiver is tied to the activity, not the fragment, so it stays live until
        // unregisterReceiver is called.
        getActivity().registerReceiver(receiver, intentFilter);
    }

    /**
     * 取消注册广播接收器
     */
    public void unregisterBrocastCastReceiver() {
        // The null check covers onDestroy running before initView ever registered a receiver.
        if (receiver != null) {
            getActivity().unregisterReceiver(receiver);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterBrocastCastReceiver();
    }

    /**
     * This is a non-static inner class, so it holds the fragment and can reach xrefresh directly.
     */
    class RefreshCastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            xrefresh.startRefresh();
        }
    }


}
