package com.cn.zendalio.cyberway11.classes.module.work.fragment.iView;

import android.content.Context;

// View of the worker form list shown by DeviceXjPresenter.
public interface XjView {
    void showMessage(String msg);
    void onRequestStart(boolean isShowDialog);
    void onRequestEnd(Context context);
}
