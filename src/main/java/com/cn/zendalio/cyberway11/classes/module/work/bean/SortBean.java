/*
 * Pairs an id with a display name; the constructor fixes both, since there are no setters.
 */
package com.cn.zendalio.cyberway11.classes.module.work.bean;

import com.bigkoo.pickerview.model.IPickerViewData;

/** An id with its display name, for option pickers. */
public class SortBean implements IPickerViewData {
    private String id;
    private String name;

    public SortBean(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * The picker library calls this for each row's text, so the user sees the name while the
     * caller keeps the matching id.
     */
    @Override
    public String getPickerViewText() {
        return name;
    }
}
