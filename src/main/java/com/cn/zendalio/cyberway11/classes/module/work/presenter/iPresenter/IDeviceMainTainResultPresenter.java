/*
 * Binds a context and two layouts, and loads one equipment's record for a form and form item. It
 * submits question content, a check result, a check records string, a name, a phone and image
 * files. It also exposes the records as JSON, a settable and readable int status, isEnbale for a
 * view, and an int from checking user input.
 */
package com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import java.io.File;
import java.util.List;

/** 设备保养结果的presenter */
public interface IDeviceMainTainResultPresenter {
    void init(Context context, LinearLayout content, LinearLayout run_content);

    void getEquipmentRecord(String equipmentId, String maintainFormId, String maintainFormItemId);

    void submitInspectionItemRecord(String equipmentId, String maintainFormItemId, String maintainFormId, String questionContent, String checkResult, String maintainCheckRecords,
                                    String name, String phone, List<File> updateBitmaps);

    String getParmatersItemRecordsJson();

    void setXjStatus(int status);

    void isEnbale(View view);

    int getStatus();

    int checkUserInput();
}
