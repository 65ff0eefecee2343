package com.cn.zendalio.cyberway11.classes.module.work.bean;

/** 卡片 */
public class CardBean {
    /** 卡片项 */
    public static class CardBeanModel {
    }
}
