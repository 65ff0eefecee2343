package com.cn.zendalio.cyberway11.classes.module.work.bean;

import org.litepal.crud.DataSupport;

// LitePal row: an inspection item (standard) with its install position.
public class EamItem extends DataSupport {
    private String eamItemId;
    private String code;
    private String name;
    private String itemContent;
    private String installPositionId;
    private String userId;

    public String getEamItemId() {
        return eamItemId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
