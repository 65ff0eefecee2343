/*
 * Screen callbacks for the work report: request start and end, and error text.
 */
package com.cn.zendalio.cyberway11.classes.module.work.activity.view;

/**
 * Function：工作报告的view
 */
public interface IWorkReportView {
    void onRequestStart(boolean isShowDialog);
    void onRequestEnd();
    void showErrorMsg(String msg);
}
