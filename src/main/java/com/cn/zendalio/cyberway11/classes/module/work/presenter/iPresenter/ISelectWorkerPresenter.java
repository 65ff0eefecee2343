/*
 * Loads the people that can be assigned to a form id, filtered by a name.
 */
package com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter;

/** 可分配的维修工 */
public interface ISelectWorkerPresenter {
    void getAddPersonList(String formId, String name);
}
