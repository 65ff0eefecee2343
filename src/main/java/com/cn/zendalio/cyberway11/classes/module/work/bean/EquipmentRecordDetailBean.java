/*
 * Mutable holder for one device's offline result, filled through its setters from local table
 * queries. It carries identity fields, an image URL, content, a text result and a repair count.
 * Any field that is not set stays null, or 0 for repairCount.
 */
package com.cn.zendalio.cyberway11.classes.module.work.bean;

// A device's offline result as read from the local tables.
public class EquipmentRecordDetailBean {
    private String equipmentid;
    private String code;
    private String name;
    private String imageUrl;
    private String content;
    /**
     * Text rather than an enum, so callers compare it with their own constants.
     */
    private String result;
    /**
     * Defaults to 0 when the query layer never sets it.
     */
    private int repairCount;

    public String getEquipmentid() {
        return equipmentid;
    }

    public void setEquipmentid(String equipmentid) {
        this.equipmentid = equipmentid;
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

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public int getRepairCount() {
        return repairCount;
    }

    public void setRepairCount(int repairCount) {
        this.repairCount = repairCount;
    }
}
