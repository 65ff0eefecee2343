/*
 * Presenter contract for picking people on a flow instance: load candidates, optionally filtered
 * by resource type, then submit the chosen user ids.
 */
package com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter;

public interface IAddPersonPresenter {
    //初始化选人列表
    void getAddPersonList(String userId, String flowInstanceId);
    //初始化选人列表
    void getAddWorker(String userId, String flowInstanceId, String resourceType);
    //提交选人
    void commitWorker(String userId, String nextUserIds, String resourceType, String nextUserType, String flowInstanceId);
}
