/*
 * Declares callbacks for the device maintenance result screen: fillData with the
 * DeviceMaintainResultBean, plus request progress and errors.
 */
package com.cn.zendalio.cyberway11.classes.module.work.activity.view;

import com.cn.zendalio.cyberway11.classes.module.work.bean.DeviceMaintainResultBean;

/** 设备保养结果的view */
public interface IDeviceMainTainResultView {
    void fillData(DeviceMaintainResultBean bean);

    void onRequestStart(boolean isShowDialog);

    void onRequestEnd();

    void showErrorMsg(String err);
}
