/*
 * Loads a detail by id, receives the form by id and sets the state from a received flag.
 */
package com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter;

public interface IXJCheckItemListPresenter {
    public void getXjDetail(String id);
    public void getReceivedForm(String id);
    public void initStatus(boolean isReceived);
}
