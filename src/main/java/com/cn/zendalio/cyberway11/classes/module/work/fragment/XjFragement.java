/*
 * Fragment that shows one DeviceXjDetail record. Its presenter is built by initPresenterComple.
 * initView then gives that presenter the XRefreshView and the content layout, reads "status" and
 * "id" from the arguments, and asks for the detail. The result returns through fillData, which
 * passes it to the hosting DeviceXjActivity and back to the presenter through updateXjInfo.
 * initView dereferences mIXjFragementPresenter, so initPresenterComple must run before it, or a
 * NullPointerException follows.
 */
package com.cn.zendalio.cyberway11.classes.module.work.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XScrollView;
import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.genneral.base.BaseFragment;
import com.cn.zendalio.cyberway11.classes.module.work.activity.DeviceXjActivity;
import com.cn.zendalio.cyberway11.classes.module.work.bean.DeviceXjDetail;
import com.cn.zendalio.cyberway11.classes.module.work.fragment.iView.XjFragementView;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.XjFragmentPresenter;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.IXjFragementPresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;

import java.util.List;

@Layout(R.layout.xj_fragement)
public class XjFragement extends BaseFragment implements XjFragementView
{
    @Id(R.id.xscrollView)
    private  XScrollView xscrollView;
    @Id(R.id.xrefresh)
    private XRefreshView xrefresh;
    @Id(R.id.content)
    private LinearLayout content;
    /**
     * Set only in initPresenterComple; null until then.
     */
    public IXjFragementPresenter mIXjFragementPresenter;

    @Override
    public void initView()
    {
        // Both scroll callbacks are empty, so scrolling has no effect here.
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
        mIXjFragementPresenter.initXrfreshView(getActivity(), xrefresh,content);
        Bundle bundle = getArguments();
        // Without arguments the state stays 0 and the id stays empty, so the detail request below
        // still runs.
        int orderState = 0;
        String id = "";
        if (bundle != null)
        {
           orderState = bundle.getInt("status");
           id = bundle.getString("id");
        }

        mIXjFragementPresenter.initOrderState(orderState);
        // States 0, 1 and 2 all request the detail; any other state only sets the presenter's
        // state and sends no request.
        if (orderState == 0 || orderState == 1)
        {
            mIXjFragementPresenter.getXjDetail(id);
        }else if (orderState == 2)
        {
            mIXjFragementPresenter.getXjDetail(id);
        }


    }

    @Override
    public void initPresenterComple()
    {
        mIXjFragementPresenter = new XjFragmentPresenter(this);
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
            // The progress dialog appears only when the caller asks for it, so quiet requests show
            // nothing.
            AlertDialogUtil
                    .showProgressDlg(getActivity(),
                            R.drawable.frame_loading, true, "请稍后...", true);
        }
    }

    @Override
    public void onRequestEnd(Context context)
    {
        // The context argument is not used; the dialog is cancelled against the hosting activity.
        AlertDialogUtil.cancelDlg(getActivity());
    }

    @Override
    public void fillData(DeviceXjDetail deviceXjDetail)
    {

        // getActivity returns null once the fragment is detached, so this guard keeps a late
        // result from throwing.
        if (getActivity() != null && getActivity().getSupportFragmentManager() != null)
        {
            // Each pass of the loop below makes the same two calls with the same detail.
            List<Fragment> testLis = getActivity().getSupportFragmentManager().getFragments();
            if (testLis != null && testLis.size() > 0)
            {
                for (int i = 0; i < testLis.size(); i++)
                {
                    ((DeviceXjActivity)getActivity()).fillData(deviceXjDetail);
                    mIXjFragementPresenter.updateXjInfo(deviceXjDetail);
                }
            }
        }
    }
}
