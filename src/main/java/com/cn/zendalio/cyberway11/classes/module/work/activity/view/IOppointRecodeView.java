/*
 * Screen callbacks for booking records: error text, request start and end, the record list for
 * empty-view handling, and a dialog opened for a given bespeakId.
 */
package com.cn.zendalio.cyberway11.classes.module.work.activity.view;

import com.cn.zendalio.cyberway11.classes.module.work.bean.CoachAuditBean;

import java.util.ArrayList;

/** View of the booking records. */
public interface IOppointRecodeView {
    void showErroeMsg(String err);

    void onRequestStart(boolean isShowDialog);

    void onRequestEnd();

    void showEmptyView(ArrayList<CoachAuditBean.CoachRecordList> list);

    void showDialog(String bespeakId);
}
