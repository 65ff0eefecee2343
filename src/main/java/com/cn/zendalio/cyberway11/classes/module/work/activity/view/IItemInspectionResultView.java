/*
 * Declares view callbacks for request start and end, error text, filling from an
 * XjinspectionItemRecord, and submit carrying a log string.
 */
package com.cn.zendalio.cyberway11.classes.module.work.activity.view;

import com.cn.zendalio.cyberway11.classes.module.work.bean.XjinspectionItemRecord;

public interface IItemInspectionResultView {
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
    void fillData(XjinspectionItemRecord data);
    void submit(String log);

}
