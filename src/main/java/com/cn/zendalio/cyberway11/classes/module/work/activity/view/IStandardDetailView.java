/*
 * Screen callbacks for a work standard's detail: request start and end, and error text.
 */
package com.cn.zendalio.cyberway11.classes.module.work.activity.view;

/**
 * Function：工作标准详情的view
 */
public interface IStandardDetailView {
    void onRequestStart(boolean isShowDialog);
    void onRequestEnd();
    void showErrorMsg(String msg);
}
