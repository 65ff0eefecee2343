/*
 * Callbacks a presenter uses to show errors, fill the backlog type choices, bracket requests and
 * pass the backlog list so the screen can check for no data.
 */
package com.cn.zendalio.cyberway11.classes.module.main.activity.iView;

import com.cn.zendalio.cyberway11.classes.module.main.bean.BackLogTypeBean;
import com.cn.zendalio.cyberway11.classes.module.main.bean.BacklogBean;

import java.util.List;

public interface IBacklogView {
    void showErroeMsg(String err);

    void initBacklogType(List<BackLogTypeBean> list);

    void onRequestStart(boolean isShowDialog);

    void onRequestEnd();

    void initNodata(List<BacklogBean> list);
}
