/*
 * Declares callbacks for the material approval list: request progress, errors, and initNodata with
 * the loaded WorkerFormBean list.
 */
package com.cn.zendalio.cyberway11.classes.module.work.activity.view;

import com.cn.zendalio.cyberway11.classes.module.main.bean.WorkerFormBean;
import java.util.List;

/** 物料审批列表的view */
public interface ICheckMaterialOrderView {
    void showErroeMsg(String msg);
    void onRequestStart(boolean isShowDialog);
    void onRequestEnd();
    void initNodata(List<WorkerFormBean> list);
}
