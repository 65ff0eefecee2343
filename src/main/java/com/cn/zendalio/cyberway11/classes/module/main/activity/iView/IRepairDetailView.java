/*
 * Declares view callbacks for going back, showing errors, request start and end, and filling the
 * screen from a WordOrderDetail.
 */
package com.cn.zendalio.cyberway11.classes.module.main.activity.iView;

import com.cn.zendalio.cyberway11.classes.module.main.bean.WordOrderDetail;

public interface IRepairDetailView {
    void back();

    void showErroeMsg(String showErroeMsg);

    void onRequestStart(boolean isLoader);

    void onRequestEnd();

    void initData(WordOrderDetail data);
}
