/*
 * Holds one count per task state: ready, processing, closed, overdue and completed. Each is an int
 * that reads 0 when the source gave no value.
 */
package com.cn.zendalio.cyberway11.classes.module.work.bean;

/** 巡航任务各状态数量 */
public class TaskNumBean {
    private int ready;
    private int processing;
    private int closed;
    private int overdue;
    private int completed;

    public int getReady() {
        return ready;
    }

    public int getProcessing() {
        return processing;
    }

    public int getClosed() {
        return closed;
    }

    public int getOverdue() {
        return overdue;
    }

    public int getCompleted() {
        return completed;
    }
}
