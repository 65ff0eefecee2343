package com.cn.zendalio.cyberway11.classes.module.work.activity.view;

import com.cn.zendalio.cyberway11.classes.module.work.bean.CruiseTaskListBean;

import java.util.List;

/**
 * Function：巡更任务审核列表的view
 */

public interface ICruiseAuditView {
    /**
     * 是否为空跑
     */
    void isEmptyView(List<CruiseTaskListBean> list);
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

}
