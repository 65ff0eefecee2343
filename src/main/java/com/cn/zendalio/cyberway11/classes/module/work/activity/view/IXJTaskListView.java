/*
 * Declares view callbacks: request start with an auto-toast flag, request end, error text, count
 * display from a DeviceStatusNumBean, and two empty-list checks, one over an XjBean list and one
 * over an InspectionForm list.
 */
package com.cn.zendalio.cyberway11.classes.module.work.activity.view;

import com.cn.zendalio.cyberway11.classes.module.work.bean.DeviceStatusNumBean;
import com.cn.zendalio.cyberway11.classes.module.work.bean.InspectionForm;
import com.cn.zendalio.cyberway11.classes.module.work.bean.XjBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Function：XJTaskListView
 */
public interface IXJTaskListView {
    /**
     * 请求开始
     */
    void onRequestStart(boolean isAutoToast);

    /**
     * 请求结束
     */
    void onRequestEnd();

    /**
     * 是否为空跑
     */
    void isNoData(ArrayList<XjBean> data);
    /**
     * Counterpart of isNoData for InspectionForm items, taking a List rather than an ArrayList.
     */
    void isNoUnderLineData(List<InspectionForm> data);

    /**
     * 显示错误信息
     */
    void showErrorMsg(String msg);

    /**
     * 初始化巡检数目
     *
     * @param data
     */
    void initNUm(DeviceStatusNumBean data);
}
