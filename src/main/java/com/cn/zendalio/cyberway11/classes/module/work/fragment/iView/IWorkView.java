/*
 * Callbacks for messages, request start and end, and badge text; showMessage comes both with and
 * without a text.
 */
package com.cn.zendalio.cyberway11.classes.module.work.fragment.iView;

/**
 * 工作界面V层
 */
public interface IWorkView {

    void showMessage(String mession);

    void onRequestStart(boolean isShowDilalog);

    void onRequestEnd();

    void updateBadgeView(String string);

    void showMessage();
}
