/*
 * Declares view callbacks for request start with an auto-toast flag, request end and error text,
 * filling either a CruiseTaskDetailBean or a CruiseTaskUnlineDetailBean, showing an Attachment
 * list as images, and going back.
 */
package com.cn.zendalio.cyberway11.classes.module.work.activity.view;

import com.cn.zendalio.cyberway11.classes.module.work.bean.Attachment;
import com.cn.zendalio.cyberway11.classes.module.work.bean.CruiseTaskDetailBean;
import com.cn.zendalio.cyberway11.classes.module.work.bean.CruiseTaskUnlineDetailBean;

import java.util.List;

public interface ICruiseTaskDetailView {
    void showErrorMsg(String msg);
    /**
     * 请求开始
     */
    void onRequestStart(boolean isAutoToast);

    /**
     * 请求结束
     */
    void onRequestEnd();
    void initData(CruiseTaskDetailBean baseBean);
    void initUnlineData(CruiseTaskUnlineDetailBean baseBean);
    void initUnlineImg(List<Attachment> type1);
    void back();
}
