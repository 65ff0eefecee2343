/*
 * Screen callbacks for sign-in records: separate callbacks for loading more records and for
 * updating the shown records, request start and end, and error text.
 */
package com.cn.zendalio.cyberway11.classes.module.work.activity.view;

import com.cn.zendalio.cyberway11.classes.module.work.bean.SignInRecodeBean;

import java.util.List;

public interface ISignInRecodeView {
    void loadMoreData(List<SignInRecodeBean> list);

    void onRequestStart(boolean isShowDialog);

    void onRequestEnd();

    void showErrorMsg(String err);

    void updateData(List<SignInRecodeBean> list);
}
