package com.cn.zendalio.cyberway11.classes.module.main.bean;

/** Room choice of the address pickers (same fields as a building). */
public class RoomBean extends LdBean {
}
