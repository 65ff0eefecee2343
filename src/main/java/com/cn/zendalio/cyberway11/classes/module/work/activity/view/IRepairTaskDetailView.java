/*
 * Screen callbacks for a repair task's detail: request start and end, error text, the detail bean,
 * a received flag for the status, and a flag that enables the button.
 */
package com.cn.zendalio.cyberway11.classes.module.work.activity.view;

import com.cn.zendalio.cyberway11.classes.module.work.bean.RepairTaskDetailBean;

/** 维修任务详情的view */
public interface IRepairTaskDetailView {
    void onRequestStart(boolean isShowDialog);

    void onRequestEnd();

    void showErrorMsg(String err);

    void initData(RepairTaskDetailBean repairTaskDetailBean);

    void initStatus(boolean isReceived);

    void initButton(boolean isEnabled);
}
