/*
 * Binds a refresh view and loads a department list filtered by name.
 */
package com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter;

import com.andview.refreshview.XRefreshView;

/** 验收人列表 */
public interface ICheckerPresenter {
    void initXrfreshView(XRefreshView xRefreshView);
    void getDepartmentList(String name);
}
