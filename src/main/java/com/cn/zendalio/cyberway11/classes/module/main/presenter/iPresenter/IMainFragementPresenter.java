/*
 * Presenter contract for the home screen: refresh setup, badge counts, menu list, pending
 * repair-order count, update check, a scan popup and click handling.
 */
package com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter;

import android.view.View;

import com.andview.refreshview.XRefreshView;

public interface IMainFragementPresenter {
    /**
     *  初始化xrefreshvie
     */
    void initXrfreshView(XRefreshView xRefreshView);
    /**
     * 获取我的信件和我收到的信件的信件数量
     */
    void getBacklogList();
    /**
     * 显示扫描popwin
     * @param v
     */
    void showScanPopwin(View v);
    void onClick(View id);

    //加载首页菜单信息列表
    void getMenuList();

    /*
    是否提示维修工单
    */
    void getWorkerHandingFormCount();
    /**
     * 获取更新信息
     */
    void hasNews();

    void loadData();
}
