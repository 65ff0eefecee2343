/*
 * Extends RepairTaskBean with one read-only statusLabel string for a maintenance task row.
 */
package com.cn.zendalio.cyberway11.classes.module.main.bean;

import com.cn.zendalio.cyberway11.classes.module.work.bean.RepairTaskBean;

// 保养任务列表的一行
public class DeviceMaintainBenn extends RepairTaskBean {
    private String statusLabel;

    public String getStatusLabel() {
        return statusLabel;
    }
}
