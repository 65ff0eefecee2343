/*
 * LitePal row for one inspection form item, together with the worker's offline result. Identity
 * fields such as the item id, the form id and the hour quota have no setters here, so this class
 * never changes them. The result fields do have setters: status, the two save flags, the start and
 * save times, the check result and record, the description, the address, the image paths and the
 * install position code. The usual flow is to load a row, apply these setters and save it again
 * through LitePal.
 */
package com.cn.zendalio.cyberway11.classes.module.work.bean;

import org.litepal.crud.DataSupport;

// LitePal row: one item of an inspection form, with the worker's offline result.
public class InspectionFormItem extends DataSupport {
    private String inspectionFormItemId;
    private String inspectionFormId;
    private String itemId;
    /**
     * A double, so fractional hours survive, subject to floating-point rounding.
     */
    private double hourQuota;
    /**
     * The only field that can be both read and written here, so status changes made through the
     * setter are visible to later reads of this row.
     */
    private int status;
    /**
     * isSave and totalSave are strings rather than booleans, so callers must compare their exact
     * text.
     */
    private String isSave;
    private String totalSave;
    /**
     * Both times are text, so compare or order them only after parsing.
     */
    private String startTime;
    private String saveTime;
    private String checkResult;
    private String checkRecord;
    private String description;
    private String address;
    /**
     * All image paths share this one String column, so writers and readers must use the same
     * encoding for the list.
     */
    private String imagePaths;
    private String installPositionCode;
    private String userId;

    public String getInspectionFormItemId() {
        return inspectionFormItemId;
    }

    public String getInspectionFormId() {
        return inspectionFormId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setIsSave(String isSave) {
        this.isSave = isSave;
    }

    public void setTotalSave(String totalSave) {
        this.totalSave = totalSave;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getSaveTime() {
        return saveTime;
    }

    public void setSaveTime(String saveTime) {
        this.saveTime = saveTime;
    }

    public String getCheckResult() {
        return checkResult;
    }

    public void setCheckResult(String checkResult) {
        this.checkResult = checkResult;
    }

    public void setCheckRecord(String checkRecord) {
        this.checkRecord = checkRecord;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getImagePaths() {
        return imagePaths;
    }

    public void setImagePaths(String imagePaths) {
        this.imagePaths = imagePaths;
    }

    public void setInstallPositionCode(String installPositionCode) {
        this.installPositionCode = installPositionCode;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
