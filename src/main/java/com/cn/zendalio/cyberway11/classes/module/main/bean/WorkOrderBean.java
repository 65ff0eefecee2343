package com.cn.zendalio.cyberway11.classes.module.main.bean;

/** 工单列表项 */
public class WorkOrderBean {
}
