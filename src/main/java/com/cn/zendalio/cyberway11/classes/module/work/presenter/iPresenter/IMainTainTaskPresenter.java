/*
 * Binds a refresh view and loads one page of tasks for a page number and a completion string.
 */
package com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter;

import com.andview.refreshview.XRefreshView;

/** 维修任务列表的presenter */
public interface IMainTainTaskPresenter {
    void initXrfreshView(XRefreshView xRefreshView);

    void getMainTianTask(int cur, String isComplate);
}
