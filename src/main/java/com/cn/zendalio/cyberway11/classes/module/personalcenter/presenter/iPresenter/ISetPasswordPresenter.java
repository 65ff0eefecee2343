/*
 * Two calls. The forgotten-password path takes phone, new password and code; the change path takes
 * old, new and confirmation.
 */
package com.cn.zendalio.cyberway11.classes.module.personalcenter.presenter.iPresenter;

/**
 * 忘记密码与修改密码P层
 */
public interface ISetPasswordPresenter {

    void forgetPassword(String phoneNumber, String newPassword, String validatioCode);

    void modifyPassword(String old_psw, String new_psw, String con_psw);
}
