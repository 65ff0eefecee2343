/*
 * Presenter contract for a device inspection result screen. init receives the context, the
 * LinearLayout to fill, task, system and equipment ids and rStatus as a string, while getRStatus
 * hands the status back as an int. Equipment records load by user, equipment code and expiry time,
 * and signing uses a QR code. checkUserInput returns an int, and submitInspectionItemRecord sends
 * status, remark and codes.
 */
package com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

public interface IDeviceItemInspectionResultPresenter {
    public void init(Context context, LinearLayout ll_item, String taskId, String systemId, String equipmentCode, String rStatus);

    public void setXjStatus(String status);

    public void getEquipmentRecord(String userId, String equipmentCode, String epxiresTime);

    public void getUnderLineEquipmentRecord(String userId, String equipmentCode, String epxiresTime);

    public void updateLineData(String userId, String equipmentCode, String epxiresTime, String itemType);

    public String getParmatersItemRecordsJson();

    public void signByCode(String taskId, String signQRCode);

    public int getRStatus();

    public void getEquipmentRecordDetail(String taskId, String itemId, String id);

    public void isEnbale(View view);

    public void submitInspectionItemRecord(String taskId, String itemId, String signQRCode, String recordStatus, String itemId2, String remark, String systemItemId, String code);

    public int checkUserInput();
}
