/*
 * Binds a refresh view and loads one page of members matched by name and mobile phone.
 */
package com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter;

import com.andview.refreshview.XRefreshView;

/** Presenter of the club member picker. */
public interface IMemberListPresenter {
    void initXrfreshView(XRefreshView xRefreshView);

    void getCMemberList(String name, String mobilePhone, int pageNo);
}
