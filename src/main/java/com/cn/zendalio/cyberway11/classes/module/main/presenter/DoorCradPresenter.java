/*
 * Presenter for the door-card view: it keeps the view but defines no requests of its own, and its
 * error and empty-view hooks do nothing.
 */
package com.cn.zendalio.cyberway11.classes.module.main.presenter;

import com.cn.zendalio.cyberway11.classes.genneral.base.BasePresenterCompl;
import com.cn.zendalio.cyberway11.classes.module.main.activity.iView.IMyDoorCardView;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter.IDoorCardPresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ErrorBean;

public class DoorCradPresenter extends BasePresenterCompl implements IDoorCardPresenter {
    IMyDoorCardView iMyDoorCardView;

    public DoorCradPresenter(IMyDoorCardView iMyDoorCardView) {
        this.iMyDoorCardView = iMyDoorCardView;
    }

    /**
     * Errors reaching this hook are ignored, so nothing is shown to the user.
     */
    @Override
    public void showErrorMsg(int action, ErrorBean errorBean) {

    }

    @Override
    public void showEmptyView(int action) {

    }


}
