/*
 * Declares what the notice list screen must offer: request progress, errors, replacing or
 * appending pages, and an empty-state check on the received data.
 */
package com.cn.zendalio.cyberway11.classes.module.personalcenter.activity.iView;

import com.cn.zendalio.cyberway11.classes.module.personalcenter.model.CommunityAnBean;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.model.MessageListBean;

import java.util.List;

public interface INoticeDetailView {
    void goDetail(CommunityAnBean data);

    void showErroeMsg(String err);

    void onRequestStart(boolean isShowDialog);

    void onRequestEnd();

    void updateData(List<MessageListBean> data);

    void loadMoreData(List<MessageListBean> data);

    /**
     * Gets the received list so the view can decide whether to show its empty state.
     */
    void isEmptyView(List<MessageListBean> data);
}
