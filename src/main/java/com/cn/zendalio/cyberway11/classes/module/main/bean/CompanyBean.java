/*
 * Read-only pair of id and name; both fields have getters only.
 */
package com.cn.zendalio.cyberway11.classes.module.main.bean;

/** Owner of a room. */
public class CompanyBean {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
