package com.cn.zendalio.cyberway11.classes.module.work.bean;

import org.litepal.crud.DataSupport;

// LitePal row: a maintenance form raised from a device.
public class MaintainForm extends DataSupport {
    private String maintainFormId;
    private String fromFormId;
    private String userId;

    public String getMaintainFormId() {
        return maintainFormId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
