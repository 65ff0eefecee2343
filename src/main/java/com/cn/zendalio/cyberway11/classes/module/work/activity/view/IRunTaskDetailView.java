/*
 * Screen callbacks for a run task's detail: request start and end, error text, and filling the
 * RunformDetailBean.
 */
package com.cn.zendalio.cyberway11.classes.module.work.activity.view;

import com.cn.zendalio.cyberway11.classes.module.work.bean.RunformDetailBean;

// View of a run task's detail.
public interface IRunTaskDetailView {
    void onRequestStart(boolean isShowDialog);
    void onRequestEnd();
    void showErrorMsg(String err);
    void fillData(RunformDetailBean runformDetailBean);
}
