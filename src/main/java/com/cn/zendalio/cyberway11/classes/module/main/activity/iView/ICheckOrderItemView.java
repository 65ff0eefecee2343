/*
 * Error and request-progress callbacks plus back(), for the presenter to close the screen.
 */
package com.cn.zendalio.cyberway11.classes.module.main.activity.iView;

/** 审核时选择项目界面的view */
public interface ICheckOrderItemView {
    void showErrorMsg(String msg);
    void onRequestStart(boolean isShowDialog);
    void onRequestEnd();
    void back();
}
