/*
 * Declares callbacks for the club join application list: request progress, errors, and isEmptyView
 * with each loaded ClubExamineBean list.
 */
package com.cn.zendalio.cyberway11.classes.module.work.activity.view;

import com.cn.zendalio.cyberway11.classes.module.work.bean.ClubExamineBean;

import java.util.List;

/** View of the club join application list. */
public interface IClubExamineView {
    void showErrorMsg(String err);

    void onRequestStart(boolean isShowDialog);

    void onRequestEnd();

    void isEmptyView(List<ClubExamineBean> list);
}
