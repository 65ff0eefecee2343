/*
 * Read-only row of the cruise task list: id, name, community, an integer type and status, and
 * start, end and completion times. The times are plain strings, so any ordering or date arithmetic
 * has to parse them first.
 */
package com.cn.zendalio.cyberway11.classes.module.work.bean;

/** 巡航任务列表项 */
public class CruiseTaskListBean {
    private String taskId;
    private String taskName;
    private String startTime;
    private String endTime;
    private String completedTime;
    private String communityName;
    private int taskType;
    private int status;

    public String getTaskId() {
        return taskId;
    }

    public String getTaskName() {
        return taskName;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getCompletedTime() {
        return completedTime;
    }

    public String getCommunityName() {
        return communityName;
    }

    public int getTaskType() {
        return taskType;
    }

    public int getStatus() {
        return status;
    }
}
