/*
 * Declares view callbacks for request start, request end and error messages.
 */
package com.cn.zendalio.cyberway11.classes.module.work.activity.view;

/**
 * Function：巡更管理的view
 */

public interface ICruiseManageView {
    void onRequestStart();
    void onRequestEnd();
    void showErrorMsg(String msg);
}
