/*
 * LitePal row for a check of an inspection item, holding a name, an integer check type and a
 * default value. Only the id can be read, and only userId can be written.
 */
package com.cn.zendalio.cyberway11.classes.module.work.bean;

import org.litepal.crud.DataSupport;

// LitePal row: a check of an inspection item.
public class ItemCheck extends DataSupport {
    private String itemCheckId;
    private String name;
    private int checkType;
    private String defaultValue;
    private String userId;

    public String getItemCheckId() {
        return itemCheckId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
