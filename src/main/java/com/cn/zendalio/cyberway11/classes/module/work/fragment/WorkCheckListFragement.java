/*
 * Shows a check list inside a pull-to-refresh scroll view whose loading is driven by a presenter.
 * initPresenterComple builds the presenter, hands it the status from the arguments and starts a
 * refresh. initView gives the presenter the refresh view and content container. Because
 * initPresenterComple needs the bound xrefresh and initView needs the presenter, the views must be
 * bound before the first call and the presenter made before the second. Callbacks show toasts and
 * a progress dialog.
 */
package com.cn.zendalio.cyberway11.classes.module.work.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XScrollView;
import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.genneral.base.BaseFragment;
import com.cn.zendalio.cyberway11.classes.module.work.fragment.iView.IWorkCheckListFragementView;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.WorkCheckListFragementPresenter;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.IWorkCheckListFragementPresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;

@Layout(R.layout.fragement_check_list)
public class WorkCheckListFragement extends BaseFragment implements IWorkCheckListFragementView {
  @Id(R.id.xrefresh)
  private XRefreshView xrefresh;

  @Id(R.id.xscrollView)
  private XScrollView xscrollView;

  @Id(R.id.content)
  private LinearLayout content;
  /**
   * Null until initPresenterComple creates it.
   */
  IWorkCheckListFragementPresenter mIWorkCheckListFragementPresenter;

  @Override
  public void initView() {
    xscrollView.setOnScrollListener(new XScrollView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(ScrollView scrollView, int x, boolean y) {

      }

      @Override
      public void onScroll(int left, int top, int oldl, int oldt) {

      }
    });
    // Throws NullPointerException if initPresenterComple has not yet created the presenter.
    mIWorkCheckListFragementPresenter.initXrfreshView(getActivity(), xrefresh, content);
  }

  @Override
  public void initPresenterComple() {
    mIWorkCheckListFragementPresenter = new WorkCheckListFragementPresenter(this);
    // Stays "" only when there are no arguments at all.
    String status = "";
    Bundle data = getArguments();
    if (data != null) {
      // getString returns null, not "", when the bundle lacks "status", so the presenter can
      // receive null here even though the default was "".
      status = data.getString("status");
    }
    mIWorkCheckListFragementPresenter.initOrderState(status);
    // Starts loading at once. xrefresh must already be bound from the layout, or this throws
    // NullPointerException.
    xrefresh.startRefresh();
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
    if (isShowDilalog) {
      // Only requests that ask for it get a dialog; the others run without one.
      AlertDialogUtil.showProgressDlg(getActivity(), R.drawable.frame_loading, true, "请稍后...",
          true);
    }
  }

  @Override
  public void onRequestEnd(Context context) {
    // Dismisses through the fragment's activity rather than the passed context, and is called
    // whether or not a dialog was requested at start.
    AlertDialogUtil.cancelDlg(getActivity());
  }
}
