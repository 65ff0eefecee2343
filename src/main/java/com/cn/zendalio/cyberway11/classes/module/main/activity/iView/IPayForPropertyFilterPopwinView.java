/*
 * Declares view callbacks for errors, request start and end, and passing a list of
 * HouseMonPaymentListBean to update.
 */
package com.cn.zendalio.cyberway11.classes.module.main.activity.iView;

import com.cn.zendalio.cyberway11.classes.module.main.bean.HouseMonPaymentListBean;

import java.util.List;

public interface IPayForPropertyFilterPopwinView {
    void showErrmsg(String err);

    void onRequestStart(boolean isLoading);

    void onRequestEnd();

    void update(List<HouseMonPaymentListBean> list);
}
