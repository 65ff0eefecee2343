/*
 * Callbacks a view implements to learn about request progress and errors, to receive post list and
 * profile data, and to close itself or cache login details.
 */
package com.cn.zendalio.cyberway11.classes.module.personalcenter.activity.iView;

import com.cn.zendalio.cyberway11.classes.module.personalcenter.model.PersonInfo;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.model.UserInfoBean;
import com.cn.zendalio.cyberway11.classes.module.work.bean.SortBean;

import java.util.ArrayList;

public interface IPersonInfo {

    void onRequestStart(boolean isshow);

    void onRequestEnd();

    void showErroeMsg(String text);

    void initPostData(ArrayList<SortBean> list);

    void updateData(PersonInfo bean);

    void finishActivity();

    void cacheLoginData(UserInfoBean bean, String talkId, String talkPwd);
}
