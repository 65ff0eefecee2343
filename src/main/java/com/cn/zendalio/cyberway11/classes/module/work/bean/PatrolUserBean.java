/*
 * User entry for a pickerview wheel. getPickerViewText returns userName as the shown label, and
 * getUserId gives the value to submit.
 */
package com.cn.zendalio.cyberway11.classes.module.work.bean;

import com.bigkoo.pickerview.model.IPickerViewData;

/** 部门人员 */
public class PatrolUserBean implements IPickerViewData {
    private String userId;
    private String userName;

    public String getUserId() {
        return userId;
    }

    @Override
    public String getPickerViewText() {
        return userName;
    }
}
