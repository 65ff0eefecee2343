/*
 * Public Serializable fields: bill type, fee amount string, fee name and object id.
 */
package com.cn.zendalio.cyberway11.classes.module.main.bean;

import java.io.Serializable;

/** 选中缴费的账单 */
public class HouseFeeObjListBean implements Serializable {
    public String type;
    public String fee;
    public String feeName;
    public String objectId;
}
