/*
 * Binds a refresh view and loads backlog types and page-numbered backlog lists filtered by type.
 */
package com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter;

import com.andview.refreshview.XRefreshView;

public interface IBacklogPresenter {
    void initXrfreshView(XRefreshView xRefreshView);

    //待办类型
    void getBacklogType();

    //待办列表
    void getBacklogList(int page, String type);
}
