/*
 * Screen callbacks for offline upload: request start and end, error text, and the stored
 * CruiseCheckTask list, from which the screen decides whether there is any data.
 */
package com.cn.zendalio.cyberway11.classes.module.work.activity.view;

import com.cn.zendalio.cyberway11.classes.module.work.bean.CruiseCheckTask;

import java.util.List;

/**
 * Function：离线上传的view
 */
public interface OfflineUploadView {
    void onRequestStart(boolean isShowDialog);
    void onRequestEnd();
    void showErroeMsg(String msg);
    void isNoData(List<CruiseCheckTask> list);
}
