/*
 * Declares view callbacks: request start and end, error text, filling from an XjDetail, setting an
 * end time and content, filling by a double id, and button and status setup driven by booleans.
 */
package com.cn.zendalio.cyberway11.classes.module.work.activity.view;

import com.cn.zendalio.cyberway11.classes.module.work.bean.XjDetail;

/**
 * Function：IXjTaskDetailView
 */

public interface IXjTaskDetailView {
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

    void fillData(XjDetail baseBean);
    void setEndData(String time,String content);
    void fillUnderLineData(double contentPickingId);
    void initButton(boolean isStart);
    void initStatus(boolean isFinish);
}
