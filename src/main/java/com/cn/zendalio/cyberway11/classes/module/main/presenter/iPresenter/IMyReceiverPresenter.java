/*
 * Presenter contract that loads one received item's details by id.
 */
package com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter;

public interface IMyReceiverPresenter {

    //根据id获取我收到的信件详情
    void loadLeaseDetail(String leaseId);

}
