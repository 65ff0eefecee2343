/*
 * Passes the screen's clicks to the presenter through onClick.
 */
package com.cn.zendalio.cyberway11.classes.module.personalcenter.presenter.iPresenter;

import android.view.View;

/**
 * 个人中心P层
 */
public interface IPersonalCenterPresenter {

    void onClick(View v);
}
