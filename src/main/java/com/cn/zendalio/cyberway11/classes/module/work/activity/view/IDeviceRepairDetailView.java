/*
 * Screen callbacks for a repair item's detail: request start and end, error text, filling a
 * DeviceRepairDetailBean, reporting the sign state, enabling clicks, and a getXjDetail hook.
 */
package com.cn.zendalio.cyberway11.classes.module.work.activity.view;

import com.cn.zendalio.cyberway11.classes.module.work.bean.DeviceRepairDetailBean;

/** 维修事项详情的view */
public interface IDeviceRepairDetailView {
    void getXjDetail();

    void onRequestStart(boolean isShowDialog);

    void onRequestEnd();

    void showErrorMsg(String err);

    void fillData(DeviceRepairDetailBean mmFormItem);

    boolean getSignState();

    void initClick(boolean canClick);
}
