/*
 * Read-only maintenance item in an audit list, with an id, a form number, an item name and an
 * integer status that this class does not interpret.
 */
package com.cn.zendalio.cyberway11.classes.module.work.bean;

/** 待审核/已审核的维修项目 */
public class MaintainItemAuditBean {
    private String id;
    private String formNo;
    private String maintainItemName;
    private int status;

    public String getId() {
        return id;
    }

    public String getFormNo() {
        return formNo;
    }

    public String getMaintainItemName() {
        return maintainItemName;
    }

    public int getStatus() {
        return status;
    }
}
