/*
 * Presenter contract for picking a repair address, narrowing from building to unit to room lists.
 */
package com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter;

import android.view.View;

public interface IRepairAddressPresenter {
    //初始化楼栋下拉
    void getLd(String userId);
    //获取对应楼栋的幢号清单
    void getCompanyNo(String ldId);
    //获取对应楼栋的房号清单
    void getRoomNo(String companyId);

    void onClick(View v);
}
