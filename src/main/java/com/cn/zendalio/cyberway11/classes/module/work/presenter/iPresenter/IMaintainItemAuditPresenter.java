/*
 * Takes a status and page through init, binds a refresh view, and loads the list through a call
 * that takes no arguments.
 */
package com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter;

import com.andview.refreshview.XRefreshView;

/** 维修项目审核列表 */
public interface IMaintainItemAuditPresenter {
    void init(String status, int page);
    void initXrfreshView(XRefreshView xRefreshView);
    void getMaintainList();
}
