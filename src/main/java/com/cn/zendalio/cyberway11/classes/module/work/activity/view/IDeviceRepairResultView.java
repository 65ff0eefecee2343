/*
 * Screen callbacks for a device repair result: filling a DeviceRepairResultBean, request start and
 * end around a request, and an error text.
 */
package com.cn.zendalio.cyberway11.classes.module.work.activity.view;

import com.cn.zendalio.cyberway11.classes.module.work.bean.DeviceRepairResultBean;

/** 设备维修结果的view */
public interface IDeviceRepairResultView {
    void fillData(DeviceRepairResultBean bean);

    void onRequestStart(boolean isShowDialog);

    void onRequestEnd();

    void showErrorMsg(String err);
}
