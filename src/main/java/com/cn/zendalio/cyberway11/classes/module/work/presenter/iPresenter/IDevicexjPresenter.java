/*
 * Binds a context, refresh view and layout, loads a page of the working list by page number and
 * size, and sets an order state from a position.
 */
package com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter;

import android.content.Context;
import android.widget.LinearLayout;

import com.andview.refreshview.XRefreshView;

public interface IDevicexjPresenter {
    public void initXrfreshView(Context context, XRefreshView xRefreshView, LinearLayout content);
    public void getWorkingList(int currentPage, int size);
    public void initOrderState(int position);
}
