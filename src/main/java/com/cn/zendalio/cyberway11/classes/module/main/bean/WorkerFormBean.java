package com.cn.zendalio.cyberway11.classes.module.main.bean;

import java.util.List;

/** 工单列表中的一条工单 */
public class WorkerFormBean {
    private String id;
    private String formType;
    private String reportTime;
    private String emergencyLevel;
    private String maintainItem;
    private String contentText;
    private String address;
    private boolean isAddWorker;
    private List<ImageAttachment> imageAttachment;
    private boolean ignore;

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

    public boolean isAddWorker() {
        return isAddWorker;
    }

    public List<ImageAttachment> getImageAttachment() {
        return imageAttachment;
    }

    public boolean isIgnore() {
        return ignore;
    }

    public void setIgnore(boolean ignore) {
        this.ignore = ignore;
    }

    public static class ImageAttachment {
        public String filePath;
    }
}
