/*
 * Callbacks for messages, request progress, the loaded list of ManageBean.Build entries and the
 * community name shown on the screen.
 */
package com.cn.zendalio.cyberway11.classes.module.main.activity.iView;

import com.cn.zendalio.cyberway11.classes.module.main.bean.ManageBean;

import java.util.List;

public interface IManageListView {
    void showMessage(String mession);

    void onRequestStart(boolean isShowDilalog);

    void onRequestEnd();

    void initData(List<ManageBean.Build> list);

    void updateCommunityName(String communityName);
}
