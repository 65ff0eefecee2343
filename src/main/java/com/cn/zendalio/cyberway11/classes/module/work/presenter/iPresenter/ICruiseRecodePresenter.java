/*
 * Presenter contract for cruise and audit records; both are filtered by community, project,
 * equipment code and status with a page index, and it also binds an XRefreshView and loads a
 * task's patrol items.
 */
package com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter;

import com.andview.refreshview.XRefreshView;

public interface ICruiseRecodePresenter {
    public void getCruiseRecodeList(String communityId, String projectId, String equipmentCode, String status, int index);

    public void getAuditRecodeList(String communityId, String projectId, String equipmentCode, String status, int index);

    public void initXrfreshView(XRefreshView xrfresh);

    public void getPatrolItemList(String taskId);
}
