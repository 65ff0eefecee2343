/*
 * LitePal row for an install position with a code and a name. Only the id can be read, and only
 * userId can be written.
 */
package com.cn.zendalio.cyberway11.classes.module.work.bean;

import org.litepal.crud.DataSupport;

// LitePal row: an install position.
public class InstallPosition extends DataSupport {
    private String installPositionId;
    private String code;
    private String name;
    private String userId;

    public String getInstallPositionId() {
        return installPositionId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
