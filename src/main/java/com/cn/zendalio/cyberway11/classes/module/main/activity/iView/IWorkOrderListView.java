/*
 * Declares the work-order pool callbacks: messages, request start and end with a Context, and a
 * no-argument noData callback.
 */
package com.cn.zendalio.cyberway11.classes.module.main.activity.iView;

import android.content.Context;

/** 工单池界面的view */
public interface IWorkOrderListView {
    void showMessage(String msg);
    void onRequestStart(boolean isShowDialog);
    void onRequestEnd(Context context);
    void noData();
}
