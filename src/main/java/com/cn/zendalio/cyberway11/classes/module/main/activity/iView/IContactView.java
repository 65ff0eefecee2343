/*
 * Callbacks for errors, the loaded contact list via initData, and the start and end of each
 * request.
 */
package com.cn.zendalio.cyberway11.classes.module.main.activity.iView;

import com.cn.zendalio.cyberway11.classes.module.main.bean.ContactBean;

import java.util.List;

public interface IContactView {
    void showErrorMsg(String err);

    void initData(List<ContactBean> list);

    void onRequestStart(boolean isShowDialog);

    void onRequestEnd();
}
