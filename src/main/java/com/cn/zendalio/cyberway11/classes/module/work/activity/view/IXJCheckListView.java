package com.cn.zendalio.cyberway11.classes.module.work.activity.view;

import com.cn.zendalio.cyberway11.classes.module.work.bean.DeviceStatusNumBean;
import com.cn.zendalio.cyberway11.classes.module.work.bean.XJCheckBean;

import java.util.List;

/**
 * Function：设备巡检主界面的view
 */

public interface IXJCheckListView {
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
     * 填充TabView数据
     */
    void initNUm(DeviceStatusNumBean data);
    /**
     * 显示空界面
     *
     * @param data 当前展示列表所需要的数据
     */
    void showEmptyView(List<XJCheckBean> data);
}
