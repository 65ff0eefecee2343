/*
 * Presenter for the my-work-order screen that only keeps the view passed to its constructor. Its
 * error, empty-view and removeAllViews methods have empty bodies, so none of its own code sends a
 * request or changes the view.
 */
package com.cn.zendalio.cyberway11.classes.module.main.presenter;

import com.cn.zendalio.cyberway11.classes.genneral.base.BasePresenterCompl;
import com.cn.zendalio.cyberway11.classes.module.main.activity.iView.IMyWorkOrderView;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter.IMyWordOrderPresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ErrorBean;

/**
 * 功能描述：我的工单Activity逻辑实现类
 */
public class MyWorkOrderPresenter extends BasePresenterCompl implements IMyWordOrderPresenter
{
    IMyWorkOrderView iMyWordOrderView;
    public MyWorkOrderPresenter(IMyWorkOrderView iMyWordOrderView)
    {
        this.iMyWordOrderView = iMyWordOrderView;
    }

    @Override
    public void showErrorMsg(int id, ErrorBean errorBean)
    {

    }

    @Override
    public void showEmptyView(int id) {

    }

    public void removeAllViews()
    {
    }
}
