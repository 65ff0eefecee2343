/*
 * Declares a host view's callbacks: show one BaseFragment and hide any number of others through a
 * FragmentManager, go back, show messages, open a BaseActivity subclass with a Bundle, and show an
 * update dialog.
 */
package com.cn.zendalio.cyberway11.classes.module.main.activity.iView;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;
import com.cn.zendalio.cyberway11.classes.genneral.base.BaseFragment;

public interface IMain {

    void showFragment(BaseFragment showFragment, FragmentManager fragmentManager);

    void hideFragment(FragmentManager fragmentManager, BaseFragment... hideFragment);

    void goback();

    void showMessage(String errorMsg);

    void getToActivity(Class<? extends BaseActivity> cls, Bundle bundle);

    void showUpdateDialog(String version, final String path);

    /**
     * This second update-dialog overload takes a boolean flag in place of the version string,
     * along with the same path.
     */
    void showUpdateDialog(boolean flag, String path);
}
