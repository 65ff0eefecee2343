package com.cn.zendalio.cyberway11.classes.module.main.bean;

/** 签到工单 */
public class OrderSignInBean {
}
