/*
 * Binds a context, a refresh view and a layout, and sets an order state from an int code together
 * with a RunformDetailBean detail.
 */
package com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter;

import android.content.Context;
import android.widget.LinearLayout;

import com.andview.refreshview.XRefreshView;
import com.cn.zendalio.cyberway11.classes.module.work.bean.RunformDetailBean;

public interface IRunTaskContentFragementOrderPresenter {
    public void initXrfreshView(Context context, XRefreshView xRefreshView, LinearLayout content);
    public void initOrderState(int orderState, RunformDetailBean runformDetailBean);
}
