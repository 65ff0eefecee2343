/*
 * Loads records between start and end time strings and binds a refresh view.
 */
package com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter;

import com.andview.refreshview.XRefreshView;

public interface IThroughRecodePresenter {
    //通行记录
    void getRecodeList(String startTime, String endTime);

    void initXrfreshView(XRefreshView xRefreshView);
}
