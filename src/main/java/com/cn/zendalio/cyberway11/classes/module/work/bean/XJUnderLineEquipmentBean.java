/*
 * Mutable holder for one offline device row: every field has a getter and a setter, so code can
 * build it field by field instead of through reflection. It carries the device's id, code, name,
 * category, install position and H5 text, the result text with its result id, and two int codes.
 * Unlike XjFormItem.Equipment, it adds equipmentResultId and status and lets every field change.
 */
package com.cn.zendalio.cyberway11.classes.module.work.bean;

// An offline device row of a form item.
public class XJUnderLineEquipmentBean {
    private String id;
    private String code;
    private String name;
    private String categoryName;
    private String installPosition;
    private String equipmentH5;
    /**
     * The result text and its id have separate setters; setting one does not touch the other.
     */
    private String equipmentResult;
    private String equipmentResultId;
    /**
     * writerStatus and status are separate int codes that read 0 until set.
     */
    private int writerStatus;
    private int status;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getInstallPosition() {
        return installPosition;
    }

    public void setInstallPosition(String installPosition) {
        this.installPosition = installPosition;
    }

    public String getEquipmentH5() {
        return equipmentH5;
    }

    public void setEquipmentH5(String equipmentH5) {
        this.equipmentH5 = equipmentH5;
    }

    public String getEquipmentResult() {
        return equipmentResult;
    }

    public void setEquipmentResult(String equipmentResult) {
        this.equipmentResult = equipmentResult;
    }

    public String getEquipmentResultId() {
        return equipmentResultId;
    }

    public void setEquipmentResultId(String equipmentResultId) {
        this.equipmentResultId = equipmentResultId;
    }

    public int getWriterStatus() {
        return writerStatus;
    }

    public void setWriterStatus(int writerStatus) {
        this.writerStatus = writerStatus;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
