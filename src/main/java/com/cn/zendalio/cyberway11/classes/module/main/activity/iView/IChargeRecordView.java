/*
 * Declares view callbacks for opening an activity with a Bundle, showing a code window from a name
 * and relative path, messages, request start and end, and two isNoData forms.
 */
package com.cn.zendalio.cyberway11.classes.module.main.activity.iView;

import android.os.Bundle;

import com.cn.zendalio.cyberway11.classes.module.main.bean.PaymentRecodeBean;

import java.util.List;

public interface IChargeRecordView {
    void goToActivity(Class cls, Bundle bundle);

    void ShowCodeWindow(String name, String relativePath);

    void showMessage(String err);

    void onRequestStart(boolean isRefresh);

    void onRequestEnd();

    void isNoData();

    /**
     * This overload receives the PaymentRecodeBean list, while the one above takes no arguments.
     */
    void isNoData(List<PaymentRecodeBean> mDatas);
}
