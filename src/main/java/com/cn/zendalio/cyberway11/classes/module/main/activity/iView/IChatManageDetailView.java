package com.cn.zendalio.cyberway11.classes.module.main.activity.iView;

/**
 * View contract for the chat management detail screen.
 */
public interface IChatManageDetailView {
    void back();
}
