/*
 * Row of a LitePal table for one step of a task, keyed by taskId and stepId. It holds the place
 * name and code, status, check result, check-in and check-out times, and save markers. Setters
 * change only this object; LitePal's save or update must run before a change reaches the table.
 * Unlike Task, it does not implement Serializable.
 */
package com.cn.zendalio.cyberway11.classes.module.work.bean;

import org.litepal.crud.DataSupport;

/** 离线巡航任务步骤(LitePal) */
public class TaskStep extends DataSupport {
    private String userId;
    private String taskId;
    private String stepId;
    private String name;
    private String itemId;
    private String placeName;
    private String placeCode;
    private int status;
    private int checkResult;
    /**
     * Check-in and check-out are long values, while checkTime and saveTime are kept as text. Of
     * the two longs, only checkInTime can be read back here.
     */
    private long checkInTime;
    private long checkOutTime;
    private String checkTime;
    private String saveTime;
    /**
     * isSave is a String here, unlike the int isSave in Task, so compare it as text.
     */
    private String isSave;
    private String totalProblemsCount;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getStepId() {
        return stepId;
    }

    public String getName() {
        return name;
    }

    public String getPlaceName() {
        return placeName;
    }

    public String getPlaceCode() {
        return placeCode;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setCheckResult(int checkResult) {
        this.checkResult = checkResult;
    }

    public long getCheckInTime() {
        return checkInTime;
    }

    public void setCheckInTime(long checkInTime) {
        this.checkInTime = checkInTime;
    }

    public void setCheckOutTime(long checkOutTime) {
        this.checkOutTime = checkOutTime;
    }

    public void setCheckTime(String checkTime) {
        this.checkTime = checkTime;
    }

    public String getSaveTime() {
        return saveTime;
    }

    public void setSaveTime(String saveTime) {
        this.saveTime = saveTime;
    }

    public String getIsSave() {
        return isSave;
    }

    public void setIsSave(String isSave) {
        this.isSave = isSave;
    }
}
