/*
 * Presenter contract for choosing a room: list buildings for a user, then its rooms, plus click
 * handling.
 */
package com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter;

import android.view.View;

public interface IScreeningRoomPresenter {

    //获取楼栋清单
    void getLd(String userId);
    //获取对应楼栋的房号清单
    void getRoomNo(String companyId);
    void onClick(View v);
}
