/*
 * Declares the presenter calls for message details: attaching the refresh view, paging a message
 * list by code, loading detail data by id and marking a message as read.
 */
package com.cn.zendalio.cyberway11.classes.module.personalcenter.presenter.iPresenter;

import com.andview.refreshview.XRefreshView;

public interface IMessageDetailPresenter {

    void initXrfreshView(XRefreshView xrefresh);

    void getMessageList(int page, String code);

    void loadDataDetail(String id);

    void read(String id);

    void loadDetail(String id);

    void loadLeaseDetail(String id);
}
