package com.cn.zendalio.cyberway11.classes.module.main.activity.iView;

import com.cn.zendalio.cyberway11.classes.module.main.bean.RepairItem;

import java.util.List;

/** View of one level of the repair item picker. */
public interface IRepairItemListView {
    void initRepairItem(List<RepairItem> repairItem);

    void showMessage(String err);

    void onRequestStart(boolean isShowDialog);

    void onRequestEnd();

    void back();

    void sendRefreshBroadCastReceiver();
}
