/*
 * Binds a refresh view and loads one page of tasks for a page number and a status string.
 */
package com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter;

import com.andview.refreshview.XRefreshView;

/** 维修验收任务列表的presenter */
public interface IDeviceRepairCheckPresenter {
    void initXrfreshView(XRefreshView xRefreshView);

    void getDeviceMainTian(int cur, String status);
}
