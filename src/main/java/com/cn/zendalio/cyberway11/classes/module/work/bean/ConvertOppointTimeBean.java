package com.cn.zendalio.cyberway11.classes.module.work.bean;

import java.util.ArrayList;

/** Time slots and switch of one weekday, as sent to the server. */
public class ConvertOppointTimeBean {
    private ArrayList<String> time;
    private boolean checked;

    public void setTime(ArrayList<String> time) {
        this.time = time;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
