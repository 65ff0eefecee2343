/*
 * Declares what the change-password screen must offer: request progress, messages, navigation,
 * going back, and starting the change.
 */
package com.cn.zendalio.cyberway11.classes.module.personalcenter.activity.iView;

import android.os.Bundle;

import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;

/**
 * 修改密码V层
 */
public interface IModifyPasswordView {

    void onRequestStart();

    void onRequestEnd();

    void toModifyPassword();

    void getToActivity(Class<? extends BaseActivity> cls, Bundle bundle);

    void showMessage(String missage);

    void goBack();
}
