/*
 * Handles clicks in the personal center fragment and opens the personal-info screen. It declares
 * and sends no requests, so its response and error callbacks do nothing beyond the base class.
 */
package com.cn.zendalio.cyberway11.classes.module.personalcenter.presenter;

import android.content.Context;
import android.view.View;

import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.genneral.base.BasePresenterCompl;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.activity.PersonInfoActivity;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.fragment.iView.IPersonalCenter;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.presenter.iPresenter.IPersonalCenterPresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ErrorBean;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ResponseBean;

/**
 * @Description 个人中心数据逻辑层
 */
public class PersonalCenterPresenter extends BasePresenterCompl implements IPersonalCenterPresenter {

    private IPersonalCenter iPersonalCenter;
    private Context context;

    public PersonalCenterPresenter(Context context, IPersonalCenter iPersonalCenter) {
        this.iPersonalCenter = iPersonalCenter;
        this.context = context;
    }

    @Override
    public void showEmptyView(int action) {

    }

    @Override
    public <T> void onCall(ResponseBean<T> onCall) {
        // Only the base handling runs, since no request is issued from here.
        super.onCall(onCall);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the person-info row is handled: it opens PersonInfoActivity with no extras, and
            // clicks on any other view are ignored.
            case R.id.ll_person_info:
                iPersonalCenter.getToActivity(PersonInfoActivity.class, null);
                break;
            default:
                break;
        }
    }

    @Override
    public void showErrorMsg(int action, ErrorBean errorBean) {

    }

    @Override
    public void loginTimeOut(int action) {

    }
}
