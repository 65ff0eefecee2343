/*
 * Submits a repair worker's finished-work report as a multipart upload and passes the request's
 * progress and outcome to the report view. getWorkDone builds a Parameter under id 2000014, the
 * same id the annotated workerDoneUrl field carries with the upload method. It adds headers and
 * text fields, then groups the non-empty photo lists under their form keys for OKHttpImple. The
 * presenter is passed as the callback, so onBefore, onAfter, onFalue and onCall report back to the
 * view. A response with id 2000014 shows a success message, closes the work-order detail screen
 * and sends the view back.
 */
package com.cn.zendalio.cyberway11.classes.module.main.presenter;

import com.cn.zendalio.cyberway11.classes.genneral.base.BasePresenterCompl;
import com.cn.zendalio.cyberway11.classes.genneral.filter.MJFilter;
import com.cn.zendalio.cyberway11.classes.genneral.http.OKHttpImple;
import com.cn.zendalio.cyberway11.classes.genneral.utils.AddRequestHeader;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.module.main.activity.MyWordOrderDetailActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.iView.IDoneWorkingReportView;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter.IDoneWorkingReportPresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Filter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.HttpRespon;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Method;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ErrorBean;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ResponseBean;
import com.cn.zendalio.cyberwayframework2_0.classes.config.AppBaseConfig;
import com.cn.zendalio.cyberwayframework2_0.classes.http.bean.Parameter;
import com.cn.zendalio.cyberwayframework2_0.classes.manager.ActivityTask;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.LUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Description： 维修人员提交故障单
 **/

public class DoneWorkingReportPresenter extends BasePresenterCompl implements IDoneWorkingReportPresenter {
    /**
     * The id here matches the number passed to getParameter in getWorkDone and the one checked in
     * onCall.
     */
    @Filter(value = MJFilter.class)
    @HttpRespon
    @Id(value = 2000014)
    @Method(value = AppBaseConfig.Method.UPLOAD)
    private String workerDoneUrl = "/maintainApp/handledForm";



    /**
     * Set once in the constructor and used by every callback below.
     */
    IDoneWorkingReportView iDoneWorkingReportView;

    public DoneWorkingReportPresenter(IDoneWorkingReportView iDoneWorkingReportView) {
        this.iDoneWorkingReportView = iDoneWorkingReportView;
    }

    @Override
    public void getWorkDone(String id, String handleResult, String remark, List<File> handleAttachmentsArrayList, List<File> receiptAttachmentsFileArrayList) {
        Parameter parameter = getParameter(2000014, this);
        AddRequestHeader.addHeaderParamer(parameter);
        // Concatenating with "" turns a null argument into the text "null" instead of passing null
        // on.
        parameter.addBodyParameter("id", id + "");
        parameter.addBodyParameter("handleResult", handleResult + "");
        parameter.addBodyParameter("remark", remark + "");
        // This flag is sent as the literal "true" on every submission.
        parameter.addBodyParameter("passAudit", "true");
        // These three lists are parallel, so index i of key, type and mulFileArrayList describe
        // one file group and must be added together. For example, with only receipt photos the
        // lists are key ["receiptAttachments"], type [".jpg"] and one file group.
        List<List<File>> mulFileArrayList = new ArrayList<>();
        List<String> type = new ArrayList<>();
        List<String> key = new ArrayList<>();
        // A null or empty list is skipped, so its key is left out of the upload entirely.
        if (handleAttachmentsArrayList != null && handleAttachmentsArrayList.size() > 0) {
            key.add("handleAttachments");
            type.add(".jpg");
            mulFileArrayList.add(handleAttachmentsArrayList);
        }
        if (receiptAttachmentsFileArrayList != null && receiptAttachmentsFileArrayList.size() > 0) {
            key.add("receiptAttachments");
            type.add(".jpg");
            mulFileArrayList.add(receiptAttachmentsFileArrayList);
        }
        // This runs even when both photo lists were skipped, in which case all three lists are
        // empty.
        OKHttpImple.getInstance().executeUploadFile(key, type, mulFileArrayList, parameter);
    }


    @Override
    public void showEmptyView(int action) {

    }

    @Override
    public void onBefore(int action) {
        super.onBefore(action);
        // The base hook runs first, then the view shows its progress state.
        iDoneWorkingReportView.onRequestStart(true);

    }

    @Override
    public void onAfter(int action) {
        super.onAfter(action);
        // Ends the view's progress state started in onBefore.
        iDoneWorkingReportView.onRequestEnd();
    }

    @Override
    public void onFalue(int action, ErrorBean errorBean) {
        super.onFalue(action, errorBean);
        // Only the two exact messages below get a user-facing text, and this method shows nothing
        // for any other failure message.
        if (errorBean.getErrorMessage() != null && !StringUtil.isEmpty(errorBean.getErrorMessage())) {
            if (errorBean.getErrorMessage().equals("socket failed: errno 0 (Success)")) {
                iDoneWorkingReportView.showMessage("网络异常");
            }
            if (errorBean.getErrorMessage().equals("timeout")) {
                iDoneWorkingReportView.showMessage("请求超时");
            }
        }

    }

    @Override
    public <T> void onCall(ResponseBean<T> string) {
        super.onCall(string);
        // Logs the response body before checking which request it belongs to.
        LUtil.e("TAG","----"+string.getBean().toString());
        if (string.getId() == 2000014) {
            iDoneWorkingReportView.showMessage("提交成功");
            // The detail screen is closed before goBack, so the user does not return to an
            // outdated work-order detail.
            ActivityTask.getInstance().finishActivity(MyWordOrderDetailActivity.class);
            iDoneWorkingReportView.goBack();
        }

    }

    @Override
    public void showErrorMsg(int action, ErrorBean errorBean) {
        // The error message is passed to the view as it is.
        iDoneWorkingReportView.showMessage(errorBean.getErrorMessage());
    }


}
