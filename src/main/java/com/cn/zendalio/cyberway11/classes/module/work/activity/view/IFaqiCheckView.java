/*
 * Declares view callbacks: request start with an auto-toast flag, request end and error text,
 * filling a DepartmentQueryBean.Category list and an ItemBean list, and a delete hook.
 */
package com.cn.zendalio.cyberway11.classes.module.work.activity.view;

import com.cn.zendalio.cyberway11.classes.module.work.bean.DepartmentQueryBean;
import com.cn.zendalio.cyberway11.classes.module.work.bean.ItemBean;

import java.util.ArrayList;

/**
 * Function：发起巡检
 */

public interface IFaqiCheckView {
    /**
     * 请求开始
     */
    void onRequestStart(boolean isAutoToast);
    /**
     * 请求结束
     */
    void onRequestEnd();
    /**
     * 显示错误信息
     */
    void showErrorMsg(String msg);
    void fillDept(ArrayList<DepartmentQueryBean.Category> data);
    void fillItem(ArrayList<ItemBean> data);
    void delete();
}
