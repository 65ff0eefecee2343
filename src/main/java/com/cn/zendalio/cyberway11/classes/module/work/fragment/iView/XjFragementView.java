/*
 * Message and request start and end callbacks, plus fillData, which receives a loaded
 * DeviceXjDetail to show.
 */
package com.cn.zendalio.cyberway11.classes.module.work.fragment.iView;

import android.content.Context;

import com.cn.zendalio.cyberway11.classes.module.work.bean.DeviceXjDetail;

// View of an inspection form tab.
public interface XjFragementView {
    void showMessage(String msg);
    void onRequestStart(boolean isShowDialog);
    void onRequestEnd(Context context);
    void fillData(DeviceXjDetail deviceXjDetail);
}
