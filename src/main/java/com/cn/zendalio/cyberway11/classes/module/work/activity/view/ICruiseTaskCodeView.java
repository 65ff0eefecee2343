/*
 * Declares view callbacks: request start with an auto-toast flag, request end and error text, plus
 * hooks that fill a CruiseCodeBean, set up the buttons, show a TaskStep list and return a boolean
 * receive state.
 */
package com.cn.zendalio.cyberway11.classes.module.work.activity.view;

import com.cn.zendalio.cyberway11.classes.module.work.bean.CruiseCodeBean;
import com.cn.zendalio.cyberway11.classes.module.work.bean.TaskStep;

import java.util.List;

/**
 * Function：巡更扫码生成任务的view
 */

public interface ICruiseTaskCodeView {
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
    boolean getReceive();
    void initData(CruiseCodeBean info);
    void initButton();
    void initTaskStep(List<TaskStep> list);

}
