/*
 * Registration presenter contract: phone-based calls, an EditText hook that takes a flag, and
 * obVer, which returns a String.
 */
package com.cn.zendalio.cyberway11.classes.module.personalcenter.presenter.iPresenter;

import android.widget.EditText;

/**
 * 账号注册P层
 */
public interface IRegisterAccountPresenter {

    void obtainVer(String phone);

    void validatePhoneNo(String phoneNo, String code);

    void verEditText(EditText mEditText, boolean bo);

    String obVer();
}
