/*
 * Public fields: a house id and its list of month strings.
 */
package com.cn.zendalio.cyberway11.classes.module.main.bean;

import java.util.List;

/** 房屋及其可缴费月份（"X年Y月"） */
public class HouseMonPaymentListBean {
    public String id;
    public List<String> monthList;
}
