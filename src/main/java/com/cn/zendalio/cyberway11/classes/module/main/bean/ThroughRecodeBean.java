package com.cn.zendalio.cyberway11.classes.module.main.bean;

/** 通行记录 */
public class ThroughRecodeBean {
    private String address;
    private String time;

    public String getAddress() {
        return address;
    }

    public String getTime() {
        return time;
    }
}
