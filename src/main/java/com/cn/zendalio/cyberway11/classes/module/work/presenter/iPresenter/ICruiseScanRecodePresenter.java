/*
 * Presenter contract that pages through the records of one patrol item, refreshed through an
 * XRefreshView.
 */
package com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter;

import com.andview.refreshview.XRefreshView;

public interface ICruiseScanRecodePresenter {
    public void initXrfreshView(XRefreshView xrfresh);
    public void getCruiseRecodeList(String patrolItemId, int pageIndex);
}
