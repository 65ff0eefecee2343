/*
 * Callbacks for error messages and for the start and end of a request, optionally with a dialog.
 */
package com.cn.zendalio.cyberway11.classes.module.main.activity.iView;

/** 审核界面的view */
public interface IAuditView {
    void showErrorMsg(String msg);
    void onRequestStart(boolean isShowDialog);
    void onRequestEnd();
}
