/*
 * Declares what a message-list screen of one type must offer: request progress, errors, data
 * refresh and append, and opening one notice.
 */
package com.cn.zendalio.cyberway11.classes.module.personalcenter.activity.iView;

import com.cn.zendalio.cyberway11.classes.module.personalcenter.model.CommunityAnBean;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.model.MessageListBean;

import java.util.List;

public interface IMessageDetailView {
    void initStatus();

    void showErroeMsg(String err);

    void onRequestStart(boolean isShowDialog);

    void onRequestEnd();

    /**
     * updateData replaces the shown list, while loadMoreData adds a further page to it.
     */
    void updateData(List<MessageListBean> list);

    void loadMoreData(List<MessageListBean> list);

    void goDetail(CommunityAnBean bean);
}
