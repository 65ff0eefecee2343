/*
 * Screen callbacks for a coach's bookable time slots: error text, request start and end, the
 * initial slot list, and edits addressed by a string key that add a zone, set its selected state
 * or remove its slots.
 */
package com.cn.zendalio.cyberway11.classes.module.work.activity.view;

import com.cn.zendalio.cyberway11.classes.module.work.bean.OppointTimeBean;

import java.util.ArrayList;

/** View of a coach's bookable time slots. */
public interface IOppointTimeView {
    void showErroeMsg(String err);

    void onRequestStart(boolean isShowDialog);

    void onRequestEnd();

    void initOppointTime(ArrayList<OppointTimeBean> oppointTimeBeanArrayList);

    void addTimeZone(String key);

    void updateTimeSelectState(String key, boolean isChecked);

    void removeOppointTime(String key);
}
