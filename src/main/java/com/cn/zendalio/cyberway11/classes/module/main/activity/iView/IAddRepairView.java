/*
 * Callbacks a presenter uses to report errors, bracket requests with a progress state and close
 * the form.
 */
package com.cn.zendalio.cyberway11.classes.module.main.activity.iView;

import android.content.Context;

/** View of the new-repair form. */
public interface IAddRepairView {
    void showErroeMsg(String err);

    void onRequestStart(boolean isShowDialog);

    void onRequestEnd(Context context);

    void back();
}
