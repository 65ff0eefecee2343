/*
 * Fetches the departments for a community and the users in a department, and passes each parsed
 * list to the view for selection. getDepartmentList posts communityId under id 500004, and
 * getDepartmentPersonList posts departId under id 500005. onCall tells the two responses apart by
 * that id and parses the JSON array into the matching bean list. A missing or empty response
 * produces no view call. onBefore and onAfter bracket every request with the view's start and end
 * callbacks.
 */
package com.cn.zendalio.cyberway11.classes.module.work.presenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.cn.zendalio.cyberway11.classes.genneral.base.BasePresenterCompl;
import com.cn.zendalio.cyberway11.classes.genneral.filter.MJFilter;
import com.cn.zendalio.cyberway11.classes.genneral.http.OKHttpImple;
import com.cn.zendalio.cyberway11.classes.genneral.utils.AddRequestHeader;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.ISelectUploadPersonView;
import com.cn.zendalio.cyberway11.classes.module.work.bean.PatrolDepartmentBean;
import com.cn.zendalio.cyberway11.classes.module.work.bean.PatrolUserBean;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.ISelectUploadPersonPresenter;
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

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * 巡检上报人员选择Presenter
 */

public class SelectUploadPersonPresenter extends BasePresenterCompl implements ISelectUploadPersonPresenter {
    ISelectUploadPersonView mISelectUploadPersonView;
    Context context;
    LayoutInflater inflater;
    LinearLayout content;
    /**
     * The id 500004 must match the one passed in getDepartmentList and checked in onCall.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Method(AppBaseConfig.Method.POST)
    @Id(500004)
    private String patrolDepartmentList = "/patrol/appInterface/getDepartmentList";

    /**
     * The id 500005 pairs this path with getDepartmentPersonList and the second branch of onCall.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Method(AppBaseConfig.Method.POST)
    @Id(500005)
    private String patrolUserList = "/patrol/appInterface/getUserList";

    public SelectUploadPersonPresenter(ISelectUploadPersonView iSelectUploadPersonView) {
        this.mISelectUploadPersonView = iSelectUploadPersonView;
    }

    @Override
    public void getDepartmentList(String communityId) {
        // onCall uses the same 500004 to route the response to fillDepartment.
        Parameter parameter = getParameter(500004, this);
        parameter.addBodyParameter("communityId", communityId);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void getDepartmentPersonList(String departId) {
        // onCall uses the same 500005 to route the response to fillPerson.
        Parameter parameter = getParameter(500005, this);
        parameter.addBodyParameter("departId", departId);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void showErrorMsg(int action, ErrorBean errorBean) {
        mISelectUploadPersonView.showErrorMsg(errorBean.getErrorMessage());
    }

    @Override
    public void showEmptyView(int action) {

    }

    @Override
    public <T> void onCall(ResponseBean<T> onCall) {
        super.onCall(onCall);
        // Each branch accepts only a non-empty string holding a JSON array. A null or empty list
        // leaves the view untouched, so a department with no users does not clear a person list
        // filled earlier.
        if (onCall.getId() == 500004) {
            ArrayList<PatrolDepartmentBean> patrolDepartmentBeanArrayList;
            String str = (String) onCall.getBean();
            if (!StringUtil.isEmpty(str)) {
                Type type = new TypeToken<ArrayList<PatrolDepartmentBean>>() {
                }.getType();
                Gson gson = new Gson();
                patrolDepartmentBeanArrayList = gson.fromJson(str, type);
                if (patrolDepartmentBeanArrayList != null && patrolDepartmentBeanArrayList.size() > 0) {
                    mISelectUploadPersonView.fillDepartment(patrolDepartmentBeanArrayList);
                }
            }
        } else if (onCall.getId() == 500005) {
            ArrayList<PatrolUserBean> patrolUserBeanArrayList;
            String str = (String) onCall.getBean();
            if (!StringUtil.isEmpty(str)) {
                Type type = new TypeToken<ArrayList<PatrolUserBean>>() {
                }.getType();
                Gson gson = new Gson();
                patrolUserBeanArrayList = gson.fromJson(str, type);
                if (patrolUserBeanArrayList != null && patrolUserBeanArrayList.size() > 0) {
                    mISelectUploadPersonView.fillPerson(patrolUserBeanArrayList);
                }
            }
        }
    }

    @Override
    public void onFalue(int action, ErrorBean errorBean) {
        super.onFalue(action, errorBean);
    }

    @Override
    public void onBefore(int action) {
        super.onBefore(action);
        // Passes true for both kinds of request; onAfter closes it with onRequestEnd.
        mISelectUploadPersonView.onRequestStart(true);
    }

    public void removeAllViews() {
    }

    @Override
    public void onAfter(int action) {
        super.onAfter(action);
        mISelectUploadPersonView.onRequestEnd();
    }
}
