/*
 * Declares what the message overview screen must offer: an init flag for new items, request
 * progress, errors, and separate lists for messages and notices.
 */
package com.cn.zendalio.cyberway11.classes.module.personalcenter.activity.iView;

import com.cn.zendalio.cyberway11.classes.module.personalcenter.model.MessageBean;

import java.util.List;

public interface IMessageView {
    void init(boolean hasNew);

    void showErroeMsg(String err);

    void onRequestStart(boolean isShowDialog);

    void onRequestEnd();

    void updateData(List<MessageBean> list);

    void createMessage(List<MessageBean> list);

    void createNotice(List<MessageBean> list);
}
