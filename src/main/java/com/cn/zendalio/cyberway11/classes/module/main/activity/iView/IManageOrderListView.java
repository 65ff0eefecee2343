/*
 * Separate no-data callbacks take a list of WorkerFormBean orders or of InspectionFormBean forms;
 * the implementing screen treats both the same, showing its empty view for a null or empty list.
 */
package com.cn.zendalio.cyberway11.classes.module.main.activity.iView;

import com.cn.zendalio.cyberway11.classes.module.main.bean.WorkerFormBean;
import com.cn.zendalio.cyberway11.classes.module.work.bean.InspectionFormBean;
import java.util.ArrayList;

/** 工单列表界面的view */
public interface IManageOrderListView {
    void showErroeMsg(String msg);
    void isNoData(ArrayList<WorkerFormBean> list);
    void isNoFormData(ArrayList<InspectionFormBean.FormBean> list);
    void onRequestStart(boolean isShowDialog);
    void onRequestEnd();
}
