/*
 * View callbacks for request progress and messages, a refresh with a UserProtocol, and a
 * getUserProtocol method the view itself exposes.
 */
package com.cn.zendalio.cyberway11.classes.module.personalcenter.activity.iView;

import com.cn.zendalio.cyberway11.classes.module.personalcenter.model.UserProtocol;

public interface IUserProtocol {

    void onRequestStart(boolean isshow);

    void onRequestEnd();

    void showMession(String text);

    void refreshUi(UserProtocol bean);

    void getUserProtocol();
}
