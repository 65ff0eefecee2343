package com.cn.zendalio.cyberway11.classes.module.work.activity.view;

import android.content.Context;

// View of a run task's content tab.
public interface IRunTaskContentView {
    void showMessage(String msg);
    void onRequestStart(boolean isShowDialog);
    void onRequestEnd(Context context);
}
