/*
 * Two calls, both keyed by the phone number; the second one also takes ver.
 */
package com.cn.zendalio.cyberway11.classes.module.personalcenter.presenter.iPresenter;

/**
 * 忘记密码P层
 */
public interface IForgetPasswordPresenter {

    void obtainVer(String phone);

    void validatePhoneNo(String phone, String ver);
}
