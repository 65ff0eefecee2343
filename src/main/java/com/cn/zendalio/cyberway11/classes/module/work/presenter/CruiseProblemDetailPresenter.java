/*
 * Drives the problem detail screen. It loads one problem, the departments of its community and the
 * people of a department. It also sends either an appointment to another user or a completion
 * report, each with photo attachments. Every request carries an action id that onCall uses to pick
 * the parser and the view method to feed. Loading the detail chains straight into the department
 * request, so the view gets the detail first and the departments when that second answer arrives.
 */
package com.cn.zendalio.cyberway11.classes.module.work.presenter;

import com.cn.zendalio.cyberway11.classes.genneral.base.BasePresenterCompl;
import com.cn.zendalio.cyberway11.classes.genneral.filter.MJFilter;
import com.cn.zendalio.cyberway11.classes.genneral.http.OKHttpImple;
import com.cn.zendalio.cyberway11.classes.genneral.utils.AddRequestHeader;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.ICruiseProblemDetailView;
import com.cn.zendalio.cyberway11.classes.module.work.bean.CruiseProblemDetailBean;
import com.cn.zendalio.cyberway11.classes.module.work.bean.PatrolDepartmentBean;
import com.cn.zendalio.cyberway11.classes.module.work.bean.PatrolUserBean;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.ICruiseProblemDetailPresenter;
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

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class CruiseProblemDetailPresenter extends BasePresenterCompl implements ICruiseProblemDetailPresenter {
    /**
     * Action ids: 500019 detail, 500004 departments, 500005 people; the two UPLOAD paths below,
     * 500017 and 500018, send files along with their form fields.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(500019)
    @Method(AppBaseConfig.Method.POST)
    private String patrol_problem_detail = "/patrol/appInterface/problemDetail";
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(500004)
    @Method(AppBaseConfig.Method.POST)
    private String patrolDepartmentList = "/patrol/appInterface/getDepartmentList";
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(500005)
    @Method(AppBaseConfig.Method.POST)
    private String patrolUserList = "/patrol/appInterface/getUserList";

    @Filter(MJFilter.class)
    @HttpRespon
    @Id(500017)
    @Method(AppBaseConfig.Method.UPLOAD)
    private String patrol_problemAppoint = "/patrol/appInterface/problemAppoint";

    @Filter(MJFilter.class)
    @HttpRespon
    @Id(500018)
    @Method(AppBaseConfig.Method.UPLOAD)
    private String patrol_problemCompeleted = "/patrol/appInterface/problemCompeleted";
    private ICruiseProblemDetailView iCruiseProblemDetailView;

    public CruiseProblemDetailPresenter(ICruiseProblemDetailView iCruiseProblemDetailView) {
        this.iCruiseProblemDetailView = iCruiseProblemDetailView;

    }


    /**
     * Only the error text goes to the view; the action id is not used.
     */
    @Override
    public void showErrorMsg(int action, ErrorBean errorBean) {
        iCruiseProblemDetailView.showErrorMsg(errorBean.getErrorMessage());
    }

    @Override
    public void showEmptyView(int action) {

    }

    @Override
    public void getDepartmentList(String communityId) {
        // The answer arrives as action 500004 and ends in fillDepartment.
        Parameter parameter = getParameter(500004, this);
        parameter.addBodyParameter("communityId", communityId);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void getDepartmentPersonList(String departId) {
        // The answer arrives as action 500005 and ends in fillPerson.
        Parameter parameter = getParameter(500005, this);
        parameter.addBodyParameter("departId", departId);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void getProblemDetail(String problemId) {
        Parameter parameter = getParameter(500019, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("problemId", problemId);
        OKHttpImple.getInstance().execute(parameter);
    }

    /***
     * 	指派
     problemId	问题ID	String	require
     appointUserId	指派人员ID	String	require
     workReport	工作汇报	String	option
     solveLogAttachment	附件名称	String	option
     *
     */
    @Override
    public void problemAppoint(String problemId, String appointUserId, String workReport, List<File> updateBitmaps) {
        // The files are sent under the field name solveLogAttachment together with the three text
        // fields; appointUserId is the person the problem is handed to, and success arrives as
        // 500017.
        Parameter parameter = getParameter(500017, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("problemId", problemId);
        parameter.addBodyParameter("appointUserId", appointUserId);
        parameter.addBodyParameter("workReport", workReport);
        OKHttpImple.getInstance().executeUploadFile("solveLogAttachment", updateBitmaps, parameter);
    }

    /**
     * 完成
     problemId	问题ID	String	require
     workReport	工作汇报	String	option
     solveLogAttachment	附件名称	String	option
     *
     */
    @Override
    public void problemCompeleted(String problemId, String workReport, List<File> updateBitmaps) {
        // Same upload as problemAppoint but without a target user; success arrives as 500018.
        Parameter parameter = getParameter(500018, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("problemId", problemId);
        parameter.addBodyParameter("workReport", workReport);
        OKHttpImple.getInstance().executeUploadFile("solveLogAttachment", updateBitmaps, parameter);
    }


    @Override
    public <T> void onCall(ResponseBean<T> onCall) {
        super.onCall(onCall);
        if (onCall.getId() == 500019) {
            String bean = (String) onCall.getBean();
            if (!StringUtil.isEmpty(bean)) {
                Type type = new TypeToken<CruiseProblemDetailBean>() {
                }.getType();
                CruiseProblemDetailBean detailBean = new Gson().fromJson(bean, type);
                // The department request needs the community id from stepDetail, so it starts only
                // when both the detail and its stepDetail were parsed; initInfo is called in
                // either case.
                if (detailBean != null && detailBean.getStepDetail() != null) {
                    getDepartmentList(detailBean.getStepDetail().getCommunityId());
                }
                iCruiseProblemDetailView.initInfo(detailBean);
            }
        } else if (onCall.getId() == 500004) {
            String bean = (String) onCall.getBean();
            if (!StringUtil.isEmpty(bean)) {
                // Departments arrive as a JSON array and reach the view only when Gson produced a
                // list.
                Type type = new TypeToken<ArrayList<PatrolDepartmentBean>>() {
                }.getType();
                ArrayList<PatrolDepartmentBean> patrolDepartmentBeanArrayList = new Gson().fromJson(bean, type);
                if (patrolDepartmentBeanArrayList != null) {
                    iCruiseProblemDetailView.fillDepartment(patrolDepartmentBeanArrayList);
                }
            }
        } else if (onCall.getId() == 500005) {
            String bean = (String) onCall.getBean();
            if (!StringUtil.isEmpty(bean)) {
                Type type = new TypeToken<ArrayList<PatrolUserBean>>() {
                }.getType();
                // The people answer is parsed the same way, into PatrolUserBean objects.
                ArrayList<PatrolUserBean> patrolDepartmentBeanArrayList = new Gson().fromJson(bean, type);
                if (patrolDepartmentBeanArrayList != null) {
                    iCruiseProblemDetailView.fillPerson(patrolDepartmentBeanArrayList);
                }
            }
        } else if (onCall.getId() == 500017) {
            // Both write actions show a confirmation and then call back, leaving the screen.
            iCruiseProblemDetailView.showErrorMsg("问题指派成功");
            iCruiseProblemDetailView.back();
        } else if (onCall.getId() == 500018) {
            iCruiseProblemDetailView.showErrorMsg("问题完成成功");
            iCruiseProblemDetailView.back();
        }
    }

    /**
     * Adds nothing to the base class's handling of failures.
     */
    @Override
    public void onFalue(int action, ErrorBean errorBean) {
        super.onFalue(action, errorBean);
    }

    @Override
    public void onBefore(int action) {
        super.onBefore(action);
        // Every request except the department list turns the progress display on. onAfter ends it
        // for all of them, including 500004, which is started automatically from the 500019
        // answer.
        if (action != 500004) {
            iCruiseProblemDetailView.onRequestStart(true);
        }
    }

    @Override
    public void onAfter(int action) {
        super.onAfter(action);
        iCruiseProblemDetailView.onRequestEnd();
    }
}
