/*
 * Flat record of one payment entry, with every value, including amount and date, held as a String.
 */
package com.cn.zendalio.cyberway11.classes.module.main.bean;

import java.io.Serializable;

/** 缴费记录 */
public class PaymentRecodeBean implements Serializable {
    public String id;
    public String feeItemNames;
    public String status;
    public String type;
    public String receiptQrcode;
    public String pdfPath;
    public String billNo;
    public String paymentDate;
    public String houseName;
    public String methodType;
    public String amount;
    public String billType;
}
