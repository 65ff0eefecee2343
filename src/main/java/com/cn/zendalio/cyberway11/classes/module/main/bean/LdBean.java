package com.cn.zendalio.cyberway11.classes.module.main.bean;

import com.cn.zendalio.cyberway11.classes.module.work.bean.SortBean;

/** Building choice of the address pickers. */
public class LdBean extends SortBean {

    public LdBean() {
        super(null, null);
    }
}
