/*
 * Sends three kinds of audit decision as POST requests, each bound through @Id to its own server
 * path. Each public method gets a Parameter for its id, adds the common headers, the record id,
 * the audit result and a note, then runs the request. onCall branches on the id. The 300036 and
 * 300037 replies show a success message and close both the work order detail screen and the audit
 * screen. The 300038 reply closes only the audit screen. onBefore and onAfter switch the view's
 * loading state around every request.
 */
package com.cn.zendalio.cyberway11.classes.module.main.presenter;

import com.cn.zendalio.cyberway11.classes.genneral.base.BasePresenterCompl;
import com.cn.zendalio.cyberway11.classes.genneral.filter.MJFilter;
import com.cn.zendalio.cyberway11.classes.genneral.http.OKHttpImple;
import com.cn.zendalio.cyberway11.classes.genneral.utils.AddRequestHeader;
import com.cn.zendalio.cyberway11.classes.module.main.activity.AuditActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.MyWordOrderDetailActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.iView.IAuditView;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter.IAuditPresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Filter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.HttpRespon;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Method;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ErrorBean;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ResponseBean;
import com.cn.zendalio.cyberwayframework2_0.classes.config.AppBaseConfig;
import com.cn.zendalio.cyberwayframework2_0.classes.http.bean.Parameter;
import com.cn.zendalio.cyberwayframework2_0.classes.manager.ActivityTask;

public class AuditPresenter extends BasePresenterCompl implements IAuditPresenter {

    /**
     * The ids 300036, 300037 and 300038 on these fields must match the ids used in the request
     * methods and the branches in onCall.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(300036)
    @Method(AppBaseConfig.Method.POST)
    private String guadan_audit_url = "/maintainApp/auditHangupForm";

    @Filter(MJFilter.class)
    @HttpRespon
    @Id(300037)
    @Method(AppBaseConfig.Method.POST)
    private String return_audit_url = "/maintainApp/auditReturnForm";


    @Filter(MJFilter.class)
    @HttpRespon
    @Id(300038)
    @Method(AppBaseConfig.Method.POST)
    private String maintainItem_audit_url = "/maintainApp/auditMaintainItem";


    private IAuditView iAuditView;

    public AuditPresenter(IAuditView iAuditView) {
        this.iAuditView = iAuditView;
    }

    @Override
    public void showErrorMsg(int action, ErrorBean errorBean) {
        iAuditView.showErrorMsg(errorBean.getErrorMessage());

    }

    @Override
    public void showEmptyView(int action) {

    }

    @Override
    public void maintainItemAudit(String itemId, String auditResult, String remark) {
        // The item audit sends its note under the key remark, while the other two audits use the
        // key reason.
        Parameter parameter = getParameter(300038, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("itemId", itemId);
        parameter.addBodyParameter("auditResult", auditResult);
        parameter.addBodyParameter("remark", remark);
        OKHttpImple.getInstance().execute(parameter);

    }

    @Override
    public void guandanAudit(String id, String auditResult, String reason) {
        // The id 300036 sends this request to guadan_audit_url and its reply to the first onCall
        // branch.
        Parameter parameter = getParameter(300036, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("id", id);
        parameter.addBodyParameter("auditResult", auditResult);
        parameter.addBodyParameter("reason", reason);
        OKHttpImple.getInstance().execute(parameter);

    }

    @Override
    public void returnAudit(String id, String auditResult, String reason) {
        Parameter parameter = getParameter(300037, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("id", id);
        parameter.addBodyParameter("auditResult", auditResult);
        parameter.addBodyParameter("reason", reason);
        OKHttpImple.getInstance().execute(parameter);


    }


    /**
     * 请求完成的通知,返回的的bean
     */
    @Override
    public <T> void onCall(ResponseBean<T> onCall) {
        super.onCall(onCall);
        if (onCall.getId() == 300036) {
            // The success text goes through the view's showErrorMsg, since that is the only
            // message method this presenter calls on the view.
            iAuditView.showErrorMsg("审核成功");
            // Finishes both the detail activity and the audit activity, so the user does not land
            // back on a detail screen that still shows the state from before the audit.
            ActivityTask.getInstance().finishActivity(MyWordOrderDetailActivity.class, AuditActivity.class);

        } else if (onCall.getId() == 300037) {
            iAuditView.showErrorMsg("审核成功");
            ActivityTask.getInstance().finishActivity(MyWordOrderDetailActivity.class, AuditActivity.class);
        } else if (onCall.getId() == 300038) {
            iAuditView.showErrorMsg("审核成功");
            // The item audit closes only the audit activity, so the detail screen stays open.
            ActivityTask.getInstance().finishActivity(AuditActivity.class);
        }
    }


    @Override
    public void onFalue(int action, ErrorBean errorBean) {
        super.onFalue(action, errorBean);
    }

    @Override
    public void onBefore(int action) {
        super.onBefore(action);
        // Every request id puts the view into its loading state before the request is sent, and
        // onAfter ends it.
        iAuditView.onRequestStart(true);
    }

    @Override
    public void onAfter(int action) {
        super.onAfter(action);
        iAuditView.onRequestEnd();
    }
}
