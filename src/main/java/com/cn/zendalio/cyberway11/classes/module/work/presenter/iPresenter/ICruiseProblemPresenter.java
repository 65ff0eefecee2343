/*
 * Takes a state and page through init, binds a refresh view and loads the problem list for a given
 * page.
 */
package com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter;

import com.andview.refreshview.XRefreshView;

public interface ICruiseProblemPresenter {
    void init(String state, int curPage);
    void initXrfreshView(XRefreshView xRefreshView);
    void getCruiseProblemList(int curPage);
}
