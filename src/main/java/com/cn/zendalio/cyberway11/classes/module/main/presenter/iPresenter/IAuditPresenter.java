/*
 * Three audit calls, for a maintain item, a guandan and a return, each taking an id, a result and
 * a text.
 */
package com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter;

/** 退单/挂单/维修项目审核 */
public interface IAuditPresenter {
    void maintainItemAudit(String itemId, String auditResult, String remark);
    void guandanAudit(String id, String auditResult, String reason);
    void returnAudit(String id, String auditResult, String reason);
}
