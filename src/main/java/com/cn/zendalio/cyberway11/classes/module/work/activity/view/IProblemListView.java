/*
 * Screen callbacks for the problem list of one step: request start with a dialog flag, request
 * end, error text, and the list for empty-view handling.
 */
package com.cn.zendalio.cyberway11.classes.module.work.activity.view;

import com.cn.zendalio.cyberway11.classes.module.work.bean.ProblemBean;

import java.util.ArrayList;

/**
 * Function：同一步骤问题列表的view
 */
public interface IProblemListView {
    void onRequestStart(boolean isShowDialog);
    void onRequestEnd();
    void showErrorMsg(String msg);
    void isEmptyView(ArrayList<ProblemBean.Problem> list);
}
