package com.cn.zendalio.cyberway11.classes.module.work.activity.view;

/**
 * View contract for the material requisition screen.
 */
public interface IMaterialOrderView {
    void onRequestStart(boolean isAutoToast);
    void onRequestEnd();
    void showErroeMsg(String msg);
}
