/*
 * Binds a refresh view, sets an order state from a string and loads the list with no arguments.
 */
package com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter;

import com.andview.refreshview.XRefreshView;

public interface IXjListPresenter {
    public void initXrfreshView(XRefreshView xRefreshView);
    public void getXjList();
    public void initOrderState(String orderState);
}
