/*
 * Declares what the settings screen must offer: an update dialog, icon switching, messages,
 * request progress, and going back.
 */
package com.cn.zendalio.cyberway11.classes.module.personalcenter.activity.iView;

import android.widget.ImageView;

/**
 * 设置V层
 */
public interface ISettingView {

    void showUpdateDialog(boolean b);

    void switch_icon(ImageView im);

    void showMession(String m);

    void onRequestStart();

    void onRequestEnd();

    void goBack();
}
