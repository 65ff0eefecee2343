/*
 * Holds an advisor's id and name for a picker widget: the picker shows the name through
 * getPickerViewText, and getId exposes the id.
 */
package com.cn.zendalio.cyberway11.classes.module.work.bean;

import com.bigkoo.pickerview.model.IPickerViewData;

/** Membership advisor of a club. */
public class AdvisorBean implements IPickerViewData {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }
}
