/*
 * By task id, loads the task's codes, its steps and its received task, and looks a task up by a QR
 * code value; it also binds a refresh view.
 */
package com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter;

import com.andview.refreshview.XRefreshView;

public interface ICruiseTaskCodePresenter {
    void initXrfreshView(XRefreshView xRefreshView);
    void getCruiseTaskCode(String taskId);
    void getCruiseTaskStep(String taskId);
    void getReceivedTask(String taskId);
    void getByQrcode(String taskId, String codeVal);
}
