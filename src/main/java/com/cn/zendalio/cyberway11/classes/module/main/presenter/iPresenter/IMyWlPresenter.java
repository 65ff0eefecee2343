/*
 * Presenter contract for outside work orders: bind views and user id first, then load pages of
 * orders or revoke one by its instance id.
 */
package com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter;

import android.content.Context;
import android.widget.LinearLayout;

import com.andview.refreshview.XRefreshView;

public interface IMyWlPresenter {
    //初始化视图控件
    void initView(Context context, XRefreshView xrefreshview, LinearLayout all_window, String userId);
    //加载外来工单数据
    void getWlList(String userId, int first_page, int flag);
    //撤销外来工单
    void revokeWlList(String instanceId);
}
