/*
 * Declares the work-order detail callbacks: messages, request start and end, a refresh broadcast,
 * starting an Intent, filling the screen from a WordOrderDetail, and isShowWlOrder, which receives
 * two status ids and a permission flag.
 */
package com.cn.zendalio.cyberway11.classes.module.main.activity.iView;

import android.content.Context;
import android.content.Intent;
import com.cn.zendalio.cyberway11.classes.module.main.bean.WordOrderDetail;

/** 工单详情界面的view */
public interface IMyWorkOrderDetailView {
    void showMessage(String msg);
    void onRequestStart(boolean showDialog);
    void onRequestEnd(Context context);
    void sendRefreshBroadCastReceiver();
    void start(Intent intent);
    void isShowWlOrder(int meterial_status_id, boolean meterial_order_permission_yn, int repaid_status_id);
    void init(WordOrderDetail wordOrderDetail);
}
