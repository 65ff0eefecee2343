/*
 * Takes a page, size and completion string through init, binds a refresh view and loads the list
 * with no arguments.
 */
package com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter;

import com.andview.refreshview.XRefreshView;

public interface IRunTaskPresenter {
    public void init(int cur, int size, String isComplate);
    public void initXrfreshView(XRefreshView xRefreshView);
    public void getRunTaskList();
}
