/*
 * Presenter contract of two argument-free calls, getlist and getSubmitInfo.
 */
package com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter;

public interface IDeviceManagePresneter {
    public void getlist();

    public void getSubmitInfo();
}
