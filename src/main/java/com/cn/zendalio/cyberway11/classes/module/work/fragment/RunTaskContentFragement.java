/*
 * Shows one run task's details inside a pull-to-refresh scroll view by handing the refresh view
 * and its content container to a presenter that fills them. The presenter is created in
 * initPresenterComple and must exist before initView runs, because initView passes it the views
 * and then the status and detail bean taken from the fragment arguments. The presenter reports
 * back through the view callbacks, which show toasts and a progress dialog.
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
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.IRunTaskContentView;
import com.cn.zendalio.cyberway11.classes.module.work.bean.RunformDetailBean;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.RunTaskContentFragementPresenter;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.IRunTaskContentFragementOrderPresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;

@Layout(R.layout.fragment_run_task_detail)
public class RunTaskContentFragement extends BaseFragment implements IRunTaskContentView {

  @Id(R.id.xrefresh)
  private XRefreshView xrefresh;

  @Id(R.id.xscrollView)
  private XScrollView xscrollView;

  @Id(R.id.content)
  private LinearLayout content;

  /**
   * Set only by initPresenterComple and null until then.
   */
  IRunTaskContentFragementOrderPresenter mIRunTaskContentFragementOrderPresenter;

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

    // Throws NullPointerException if initPresenterComple has not yet run.
    mIRunTaskContentFragementOrderPresenter.initXrfreshView(getActivity(), xrefresh, content);

    Bundle data = getArguments();
    if (data != null) {
      // getInt yields 0 when "status" is absent, so a missing status still reaches the presenter
      // as 0 whenever a bean is present.
      int status = data.getInt("status");
      RunformDetailBean bean = (RunformDetailBean) data.getSerializable("runformDetailBean");
      // The presenter gets the order state only when a detail bean was passed. With no arguments
      // or no bean, only the refresh view setup above happens.
      if(bean != null){
        mIRunTaskContentFragementOrderPresenter.initOrderState(status, bean);
      }
    }
  }

  @Override
  public void initPresenterComple() {
    mIRunTaskContentFragementOrderPresenter = new RunTaskContentFragementPresenter(this);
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
