/*
 * Presenter contract for payment records: fetch records by company, room, user and time range,
 * create a code for one record, and drive pull-to-refresh paging.
 */
package com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter;

import com.andview.refreshview.XRefreshView;
import com.cn.zendalio.cyberway11.classes.module.main.bean.PaymentRecodeBean;

import java.util.List;

public interface IChargeRecordPresenter {
    //获取缴费记录
    void getPayRecode(String companyId, String room, String userId, String startTime, String endTime, String id);

    void createCode(String endTime, PaymentRecodeBean bean);

    void initXrfreshView(XRefreshView xrfreshview);
    void updateData(List<PaymentRecodeBean>listapplys);
    void loadMoreData(List<PaymentRecodeBean>listapplys);
}
