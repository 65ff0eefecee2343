/*
 * Declares view callbacks for messages, getLd and getRoomNo requests, switching community, filling
 * in CompanyBean data and LdBean and RoomBean lists, returning a result, and going back.
 */
package com.cn.zendalio.cyberway11.classes.module.main.activity.iView;

import com.cn.zendalio.cyberway11.classes.module.main.bean.CompanyBean;
import com.cn.zendalio.cyberway11.classes.module.main.bean.LdBean;
import com.cn.zendalio.cyberway11.classes.module.main.bean.RoomBean;

import java.util.List;

public interface IRepairaddressView {
    void showMessage(String message);

    void getLd();

    void getRoomNo();

    void switchCommunity();

    void fillCompanyData(CompanyBean data);

    void result();

    void back();

    void fillLdList(List<LdBean> list);
    void fillRoomNoList(List<RoomBean> list);
}
