package com.cn.zendalio.cyberway11.classes.module.main.bean;

// 保养任务列表的一行
public class DeviceMaintainBenn {
    private String id;
    private String name;
    private String type;
    private String communityName;
    private String endDate;
    private String statusLabel;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getCommunityName() {
        return communityName;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getStatusLabel() {
        return statusLabel;
    }
}
