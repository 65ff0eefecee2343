package com.cn.zendalio.cyberway11.classes.module.main.bean;

/**
 * A row of the chat management detail list.
 */
public class ChatManageBean {
}
