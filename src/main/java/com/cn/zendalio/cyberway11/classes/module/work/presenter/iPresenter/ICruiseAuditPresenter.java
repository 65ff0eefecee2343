/*
 * Presenter contract for cruise audit: load a task's list, initialise by task id and page number,
 * and refresh through an XRefreshView.
 */
package com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter;

import com.andview.refreshview.XRefreshView;

public interface ICruiseAuditPresenter {
    public void getCruiseTaskList(String taskId);

    public void init(String taskId, int pageNum);

    void initXrfreshView(XRefreshView xrefresh);
}
