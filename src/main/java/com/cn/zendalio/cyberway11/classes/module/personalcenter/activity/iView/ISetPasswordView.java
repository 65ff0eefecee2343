/*
 * Declares what the set-new-password screen must offer: progress around the request, messages, and
 * navigation.
 */
package com.cn.zendalio.cyberway11.classes.module.personalcenter.activity.iView;

import android.os.Bundle;

import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;

/**
 * 设置新密码V层
 */
public interface ISetPasswordView {

    void onSetPasswordStart();

    void onSetPasswordEnd();

    void getToActivity(Class<? extends BaseActivity> activity, Bundle bundle);

    void showMessage(String missage);
}
