/*
 * Row of a LitePal table: extending DataSupport maps these fields to columns, and setters change
 * only this object until LitePal's save or update writes it. userId and isSave can only be set
 * here, most task fields can only be read, and status can be both read and written. It also
 * implements Serializable, and its declared fields are all Strings or ints.
 */
package com.cn.zendalio.cyberway11.classes.module.work.bean;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

/** 离线巡航任务(LitePal) */
public class Task extends DataSupport implements Serializable {
    private String userId;
    private String taskId;
    private String name;
    private String fullName;
    private String communityId;
    private String communityName;
    private String startDate;
    private String endDate;
    private int taskType;
    private int status;
    private int isSave;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getName() {
        return name;
    }

    public String getFullName() {
        return fullName;
    }

    public String getCommunityName() {
        return communityName;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public int getTaskType() {
        return taskType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * isSave is an int here, while TaskStep keeps its isSave as a String, so the two are not
     * compared the same way.
     */
    public void setIsSave(int isSave) {
        this.isSave = isSave;
    }
}
