/*
 * Declares a presenter that fetches the user protocol for a given type and handles clicks from its
 * view.
 */
package com.cn.zendalio.cyberway11.classes.module.personalcenter.presenter.iPresenter;

import android.view.View;

import com.cn.zendalio.cyberway11.classes.genneral.base.IPresenter;

public interface IUserProtocolPresenter extends IPresenter{

    void getUserProtocol(String type);

    void onLick(View v);
}
