/*
 * Settings presenter contract covering the update check, the download and click handling.
 */
package com.cn.zendalio.cyberway11.classes.module.personalcenter.presenter.iPresenter;

import android.view.View;

/**
 * 设置P层
 */
public interface ISettingPresenter {

    void checkUpdate();

    void downLoad();

    void onClick(View v);
}
