/*
 * Department entry for a pickerview wheel. getPickerViewText returns departName, so that name is
 * the label the picker shows, while getDepartId gives the value to submit.
 */
package com.cn.zendalio.cyberway11.classes.module.work.bean;

import com.bigkoo.pickerview.model.IPickerViewData;

/** 巡查部门 */
public class PatrolDepartmentBean implements IPickerViewData {
    private String departId;
    private String departName;

    public String getDepartId() {
        return departId;
    }

    @Override
    public String getPickerViewText() {
        return departName;
    }
}
