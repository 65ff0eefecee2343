package com.cn.zendalio.cyberway11.classes.module.work.bean;

// 维修验收任务列表的一行
public class DeviceRepairCheckBean {
    private String id;
    private String name;
    private String startDate;
    private String communityName;
    private String endDate;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getCommunityName() {
        return communityName;
    }

    public String getEndDate() {
        return endDate;
    }
}
