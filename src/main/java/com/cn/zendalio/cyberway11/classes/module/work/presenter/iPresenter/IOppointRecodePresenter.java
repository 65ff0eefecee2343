/*
 * Takes a status, a page and the list to fill through init, loads records by status and binds a
 * refresh view. It accepts or refuses an audit with a flag and cause, and starts, ends and cancels
 * bookings by a JSON id string. Ending also takes a remark and images, and a list of photo strings
 * can be updated.
 */
package com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter;

import com.andview.refreshview.XRefreshView;
import com.cn.zendalio.cyberway11.classes.module.work.bean.CoachAuditBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Presenter of the booking records. */
public interface IOppointRecodePresenter {
    void init(String status, int page, ArrayList<CoachAuditBean.CoachRecordList> mCoachAuditBeanArrayList);

    void getCoachAuditList(String status);

    void agreeOrRefuse(String auditId, String flag, String cause);

    void startClass(String bespeakIdjson);

    void endClass(String bespeakIdjson, String remark, List<File> updateBitmaps);

    void cancelAppoint(String bespeakIdJson);

    void initXrfreshView(XRefreshView xRefreshView);

    void updatePhotoArrayList(List<String> photos);
}
