/*
 * Presenter for a work-performance view that only keeps the view given to its constructor. Its
 * error and empty-state callbacks have empty bodies, so nothing reaches the view through them.
 */
package com.cn.zendalio.cyberway11.classes.module.main.presenter;

import com.cn.zendalio.cyberway11.classes.genneral.base.BasePresenterCompl;
import com.cn.zendalio.cyberway11.classes.module.main.activity.iView.IWorkPerformenceView;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter.IWorkPerformencePresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ErrorBean;

public class WorkPerformencePresenter extends BasePresenterCompl implements IWorkPerformencePresenter {


    public WorkPerformencePresenter(IWorkPerformenceView iWorkPerformenceView){
        this.iWorkPerformenceView = iWorkPerformenceView;
    }

    /**
     * Assigned once in the constructor, and no shown method reads it.
     */
    IWorkPerformenceView iWorkPerformenceView;
    @Override
    public void showErrorMsg(int action, ErrorBean bean) {

    }

    @Override
    public void showEmptyView(int action) {

    }
}
