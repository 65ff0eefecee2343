/*
 * Declares only a message callback and request start and end for the work-order list fragment;
 * onRequestEnd is given a Context.
 */
package com.cn.zendalio.cyberway11.classes.module.main.activity.iView;

import android.content.Context;

/** 我的工单列表fragment的view */
public interface IMyWorkFragementOrderView {
    void showMessage(String msg);
    void onRequestStart(boolean isShowDialog);
    void onRequestEnd(Context context);
}
