/*
 * Sets up an XRefreshView for the order sign-in screen, with pull-to-refresh and pull-up loading
 * enabled and auto load-more off. Every listener callback has an empty body, so nothing in this
 * presenter sends a request.
 */
package com.cn.zendalio.cyberway11.classes.module.main.presenter;

import com.andview.refreshview.XRefreshView;
import com.cn.zendalio.cyberway11.classes.genneral.base.BasePresenterCompl;
import com.cn.zendalio.cyberway11.classes.module.main.activity.iView.IOrderSignInView;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter.IOrderSignInPresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ErrorBean;

public class OrderSignInPresenter extends BasePresenterCompl implements IOrderSignInPresenter
{
    IOrderSignInView iOrderSignInView;
    XRefreshView xRefreshView;

    @Override
    public void initXrfreshView(XRefreshView xRefreshView)
    {
        // Stores the refresh view and enables both pull directions. The listener it installs
        // already exists, because it is built as a field initializer when the presenter is
        // constructed.
        this.xRefreshView=xRefreshView;
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setXRefreshViewListener(xRefreshViewListener);
    }

    public OrderSignInPresenter(IOrderSignInView iOrderSignInView)
    {
        this.iOrderSignInView=iOrderSignInView;
    }

    @Override
    public void showErrorMsg(int id, ErrorBean errorBean) {

    }

    @Override
    public void showEmptyView(int id) {

    }
    /**
     * All four callbacks are empty, so pulling in either direction has no effect beyond the
     * widget's own animation handling.
     */
    private  XRefreshView.XRefreshViewListener xRefreshViewListener = new XRefreshView.XRefreshViewListener() {
        @Override
        public void onRefresh()
        {

        }

        @Override
        public void onLoadMore(boolean isSilence)
        {

        }

        @Override
        public void onRelease(float direction) {

        }

        @Override
        public void onHeaderMove(double headerMovePercent, int offsetY) {

        }
    };
}
