/*
 * Presenter contract whose single operation loads paged filter data.
 */
package com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter;

public interface IPayForPropertyFilterPopwinPresenter {
    //加载分页数据
    void loadData();
}
