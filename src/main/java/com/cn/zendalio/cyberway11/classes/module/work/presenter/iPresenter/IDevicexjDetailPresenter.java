/*
 * Loads the detail of one inspection form by its id.
 */
package com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter;

public interface IDevicexjDetailPresenter {
    public void getXjDetail(String inspectionFormId);
}
