/*
 * Declares view callbacks: request start and end, error text, filling from an XjFormItem or an
 * XjFormItemUnerlineBean, submit, save and detail-fetch hooks, a boolean sign-state query, and
 * click setup.
 */
package com.cn.zendalio.cyberway11.classes.module.work.activity.view;

import com.cn.zendalio.cyberway11.classes.module.work.bean.XjFormItem;
import com.cn.zendalio.cyberway11.classes.module.work.bean.XjFormItemUnerlineBean;

/**
 * Function：XjRunTaskDetailView
 */

public interface IXjRunTaskDetailView {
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
    /**
     * 填充数据
     */
    void fillData(XjFormItem data);
    void fillUnderLineData(XjFormItemUnerlineBean item);

    void submit();
    void save();
    void getXjDetail();
    boolean getSignState();
    void initClick(boolean isFinish);
    /**
     * Overload of initClick that takes a second boolean, typeTwo, alongside isFinish.
     */
    void initClick(boolean isFinish,boolean typeTwo);
}
