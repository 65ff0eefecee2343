/*
 * Holds one inspection task row for a list: id, name, type, completion time text, community name
 * and an int status label. All are read-only and null or 0 until filled by reflection.
 */
package com.cn.zendalio.cyberway11.classes.module.work.bean;

// One inspection task in a list.
public class XjBean {
    private String id;
    private String name;
    private String type;
    private String complateTime;
    private String communityName;
    private int statusLabel;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getComplateTime() {
        return complateTime;
    }

    public String getCommunityName() {
        return communityName;
    }

    public int getStatusLabel() {
        return statusLabel;
    }
}
