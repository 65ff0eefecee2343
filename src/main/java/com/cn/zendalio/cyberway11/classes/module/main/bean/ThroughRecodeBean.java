package com.cn.zendalio.cyberway11.classes.module.main.bean;

import com.cn.zendalio.cyberway11.classes.module.work.bean.SignInRecodeBean;

/** 通行记录（字段同签到记录） */
public class ThroughRecodeBean extends SignInRecodeBean {
}
