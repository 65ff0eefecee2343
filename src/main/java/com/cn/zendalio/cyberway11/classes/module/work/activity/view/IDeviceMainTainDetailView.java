/*
 * Declares callbacks for the maintenance task detail screen: request progress, errors, fillData
 * with the loaded DeviceMainTainDetailBean, and separate flags for the received state and a
 * button.
 */
package com.cn.zendalio.cyberway11.classes.module.work.activity.view;

import com.cn.zendalio.cyberway11.classes.module.work.bean.DeviceMainTainDetailBean;

/** 保养任务详情的view */
public interface IDeviceMainTainDetailView {
    void onRequestStart(boolean isShowDialog);

    void onRequestEnd();

    void showErrorMsg(String err);

    void fillData(DeviceMainTainDetailBean bean);

    void initStatus(boolean isReceived);

    void initButton(boolean flag);
}
