/*
 * Presenter for the nearby-circle view: it only keeps the INearbyCircle it is built with, and its
 * error, empty-result and login time-out callbacks have empty bodies, so they change nothing.
 */
package com.cn.zendalio.cyberway11.classes.module.nearbycircle.presenter;

import com.cn.zendalio.cyberway11.classes.genneral.base.BasePresenterCompl;
import com.cn.zendalio.cyberway11.classes.module.nearbycircle.iview.INearbyCircle;
import com.cn.zendalio.cyberway11.classes.module.nearbycircle.presenter.ipresenter.INearByCirclePresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ErrorBean;

public class NearByCirclePresenter extends BasePresenterCompl implements INearByCirclePresenter {

    /**
     * Set once in the constructor and not read anywhere else in this class.
     */
    private INearbyCircle iNearbyCircle;

    public NearByCirclePresenter(INearbyCircle iNearbyCircle) {
        this.iNearbyCircle = iNearbyCircle;
    }

    @Override
    public void showErrorMsg(int action, ErrorBean errorBean) {

    }

    @Override
    public void showEmptyView(int action) {

    }

    @Override
    public void loginTimeOut(int action) {

    }
}
