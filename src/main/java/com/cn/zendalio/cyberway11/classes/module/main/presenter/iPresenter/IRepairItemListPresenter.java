package com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter;

import com.andview.refreshview.XRefreshView;

/** Presenter of the deeper levels of the repair item picker. */
public interface IRepairItemListPresenter {
    void initXrfreshView(XRefreshView xRefreshView);

    void addMaintainItem(String id, String maintainItemId);

    void getRepairItemList(String id, String type, String formType);
}
