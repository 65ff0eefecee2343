/*
 * Binds a refresh view, takes a context, layout and type through init, loads a detail, receives a
 * form by id and sets the state from a received flag.
 */
package com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter;

import android.content.Context;
import android.widget.LinearLayout;

import com.andview.refreshview.XRefreshView;

/** 维修任务详情的presenter */
public interface IRepairTaskDetailPresenter {
    void initXrfreshView(XRefreshView xRefreshView);

    void init(Context context, LinearLayout content, String type);

    void getDetail(String id);

    void getReceivedForm(String id);

    void initStatus(boolean isReceived);
}
