/*
 * Read-only holder for a message type or notice category. Every field is a String with no setter
 * here, so any field that is not set stays null.
 */
package com.cn.zendalio.cyberway11.classes.module.personalcenter.model;

/** 消息类型或公告分类 */
public class MessageBean {
    private String businessType;
    private String businessTypeName;
    private String content;
    /**
     * A count held as text, which callers must parse before doing arithmetic.
     */
    private String unreadCount;
    private String categoryName;
    private String communityId;
    private String noticeCategoryId;

    public String getBusinessType() {
        return businessType;
    }

    public String getBusinessTypeName() {
        return businessTypeName;
    }

    public String getContent() {
        return content;
    }

    public String getUnreadCount() {
        return unreadCount;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getCommunityId() {
        return communityId;
    }

    public String getNoticeCategoryId() {
        return noticeCategoryId;
    }
}
