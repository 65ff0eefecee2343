/*
 * LitePal row for one option of an item check, linked to it by itemCheckId. The id and content can
 * be read, and only userId can be written.
 */
package com.cn.zendalio.cyberway11.classes.module.work.bean;

import org.litepal.crud.DataSupport;

// LitePal row: an option of an item check.
public class ItemCheckOption extends DataSupport {
    private String itemCheckOptionId;
    private String itemCheckId;
    private String content;
    private String userId;

    public String getItemCheckOptionId() {
        return itemCheckOptionId;
    }

    public String getContent() {
        return content;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
