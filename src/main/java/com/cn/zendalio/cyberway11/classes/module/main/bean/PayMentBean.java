/*
 * Carries one field, QRCode, the payment code as a string.
 */
package com.cn.zendalio.cyberway11.classes.module.main.bean;

/** 生成的支付二维码 */
public class PayMentBean {
    public String QRCode;
}
