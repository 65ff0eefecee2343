/*
 * One call that carries phone, password and vercode together.
 */
package com.cn.zendalio.cyberway11.classes.module.personalcenter.presenter.iPresenter;

/**
 * 注册设置密码P层
 */
public interface IRegisterSetpasswordPresenter {

    void register(String phone, String password, String vercode);
}
