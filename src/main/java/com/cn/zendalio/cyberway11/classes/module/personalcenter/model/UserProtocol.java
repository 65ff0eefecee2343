/*
 * Holds the user agreement text, which getContent returns as it is.
 */
package com.cn.zendalio.cyberway11.classes.module.personalcenter.model;

/**
 * 用户协议
 */
public class UserProtocol {

    private String content;

    public String getContent() {
        return content;
    }
}
