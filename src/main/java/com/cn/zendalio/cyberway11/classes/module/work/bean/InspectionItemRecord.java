/*
 * LitePal row holding the answer to one check of a form item. It is linked to the form item and to
 * the check by string ids, and only the content and the user id can be written.
 */
package com.cn.zendalio.cyberway11.classes.module.work.bean;

import org.litepal.crud.DataSupport;

// LitePal row: the answer to one check of a form item.
public class InspectionItemRecord extends DataSupport {
    private String inspectionItemRecordId;
    private String inspectionFormItemId;
    /**
     * Points at an ItemCheck row by id, and no foreign key is enforced in this class.
     */
    private String itemCheckId;
    private String content;
    private String userId;

    public String getInspectionItemRecordId() {
        return inspectionItemRecordId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
