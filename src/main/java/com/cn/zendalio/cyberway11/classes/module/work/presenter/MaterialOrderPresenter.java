/*
 * Presenter for the material order screen, linking an `IMaterialOrderView` to an `XRefreshView`.
 * It forwards error messages and the start and end of requests to the view, and stops both refresh
 * indicators when a request ends. Its refresh listener callbacks and `getMaterialList` have empty
 * bodies, so it sends no request itself and `onCall` renders nothing.
 */
package com.cn.zendalio.cyberway11.classes.module.work.presenter;

import com.andview.refreshview.XRefreshView;
import com.cn.zendalio.cyberway11.classes.genneral.base.BasePresenterCompl;
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.IMaterialOrderView;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.IMaterialOrderPresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ErrorBean;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ResponseBean;

/**
 * des:领料单 Presenter
 */
public class MaterialOrderPresenter extends BasePresenterCompl implements IMaterialOrderPresenter {

    /**
     * Receives error text and request start/end notifications; it is set only through the
     * constructor.
     */
    IMaterialOrderView iMaterialOrderView;

    public MaterialOrderPresenter(IMaterialOrderView iMaterialOrderView){
        this.iMaterialOrderView = iMaterialOrderView;
    }

    @Override
    public void showErrorMsg(int action, ErrorBean errorBean) {
        iMaterialOrderView.showErroeMsg(errorBean.getErrorMessage());
    }

    @Override
    public void showEmptyView(int action) {

    }


    private XRefreshView xRefreshView;

    /**
     * Must be called before any request finishes, because `onAfter` dereferences `xRefreshView`.
     */
    @Override
    public void initXrfreshView(XRefreshView xRefreshView) {
        this.xRefreshView = xRefreshView;
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setXRefreshViewListener(xRefreshViewListener);
    }

    /**
     * Every callback body is empty, so pulling in either direction fires no request and its
     * indicator is only stopped by `onAfter`.
     */
    private XRefreshView.XRefreshViewListener xRefreshViewListener = new XRefreshView.XRefreshViewListener() {
        @Override
        public void onRefresh() {

        }

        @Override
        public void onLoadMore(boolean isSilence) {

        }

        @Override
        public void onRelease(float direction) {
        }

        @Override
        public void onHeaderMove(double headerMovePercent, int offsetY) {
        }
    };

    @Override
    public void getMaterialList(int status) {



    }

    @Override
    public <T> void onCall(ResponseBean<T> response) {
        super.onCall(response);

    }

    @Override
    public void onFalue(int action, ErrorBean errorBean) {
        super.onFalue(action, errorBean);
    }

    @Override
    public void onBefore(int action) {
        super.onBefore(action);
        iMaterialOrderView.onRequestStart(true);
    }

    /**
     * Stops both the refresh and load-more indicators, since either gesture could have been
     * active, then tells the view the request has ended.
     */
    @Override
    public void onAfter(int action) {
        super.onAfter(action);

        xRefreshView.stopRefresh();
        xRefreshView.stopLoadMore();

        iMaterialOrderView.onRequestEnd();
    }
}
