/*
 * Presenter contract for a material order detail screen: open audit or cancel-audit dialogs by
 * fwglid, send either request for a serve form, and find workers by phone or save one to that
 * form.
 */
package com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter;

import com.andview.refreshview.XRefreshView;

/**
 * 工单详情接口类
 */
public interface ICheckMaterialOrderDetailPresenter {
    public void initXrfreshView(XRefreshView xrfresh);
    public void showCancelAuditDialog(String fwglid);
    public void showAuditDialog(String fwglid);
    public void audit(String serveFormId,String auditType,String authOpion);
    public void cancelAudit(String serveFormId,String cancelReasonId);
    public void getWorkerList(String phone);
    public void addWorkerSave(String name,String phone,String id,String serveFormId,String type);
}
