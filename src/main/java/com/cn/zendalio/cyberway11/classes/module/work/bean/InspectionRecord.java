/*
 * LitePal row holding one recorded parameter value for a device within a form item. It is linked
 * by string ids to the form item, the equipment and the parameter, and only the value and the user
 * id can be written.
 */
package com.cn.zendalio.cyberway11.classes.module.work.bean;

import org.litepal.crud.DataSupport;

// LitePal row: one parameter value recorded for a device of a form item.
public class InspectionRecord extends DataSupport {
    private String inspectionRecordId;
    private String inspectionFormItemId;
    private String equipmentId;
    private String parameterId;
    /**
     * Stores the parameter name beside its id, so the name can be shown without looking up the
     * parameter row.
     */
    private String parameterName;
    private String parameterValue;
    private String userId;

    public String getInspectionRecordId() {
        return inspectionRecordId;
    }

    public void setParameterValue(String parameterValue) {
        this.parameterValue = parameterValue;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
