/*
 * Adds to the usual error and request callbacks a way to close the screen and to send the refresh
 * broadcast.
 */
package com.cn.zendalio.cyberway11.classes.module.main.activity.iView;

/** 更换维修工/验收人界面的view */
public interface IChangePresonView {
    void showErroeMsg(String msg);
    void onRequestStart(boolean isShowDialog);
    void onRequestEnd();
    void back();
    void sendRefreshBroadCastReceiver();
}
