/*
 * Screen callbacks for switching community: request start and end, error text, and the community
 * list for empty-view handling.
 */
package com.cn.zendalio.cyberway11.classes.module.work.activity.view;

import com.cn.zendalio.cyberway11.classes.module.personalcenter.model.UserInfoBean;

import java.util.List;

/**
 * Function：切换项目的view
 */
public interface ISwitchCommunityView {
    void onRequestStart(boolean isShowDialog);
    void onRequestEnd();
    void showErrorMsg(String msg);
    void showEmptyView(List<UserInfoBean.Community> list);
}
