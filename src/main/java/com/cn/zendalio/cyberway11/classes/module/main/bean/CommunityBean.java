/*
 * Serializable community record with id, name, address, logo address and sort letters. id, name
 * and sortLetters have getters and setters; address and logoImageURL can only be set.
 */
package com.cn.zendalio.cyberway11.classes.module.main.bean;

import java.io.Serializable;

/** A community in the pinyin-sorted switch list (stored under "sp_currentSelectCommunityString"). */
public class CommunityBean implements Serializable {
    private String id;
    private String name;
    private String address;
    private String logoImageURL;
    /**
     * Letters used to group and order communities, set separately from the name.
     */
    private String sortLetters;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setLogoImageURL(String logoImageURL) {
        this.logoImageURL = logoImageURL;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
}
