/*
 * Loads a club's consultant list and sends one audit decision with its pass flag, remark, status,
 * advisor and active and end dates, all as strings.
 */
package com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter;

/** Presenter of the club join audit. */
public interface IClubAuditPresenter {
    void getConsultantList(String clubId);

    void joinClubAudit(String id, String pass, String remark, String status, String advisorId, String active_date, String end_date);
}
