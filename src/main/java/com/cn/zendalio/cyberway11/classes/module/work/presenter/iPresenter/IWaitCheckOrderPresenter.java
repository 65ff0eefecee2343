/*
 * Loads one order by id and calls agress or disagress for it by id.
 */
package com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter;

/** 待审核物料单 */
public interface IWaitCheckOrderPresenter {
    void getWaitCheckOrder(String id);
    void disagress(String id);
    void agress(String id);
}
