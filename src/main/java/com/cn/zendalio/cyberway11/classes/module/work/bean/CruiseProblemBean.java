/*
 * Read-only list row for a cruise problem: id, step name, submit time, community, place, a type
 * string and an integer status, each left at null or 0 when the source leaves it out.
 */
package com.cn.zendalio.cyberway11.classes.module.work.bean;

/** 巡航问题列表项 */
public class CruiseProblemBean {
    private String problemId;
    private String taskStepName;
    private String submitTime;
    private String communityName;
    private String placeName;
    private String type;
    private int status;

    public String getProblemId() {
        return problemId;
    }

    public String getTaskStepName() {
        return taskStepName;
    }

    public String getSubmitTime() {
        return submitTime;
    }

    public String getCommunityName() {
        return communityName;
    }

    public String getPlaceName() {
        return placeName;
    }

    public String getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }
}
