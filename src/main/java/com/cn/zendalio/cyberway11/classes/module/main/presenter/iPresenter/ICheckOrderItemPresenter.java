/*
 * Binds a refresh view, loads repair items for a form type, and submits the result.
 */
package com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter;

import com.andview.refreshview.XRefreshView;

/** 审核时的项目列表 */
public interface ICheckOrderItemPresenter {
    void initXrfreshView(XRefreshView xRefreshView);
    void getRepairItemList(String formType);
    void submit();
}
