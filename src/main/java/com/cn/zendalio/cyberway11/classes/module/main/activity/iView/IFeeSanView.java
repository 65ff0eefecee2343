/*
 * Only messages and request start and end, optionally with a dialog.
 */
package com.cn.zendalio.cyberway11.classes.module.main.activity.iView;

/** 费用清单(旧)界面的view */
public interface IFeeSanView {
    void showMessage(String msg);
    void onRequestStart(boolean isShowDialog);
    void onRequestEnd();
}
