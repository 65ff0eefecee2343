/*
 * Loads the detail of one repair form item and submits a spot-check result for it.
 * getXjFornItemDetail stores the id it is given and posts it (request 400030). onCall parses a
 * DeviceRepairDetailBean, hands it to the view and keeps its form and item ids. totalSubmit
 * uploads the result, description and images under the item id taken from the last detail response
 * (request 400036). After a successful submit, the detail is loaded again with the stored id and a
 * success message is shown, so the detail should load before totalSubmit is called.
 */
package com.cn.zendalio.cyberway11.classes.module.work.presenter;

import android.content.Context;

import com.cn.zendalio.cyberway11.classes.genneral.base.BasePresenterCompl;
import com.cn.zendalio.cyberway11.classes.genneral.filter.MJFilter;
import com.cn.zendalio.cyberway11.classes.genneral.http.OKHttpImple;
import com.cn.zendalio.cyberway11.classes.genneral.utils.AddRequestHeader;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.IDeviceRepairCheckDetailView;
import com.cn.zendalio.cyberway11.classes.module.work.bean.DeviceRepairDetailBean;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.IDeviceRepairCheckDetailPresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Filter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.HttpRespon;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Method;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ErrorBean;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ResponseBean;
import com.cn.zendalio.cyberwayframework2_0.classes.config.AppBaseConfig;
import com.cn.zendalio.cyberwayframework2_0.classes.http.bean.Parameter;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.LUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.reflect.Type;
import java.util.List;

public class DeviceRepairCheckDetailPresenter extends BasePresenterCompl implements IDeviceRepairCheckDetailPresenter {
    @Filter(value = MJFilter.class)
    @HttpRespon
    @Id(400030)
    @Method(AppBaseConfig.Method.POST)
    private String inspectionformItem = "/repairFormApp/repairFormItem/get";//维修表单项详情
    @Filter(value = MJFilter.class)
    @HttpRespon
    @Id(400036)
    @Method(AppBaseConfig.Method.UPLOAD)
    private String total_submit = "/repairFormApp/repairFormItem/spotCheck/submit";//提交

    /**
     * The last detail that was parsed; each detail response replaces it.
     */
    DeviceRepairDetailBean xjFormItem;
    Context context;
    /**
     * Kept so the detail can be reloaded after a submit.
     */
    String id;
    String inspectionFormId = "";
    /**
     * Holds the item id from the detail response. It stays "" until a detail arrives, and that
     * empty value is what totalSubmit sends.
     */
    String maintainFormItemId = "";
    IDeviceRepairCheckDetailView iDeviceRepairCheckDetailView;

    public DeviceRepairCheckDetailPresenter(IDeviceRepairCheckDetailView iDeviceRepairCheckDetailView) {
        this.iDeviceRepairCheckDetailView = iDeviceRepairCheckDetailView;
    }

    @Override
    public void showErrorMsg(int action, ErrorBean errorBean) {
        // The view shows the error's message text.
        iDeviceRepairCheckDetailView.showErrorMsg(errorBean.getErrorMessage());
    }

    @Override
    public void showEmptyView(int action) {

    }

    //获取详情数据
    @Override
    public void getXjFornItemDetail(String id) {
        this.id = id;
        Parameter parameter = getParameter(400030, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("repairFormItemId", id);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void totalSubmit(String checkResult, String spotCheckDescription, List<File> imagePaths) {
        Parameter parameter = getParameter(400036, this);
        AddRequestHeader.addHeaderParamer(parameter);
        // The item id comes from the loaded detail, not from the id passed to getXjFornItemDetail.
        parameter.addBodyParameter("repairFormItemId", maintainFormItemId);
        parameter.addBodyParameter("spotCheckDescription", spotCheckDescription);
        parameter.addBodyParameter("spotCheckResult", checkResult);
        // Every image goes under the one field name "spotCheckImages", together with the body
        // fields.
        OKHttpImple.getInstance().executeUploadFile("spotCheckImages", imagePaths, parameter);


    }

    @Override
    public void onBefore(int action) {
        super.onBefore(action);
        // Only these two requests switch the view to loading, but onAfter ends the loading state
        // for every action.
        if (action == 400030 || action == 400036) {
            iDeviceRepairCheckDetailView.onRequestStart(true);
        }
    }

    @Override
    public void onAfter(int action) {
        super.onAfter(action);
        iDeviceRepairCheckDetailView.onRequestEnd();

    }

    @Override
    public <T> void onCall(ResponseBean<T> string) {
        super.onCall(string);
        LUtil.e("TAG", "----" + string.getBean().toString());
        if (string.getId() == 400030) {
            String str = (String) string.getBean();
            // An empty body leaves the previous detail and ids unchanged.
            if (!StringUtil.isEmpty(str)) {
                Type workerOrderDetailType = new TypeToken<DeviceRepairDetailBean>() {
                }.getType();
                xjFormItem = new Gson().fromJson(str, workerOrderDetailType);
                iDeviceRepairCheckDetailView.fillData(xjFormItem);
                // The ids are updated after fillData, so the next totalSubmit uses the item that
                // was just shown.
                inspectionFormId = xjFormItem.getRepairFormId();
                maintainFormItemId = xjFormItem.getRepairFormItemId();
            }

        }
        // A separate check rather than an else: each response carries one id, so only one branch
        // runs.
        if (string.getId() == 400036) {
            // Reloads with the id stored by the last detail request, so the view shows the item
            // after the submit.
            getXjFornItemDetail(id);
            iDeviceRepairCheckDetailView.showErrorMsg("提交成功");


        }

    }

    @Override
    public void onFalue(int action, ErrorBean errorBean) {
        // Nothing is added to the base class's failure handling.
        super.onFalue(action, errorBean);
    }
}
