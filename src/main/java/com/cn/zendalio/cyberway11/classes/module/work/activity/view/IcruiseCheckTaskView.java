/*
 * Declares view callbacks: request start and end, error text, showing an Attachment list and a
 * CruiseTaskUnlineDetailBean, submit carrying a content string, and a button-state refresh.
 */
package com.cn.zendalio.cyberway11.classes.module.work.activity.view;

import com.cn.zendalio.cyberway11.classes.module.work.bean.Attachment;
import com.cn.zendalio.cyberway11.classes.module.work.bean.CruiseTaskUnlineDetailBean;

import java.util.List;

/**
 * Function：巡更检查审核的view
 */

public interface IcruiseCheckTaskView {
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
    void initUnlineImg(List<Attachment> type2);
    void initUnlineInfo(CruiseTaskUnlineDetailBean info);

    void submit(String content);

    void updateBtnState();
}
