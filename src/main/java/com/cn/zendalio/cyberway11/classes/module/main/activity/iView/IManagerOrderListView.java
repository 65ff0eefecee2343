/*
 * Declares the callbacks a work-order list screen receives: error text, request start with a
 * dialog flag, request end, and the loaded WorkerFormBean list.
 */
package com.cn.zendalio.cyberway11.classes.module.main.activity.iView;

import com.cn.zendalio.cyberway11.classes.module.main.bean.WorkerFormBean;
import java.util.List;

/** 物业报修工单列表界面的view */
public interface IManagerOrderListView {
    void showErroeMsg(String msg);
    void onRequestStart(boolean isShowDialog);
    void onRequestEnd();
    void initNodata(List<WorkerFormBean> list);
}
