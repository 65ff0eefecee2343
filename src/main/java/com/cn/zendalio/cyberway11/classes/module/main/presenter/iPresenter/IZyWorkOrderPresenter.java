/*
 * Mirrors IWorkOrderPresenter: it binds the views, loads orders by page and size, and then allows
 * one order by id.
 */
package com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter;

import android.content.Context;
import android.widget.LinearLayout;
import com.andview.refreshview.XRefreshView;

/** 待增援工单 */
public interface IZyWorkOrderPresenter {
    void initXrfreshView(Context context, XRefreshView xRefreshView, LinearLayout content);
    void getZyWorkingOrderList(int page, int size);
    void allowZyWorkingOrder(String id);
}
