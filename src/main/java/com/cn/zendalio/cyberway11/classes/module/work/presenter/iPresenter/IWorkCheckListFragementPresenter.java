/*
 * Binds a context, refresh view and layout, loads a page of the working list by page and size, and
 * sets the order state from a string.
 */
package com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter;

import android.content.Context;
import android.widget.LinearLayout;
import com.andview.refreshview.XRefreshView;

/** 工单列表 */
public interface IWorkCheckListFragementPresenter {
    void initXrfreshView(Context context, XRefreshView xRefreshView, LinearLayout content);
    void getWorkingList(int page, int size);
    void initOrderState(String state);
}
