/*
 * Receives the content, hour, hour-fee and material-fee layouts, loads the fees for a form, and
 * changes the material list by id.
 */
package com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter;

import android.content.Context;
import android.widget.LinearLayout;

/** 实际用料 */
public interface IUseMatresPresenter {
    void initView(Context context, LinearLayout content_lv, LinearLayout ll_hour, LinearLayout ll_hour_fee, LinearLayout ll_maters_fee);
    void getFeeList(String formId);
    void changeMatresList(String id);
}
