/*
 * Read-only inspection item made of an id and a display name.
 */
package com.cn.zendalio.cyberway11.classes.module.work.bean;

/** 巡查事项 */
public class ItemBean {
    private String itemId;
    private String itemName;

    public String getItemId() {
        return itemId;
    }

    public String getItemName() {
        return itemName;
    }
}
