package com.cn.zendalio.cyberway11.classes.module.main.bean;

/** 物料类型 */
public class Type {
}
