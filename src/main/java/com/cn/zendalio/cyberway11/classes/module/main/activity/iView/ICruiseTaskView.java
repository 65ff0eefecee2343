/*
 * Declares view callbacks for errors, request start and end, a TaskNumBean count update, and two
 * empty-view checks: one over CruiseTaskListBean lists and one over Task lists.
 */
package com.cn.zendalio.cyberway11.classes.module.main.activity.iView;

import com.cn.zendalio.cyberway11.classes.module.work.bean.CruiseTaskListBean;
import com.cn.zendalio.cyberway11.classes.module.work.bean.Task;
import com.cn.zendalio.cyberway11.classes.module.work.bean.TaskNumBean;

import java.util.List;

public interface ICruiseTaskView {
    void showErrorMsg(String error);

    void onRequestStart(boolean isRefresh);

    void onRequestEnd();

    void initNum(TaskNumBean numBean);

    void isEmptyView(List<CruiseTaskListBean> taskList);

    void isUnlineEmptyView(List<Task> taskList);
}
