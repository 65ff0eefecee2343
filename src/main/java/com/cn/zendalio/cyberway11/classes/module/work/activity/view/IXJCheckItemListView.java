package com.cn.zendalio.cyberway11.classes.module.work.activity.view;

import com.cn.zendalio.cyberway11.classes.module.work.bean.XJCheckItemListBean;

// View of the item list of a spot-check form.
public interface IXJCheckItemListView {
    void onRequestStart(boolean isShowDialog);
    void onRequestEnd();
    void showErrorMsg(String err);
    void fillData(XJCheckItemListBean data);
    void initStatus(boolean isReceived);
}
