/*
 * Declares view callbacks for errors, init and initheart by tag, list requests by tag and date
 * range, request start and end, totalling checked FeeList items, setting the all-check state, and
 * hiding a layout.
 */
package com.cn.zendalio.cyberway11.classes.module.main.activity.iView;

import com.cn.zendalio.cyberway11.classes.module.main.bean.PayPropertyBean;

import java.util.List;

public interface IPayPropertyView {
    void showErrmsg(String err);

    void init(String tag);

    void initheart(String tag);

    void getList(String tag, String staDate, String endDate);

    void onRequestStart(boolean isLoading);

    void onRequestEnd();

    void totalFee(List<PayPropertyBean.ObjectList.FeeList> mCheckedData);

    void initAllCheck(boolean flag);

    void hideLayout();
}
