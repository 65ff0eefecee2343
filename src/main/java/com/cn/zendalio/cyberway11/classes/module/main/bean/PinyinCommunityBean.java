/*
 * Groups communities under one index string, idx, with the list of communities filed under that
 * index. The nested type carries each community's id, name, address and logo URL and exposes them
 * read-only.
 */
package com.cn.zendalio.cyberway11.classes.module.main.bean;

import java.util.ArrayList;

/**
 * 按拼音首字母分组的小区
 */
public class PinyinCommunityBean {

    private String idx;
    private ArrayList<CommunityBeanList> list;

    public String getIdx() {
        return idx;
    }

    public void setIdx(String idx) {
        this.idx = idx;
    }

    public ArrayList<CommunityBeanList> getList() {
        return list;
    }

    public void setList(ArrayList<CommunityBeanList> list) {
        this.list = list;
    }

    /**
     * Its fields are private, with getters and no setters, so nothing outside this class can
     * change them.
     */
    public static class CommunityBeanList {
        private String id;
        private String name;
        private String address;
        private String logoImageURL;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getAddress() {
            return address;
        }

        public String getLogoImageURL() {
            return logoImageURL;
        }
    }
}
