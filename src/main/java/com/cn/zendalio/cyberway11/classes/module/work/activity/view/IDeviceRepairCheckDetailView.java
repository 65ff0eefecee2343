/*
 * Declares callbacks for the repair item acceptance screen: getXjDetail, request progress, errors,
 * and fillData with a DeviceRepairDetailBean.
 */
package com.cn.zendalio.cyberway11.classes.module.work.activity.view;

import com.cn.zendalio.cyberway11.classes.module.work.bean.DeviceRepairDetailBean;

/** 维修事项验收的view */
public interface IDeviceRepairCheckDetailView {
    void getXjDetail();

    void onRequestStart(boolean isShowDialog);

    void onRequestEnd();

    void showErrorMsg(String err);

    void fillData(DeviceRepairDetailBean mmFormItem);
}
