/*
 * Callbacks for showing a message and for the start of a request, with a dialog flag, and its end.
 */
package com.cn.zendalio.cyberway11.classes.module.work.fragment.iView;

import android.content.Context;

/** 工单列表fragment的view */
public interface IWorkCheckListFragementView {
    void showMessage(String msg);
    void onRequestStart(boolean isShowDialog);
    void onRequestEnd(Context context);
}
