/*
 * Declares the login screen presenter's actions: saving user details, logging in, setting up the
 * refresh view and binding a push alias. It also forwards key presses, clicks and text changes
 * from the view, and extends the base IPresenter contract.
 */
package com.cn.zendalio.cyberway11.classes.module.personalcenter.presenter.iPresenter;

import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.cn.zendalio.cyberway11.classes.genneral.base.IPresenter;

public interface ILoginPresenter extends IPresenter {

    void saveUserInfo(String userCode, String phoneNumber);

    /**
     * 登录
     *
     * @param userCode
     * @param password
     */
    void toLogin(String userCode, String password);

    /**
     * 初始化数据
     */
    void initXrfreshView();


    /**
     * 绑定极光Id
     */
    void uploadJpush(String alias);

    boolean isKeyDown(int keyCode, KeyEvent event);

    void onLick(View v);

    void onTextWatcher(EditText et, Editable s);
}
