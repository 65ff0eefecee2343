/*
 * Declares view callbacks for messages, request start and end, and showing a code window built
 * from a name and relative path.
 */
package com.cn.zendalio.cyberway11.classes.module.main.activity.iView;

public interface ICheckInvoiceListView {
    void showMessage(String message);

    void onRequestStart(boolean isLoading);

    void onRequestEnd();

    void ShowCodeWindow(String name,String relativePath);
}
