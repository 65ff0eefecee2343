/*
 * Fetches the building list with a POST request. Its id 2000016 links getManageList, through
 * getParameter, to the annotated path field and to the check in onCall. onBefore and onAfter wrap
 * every request with the view's loading start and end, whatever the action. The response JSON is
 * parsed into a ManageBean. The view gets the builds and the community name only when at least one
 * build is present, so an empty or missing list leaves the screen as it was.
 */
package com.cn.zendalio.cyberway11.classes.module.main.presenter;

import com.cn.zendalio.cyberway11.classes.genneral.base.BasePresenterCompl;
import com.cn.zendalio.cyberway11.classes.genneral.filter.MJFilter;
import com.cn.zendalio.cyberway11.classes.genneral.http.OKHttpImple;
import com.cn.zendalio.cyberway11.classes.genneral.utils.AddRequestHeader;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.module.main.activity.iView.IManageListView;
import com.cn.zendalio.cyberway11.classes.module.main.bean.ManageBean;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter.IManageListPresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Filter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.HttpRespon;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Method;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ErrorBean;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ResponseBean;
import com.cn.zendalio.cyberwayframework2_0.classes.config.AppBaseConfig;
import com.cn.zendalio.cyberwayframework2_0.classes.http.bean.Parameter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class MyManageListPresenter extends BasePresenterCompl implements IManageListPresenter {

    public IManageListView mIManageListView;

    public MyManageListPresenter(IManageListView mIManageListView) {
        this.mIManageListView = mIManageListView;
    }
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(2000016)
    @Method(AppBaseConfig.Method.POST)
    private String getManageList = "/comm/appInterface/handleBuilding";

    @Override
    public void getManageList() {
        // Sends only the headers from AddRequestHeader, with no body parameters.
        Parameter parameter = getParameter(2000016,this);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void onBefore(int action) {
        super.onBefore(action);
        // Passes true for every action, since this presenter issues only the one request.
        mIManageListView.onRequestStart(true);
    }

    @Override
    public void onAfter(int action) {
        super.onAfter(action);
        mIManageListView.onRequestEnd();
    }

    @Override
    public <T> void onCall(ResponseBean<T> onCall) {
        super.onCall(onCall);
        if (onCall.getId() == 2000016) {
            String json = (String) onCall.getBean();
            if (!StringUtil.isEmpty(json)) {
                Gson gson = new Gson();
                ManageBean manageBean = gson.fromJson(json,new TypeToken<ManageBean>(){}.getType());
                ArrayList<ManageBean.Build> builds = manageBean.getBuilds();
                // The community name is updated only together with a non-empty build list.
                if (builds != null && builds.size() > 0) {
                    mIManageListView.initData(builds);
                    mIManageListView.updateCommunityName(manageBean.getCommunityName());
                }
            }
        }
    }

    /**
     * Shows the error bean's message text as given.
     */
    @Override
    public void showErrorMsg(int action, ErrorBean errorBean) {
        mIManageListView.showMessage(errorBean.getErrorMessage());
    }

    @Override
    public void showEmptyView(int action) {
    }

    @Override
    public void loginTimeOut(int action) {
    }

}
