/*
 * Takes a context, a container layout and a type through init, loads a detail by id, receives a
 * form by id and sets the state from a received flag.
 */
package com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter;

import android.content.Context;
import android.widget.LinearLayout;

/** 保养任务详情的presenter */
public interface IDeviceMainTainDetailPresenter {
    void init(Context context, LinearLayout listView, String type);

    void getDetail(String id);

    void getReceivedForm(String id);

    void initStatus(boolean isReceived);
}
