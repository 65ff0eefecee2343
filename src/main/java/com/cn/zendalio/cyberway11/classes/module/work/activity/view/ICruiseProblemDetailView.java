/*
 * Declares callbacks for the patrol problem detail screen: request progress, errors and back,
 * initInfo with the loaded CruiseProblemDetailBean, and fillDepartment and fillPerson with the
 * department and user lists.
 */
package com.cn.zendalio.cyberway11.classes.module.work.activity.view;

import com.cn.zendalio.cyberway11.classes.module.work.bean.CruiseProblemDetailBean;
import com.cn.zendalio.cyberway11.classes.module.work.bean.PatrolDepartmentBean;
import com.cn.zendalio.cyberway11.classes.module.work.bean.PatrolUserBean;

import java.util.ArrayList;

/**
 * Function：巡航问题详情的view
 */
public interface ICruiseProblemDetailView {
    void onRequestStart(boolean isShowDialog);
    void onRequestEnd();
    void showErrorMsg(String msg);
    void back();
    void initInfo(CruiseProblemDetailBean bean);
    void fillDepartment(ArrayList<PatrolDepartmentBean> list);
    void fillPerson(ArrayList<PatrolUserBean> list);
}
