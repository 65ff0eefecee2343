package com.cn.zendalio.cyberway11.classes.module.main.bean;

/** 设备巡检 */
public class DeviceCheckBean {
}
