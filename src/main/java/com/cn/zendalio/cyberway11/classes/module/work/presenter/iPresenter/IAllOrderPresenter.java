/*
 * Presenter contract for an order list that is bound to an XRefreshView and loaded page by page
 * for an order status.
 */
package com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter;

import com.andview.refreshview.XRefreshView;

public interface IAllOrderPresenter {
    public void initXrfreshView(XRefreshView xrefresh);

    void getManageOrderList(String orderStatus, int pageNum);

    void getManageOrderListnum();
}
