/*
 * Declares view callbacks: request start with an auto-toast flag, request end, error text, filling
 * from an XjDeviceInspectionBean or an EquipmentRecordDetailBean, and submit carrying a log
 * string.
 */
package com.cn.zendalio.cyberway11.classes.module.work.activity.view;

import com.cn.zendalio.cyberway11.classes.module.work.bean.EquipmentRecordDetailBean;
import com.cn.zendalio.cyberway11.classes.module.work.bean.XjDeviceInspectionBean;

public interface DeviceItemInspectionResultView {
    /**
     * 请求开始
     */
    void onRequestStart(boolean isAutoToast);
    /**
     * 请求结束
     */
    void onRequestEnd();
    /**
     * 显示错误信息
     */
    void showErrorMsg(String msg);
    /**
     * 填充数据
     */
    void fillData(XjDeviceInspectionBean data);
    void fillUnderLineData( EquipmentRecordDetailBean deviceItemRecord);
    void submit(String log);

}
