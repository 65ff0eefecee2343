/*
 * Read-only holder for one step of a cruise record: its id, name, completion time as text and an
 * integer status, exposed through getters, with no setters in this class.
 */
package com.cn.zendalio.cyberway11.classes.module.work.bean;

/** 巡查记录 */
public class CruiseRecodeBean {
    private String stepId;
    private String stepName;
    private String completedTime;
    private int stepStatus;

    public String getStepId() {
        return stepId;
    }

    public String getStepName() {
        return stepName;
    }

    public String getCompletedTime() {
        return completedTime;
    }

    public int getStepStatus() {
        return stepStatus;
    }
}
