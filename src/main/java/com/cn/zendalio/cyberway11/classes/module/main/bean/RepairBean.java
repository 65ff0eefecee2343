/*
 * Holds one repair report row as seven private String fields, exposed only through getters.
 * ZyWorkerFormBean extends it and WorkerFormBean extends that in turn, so both list rows share
 * these fields.
 */
package com.cn.zendalio.cyberway11.classes.module.main.bean;

/** Row of my repair reports. */
public class RepairBean {
    private String id;
    /**
     * formType is a String here, while RepairItem stores formType as an int.
     */
    private String formType;
    private String reportTime;
    private String emergencyLevel;
    private String maintainItem;
    private String contentText;
    private String address;

    public String getId() {
        return id;
    }

    public String getFormType() {
        return formType;
    }

    public String getReportTime() {
        return reportTime;
    }

    public String getEmergencyLevel() {
        return emergencyLevel;
    }

    public String getMaintainItem() {
        return maintainItem;
    }

    public String getContentText() {
        return contentText;
    }

    public String getAddress() {
        return address;
    }
}
