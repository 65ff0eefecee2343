/*
 * Takes a context, a refresh view and a content layout, loads working orders by page and size, and
 * sets the order state as a string.
 */
package com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter;

import android.content.Context;
import android.widget.LinearLayout;
import com.andview.refreshview.XRefreshView;

/** 我的工单列表 */
public interface IMyWorkFragementOrderPresenter {
    void initXrfreshView(Context context, XRefreshView xRefreshView, LinearLayout content);
    void getWorkingList(int page, int size);
    void initOrderState(String orderState);
}
