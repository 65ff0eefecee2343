/*
 * Mutable holder for one offline form item, set field by field through setters. It is
 * Serializable, and every field is a String or an int, so Java serialization needs nothing more.
 * Compared with XjFormItem, it keeps photos as one imagePaths string and isSign as text, and it
 * adds description, isSave and totalSave markers.
 */
package com.cn.zendalio.cyberway11.classes.module.work.bean;

import java.io.Serializable;

// An offline form item as read from the local tables.
public class XjFormItemUnerlineBean implements Serializable {
    /**
     * id, itemId and installpositioncode have setters but no getters, so they can be set here but
     * not read back through this class.
     */
    private String id;
    private String itemId;
    private String code;
    private String name;
    private String location;
    private String installpositioncode;
    private String itemContent;
    private String itemH5;
    private String checkResult;
    private String checkRecord;
    private String description;
    /**
     * A single String, not a list as in XjFormItem; how several paths are packed into it is left
     * to the code that sets it.
     */
    private String imagePaths;
    private String isSign;
    /**
     * isSave and totalSave are separate text markers; setting one leaves the other as it was.
     */
    private String isSave;
    private String totalSave;
    /**
     * status and writerStatus are int codes that read 0 until a setter runs.
     */
    private int status;
    private int writerStatus;

    public void setId(String id) {
        this.id = id;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setInstallpositioncode(String installpositioncode) {
        this.installpositioncode = installpositioncode;
    }

    public String getItemContent() {
        return itemContent;
    }

    public void setItemContent(String itemContent) {
        this.itemContent = itemContent;
    }

    public String getItemH5() {
        return itemH5;
    }

    public void setItemH5(String itemH5) {
        this.itemH5 = itemH5;
    }

    public String getCheckResult() {
        return checkResult;
    }

    public void setCheckResult(String checkResult) {
        this.checkResult = checkResult;
    }

    public String getCheckRecord() {
        return checkRecord;
    }

    public void setCheckRecord(String checkRecord) {
        this.checkRecord = checkRecord;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImagePaths() {
        return imagePaths;
    }

    public void setImagePaths(String imagePaths) {
        this.imagePaths = imagePaths;
    }

    public String getIsSign() {
        return isSign;
    }

    public void setIsSign(String isSign) {
        this.isSign = isSign;
    }

    public String getIsSave() {
        return isSave;
    }

    public void setIsSave(String isSave) {
        this.isSave = isSave;
    }

    public String getTotalSave() {
        return totalSave;
    }

    public void setTotalSave(String totalSave) {
        this.totalSave = totalSave;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getWriterStatus() {
        return writerStatus;
    }

    public void setWriterStatus(int writerStatus) {
        this.writerStatus = writerStatus;
    }
}
