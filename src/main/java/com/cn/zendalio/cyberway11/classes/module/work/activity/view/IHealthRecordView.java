package com.cn.zendalio.cyberway11.classes.module.work.activity.view;

/** View of a member's new health record. */
public interface IHealthRecordView {
    void onRequestStart(boolean isShowDialog);

    void onRequestEnd();

    void back();

    void showErrorMsg(String err);
}
