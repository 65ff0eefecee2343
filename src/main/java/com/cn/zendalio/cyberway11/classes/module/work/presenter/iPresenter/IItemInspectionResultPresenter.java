/*
 * Presenter contract for an inspection item result screen. init receives a context, the
 * LinearLayout to fill, task id, equipment code and rStatus as a string, and getRStatus returns
 * the status as an int. Records load by task id through getInspectionItemRecord or
 * getUnderLineItemRecord, signing uses a QR code, and submission sends status, remark and files.
 */
package com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import java.io.File;
import java.util.List;

public interface IItemInspectionResultPresenter {
    public void init(Context context, LinearLayout ll_item, String taskId, String equipmentCode, String rStatus);

    public void setXjStatus(String status);

    public void getInspectionItemRecord(String taskId);

    public void getUnderLineItemRecord(String taskId);

    public String getInspectionItemRecordsJson();

    public void signByCode(String taskId, String signQRCode);

    public int getRStatus();

    public void isEnbale(View view);

    public void submitInspectionItemRecord(String taskId, String itemId, String signQRCode, String recordStatus, String taskIds, String remark, List<File> files);

    public int checkUserInput();

    public void updateLineData(String taskId, String itemId, String signQRCode);
}
