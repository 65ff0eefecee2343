/*
 * LitePal model of an inspection report kept on the device for later upload; extending DataSupport
 * stores each field as a column, and Serializable allows Java serialization of a whole task. It
 * records the user, check and task, the community, department, item and place, the result and
 * question type with a description, the reporter, an attachment name with file paths, and int
 * codes for the upload kind and the type, plus a check time string.
 */
package com.cn.zendalio.cyberway11.classes.module.work.bean;

import java.io.Serializable;
import java.util.ArrayList;

import org.litepal.crud.DataSupport;

/** 本地暂存的巡查上报(LitePal) */
public class CruiseCheckTask extends DataSupport implements Serializable {
    private String userId;
    private String checkId;
    private String taskName;
    private String communityId;
    private String departmentName;
    private String itemId;
    private String itemName;
    private String place;
    private String address;
    /**
     * Int codes whose meanings are set by the code that writes them; 0 when never set.
     */
    private int checkResult;
    private int questionType;
    private String questionDescription;
    private String reporterName;
    private String reporterPhone;
    private String attachmentName;
    /**
     * The setter stores the caller's list itself, so later changes to that list show here as well.
     */
    private ArrayList<String> files;
    private int uploadType;
    private int type;
    /**
     * Kept as a string; no format is enforced here.
     */
    private String checkTime;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCheckId() {
        return checkId;
    }

    public void setCheckId(String checkId) {
        this.checkId = checkId;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    /**
     * communityId, place, the reporter fields and uploadType have only setters; LitePal still
     * stores them, since it reads the fields directly.
     */
    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getCheckResult() {
        return checkResult;
    }

    public void setCheckResult(int checkResult) {
        this.checkResult = checkResult;
    }

    public int getQuestionType() {
        return questionType;
    }

    public void setQuestionType(int questionType) {
        this.questionType = questionType;
    }

    public String getQuestionDescription() {
        return questionDescription;
    }

    public void setQuestionDescription(String questionDescription) {
        this.questionDescription = questionDescription;
    }

    public void setReporterName(String reporterName) {
        this.reporterName = reporterName;
    }

    public void setReporterPhone(String reporterPhone) {
        this.reporterPhone = reporterPhone;
    }

    public String getAttachmentName() {
        return attachmentName;
    }

    public void setAttachmentName(String attachmentName) {
        this.attachmentName = attachmentName;
    }

    public ArrayList<String> getFiles() {
        return files;
    }

    public void setFiles(ArrayList<String> files) {
        this.files = files;
    }

    public void setUploadType(int uploadType) {
        this.uploadType = uploadType;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCheckTime() {
        return checkTime;
    }

    public void setCheckTime(String checkTime) {
        this.checkTime = checkTime;
    }
}
