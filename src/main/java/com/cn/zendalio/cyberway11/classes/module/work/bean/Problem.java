/*
 * LitePal row for an offline cruise problem, attached to a task step by taskStepId. Apart from
 * problemId, which can also be read, every column is write-only here. A caller therefore builds a
 * row through the setters and saves it with LitePal's inherited methods. CruiseUnderLineBean lists
 * rows of this type, which differs from the nested ProblemBean.Problem.
 */
package com.cn.zendalio.cyberway11.classes.module.work.bean;

import org.litepal.crud.DataSupport;

/** 离线巡航问题(LitePal) */
public class Problem extends DataSupport {
    private String userId;
    private String problemId;
    private String taskStepId;
    private int type;
    /**
     * There is no setter for status, so a row created and saved through this class keeps the int
     * default of 0 unless LitePal fills it from a query.
     */
    private int status;
    private String description;
    private String address;
    private String submitTime;
    /**
     * An int flag, unlike the String isSave of InspectionFormItem.
     */
    private int isSave;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getProblemId() {
        return problemId;
    }

    public void setProblemId(String problemId) {
        this.problemId = problemId;
    }

    public void setTaskStepId(String taskStepId) {
        this.taskStepId = taskStepId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setSubmitTime(String submitTime) {
        this.submitTime = submitTime;
    }

    public void setIsSave(int isSave) {
        this.isSave = isSave;
    }
}
