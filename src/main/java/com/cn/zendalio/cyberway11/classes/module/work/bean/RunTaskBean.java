/*
 * Holds one run task row for a list: id, name, type, completion time text, an int status label and
 * a current-status flag. No setters exist, so values stay null, 0 or false unless filled by
 * reflection.
 */
package com.cn.zendalio.cyberway11.classes.module.work.bean;

// One run task in a list.
public class RunTaskBean {
    private String id;
    private String name;
    private String type;
    private String complateTime;
    private int statusLabel;
    private boolean currentStatus;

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

    public int getStatusLabel() {
        return statusLabel;
    }

    public boolean isCurrentStatus() {
        return currentStatus;
    }
}
