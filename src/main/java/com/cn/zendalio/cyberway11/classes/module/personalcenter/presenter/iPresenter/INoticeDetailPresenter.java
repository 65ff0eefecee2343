/*
 * Presenter contract for notices: it takes the refresh view, loads one notice by id, and lists the
 * notices of a community and category.
 */
package com.cn.zendalio.cyberway11.classes.module.personalcenter.presenter.iPresenter;

import com.andview.refreshview.XRefreshView;

public interface INoticeDetailPresenter {
    void initXrfreshView(XRefreshView xRefreshView);

    //公告详情
    void loadDataDetail(String noticeId);

    //公告列表
    void getNoticeList(String communityId, String noticeCategoryId);
}
