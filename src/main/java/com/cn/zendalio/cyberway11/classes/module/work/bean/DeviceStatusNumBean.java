/*
 * Read-only counts of tasks in three states, ready, received and completed, each defaulting to 0
 * when absent.
 */
package com.cn.zendalio.cyberway11.classes.module.work.bean;

// Task counts by status.
public class DeviceStatusNumBean {
    private int ready;
    private int received;
    private int completed;

    public int getReady() {
        return ready;
    }

    public int getReceived() {
        return received;
    }

    public int getCompleted() {
        return completed;
    }
}
