/*
 * Binds a refresh view and loads one page of either order list by page number.
 */
package com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter;

import com.andview.refreshview.XRefreshView;

/** 待分配/待验收工单 */
public interface IWaitAllotOrderPresenter {
    void initXrfreshView(XRefreshView xRefreshView);
    void getWaitAllotOrder(int page);
    void getWaitCkeckOrder(int page);
}
