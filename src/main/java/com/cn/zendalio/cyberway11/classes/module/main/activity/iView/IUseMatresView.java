/*
 * Declares the used-materials callbacks: messages, request state with a Context, and a refresh
 * broadcast. The total fee and call-out charge arrive as String values, not numbers.
 */
package com.cn.zendalio.cyberway11.classes.module.main.activity.iView;

import android.content.Context;

/** 实际用料界面的view */
public interface IUseMatresView {
    void showMessage(String msg);
    void onRequestStart(boolean isShowDialog);
    void onRequestEnd(Context context);
    void updateTotalFee(String totalFee);
    void updateCallOutCharge(String callOutCharge);
    void sendRefreshBroadCastReceiver();
}
