package com.cn.zendalio.cyberway11.classes.module.work.activity.view;

import com.cn.zendalio.cyberway11.classes.module.work.bean.CruiseRecodeBean;

import java.util.List;

/**
 * Function：巡更扫描记录列表的view
 */

public interface ICruiseScanRecodeView {
    /**
     * 是否为空
     */
    void isEmptyView(List<CruiseRecodeBean> list);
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

}
