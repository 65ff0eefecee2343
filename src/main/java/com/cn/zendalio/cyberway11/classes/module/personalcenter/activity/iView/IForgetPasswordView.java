/*
 * Declares what the forget-password screen must offer: marking fields and buttons valid or
 * invalid, stopping a timer, showing validation progress and messages, and navigating.
 */
package com.cn.zendalio.cyberway11.classes.module.personalcenter.activity.iView;

import android.os.Bundle;
import android.widget.EditText;

import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;

/**
 * 忘记密码V层
 */
public interface IForgetPasswordView {

    void cancelTimer();

    void verEditText(EditText editText, boolean isVer);

    void verButton(int viewId, boolean isVer);

    void toBack();

    void onValidateStart();

    void onValidateEnd();

    /**
     * Opens the given BaseActivity subclass with the bundle as extras.
     */
    void getToActivity(Class<? extends BaseActivity> toActivity, Bundle bundle);

    void shouMessage(String missage);
}
