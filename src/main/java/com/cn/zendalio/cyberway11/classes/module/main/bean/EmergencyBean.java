package com.cn.zendalio.cyberway11.classes.module.main.bean;

import com.cn.zendalio.cyberway11.classes.module.work.bean.SortBean;

/** Urgency level of a repair report. */
public class EmergencyBean extends SortBean {

    public EmergencyBean(String name, String id) {
        super(id, name);
    }
}
