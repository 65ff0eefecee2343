/*
 * Declares callbacks for the club join audit screen: request progress, errors, initOptionData with
 * the AdvisorBean list, and back to leave the screen.
 */
package com.cn.zendalio.cyberway11.classes.module.work.activity.view;

import com.cn.zendalio.cyberway11.classes.module.work.bean.AdvisorBean;

import java.util.List;

/** View of the club join audit. */
public interface IClubAuditView {
    void showErrorMsg(String err);

    void onRequestStart(boolean isShowDialog);

    void onRequestEnd();

    void initOptionData(List<AdvisorBean> beans);

    void back();
}
