/*
 * Binds a refresh view and loads maintenance tasks for page cur and the isComplate string.
 */
package com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter;

import com.andview.refreshview.XRefreshView;

/** 设备保养任务列表的presenter */
public interface IDeviceMaintainPresenter {
    void initXrfreshView(XRefreshView xRefreshView);

    void getDeviceMainTian(int cur, String isComplate);
}
