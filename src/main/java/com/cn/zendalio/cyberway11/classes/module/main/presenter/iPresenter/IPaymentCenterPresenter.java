/*
 * Presenter contract that creates a code from an id and room.
 */
package com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter;

public interface IPaymentCenterPresenter {
    void createCode(String id,String room);
}
