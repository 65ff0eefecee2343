/*
 * Binds a refresh view and loads the problems of one step by its id.
 */
package com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter;

import com.andview.refreshview.XRefreshView;

public interface IProblemListPresenter {
    void initXrfreshView(XRefreshView xRefreshView);
    void getProblemList(String stepId);
}
