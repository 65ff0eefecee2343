/*
 * Contract for the message screen's presenter, which receives the screen's XRefreshView and serves
 * three separate loads.
 */
package com.cn.zendalio.cyberway11.classes.module.personalcenter.presenter.iPresenter;

import com.andview.refreshview.XRefreshView;

public interface IMessagePresenter {
    void initXrfreshView(XRefreshView xRefreshView);

    //是否有新消息
    void hasNews();

    //通知公告分类
    void getNoticeList();

    //消息类型
    void getMessageList();
}
