/*
 * Presenter for the order-check screen that shows request errors through the view and switches the
 * view's loading state on and off around each request's lifecycle. Response and failure callbacks
 * defer to the base class.
 */
package com.cn.zendalio.cyberway11.classes.module.work.presenter;

import com.cn.zendalio.cyberway11.classes.genneral.base.BasePresenterCompl;
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.IWaitCheckOrderView;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.IWaitCheckOrderPresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ErrorBean;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ResponseBean;

public class WaitCheckOrderPresenter extends BasePresenterCompl implements IWaitCheckOrderPresenter {
    IWaitCheckOrderView iWaitCheckOrderView;
    public WaitCheckOrderPresenter(IWaitCheckOrderView iWaitCheckOrderView) {
        this.iWaitCheckOrderView = iWaitCheckOrderView;
    }

    @Override
    public void getWaitCheckOrder(String id) {

    }

    @Override
    public void disagress(String id) {

    }

    @Override
    public void agress(String id) {

    }

    @Override
    public void showErrorMsg(int id, ErrorBean error) {
        // The error text is taken from the ErrorBean and handed to the view as a plain string.
        iWaitCheckOrderView.showErroeMsg(error.getErrorMessage());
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
        // Starts the loading state that onAfter ends through onRequestEnd.
        iWaitCheckOrderView.onRequestStart(true);

    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        iWaitCheckOrderView.onRequestEnd();
    }
}
