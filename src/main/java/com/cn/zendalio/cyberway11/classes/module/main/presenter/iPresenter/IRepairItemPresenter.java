package com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter;

import com.andview.refreshview.XRefreshView;

/** Presenter of the first level of the repair item picker. */
public interface IRepairItemPresenter {
    void initXrfreshView(XRefreshView xRefreshView);

    void addMaintainItem(String id, String maintainItemId);

    void getRepairItemList(String type, String formType);
}
