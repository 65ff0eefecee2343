package com.cn.zendalio.cyberway11.classes.module.work.bean;

// 维修验收任务列表的一行（字段同保养验收）
public class DeviceRepairCheckBean extends DeviceMaintainCheckBean {
}
