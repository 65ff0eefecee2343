/*
 * Declares view callbacks for messages, request start and end (the end call takes a Context), and
 * filling data from one string.
 */
package com.cn.zendalio.cyberway11.classes.module.main.activity.iView;

import android.content.Context;

public interface ISigninView {
    void showMessage(String err);

    void onRequestStart(boolean isRefresh);

    void onRequestEnd(Context context);

    void initData(String jsonStr);
}
