/*
 * Mutable holder for one offline cruise step, built from a local database query rather than a
 * server reply. Most fields have a setter, so a query layer can fill them one by one. Unlike
 * CruiseTaskDetailBean, problemStatus is an int and the check-in time is a long, so the two step
 * beans are not interchangeable without conversion. A field that is never set keeps its Java
 * default: null for strings and 0 for numbers.
 */
package com.cn.zendalio.cyberway11.classes.module.work.bean;

/** 离线巡航步骤详情(本地库查询结果) */
public class CruiseTaskUnlineDetailBean {
    private String stepName;
    private String itemCode;
    private String placeName;
    private String itemId;
    private String code;
    /**
     * The count is kept as a String, so a caller must parse it before comparing or adding.
     */
    private String count;
    private int checkResult;
    /**
     * A raw long with no unit fixed by this class, so whoever writes it and whoever reads it must
     * agree on that unit.
     */
    private long checkInTime;
    private int problemType;
    /**
     * An int here, unlike the String problemStatus of the online detail bean.
     */
    private int problemStatus;
    private String problemDescription;
    private String address;
    private String handerName;

    public String getStepName() {
        return stepName;
    }

    public void setStepName(String stepName) {
        this.stepName = stepName;
    }

    public String getItemCode() {
        return itemCode;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    public String getPlaceName() {
        return placeName;
    }

    public void setPlaceName(String placeName) {
        this.placeName = placeName;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public int getCheckResult() {
        return checkResult;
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

    public int getProblemType() {
        return problemType;
    }

    public void setProblemType(int problemType) {
        this.problemType = problemType;
    }

    public int getProblemStatus() {
        return problemStatus;
    }

    public void setProblemStatus(int problemStatus) {
        this.problemStatus = problemStatus;
    }

    public String getProblemDescription() {
        return problemDescription;
    }

    public void setProblemDescription(String problemDescription) {
        this.problemDescription = problemDescription;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getHanderName() {
        return handerName;
    }
}
