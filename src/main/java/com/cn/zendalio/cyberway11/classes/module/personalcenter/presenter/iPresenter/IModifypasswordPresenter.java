/*
 * One call that takes the old password plus the new one typed twice.
 */
package com.cn.zendalio.cyberway11.classes.module.personalcenter.presenter.iPresenter;

/**
 * 修改密码P层
 */
public interface IModifypasswordPresenter {

    void modifyPasswordOtp(String oldPassword, String newPassword, String newConfirmPassword);
}
