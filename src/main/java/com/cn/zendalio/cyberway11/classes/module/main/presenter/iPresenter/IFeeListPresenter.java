/*
 * Receives the layouts for content, hours, hour fee and material fee plus a refresh view, loads a
 * form's fees, and sends an amount sum.
 */
package com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter;

import android.content.Context;
import android.widget.LinearLayout;
import com.andview.refreshview.XRefreshView;

/** 费用清单 */
public interface IFeeListPresenter {
    void initView(Context context, LinearLayout content_lv, LinearLayout ll_hour, LinearLayout ll_hour_fee, LinearLayout ll_maters_fee, XRefreshView xRefreshView);
    void getFeeList(String formId);
    void sendYzFeeForm(String maintainFormId, String amountSum);
}
