/*
 * Loads a community's departments and one department's people.
 */
package com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter;

public interface ISelectUploadPersonPresenter {
    void getDepartmentList(String communityId);
    void getDepartmentPersonList(String departId);
}
