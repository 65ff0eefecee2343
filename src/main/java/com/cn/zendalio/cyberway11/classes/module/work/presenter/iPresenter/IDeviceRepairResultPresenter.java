/*
 * Binds a context, loads one equipment's record for a form and form item, and submits question
 * content, check result, name, phone and images. It also sets and reads an int status and passes a
 * view to isEnbale.
 */
package com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter;

import android.content.Context;
import android.view.View;

import java.io.File;
import java.util.List;

/** 设备维修结果的presenter */
public interface IDeviceRepairResultPresenter {
    void init(Context context);

    void getEquipmentRecord(String equipmentId, String formId, String formItemId);

    void submitInspectionItemRecord(String equipmentId, String formItemId, String formId, String questionContent, String checkResult,
                                    String name, String phone, List<File> list);

    void setXjStatus(int status);

    void isEnbale(View view);

    int getStatus();
}
