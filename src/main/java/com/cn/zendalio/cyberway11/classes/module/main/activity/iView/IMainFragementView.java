/*
 * Declares a fragment view's callbacks: filling in PersonInfo, getPersimmions and the boolean
 * hasPersimmions query, request start and end, opening a BaseActivity with a Bundle, badge text,
 * news with a display flag and count, messages, backlog items and menu loading.
 */
package com.cn.zendalio.cyberway11.classes.module.main.activity.iView;

import android.os.Bundle;

import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;
import com.cn.zendalio.cyberway11.classes.module.main.bean.BacklogBean;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.model.PersonInfo;

import java.util.List;

public interface IMainFragementView {
    void updateData(PersonInfo result);

    void getPersimmions();

    boolean hasPersimmions();

    void onRequestStart();

    void onRequestEnd();

    void getToActivity(Class<? extends BaseActivity> cls, Bundle bundle);

    void updateBadgeView(String num);

    void showMessage(String errorMsg);

    void initNews(boolean isDisplay, int num);

    /**
     * A no-argument showMessage overload sits beside the one that takes an error string.
     */
    void showMessage();

    void addBacklog(List<BacklogBean> backlog);

    void loadMenu();
}
