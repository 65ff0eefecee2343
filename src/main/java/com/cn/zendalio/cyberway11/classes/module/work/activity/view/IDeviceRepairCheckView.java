/*
 * Screen callbacks for the repair acceptance list: request start with a dialog flag, request end,
 * an error text, and the fetched list for empty-view handling.
 */
package com.cn.zendalio.cyberway11.classes.module.work.activity.view;

import com.cn.zendalio.cyberway11.classes.module.work.bean.DeviceRepairCheckBean;

import java.util.List;

/** 维修验收任务列表的view */
public interface IDeviceRepairCheckView {
    void onRequestStart(boolean isShowDialog);

    void onRequestEnd();

    void showEmptyView(List<DeviceRepairCheckBean> list);

    void showErrorMsg(String err);
}
