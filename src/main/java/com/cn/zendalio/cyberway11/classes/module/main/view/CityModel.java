/*
 * Read-only city entry with an id and a name; MySelectBox shows the name.
 */
package com.cn.zendalio.cyberway11.classes.module.main.view;

/**
 * 城市
 */
public class CityModel {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
