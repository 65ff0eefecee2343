/*
 * Holds one spot-check form row: id, name, start and end dates as text, community name and an int
 * status label. All are read-only and stay null or 0 until filled by reflection.
 */
package com.cn.zendalio.cyberway11.classes.module.work.bean;

// One spot-check form in a list.
public class XJCheckBean {
    private String id;
    private String name;
    private String startDate;
    private String endDate;
    private String communityName;
    private int statusLabel;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getCommunityName() {
        return communityName;
    }

    public int getStatusLabel() {
        return statusLabel;
    }
}
