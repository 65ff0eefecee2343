/*
 * Declares view callbacks for messages, getLd and getRoomNo requests, switching community,
 * choosing a time, going back, returning a result, filling LdBean and RoomBean lists, and request
 * start and end.
 */
package com.cn.zendalio.cyberway11.classes.module.main.activity.iView;

import com.cn.zendalio.cyberway11.classes.module.main.bean.LdBean;
import com.cn.zendalio.cyberway11.classes.module.main.bean.RoomBean;

import java.util.List;

public interface IScreeningRoomView {
    void showMessage(String message);

    void getLd();

    void getRoomNo();

    void switchCommunity();

    void chooseTime();

    void back();

    void result();

    void fillLdList(List<LdBean> list);
    void fillRoomNoList(List<RoomBean> list);

    void onRequestStart(boolean isFinishing);

    void onRequestEnd();
}
