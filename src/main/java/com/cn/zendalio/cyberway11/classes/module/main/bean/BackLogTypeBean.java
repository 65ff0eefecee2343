/*
 * Read-only backlog type holding a filter value, a name and an item count, exposed only through
 * getters.
 */
package com.cn.zendalio.cyberway11.classes.module.main.bean;

/** 待办类型 */
public class BackLogTypeBean {
    private String filterType;
    private String name;
    private int size;

    public String getFilterType() {
        return filterType;
    }

    public String getName() {
        return name;
    }

    public int getSize() {
        return size;
    }
}
