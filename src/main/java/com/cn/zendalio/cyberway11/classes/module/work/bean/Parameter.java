package com.cn.zendalio.cyberway11.classes.module.work.bean;

import org.litepal.crud.DataSupport;

// LitePal row: a device parameter with its valid range and default.
public class Parameter extends DataSupport {
    private String parameterId;
    private String parameterTemplateId;
    private int paramType;
    private String paramValue;
    private String validDown;
    private String validUp;
    private String userId;

    public String getParameterId() {
        return parameterId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
