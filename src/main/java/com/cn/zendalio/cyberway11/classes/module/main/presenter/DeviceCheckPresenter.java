/*
 * Keeps a view reference and sets up a pull-to-refresh widget with pull-down and pull-up both
 * enabled and auto load-more off. The class sends no request: the error and empty hooks and every
 * listener callback have empty bodies, so gestures on the widget load no data.
 */
package com.cn.zendalio.cyberway11.classes.module.main.presenter;

import com.andview.refreshview.XRefreshView;
import com.cn.zendalio.cyberway11.classes.genneral.base.BasePresenterCompl;
import com.cn.zendalio.cyberway11.classes.module.main.activity.iView.IDeviceCheckView;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter.IDeviceCheckPresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ErrorBean;

public class DeviceCheckPresenter extends BasePresenterCompl implements IDeviceCheckPresenter {
    IDeviceCheckView iDeviceCheckView;
    XRefreshView xRefreshView;
    public DeviceCheckPresenter(IDeviceCheckView iDeviceCheckView) {
        this.iDeviceCheckView = iDeviceCheckView;
    }

    @Override
    public void showErrorMsg(int action, ErrorBean errorBean) {

    }

    @Override
    public void showEmptyView(int action) {

    }

    @Override
    public void initXrfreshView(XRefreshView xRefreshView) {
        this.xRefreshView = xRefreshView;
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setXRefreshViewListener(xRefreshViewListener);
    }
    /**
     * 下拉刷新
     */
    private XRefreshView.XRefreshViewListener xRefreshViewListener = new XRefreshView.XRefreshViewListener() {
        @Override
        public void onRefresh() {

        }

        @Override
        public void onLoadMore(boolean b) {

        }

        @Override
        public void onRelease(float v) {

        }

        @Override
        public void onHeaderMove(double v, int i) {

        }
    };
}
