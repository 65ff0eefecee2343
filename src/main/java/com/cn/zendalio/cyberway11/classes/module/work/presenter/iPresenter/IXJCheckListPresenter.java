/*
 * Presenter contract for a check list filtered by inspection name and an int rStatus, refreshed
 * through an XRefreshView.
 */
package com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter;

import com.andview.refreshview.XRefreshView;

public interface IXJCheckListPresenter {
    //数量
    public void GET_status_Number();
    //切换刷新数据
    public void getXJCheckList(String inspectionName, int rStatus);

    public void initXrfreshView(XRefreshView xrefreshView);
}
