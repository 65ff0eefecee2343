package com.cn.zendalio.cyberway11.classes.module.work.activity.view;

// View of the paged inspection list tab.
public interface IXjListView {
    void showMessage(String msg);
    void onRequestStart(boolean isShowDialog);
    void onRequestEnd();
}
