/*
 * Binds a refresh view and offers two argument-free loads: manage orders and inspection forms.
 */
package com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter;

import com.andview.refreshview.XRefreshView;

/** 工单列表 */
public interface IManageOrderListPresenter {
    void initXrfreshView(XRefreshView xRefreshView);
    void getManageOrderList();
    void getInspectionAppFormList();
}
