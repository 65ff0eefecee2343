/*
 * Read-only holder for one message or notice entry. All fields are Strings and stay null unless
 * the code that creates the object sets them.
 */
package com.cn.zendalio.cyberway11.classes.module.personalcenter.model;

/** 消息或公告条目 */
public class MessageListBean {
    private String id;
    private String title;
    private String lastTime;
    /**
     * The read flag is text, not a boolean, so callers compare its string value.
     */
    private String readed;
    private String objType;
    private String objId;
    private String eventMark;
    private String noticeId;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getLastTime() {
        return lastTime;
    }

    public String getReaded() {
        return readed;
    }

    public String getObjType() {
        return objType;
    }

    public String getObjId() {
        return objId;
    }

    public String getEventMark() {
        return eventMark;
    }

    public String getNoticeId() {
        return noticeId;
    }
}
