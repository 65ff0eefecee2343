package com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter;

import com.andview.refreshview.XRefreshView;

/**
 * Contract for the material requisition presenter.
 */
public interface IMaterialOrderPresenter {
    void initXrfreshView(XRefreshView xRefreshView);
    void getMaterialList(int status);
}
