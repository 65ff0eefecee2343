/*
 * Declares a QR callback that takes the code string and an int time, plus messages and request
 * start and end.
 */
package com.cn.zendalio.cyberway11.classes.module.main.activity.iView;

/** 收款二维码界面的view */
public interface IqrcodeView {
    void createQR(String qrCode, int time);
    void showMessage(String msg);
    void onRequestStart(boolean isShowDialog);
    void onRequestEnd();
}
