/*
 * Notice detail data: a public title plus a detail URL read through getDetailUrl.
 */
package com.cn.zendalio.cyberway11.classes.module.personalcenter.model;

/** 公告详情 */
public class CommunityAnBean {
    public String title;
    private String detailUrl;

    public String getDetailUrl() {
        return detailUrl;
    }
}
