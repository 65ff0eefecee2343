/*
 * Screen callbacks for the club member picker: error text, request start and end, and the fetched
 * member list for empty-view handling.
 */
package com.cn.zendalio.cyberway11.classes.module.work.activity.view;

import com.cn.zendalio.cyberway11.classes.module.work.bean.MemberBean;

import java.util.List;

/** View of the club member picker. */
public interface IMemberListView {
    void showErrorMsg(String err);

    void onRequestStart(boolean isShowDialog);

    void onRequestEnd();

    void isEmptyView(List<MemberBean> list);
}
