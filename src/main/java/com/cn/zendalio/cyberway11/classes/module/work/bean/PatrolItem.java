/*
 * LitePal row for an offline patrol item. Only itemId can be read, and only userId can be written,
 * so the code column cannot be read through this class.
 */
package com.cn.zendalio.cyberway11.classes.module.work.bean;

import org.litepal.crud.DataSupport;

/** 离线巡查事项(LitePal) */
public class PatrolItem extends DataSupport {
    private String userId;
    private String itemId;
    private String code;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getItemId() {
        return itemId;
    }
}
