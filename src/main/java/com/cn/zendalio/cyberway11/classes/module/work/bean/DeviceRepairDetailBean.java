package com.cn.zendalio.cyberway11.classes.module.work.bean;

import java.util.ArrayList;

// 维修事项详情(含验收)及其设备
public class DeviceRepairDetailBean {
    private String repairFormId;
    private String repairFormItemId;
    private String isSign;
    private String itemName;
    private String itemCode;
    private String itemContent;
    private String itemH5;
    private int writerStatus;
    private String repairResult;
    private String description;
    private ArrayList<DeviceMainTainTaskDetailBean.Image> imagePaths;
    private int spotCheckStatus;
    private String spotCheckResult;
    private String spotCheckDescription;
    private ArrayList<DeviceMainTainTaskDetailBean.Image> spotCheckImages;

    public String getRepairFormId() {
        return repairFormId;
    }

    public String getRepairFormItemId() {
        return repairFormItemId;
    }

    public String getIsSign() {
        return isSign;
    }

    public String getItemName() {
        return itemName;
    }

    public String getItemCode() {
        return itemCode;
    }

    public String getItemContent() {
        return itemContent;
    }

    public String getItemH5() {
        return itemH5;
    }

    public int getWriterStatus() {
        return writerStatus;
    }

    public String getRepairResult() {
        return repairResult;
    }

    public String getDescription() {
        return description;
    }

    public ArrayList<DeviceMainTainTaskDetailBean.Image> getImagePaths() {
        return imagePaths;
    }

    public int getSpotCheckStatus() {
        return spotCheckStatus;
    }

    public String getSpotCheckResult() {
        return spotCheckResult;
    }

    public String getSpotCheckDescription() {
        return spotCheckDescription;
    }

    public ArrayList<DeviceMainTainTaskDetailBean.Image> getSpotCheckImages() {
        return spotCheckImages;
    }

    public static class Equipment extends DeviceMainTainTaskDetailBean.Equipment {
    }
}
