/*
 * Screen callbacks for the repair item audit list: request start with a dialog flag, request end,
 * error text, and the fetched list for empty-view handling.
 */
package com.cn.zendalio.cyberway11.classes.module.work.activity.view;

import com.cn.zendalio.cyberway11.classes.module.work.bean.MaintainItemAuditBean;
import java.util.ArrayList;

/** 维修项目审核列表的view */
public interface IMaintainItemAuditView {
    void onRequestStart(boolean needDialog);
    void onRequestEnd();
    void showErrorMsg(String msg);
    void isEmptyView(ArrayList<MaintainItemAuditBean> beans);
}
