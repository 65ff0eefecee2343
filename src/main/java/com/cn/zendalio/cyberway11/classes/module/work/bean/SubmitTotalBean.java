package com.cn.zendalio.cyberway11.classes.module.work.bean;

import java.util.ArrayList;

// Answer to a form item's total submit: the stored equipment results.
public class SubmitTotalBean {
    private ArrayList<EquipmentResult> equipmentResults;

    public ArrayList<EquipmentResult> getEquipmentResults() {
        return equipmentResults;
    }
}
