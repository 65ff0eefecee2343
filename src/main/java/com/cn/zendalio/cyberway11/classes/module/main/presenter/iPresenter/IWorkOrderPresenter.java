/*
 * Binds a refresh view and a content layout, loads orders by page and size, and receives one order
 * by id.
 */
package com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter;

import android.content.Context;
import android.widget.LinearLayout;
import com.andview.refreshview.XRefreshView;

/** 工单池 */
public interface IWorkOrderPresenter {
    void initXrfreshView(Context context, XRefreshView xRefreshView, LinearLayout content);
    void getWorkingOrderList(int page, int size);
    void receiveWorkingOrderList(String id);
}
