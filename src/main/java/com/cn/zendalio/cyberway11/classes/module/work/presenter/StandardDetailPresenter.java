/*
 * Presenter for a detail screen that switches the view's loading state on and off around each
 * request's lifecycle, while passing the response and failure callbacks straight through to the
 * base class.
 */
package com.cn.zendalio.cyberway11.classes.module.work.presenter;

import com.cn.zendalio.cyberway11.classes.genneral.base.BasePresenterCompl;
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.IStandardDetailView;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.IStandardDetailPresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ErrorBean;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ResponseBean;

public class StandardDetailPresenter extends BasePresenterCompl implements IStandardDetailPresenter {
    IStandardDetailView iStandardDetailView;

    public StandardDetailPresenter(IStandardDetailView iStandardDetailView) {
        this.iStandardDetailView = iStandardDetailView;
    }

    @Override
    public void showErrorMsg(int id, ErrorBean error) {

    }

    @Override
    public void showEmptyView(int id) {

    }

    @Override
    public <T> void onCall(ResponseBean<T> net) {
        super.onCall(net);
    }

    @Override
    public void onFalue(int id, ErrorBean error) {
        super.onFalue(id, error);
    }

    @Override
    public void onBefore(int id) {
        super.onBefore(id);
        // Signals the view that a request has begun; onAfter ends this state with onRequestEnd.
        iStandardDetailView.onRequestStart(true);
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        // Ends the loading state that onBefore started, after the base class has done its own
        // post-request handling.
        iStandardDetailView.onRequestEnd();
    }
}
