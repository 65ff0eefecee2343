/*
 * Screen callbacks for the repair task list: request start with a dialog flag, request end, error
 * text, and the fetched list for empty-view handling.
 */
package com.cn.zendalio.cyberway11.classes.module.work.activity.view;

import com.cn.zendalio.cyberway11.classes.module.work.bean.RepairTaskBean;

import java.util.List;

/** 维修任务列表的view */
public interface IMaintainTaskView {
    void onRequestStart(boolean isShowDialog);

    void onRequestEnd();

    void showEmptyView(List<RepairTaskBean> list);

    void showErrorMsg(String err);
}
