/*
 * Binds a refresh view, takes a type string through init, and loads either the material list or
 * the cancelled material list.
 */
package com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter;

import com.andview.refreshview.XRefreshView;

/** 物料审批列表 */
public interface ICheckMaterialOrderPresenter {
    void initXrfreshView(XRefreshView xRefreshView);
    void getMaterialList();
    void getCancelMaterialList();
    void init(String type);
}
