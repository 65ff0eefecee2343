/*
 * Presenter for the About screen. It takes all its behaviour from BasePresenterCompl and overrides
 * only the error and empty-view callbacks, both with empty bodies, so neither an error nor an
 * empty result has any effect on screen.
 */
package com.cn.zendalio.cyberway11.classes.module.personalcenter.presenter;

import com.cn.zendalio.cyberway11.classes.genneral.base.BasePresenterCompl;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.presenter.iPresenter.IAboutPresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ErrorBean;

/**
 * 关于
 */

public class AboutPresenter extends BasePresenterCompl implements IAboutPresenter {

    /*************************
     MVP重写的部分**********************************************************************
     ***********************************************************************************/
    @Override
    public void showErrorMsg(int action, ErrorBean errorBean) {

    }

    @Override
    public void showEmptyView(int action) {
    }


}
