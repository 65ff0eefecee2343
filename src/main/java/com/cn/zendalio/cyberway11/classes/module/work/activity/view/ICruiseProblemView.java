/*
 * Declares callbacks for the patrol problem list: request progress, errors, and isEmptyView with
 * each loaded CruiseProblemBean list.
 */
package com.cn.zendalio.cyberway11.classes.module.work.activity.view;

import com.cn.zendalio.cyberway11.classes.module.work.bean.CruiseProblemBean;

import java.util.List;

/**
 * Function：巡航问题列表的view
 */
public interface ICruiseProblemView {
    void onRequestStart(boolean isShowDialog);
    void onRequestEnd();
    void showErrorMsg(String msg);
    void isEmptyView(List<CruiseProblemBean> list);
}
