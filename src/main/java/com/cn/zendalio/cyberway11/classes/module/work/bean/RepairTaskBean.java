/*
 * Holds one repair task row for a list: id, name, type, community name and end date. No setter or
 * constructor assigns these fields, so they stay null unless filled by reflection, as JSON mappers
 * do.
 */
package com.cn.zendalio.cyberway11.classes.module.work.bean;

// 维修任务列表的一行
public class RepairTaskBean {
    private String id;
    private String name;
    private String type;
    private String communityName;
    private String endDate;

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
}
