/*
 * Declares what the registration screen must offer: marking fields and buttons valid or invalid,
 * registration progress, stopping a timer, messages, navigation, and resetting the button.
 */
package com.cn.zendalio.cyberway11.classes.module.personalcenter.activity.iView;

import android.os.Bundle;
import android.widget.EditText;

import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;

/**
 * 用户注册V层
 */
public interface IRegisterAccountView {

    void verEditText(EditText et, boolean isVer);

    void verButton(int id, boolean isVer);

    void onRegisterStart();

    void onRegisterEnd();

    void cancelTimer();

    void getToActivity(Class<? extends BaseActivity> activity, Bundle bundle);

    void shouMessage(String missage);

    void toBack();

    void resetBtnState();
}
