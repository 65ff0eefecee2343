/*
 * Screen callbacks for solve records: request start and end, and error text.
 */
package com.cn.zendalio.cyberway11.classes.module.work.activity.view;

/**
 * Function：处理记录的view
 */
public interface ISolveRecodeView {
    void onRequestStart(boolean isShowDialog);
    void onRequestEnd();
    void showErrorMsg(String msg);
}
