/*
 * Declares view callbacks for messages, request start and end, saving work-id info, reporting a
 * double total fee, paged list requests by keyword, and finishing.
 */
package com.cn.zendalio.cyberway11.classes.module.main.activity.iView;

import android.content.Context;

public interface IMyWlView {

    void showMessage(String message);

    void onRequestStart(boolean isLoading);

    void onRequestEnd(Context context);

    void saveCurrentWorkIdInfo();

    void totalFee(double fee);

    void getWlList(String wlKeyWord,int wlPage,int wlPageSize);

    void finishActivity();
}
