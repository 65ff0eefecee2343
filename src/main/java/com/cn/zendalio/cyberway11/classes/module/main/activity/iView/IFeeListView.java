/*
 * Declares view callbacks for going back, messages, request start and end (the end call takes a
 * Context), setting a FeeOrder, updating total, hour and reduced fee strings, refreshing the list,
 * and toggling bottom and edit buttons.
 */
package com.cn.zendalio.cyberway11.classes.module.main.activity.iView;

import android.content.Context;

import com.cn.zendalio.cyberway11.classes.module.main.bean.FeeOrder;

public interface IFeeListView {
    void back();

    void showMessage(String message);

    void onRequestStart(boolean isRefresh);

    void onRequestEnd(Context context);

    void setFeeOrder(FeeOrder fee);

    void updateTotalFee(String totalFee);

    void updateHourFee(String hourFee);

    void reductionPrice(String fee);

    void refreshFeeList();

    void isShowBottomBtn(boolean isShow);

    void isShowEditBtn(boolean isShow);
}
