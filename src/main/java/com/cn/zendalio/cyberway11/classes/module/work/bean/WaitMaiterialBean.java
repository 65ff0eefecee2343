package com.cn.zendalio.cyberway11.classes.module.work.bean;

/** 待审核物料单的一项 */
public class WaitMaiterialBean {
}
