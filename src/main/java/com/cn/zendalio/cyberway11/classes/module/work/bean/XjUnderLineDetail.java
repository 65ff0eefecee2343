/*
 * Plain mutable row with an id, an item name, an int status, a double hour quota and two flags
 * kept as strings. Every field has a getter and a setter, and the class has no other logic.
 */
package com.cn.zendalio.cyberway11.classes.module.work.bean;

// An offline form item row of a task.
public class XjUnderLineDetail {
    private String id;
    private String itemName;
    private int status;
    private double hourQuota;
    /**
     * isSave and isSign are Strings, not booleans, so callers compare their text, and each is null
     * until its setter is called.
     */
    private String isSave;
    private String isSign;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public double getHourQuota() {
        return hourQuota;
    }

    public void setHourQuota(double hourQuota) {
        this.hourQuota = hourQuota;
    }

    public String getIsSave() {
        return isSave;
    }

    public void setIsSave(String isSave) {
        this.isSave = isSave;
    }

    public String getIsSign() {
        return isSign;
    }

    public void setIsSign(String isSign) {
        this.isSign = isSign;
    }
}
