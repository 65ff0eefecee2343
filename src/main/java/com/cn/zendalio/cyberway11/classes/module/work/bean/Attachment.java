/*
 * LitePal model of an offline cruise attachment. Extending DataSupport stores each field as a
 * column, linking a file path and attachment id to an owner object and a user, with isSave held as
 * an int.
 */
package com.cn.zendalio.cyberway11.classes.module.work.bean;

import org.litepal.crud.DataSupport;

/** 离线巡航附件(LitePal) */
public class Attachment extends DataSupport {
    /**
     * Fields that have only a setter are still stored, since LitePal maps the fields themselves,
     * not the getters.
     */
    private String userId;
    private String attachmentId;
    private String ownerObjectId;
    private String filePath;
    private int isSave;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAttachmentId() {
        return attachmentId;
    }

    public void setAttachmentId(String attachmentId) {
        this.attachmentId = attachmentId;
    }

    public void setOwnerObjectId(String ownerObjectId) {
        this.ownerObjectId = ownerObjectId;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setIsSave(int isSave) {
        this.isSave = isSave;
    }
}
