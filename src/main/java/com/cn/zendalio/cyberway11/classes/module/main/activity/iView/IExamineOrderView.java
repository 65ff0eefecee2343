/*
 * Declares view callbacks for errors, request start and end, a refresh broadcast, going back, and
 * setting a list of proportion strings.
 */
package com.cn.zendalio.cyberway11.classes.module.main.activity.iView;

import java.util.ArrayList;

public interface IExamineOrderView {
    void showErrorMsg(String message);

    void onRequestStart(boolean isRefresh);

    void onRequestEnd();

    void sendRefreshBroadCastReceiver();

    void back();

    void setProportionData(ArrayList<String> data);

}
