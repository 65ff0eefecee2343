package com.cn.zendalio.cyberway11.classes.module.work.bean;

import org.litepal.crud.DataSupport;

// LitePal row: links a form item to one piece of equipment.
public class InspectionFormItemEquipment extends DataSupport {
    private String inspectionFormItemEquipmentId;
    private String inspectionFormItemId;
    private String equipmentId;
    private String userId;

    public String getInspectionFormItemEquipmentId() {
        return inspectionFormItemEquipmentId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
