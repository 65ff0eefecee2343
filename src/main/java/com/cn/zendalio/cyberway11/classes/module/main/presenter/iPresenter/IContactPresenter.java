/*
 * Two lookups: departments filtered by name, and contacts searched by text.
 */
package com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter;

public interface IContactPresenter {
    //获取部门列表
    void getDepartmentList(String name);

    void searchContact(String text);
}
