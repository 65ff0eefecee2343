/*
 * Declares callbacks for the maintenance item detail screen: getXjDetail, request progress,
 * errors, fillData and initClick; getSignState is the one method that returns a value to its
 * caller.
 */
package com.cn.zendalio.cyberway11.classes.module.work.activity.view;

import com.cn.zendalio.cyberway11.classes.module.work.bean.DeviceMainTainTaskDetailBean;

/** 保养事项详情的view */
public interface IDeviceMainTainTaskDetailView {
    void getXjDetail();

    void onRequestStart(boolean isShowDialog);

    void onRequestEnd();

    void showErrorMsg(String err);

    void fillData(DeviceMainTainTaskDetailBean mmFormItem);

    boolean getSignState();

    void initClick(boolean canClick);
}
