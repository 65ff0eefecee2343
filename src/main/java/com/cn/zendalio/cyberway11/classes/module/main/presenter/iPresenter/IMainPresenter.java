package com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter;

import android.view.KeyEvent;

/**
 * Contract for the main screen: key handling, version config, update download and bottom tab
 * switching.
 */
public interface IMainPresenter {
    /**
     * 处理屏蔽一些按键
     * @param keyCode
     * @param event
     * @return
     */
    boolean isKeyDown(int keyCode, KeyEvent event);
    /**
     * 判断版本信息
     */
    void getConfig(String companyId);

    /**
     * 检测是否更新
     */
    void checkUpdate();
    /**
     * 升级
     */
    void downLoad();
    /**
     * 底部btn的点击
     * @param id
     */
    void onCheckedChanged(int id);
}
