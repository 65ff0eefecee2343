/*
 * LitePal row for an equipment category. Only the id can be read, and only userId can be written.
 */
package com.cn.zendalio.cyberway11.classes.module.work.bean;

import org.litepal.crud.DataSupport;

// LitePal row: an equipment category.
public class EquipmentCategory extends DataSupport {
    private String equipmentCategoryId;
    private String name;
    private String userId;

    public String getEquipmentCategoryId() {
        return equipmentCategoryId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
