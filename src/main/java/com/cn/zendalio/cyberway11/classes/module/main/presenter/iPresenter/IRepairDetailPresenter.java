/*
 * Presenter contract for one repair request: load details, cancel via dialog, urge handling.
 */
package com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter;

public interface IRepairDetailPresenter {
    //获取报修单详情
    void getRepairDetail(String id);
    //取消报修单
    void showCancelOrderDialog(String id);
    //催单
    void urgeOrder(String repairId);
}
