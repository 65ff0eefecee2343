package com.cn.zendalio.cyberway11.classes.module.work.activity.view;

// View of the run task list.
public interface IRunTaskView {
    void onRequestStart(boolean isShowDialog);
    void onRequestEnd();
    void showErrorMsg(String err);
    void isShowEmptyView(boolean isShowEmptyView);
}
