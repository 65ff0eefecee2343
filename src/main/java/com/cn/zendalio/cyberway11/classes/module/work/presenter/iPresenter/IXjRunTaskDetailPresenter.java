/*
 * Presenter contract for running a task detail screen. init binds a context, a LinearLayout and
 * the task id. Item detail loads by task id, UnderLine data is selected by equipment code or
 * external code, and signing works by status or by QR code. Results go out per item through
 * submitInspectionItemRecord or update, or together through totalSubmit with files.
 */
package com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter;

import android.content.Context;
import android.widget.LinearLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public interface IXjRunTaskDetailPresenter {
    public void selectUnderLineEquipmentId(String externalcode);

    public void getXjFornItemDetail(String taskId);

    public void selectUnderLineData(String equipmentCode);

    public void updateLineData(String equipmentCode, String itemId, String equipmentCode1);

    public void init(Context context, LinearLayout ll_item, String taskId);

    public void sign(String rStstus);

    public void signByCode(String taskId, String signQRCode);


    public void sign(String rStstus, String withDrawalRemark);

    public void submitInspectionItemRecord(String taskId, String itemId, String signQRCode, String recordStatus, String taskIds, String remark, List<File> files);

    public void update(String equipmentCode, String equipmentId, String itemType, ArrayList<String> fileUrl1);

    public void totalSubmit(String itemId, String itemType, List<File> files);
}
