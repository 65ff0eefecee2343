/*
 * Adds to RepairBean the only settable field in this chain of classes, a boolean ignore flag that
 * is false until set.
 */
package com.cn.zendalio.cyberway11.classes.module.main.bean;

/** 待增援工单列表中的一条工单 */
public class ZyWorkerFormBean extends RepairBean {
    private boolean ignore;

    public boolean isIgnore() {
        return ignore;
    }

    public void setIgnore(boolean ignore) {
        this.ignore = ignore;
    }
}
