package com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter;

/** 我的工单 */
public interface IMyWordOrderPresenter {
}
