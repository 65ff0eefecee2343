/*
 * Presenter contract for patrol tasks: fetch a user's task list and count, list entries lacking an
 * offline password, set up local storage and pull-to-refresh.
 */
package com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter;

import com.andview.refreshview.XRefreshView;

public interface ICruiseTaskPresenter {
    //巡更任务
    void getCruiseTaskList(String userId);
    //巡更任务数量
    void getTaskNum(String userId);
    //查看未设置离线密码
    void getUnlinelist();
    //初始化SQLite数据库
    void init(String telephone, int unEncryptedPasscode);
    //初始化下拉刷新
    void initXrfreshView(XRefreshView xrefreshview);

}
