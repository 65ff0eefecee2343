/*
 * Carries one inspection work order as plain fields, and each getter or setter returns or stores
 * its value unchanged. It extends LitePal's DataSupport, so the fields map to table columns that
 * are written and loaded through the inherited calls. It is Serializable, so a form can be handed
 * around as one object. Codes, counts and units are a mix of ints and Strings, and no conversion
 * is done between them. The isSave flag is only stored; nothing here sets it when a form is saved.
 */
package com.cn.zendalio.cyberway11.classes.module.work.bean;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

/**
 * The two boolean fields have is-prefixed names, and their accessors are isClose/setClose and
 * isComplate/setComplate, not getIs… forms. No serialVersionUID is declared, so the serialized
 * form changes whenever a field is added, removed or retyped.
 */
public class InspectionForm extends DataSupport implements Serializable {
    /**
     * Separate from the numeric row id that LitePal assigns on save; nothing in this class links
     * the two.
     */
    private String formId;
    private String startDate;
    private String endDate;
    private String workFormNo;
    private String auditStatus;
    /**
     * Numeric codes such as checkType, formType and status read 0 until set, and this class gives
     * no meaning to any code value.
     */
    private int checkType;
    private String closeReason;
    private String closeTime;
    private String communityName;
    private int completeTime;
    /**
     * This unit is an int while frequencyUnit and remindTimeUnit are Strings, so unit values
     * cannot be copied from one of these fields to another without conversion.
     */
    private int completeTimeUnit;
    private String content;
    private String createdDate;
    /**
     * The only floating-point field; it reads 0.0 when unset, while totalHourQuota is held as
     * text.
     */
    private double distanceQuota;
    private int formType;
    private int frequency;
    private String frequencyUnit;
    private String imageAttachment;
    private String inspectionEndDate;
    private String inspectionStartDate;
    /**
     * The interval amount is text but its unit is an int code; each is set separately and neither
     * checks the other.
     */
    private String interval;
    private int intervalUnit;
    /**
     * Primitive booleans, so an unset flag reads false and cannot be told apart from an explicit
     * false.
     */
    private boolean isClose;
    private boolean isComplate;
    private String lastModified;
    private String name;
    private String planMethod;
    private String receivedTime;
    private String recentReminderTime;
    private int remindFrequency;
    private String remindTime;
    private String remindTimeUnit;
    /**
     * A count held as an int, unlike remindTime just above, which is a String.
     */
    private int remindedTime;
    private String signEndDate;
    private String signStartDate;
    private String spotCheckFormId;
    private int status;
    private String systemLastModified;
    private String totalHourQuota;
    private String inspectionUserName;
    private String inspectionUserId;
    private String typeName;
    private int isSave;// 0未提交保存，1已提交保存

    /**
     * Returns 0 when never set, which matches the not-submitted value, so an untouched form counts
     * as unsubmitted.
     */
    public int getIsSave() {
        return isSave;
    }

    /**
     * Any int is accepted; values other than 0 and 1 are stored without complaint.
     */
    public void setIsSave(int isSave) {
        this.isSave = isSave;
    }

    public String getInspectionUserName() {
        return inspectionUserName;
    }

    public void setInspectionUserName(String inspectionUserName) {
        this.inspectionUserName = inspectionUserName;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(String auditStatus) {
        this.auditStatus = auditStatus;
    }

    public int getCheckType() {
        return checkType;
    }

    public void setCheckType(int checkType) {
        this.checkType = checkType;
    }

    public String getCloseReason() {
        return closeReason;
    }

    public void setCloseReason(String closeReason) {
        this.closeReason = closeReason;
    }

    public String getCloseTime() {
        return closeTime;
    }

    public void setCloseTime(String closeTime) {
        this.closeTime = closeTime;
    }

    public String getCommunityName() {
        return communityName;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }

    public int getCompleteTime() {
        return completeTime;
    }

    public void setCompleteTime(int completeTime) {
        this.completeTime = completeTime;
    }

    public int getCompleteTimeUnit() {
        return completeTimeUnit;
    }

    public void setCompleteTimeUnit(int completeTimeUnit) {
        this.completeTimeUnit = completeTimeUnit;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public double getDistanceQuota() {
        return distanceQuota;
    }

    public void setDistanceQuota(double distanceQuota) {
        this.distanceQuota = distanceQuota;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public int getFormType() {
        return formType;
    }

    public void setFormType(int formType) {
        this.formType = formType;
    }

    public int getFrequency() {
        return frequency;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    public String getFrequencyUnit() {
        return frequencyUnit;
    }

    public void setFrequencyUnit(String frequencyUnit) {
        this.frequencyUnit = frequencyUnit;
    }

    public String getImageAttachment() {
        return imageAttachment;
    }

    public void setImageAttachment(String imageAttachment) {
        this.imageAttachment = imageAttachment;
    }

    public String getInspectionEndDate() {
        return inspectionEndDate;
    }

    public void setInspectionEndDate(String inspectionEndDate) {
        this.inspectionEndDate = inspectionEndDate;
    }

    public String getInspectionStartDate() {
        return inspectionStartDate;
    }

    public void setInspectionStartDate(String inspectionStartDate) {
        this.inspectionStartDate = inspectionStartDate;
    }

    public String getInterval() {
        return interval;
    }

    public void setInterval(String interval) {
        this.interval = interval;
    }

    public int getIntervalUnit() {
        return intervalUnit;
    }

    public void setIntervalUnit(int intervalUnit) {
        this.intervalUnit = intervalUnit;
    }

    public boolean isClose() {
        return isClose;
    }

    /**
     * Assigns without this. because the parameter is named close; naming the parameter isClose
     * would shadow the field and turn the assignment into a self-assignment.
     */
    public void setClose(boolean close) {
        isClose = close;
    }

    public boolean isComplate() {
        return isComplate;
    }

    public void setComplate(boolean complate) {
        isComplate = complate;
    }

    public String getLastModified() {
        return lastModified;
    }

    public void setLastModified(String lastModified) {
        this.lastModified = lastModified;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPlanMethod() {
        return planMethod;
    }

    public void setPlanMethod(String planMethod) {
        this.planMethod = planMethod;
    }

    public String getReceivedTime() {
        return receivedTime;
    }

    public void setReceivedTime(String receivedTime) {
        this.receivedTime = receivedTime;
    }

    public String getRecentReminderTime() {
        return recentReminderTime;
    }

    public void setRecentReminderTime(String recentReminderTime) {
        this.recentReminderTime = recentReminderTime;
    }

    public int getRemindFrequency() {
        return remindFrequency;
    }

    public void setRemindFrequency(int remindFrequency) {
        this.remindFrequency = remindFrequency;
    }

    public String getRemindTime() {
        return remindTime;
    }

    public void setRemindTime(String remindTime) {
        this.remindTime = remindTime;
    }

    public String getRemindTimeUnit() {
        return remindTimeUnit;
    }

    public void setRemindTimeUnit(String remindTimeUnit) {
        this.remindTimeUnit = remindTimeUnit;
    }

    public int getRemindedTime() {
        return remindedTime;
    }

    public void setRemindedTime(int remindedTime) {
        this.remindedTime = remindedTime;
    }

    public String getSignEndDate() {
        return signEndDate;
    }

    public void setSignEndDate(String signEndDate) {
        this.signEndDate = signEndDate;
    }

    public String getSignStartDate() {
        return signStartDate;
    }

    public void setSignStartDate(String signStartDate) {
        this.signStartDate = signStartDate;
    }

    public String getSpotCheckFormId() {
        return spotCheckFormId;
    }

    public void setSpotCheckFormId(String spotCheckFormId) {
        this.spotCheckFormId = spotCheckFormId;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getSystemLastModified() {
        return systemLastModified;
    }

    public void setSystemLastModified(String systemLastModified) {
        this.systemLastModified = systemLastModified;
    }

    public String getTotalHourQuota() {
        return totalHourQuota;
    }

    public void setTotalHourQuota(String totalHourQuota) {
        this.totalHourQuota = totalHourQuota;
    }

    public String getWorkFormNo() {
        return workFormNo;
    }

    public void setWorkFormNo(String workFormNo) {
        this.workFormNo = workFormNo;
    }

    public String getFormId() {
        return formId;
    }

    /**
     * Stores the id as given; nothing here checks it for uniqueness or links it to a saved row.
     */
    public void setFormId(String formId) {
        this.formId = formId;
    }

    public String getInspectionUserId() {
        return inspectionUserId;
    }

    public void setInspectionUserId(String inspectionUserId) {
        this.inspectionUserId = inspectionUserId;
    }
}
