/*
 * One argument-free void call, so its results must reach a view some other way.
 */
package com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter;

public interface IManageListPresenter {
    //负责的楼栋
    void getManageList();
}
