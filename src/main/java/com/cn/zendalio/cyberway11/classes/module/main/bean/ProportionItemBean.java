/*
 * Wraps a single label for a picker: getPickerViewText returns the name given to the constructor,
 * unchanged.
 */
package com.cn.zendalio.cyberway11.classes.module.main.bean;

import com.bigkoo.pickerview.model.IPickerViewData;

/** 工时费比例选项 */
public class ProportionItemBean implements IPickerViewData {
    private String name;

    public ProportionItemBean(String name) {
        this.name = name;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }
}
