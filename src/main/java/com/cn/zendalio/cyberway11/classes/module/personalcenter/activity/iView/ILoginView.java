/*
 * Declares what the login screen must offer: navigation, showing a verification code bitmap, login
 * progress and button state, caching of the logged-in user and token, and saving credentials.
 */
package com.cn.zendalio.cyberway11.classes.module.personalcenter.activity.iView;

import android.graphics.Bitmap;
import android.os.Bundle;

import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.model.UserInfoBean;

/**
 * 登录界面V层
 */
public interface ILoginView {

    void handlerXrfv(boolean pullRefreshEnable, boolean hasLoadMore);

    void getToActivity(Class<? extends BaseActivity> toActivity, Bundle bundle);

    void checkVerCode(Bitmap bt);

    void showMession(String mession);

    void onLoginStart(boolean ver);

    void onLoginEnd();

    void onLoginButtonState(boolean bool);

    /**
     * Returns an int state from the view, which the caller reads before logging in.
     */
    int onLoginState();

    void toLogin(int loginType);

    void goBack();

    /**
     * Gets the parsed user bean together with the raw token and user data strings.
     */
    void cacheLoginData(UserInfoBean userInfoBean, String token, String userData);

    void loginSuccess(String userId, String password, String name);

    void saveAccountAndPassword();

    void resetBtnState();
}
