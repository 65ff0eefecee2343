/*
 * Declares the community switch callbacks: going back, request start and end, a message, the
 * PinyinCommunityBean list, and a separate CityModel list passed to fillCity.
 */
package com.cn.zendalio.cyberway11.classes.module.main.activity.iView;

import com.cn.zendalio.cyberway11.classes.module.main.bean.PinyinCommunityBean;
import com.cn.zendalio.cyberway11.classes.module.main.view.CityModel;

import java.util.List;

/**
 * 切换小区V层
 */
public interface IPinyinSwitchCommunity {

    void goBack();

    void onRequestStart(boolean isShow);

    void onRequestEnd();

    void showMession(String mession);

    void getData(List<PinyinCommunityBean> communityList);

    void fillCity(List<CityModel> cityList);
}
