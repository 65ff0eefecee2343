package com.cn.zendalio.cyberway11.classes.module.work.activity.view;

/** View of a club join application's detail. */
public interface IClubApplyDetailView {
    void showErrorMsg(String err);

    void onRequestStart(boolean isShowDialog);

    void onRequestEnd();
}
