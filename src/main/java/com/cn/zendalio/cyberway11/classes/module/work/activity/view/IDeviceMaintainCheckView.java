/*
 * Declares callbacks for the maintenance acceptance task list: request progress, errors, and
 * showEmptyView with each loaded DeviceMaintainCheckBean list.
 */
package com.cn.zendalio.cyberway11.classes.module.work.activity.view;

import com.cn.zendalio.cyberway11.classes.module.work.bean.DeviceMaintainCheckBean;

import java.util.List;

/** 保养验收任务列表的view */
public interface IDeviceMaintainCheckView {
    void onRequestStart(boolean isShowDialog);

    void onRequestEnd();

    void showEmptyView(List<DeviceMaintainCheckBean> data);

    void showErrorMsg(String err);
}
