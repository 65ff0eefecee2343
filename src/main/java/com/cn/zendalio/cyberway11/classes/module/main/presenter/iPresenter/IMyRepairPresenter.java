/*
 * Binds a refresh view and loads repair reports by int status and page cur.
 */
package com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter;

import com.andview.refreshview.XRefreshView;

/** Presenter of my repair reports. */
public interface IMyRepairPresenter {
    void initXrfreshView(XRefreshView xRefreshView);

    void getRepairList(int status, int cur);
}
