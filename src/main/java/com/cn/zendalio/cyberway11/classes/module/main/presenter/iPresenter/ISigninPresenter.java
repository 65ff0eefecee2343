/*
 * Presenter contract for attendance: initialize with a context, then upload sign-in or clock-out
 * with phone number, location and address.
 */
package com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter;

import android.content.Context;

public interface ISigninPresenter {
    //上传签到
    void uploadSignIn(String telephone, String location, String signAddress);
    //上传签退
    void uploadClockOut(String telephone, String location, String signAddress);
    void initView(Context context);
}
