/*
 * Screen callbacks for picking a person to report to: request start and end, error text, and two
 * separate fill callbacks, one for the department list and one for the user list.
 */
package com.cn.zendalio.cyberway11.classes.module.work.activity.view;

import com.cn.zendalio.cyberway11.classes.module.work.bean.PatrolDepartmentBean;
import com.cn.zendalio.cyberway11.classes.module.work.bean.PatrolUserBean;

import java.util.ArrayList;

/**
 * Function：选择上报人员的view
 */
public interface ISelectUploadPersonView {
    void onRequestStart(boolean isShowDialog);
    void onRequestEnd();
    void showErrorMsg(String msg);
    void fillDepartment(ArrayList<PatrolDepartmentBean> list);
    void fillPerson(ArrayList<PatrolUserBean> list);
}
