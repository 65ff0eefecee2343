/*
 * Declares only three callbacks: a message, request start, and request end, which is given a
 * Context.
 */
package com.cn.zendalio.cyberway11.classes.module.main.activity.iView;

import android.content.Context;

/** 待增援工单界面的view */
public interface IZyWorkOrderListView {
    void showMessage(String msg);
    void onRequestStart(boolean isShowDialog);
    void onRequestEnd(Context context);
}
