/*
 * Request progress, errors, and showEmptyView, which is handed the maintenance task list so the
 * screen can show its empty state when needed.
 */
package com.cn.zendalio.cyberway11.classes.module.main.activity.iView;

import com.cn.zendalio.cyberway11.classes.module.main.bean.DeviceMaintainBenn;

import java.util.List;

/** 设备保养任务列表的view */
public interface IDeviceMaintainView {
    void onRequestStart(boolean isShowDialog);

    void onRequestEnd();

    void showEmptyView(List<DeviceMaintainBenn> list);

    void showErrorMsg(String err);
}
