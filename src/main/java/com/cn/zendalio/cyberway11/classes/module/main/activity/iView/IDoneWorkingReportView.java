/*
 * Messages, request progress, going back and sending the refresh broadcast, for the presenter to
 * call.
 */
package com.cn.zendalio.cyberway11.classes.module.main.activity.iView;

/** 完工报告界面的view */
public interface IDoneWorkingReportView {
    void goBack();
    void showMessage(String msg);
    void onRequestStart(boolean isShow);
    void onRequestEnd();
    void sendRefreshBroadCastReceiver();
}
