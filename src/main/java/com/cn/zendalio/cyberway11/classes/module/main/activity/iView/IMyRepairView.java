/*
 * Declares the callbacks of the repair-report list: error text, request start and end, and two
 * separate RepairBean list deliveries, updateData and loadMoreData.
 */
package com.cn.zendalio.cyberway11.classes.module.main.activity.iView;

import com.cn.zendalio.cyberway11.classes.module.main.bean.RepairBean;

import java.util.List;

/** View of my repair reports. */
public interface IMyRepairView {
    void showErroeMsg(String err);

    void updateData(List<RepairBean> data);

    void loadMoreData(List<RepairBean> data);

    void onRequestStart(boolean isShowDialog);

    void onRequestEnd();
}
