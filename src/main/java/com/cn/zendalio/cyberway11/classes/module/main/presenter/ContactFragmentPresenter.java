/*
 * Holds a reference to the contact fragment's view. Both showErrorMsg and showEmptyView have empty
 * bodies, so nothing is shown to the fragment when these callbacks fire.
 */
package com.cn.zendalio.cyberway11.classes.module.main.presenter;

import com.cn.zendalio.cyberway11.classes.genneral.base.BasePresenterCompl;
import com.cn.zendalio.cyberway11.classes.module.main.fragement.iView.IContactFragmentView;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter.IContactFragmentPresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ErrorBean;

public class ContactFragmentPresenter extends BasePresenterCompl implements IContactFragmentPresenter {

    IContactFragmentView iContactFragmentView;

    public ContactFragmentPresenter(IContactFragmentView iContactFragmentView){
        this.iContactFragmentView=iContactFragmentView;
    }

    @Override
    public void showErrorMsg(int action, ErrorBean errorBean) {

    }

    @Override
    public void showEmptyView(int action) {

    }
}
