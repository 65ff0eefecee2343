/*
 * Binds a context, refresh view and layout, loads a detail by id, submits a task by id and loads
 * the record list. It also sets an int order state and takes an updated DeviceXjDetail, the same
 * type that XjFragementView.fillData receives.
 */
package com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter;

import android.content.Context;
import android.widget.LinearLayout;

import com.andview.refreshview.XRefreshView;
import com.cn.zendalio.cyberway11.classes.module.work.bean.DeviceXjDetail;

public interface IXjFragementPresenter {
    public void initXrfreshView(Context context, XRefreshView xRefreshView, LinearLayout content);
    public void getXjDetail(String id);
    public void summitXjTask(String id);
    public void getXjRecordList();
    public void initOrderState(int orderState);
    public void updateXjInfo(DeviceXjDetail deviceXjDetail);
}
