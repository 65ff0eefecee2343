/*
 * Screen callbacks for a form item's devices: request start and end, error text, and filling the
 * XjFormItem.
 */
package com.cn.zendalio.cyberway11.classes.module.work.activity.view;

import com.cn.zendalio.cyberway11.classes.module.work.bean.XjFormItem;

// View of a form item's devices.
public interface IXJCheckTaskDetailView {
    void onRequestStart(boolean isShowDialog);
    void onRequestEnd();
    void showErrorMsg(String err);
    void fillData(XjFormItem data);
}
