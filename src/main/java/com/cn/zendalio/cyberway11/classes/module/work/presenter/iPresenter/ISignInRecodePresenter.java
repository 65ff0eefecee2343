/*
 * Loads one page of records between start and end time strings and binds a refresh view.
 */
package com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter;

import com.andview.refreshview.XRefreshView;

public interface ISignInRecodePresenter {
    //签到记录
    void getRecodeList(String startTime, String endTime, int cur);

    void initXrfreshView(XRefreshView xRefreshView);
}
