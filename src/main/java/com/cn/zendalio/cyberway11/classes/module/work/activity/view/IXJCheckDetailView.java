/*
 * Screen callbacks for a spot-check item's result: request start and end, error text, filling the
 * detail bean, enabling the button, leaving the screen, and a status string.
 */
package com.cn.zendalio.cyberway11.classes.module.work.activity.view;

import com.cn.zendalio.cyberway11.classes.module.work.bean.XJCheckDetailBean;

// View of a spot-check item's result screen.
public interface IXJCheckDetailView {
    void onRequestStart(boolean isShowDialog);
    void onRequestEnd();
    void showErrorMsg(String err);
    void fillData(XJCheckDetailBean xjCheckDetailBean);
    void initButton(boolean flag);
    void back();
    void initStatus(String state);
}
