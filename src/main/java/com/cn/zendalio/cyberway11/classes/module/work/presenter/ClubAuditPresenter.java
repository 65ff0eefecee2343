/*
 * Sends a club-join audit decision and loads the advisor choices offered in that audit.
 * getConsultantList posts the club id as action 600011, and onCall parses the JSON reply into
 * AdvisorBean options for the view. joinClubAudit posts the decision as action 600012, and its
 * success reply closes the application detail screen and sends the view back. Failures surface
 * through onFalue, while onBefore and onAfter show and hide the view's progress around each
 * request.
 */
package com.cn.zendalio.cyberway11.classes.module.work.presenter;

import com.cn.zendalio.cyberway11.classes.genneral.base.BasePresenterCompl;
import com.cn.zendalio.cyberway11.classes.genneral.filter.MJFilter;
import com.cn.zendalio.cyberway11.classes.genneral.http.OKHttpImple;
import com.cn.zendalio.cyberway11.classes.genneral.utils.AddRequestHeader;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.module.work.activity.ClubApplyDetailActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.IClubAuditView;
import com.cn.zendalio.cyberway11.classes.module.work.bean.AdvisorBean;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.IClubAuditPresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Filter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.HttpRespon;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Method;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ErrorBean;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ResponseBean;
import com.cn.zendalio.cyberwayframework2_0.classes.config.AppBaseConfig;
import com.cn.zendalio.cyberwayframework2_0.classes.http.bean.Parameter;
import com.cn.zendalio.cyberwayframework2_0.classes.manager.ActivityTask;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class ClubAuditPresenter extends BasePresenterCompl implements IClubAuditPresenter {
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(600012)
    @Method(AppBaseConfig.Method.POST)
    private String join_club_audit = "/clubApp/joinClubAudit";
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(600011)
    @Method(AppBaseConfig.Method.POST)
    private String get_advisorList = "/clubApp/advisorList";

    private IClubAuditView iClubAuditView;

    public ClubAuditPresenter(IClubAuditView iClubAuditView) {
        this.iClubAuditView = iClubAuditView;
    }


    @Override
    public void showErrorMsg(int action, ErrorBean errorBean) {

    }

    @Override
    public void showEmptyView(int action) {

    }

    @Override
    public void getConsultantList(String clubId) {
        // An empty club id sends nothing, so no progress is shown and no options arrive.
        if (StringUtil.isEmpty(clubId))return;
        Parameter parameter = getParameter(600011, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("clubId", clubId);


        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void joinClubAudit(String id, String pass, String remark, String status, String advisorId, String active_date, String end_date) {
        // id, pass, remark and status are added on every call, whatever the decision.
        Parameter parameter = getParameter(600012, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("id", id);
        parameter.addBodyParameter("pass", pass);
        parameter.addBodyParameter("remark", remark);
        parameter.addBodyParameter("status", status);
        // The dates are sent only when status is "1"; any other status, null included, leaves them
        // out.
        if ("1".equals(status)) {
            parameter.addBodyParameter("activateDate", active_date);
            parameter.addBodyParameter("endDate", end_date);
        }
        // advisorId is optional and is left out when empty.
        if (!StringUtil.isEmpty(advisorId))
            parameter.addBodyParameter("advisorId", advisorId);

        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public <T> void onCall(ResponseBean<T> onCall) {
        super.onCall(onCall);
        if (onCall.getId() == 600011) {
            String strs = (String) onCall.getBean();
            // An empty reply leaves the options the view already has untouched.
            if (StringUtil.isEmpty(strs)) return;
            Gson gson = new Gson();

            List<AdvisorBean> list = gson.fromJson(strs, new TypeToken<List<AdvisorBean>>() {
            }.getType());
            if (list != null) {
                iClubAuditView.initOptionData(list);
            }
        } else if (onCall.getId() == 600012) {
            // A success on 600012 shows the fixed message, asks ActivityTask to finish
            // ClubApplyDetailActivity and then tells the view to go back.
            iClubAuditView.showErrorMsg("审核成功");
            ActivityTask.getInstance().finishActivity(ClubApplyDetailActivity.class);
            iClubAuditView.back();
        }

    }

    @Override
    public void onFalue(int action, ErrorBean errorBean) {
        super.onFalue(action, errorBean);
        // Errors are shown only here, since showErrorMsg in this presenter does nothing.
        if (errorBean != null)
            iClubAuditView.showErrorMsg(errorBean.getErrorMessage());
    }

    @Override
    public void onBefore(int action) {
        super.onBefore(action);
        iClubAuditView.onRequestStart(true);
    }

    @Override
    public void onAfter(int action) {
        super.onAfter(action);
        iClubAuditView.onRequestEnd();
    }


}
