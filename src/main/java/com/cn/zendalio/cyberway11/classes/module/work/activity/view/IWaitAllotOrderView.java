/*
 * Screen callbacks for orders awaiting allocation or acceptance: error text, request start and
 * end, and separate updateData and loadData list callbacks.
 */
package com.cn.zendalio.cyberway11.classes.module.work.activity.view;

import com.cn.zendalio.cyberway11.classes.module.main.bean.WorkerFormBean;
import java.util.List;

/** 待分配/待验收工单的view */
public interface IWaitAllotOrderView {
    void showErroeMsg(String msg);
    void onRequestStart(boolean isShowDialog);
    void onRequestEnd();
    void updateData(List<WorkerFormBean> list);
    void loadData(List<WorkerFormBean> list);
}
