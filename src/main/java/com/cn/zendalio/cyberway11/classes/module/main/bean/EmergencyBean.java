package com.cn.zendalio.cyberway11.classes.module.main.bean;

import com.bigkoo.pickerview.model.IPickerViewData;

/** Urgency level of a repair report. */
public class EmergencyBean implements IPickerViewData {
    private String name;
    private String id;

    public EmergencyBean(String name, String id) {
        this.name = name;
        this.id = id;
    }

    public String getId() {
        return id;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }
}
