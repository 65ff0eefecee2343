/*
 * Besides the error, request and back callbacks, isEmptyView receives the loaded contact list so
 * the screen can decide whether to show its empty state.
 */
package com.cn.zendalio.cyberway11.classes.module.main.activity.iView;

import com.cn.zendalio.cyberway11.classes.module.main.bean.ContactBean;
import java.util.List;

/** 验收人选择界面的view */
public interface ICheckerView {
    void showErrorMsg(String msg);
    void onRequestStart(boolean isShowDialog);
    void onRequestEnd();
    void isEmptyView(List<ContactBean> list);
    void back();
}
