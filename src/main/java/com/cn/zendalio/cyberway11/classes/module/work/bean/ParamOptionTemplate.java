/*
 * LitePal row for one option of a parameter template. Its id and content can be read, and only
 * userId can be written.
 */
package com.cn.zendalio.cyberway11.classes.module.work.bean;

import org.litepal.crud.DataSupport;

// LitePal row: an option of a parameter template.
public class ParamOptionTemplate extends DataSupport {
    private String paramOptionTemplateId;
    /**
     * Links the option to its template by a string id, and no foreign key is enforced in this
     * class.
     */
    private String paramTemplateId;
    private String content;
    private String userId;

    public String getParamOptionTemplateId() {
        return paramOptionTemplateId;
    }

    public String getContent() {
        return content;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
