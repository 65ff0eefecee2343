/*
 * Read-only backlog entry with six fields: task name, start time, urgency, object type, object id
 * and business type. Every field, the start time included, is a String with only a getter.
 */
package com.cn.zendalio.cyberway11.classes.module.main.bean;

/**
 * 待办事项
 */
public class BacklogBean {

    private String taskName;
    private String startTime;
    private String emergencyLevel;
    private String objectType;
    private String objectId;
    private String businessType;

    public String getTaskName() {
        return taskName;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEmergencyLevel() {
        return emergencyLevel;
    }

    public String getObjectType() {
        return objectType;
    }

    public String getObjectId() {
        return objectId;
    }

    public String getBusinessType() {
        return businessType;
    }
}
