/*
 * Declares what the personal center must offer: opening a BaseActivity subclass with a bundle, and
 * showing a message.
 */
package com.cn.zendalio.cyberway11.classes.module.personalcenter.fragment.iView;

import android.os.Bundle;

import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;

/**
 * 个人中心V层
 */
public interface IPersonalCenter {

    void getToActivity(Class<? extends BaseActivity> clazz, Bundle bundle);

    void showMessage();
}
