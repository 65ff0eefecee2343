/*
 * LitePal row for the overall result of one device inside an inspection form item. It links the
 * device to the form and to the form item through plain string ids. Setters cover every column, so
 * the row can be built field by field and then saved with LitePal's inherited save methods. Only
 * the row id, the equipment id and the form item id can be read back here.
 */
package com.cn.zendalio.cyberway11.classes.module.work.bean;

import org.litepal.crud.DataSupport;

// LitePal row: the overall result of one device within a form item.
public class EquipmentResult extends DataSupport {
    private String equipmentResultId;
    /**
     * The pair of equipmentId and inspectionFormItemId identifies whose result this is, and no
     * uniqueness is enforced in this class.
     */
    private String equipmentId;
    private String inspectionFormId;
    private String inspectionFormItemId;
    private String result;
    private String content;
    /**
     * Set it before saving, so that rows of different users kept in one local table can be told
     * apart.
     */
    private String userId;

    public String getEquipmentResultId() {
        return equipmentResultId;
    }

    public void setEquipmentResultId(String equipmentResultId) {
        this.equipmentResultId = equipmentResultId;
    }

    public String getEquipmentId() {
        return equipmentId;
    }

    public void setEquipmentId(String equipmentId) {
        this.equipmentId = equipmentId;
    }

    public void setInspectionFormId(String inspectionFormId) {
        this.inspectionFormId = inspectionFormId;
    }

    public String getInspectionFormItemId() {
        return inspectionFormItemId;
    }

    public void setInspectionFormItemId(String inspectionFormItemId) {
        this.inspectionFormItemId = inspectionFormItemId;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
