/*
 * Declares view callbacks to finish, open a screen named by a string, and mark request start and
 * end.
 */
package com.cn.zendalio.cyberway11.classes.module.main.activity.iView;

import android.content.Context;

public interface IPaymentCenterView {
    void finishActivity();

    void getToActivity(String cls);

    void onRequestStart(boolean isLoading);

    void onRequestEnd(Context context);
}
