/*
 * Fragment that shows a refreshable list through an IXjListPresenter. The presenter is built in
 * initPresenterComple with the activity, this view and the content layout. initView then wires the
 * XRefreshView, passes the "status" argument to the presenter and starts a refresh, so the list
 * loads without a user pull. Request start and end show and cancel a progress dialog.
 */
package com.cn.zendalio.cyberway11.classes.module.work.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XScrollView;
import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.genneral.base.BaseFragment;
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.IXjListView;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.XjListPresenter;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.IXjListPresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;

@Layout(R.layout.xj_fragement)
public class XjListFragement extends BaseFragment implements IXjListView
{
    @Id(R.id.xscrollView)
    private  XScrollView xscrollView;
    @Id(R.id.xrefresh)
    private XRefreshView xrefresh;
    @Id(R.id.content)
    private LinearLayout content;
    /**
     * Created in initPresenterComple; initView needs it to be set already.
     */
    IXjListPresenter mIXjListPresenter;

    @Override
    public void initView()
    {
        xscrollView.setOnScrollListener(new XScrollView.OnScrollListener()
        {
            @Override
            public void onScrollStateChanged(ScrollView view, int scrollState, boolean arriveBottom)
            {

            }

            @Override
            public void onScroll(int l, int t, int oldl, int oldt)
            {

            }
        });
        mIXjListPresenter.initXrfreshView(xrefresh);
        Bundle bundle = getArguments();
        String orderState = "";
        if (bundle != null)
        {
            // Here the status is a String, not the int read by XjFragement. Bundle.getString
            // returns null for a missing key, so the state can be null even when arguments exist.
            orderState = bundle.getString("status");
        }
        mIXjListPresenter.initOrderState(orderState);
        // This must come after initXrfreshView and initOrderState, so that the first load uses the
        // wired view and the chosen state.
        xrefresh.startRefresh();
    }

    @Override
    public void initPresenterComple()
    {
        // The presenter receives the content layout at construction, not through initXrfreshView.
        mIXjListPresenter = new XjListPresenter(getActivity(),this,content);
    }

    @Override
    public void onClick(View v)
    {

    }

    @Override
    public void showMessage(String mession)
    {
        ToastUtil.show(getActivity(),mession);
    }

    @Override
    public void onRequestStart(boolean isShowDilalog)
    {
        if (isShowDilalog)
        {
            AlertDialogUtil
                    .showProgressDlg(getActivity(),
                            R.drawable.frame_loading, true, "请稍后...", true);
        }
    }

    @Override
    public void onRequestEnd()
    {
        // Unlike XjFragement, this end hook takes no context; the dialog is cancelled against the
        // hosting activity.
        AlertDialogUtil.cancelDlg(getActivity());
    }
}
