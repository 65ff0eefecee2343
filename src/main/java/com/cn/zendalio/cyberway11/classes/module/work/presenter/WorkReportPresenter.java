/*
 * Connects the work-report view to the shared request lifecycle without making any requests of its
 * own. onBefore and onAfter start and end the view's loading state, showErrorMsg passes the error
 * text to the view, and onCall and onFalue only defer to the base class.
 */
package com.cn.zendalio.cyberway11.classes.module.work.presenter;

import com.cn.zendalio.cyberway11.classes.genneral.base.BasePresenterCompl;
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.IWorkReportView;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.IWorkReportPresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ErrorBean;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ResponseBean;

public class WorkReportPresenter extends BasePresenterCompl implements IWorkReportPresenter {

    IWorkReportView iWorkReportView;

    public WorkReportPresenter(IWorkReportView iWorkReportView) {
        this.iWorkReportView = iWorkReportView;
    }

    @Override
    public void showErrorMsg(int action, ErrorBean errorBean) {
        iWorkReportView.showErrorMsg(errorBean.getErrorMessage());
    }

    @Override
    public void showEmptyView(int action) {

    }

    @Override
    public <T> void onCall(ResponseBean<T> responseBean) {
        super.onCall(responseBean);

    }

    @Override
    public void onFalue(int action, ErrorBean errorBean) {
        super.onFalue(action, errorBean);

    }

    @Override
    public void onBefore(int action) {
        super.onBefore(action);
        iWorkReportView.onRequestStart(true);
    }

    @Override
    public void onAfter(int action) {
        super.onAfter(action);
        iWorkReportView.onRequestEnd();
    }
}
