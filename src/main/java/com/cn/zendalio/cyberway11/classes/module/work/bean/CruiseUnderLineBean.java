/*
 * Bundle of offline cruise data, holding one list each of tasks, task steps, problems, attachments
 * and patrol items. Only getters exist, and any list left unset is null. The Problem element type
 * here is this package's top-level LitePal row, not the nested ProblemBean.Problem.
 */
package com.cn.zendalio.cyberway11.classes.module.work.bean;

import java.util.List;

/** 巡航离线数据 */
public class CruiseUnderLineBean {
    private List<Task> tasks;
    private List<TaskStep> taskStep;
    private List<Problem> problem;
    private List<Attachment> attachment;
    private List<PatrolItem> patrolItem;

    public List<Task> getTasks() {
        return tasks;
    }

    public List<TaskStep> getTaskStep() {
        return taskStep;
    }

    public List<Problem> getProblem() {
        return problem;
    }

    public List<Attachment> getAttachment() {
        return attachment;
    }

    public List<PatrolItem> getPatrolItem() {
        return patrolItem;
    }
}
