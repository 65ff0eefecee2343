/*
 * Binds a refresh view and loads manager orders by status string and page number.
 */
package com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter;

import com.andview.refreshview.XRefreshView;

/** 物业报修工单列表 */
public interface IManagerOrderListPresenter {
    void initXrfreshView(XRefreshView xRefreshView);
    void getmanagerOrder(String status, int page);
}
