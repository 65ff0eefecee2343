/*
 * Declares the view callbacks for this screen: show a message, mark request start and end, send a
 * refresh broadcast, finish the activity, and load a list of AddPersonBean rows.
 */
package com.cn.zendalio.cyberway11.classes.module.main.activity.iView;

import com.cn.zendalio.cyberway11.classes.module.main.bean.AddPersonBean;

import java.util.List;

public interface IAddPersonView {

    void showMessage(String errorMsg);

    void onRequestStart(boolean isRefresh);

    void onRequestEnd();

    void sendRefreshBroadCastReceiver();

    void finishActivity();

    void initData(List<AddPersonBean> objectList);
}
