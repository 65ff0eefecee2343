/*
 * Holds an address and a time text, both read-only and null until filled by reflection.
 */
package com.cn.zendalio.cyberway11.classes.module.work.bean;

/** 签到记录 */
public class SignInRecodeBean {
    private String address;
    private String time;

    public String getAddress() {
        return address;
    }

    public String getTime() {
        return time;
    }
}
