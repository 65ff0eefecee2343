package com.cn.zendalio.cyberway11.classes.module.personalcenter.presenter.iPresenter;

/**
 * 关于P层
 */
public interface IAboutPresenter {
}
