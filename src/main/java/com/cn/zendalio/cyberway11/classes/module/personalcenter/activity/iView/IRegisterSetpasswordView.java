/*
 * Declares what the set-password step of registration must offer: button state, registration
 * progress, messages, navigation, and caching the token with the user info string.
 */
package com.cn.zendalio.cyberway11.classes.module.personalcenter.activity.iView;

import android.os.Bundle;

import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;

/**
 * 注册设置密码V层
 */
public interface IRegisterSetpasswordView {

    void verButton(int id, boolean isVer);

    void onRegisterStart();

    void onRegisterEnd();

    void getToActivity(Class<? extends BaseActivity> activity, Bundle bundle);

    void showMessage(String missage);

    void resetBtnState();

    /**
     * Gets the token and the user info as a raw string to store after registering.
     */
    void cacheLoginData(String token, String userInfoString);
}
