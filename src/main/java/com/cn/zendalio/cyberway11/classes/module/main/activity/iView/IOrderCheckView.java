/*
 * Declares the order acceptance callbacks: messages, request start and end, button setup, and
 * leaving the screen.
 */
package com.cn.zendalio.cyberway11.classes.module.main.activity.iView;

/** 工单验收界面的view */
public interface IOrderCheckView {
    void showMessage(String msg);
    void onRequestStart(boolean isShow);
    void onRequestEnd();
    void initButton();
    void back();
}
