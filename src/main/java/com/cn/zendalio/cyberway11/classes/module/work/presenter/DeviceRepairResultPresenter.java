/*
 * Builds two requests for the equipment record of a repair form: one fetches the record and one
 * submits the repair result with photos. It turns the framework's callbacks into calls on
 * IDeviceRepairResultView. Each request is created with the numeric id that also appears in the
 * @Id of its endpoint field, and onCall uses that id to route the reply. A fetch reply (400033) is
 * parsed from JSON and sent to fillData. A submit reply (400034) reports success and closes the
 * screen. init must have stored the hosting DeviceRepairResultActivity before a submit completes,
 * because that branch casts the stored context. A separate status value, set through setXjStatus,
 * decides whether isEnbale disables a button.
 */
package com.cn.zendalio.cyberway11.classes.module.work.presenter;

import android.content.Context;
import android.view.View;

import com.cn.zendalio.cyberway11.classes.genneral.base.BasePresenterCompl;
import com.cn.zendalio.cyberway11.classes.genneral.filter.MJFilter;
import com.cn.zendalio.cyberway11.classes.genneral.http.OKHttpImple;
import com.cn.zendalio.cyberway11.classes.genneral.utils.AddRequestHeader;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.module.work.activity.DeviceRepairResultActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.IDeviceRepairResultView;
import com.cn.zendalio.cyberway11.classes.module.work.bean.DeviceMaintainResultBean;
import com.cn.zendalio.cyberway11.classes.module.work.bean.DeviceRepairResultBean;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.IDeviceRepairResultPresenter;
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
import java.util.ArrayList;
import java.util.List;

public class DeviceRepairResultPresenter extends BasePresenterCompl implements IDeviceRepairResultPresenter {
    /**
     * 获取设备维修记录
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(400033)
    @Method(AppBaseConfig.Method.POST)
    private String get_repair_equipmentRecord = "/repairFormApp/equipmentRecord/get";

    /**
     * 提交设备维修记录
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(400034)
    @Method(AppBaseConfig.Method.UPLOAD)
    private String get_repair_equipmentRecord_submit = "/repairFormApp/equipmentRecord/submit";
    IDeviceRepairResultView iDeviceRepairResultView;
    Context context;
    /**
     * Holds the last record parsed from a 400033 reply and stays null until a non-empty reply
     * arrives.
     */
    DeviceRepairResultBean deviceMaintainResultBean;
    /**
     * Status last passed to setXjStatus, 0 until then; only the value 10 has any effect, in
     * isEnbale.
     */
    private int mtStatus;

    public DeviceRepairResultPresenter(IDeviceRepairResultView iDeviceRepairResultView) {
        this.iDeviceRepairResultView = iDeviceRepairResultView;
    }

    @Override
    public void init(Context context) {
        this.context = context;
    }

    @Override
    public void getEquipmentRecord(String equipmentId, String formId, String formItemId) {
        // The id 400033 matches the @Id on get_repair_equipmentRecord and is the id onCall checks
        // to route the reply.
        Parameter parameter = getParameter(400033, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("equipmentId", equipmentId);
        parameter.addBodyParameter("repairFormId", formId);
        parameter.addBodyParameter("repairFormItemId", formItemId);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void submitInspectionItemRecord(String equipmentId, String formItemId, String formId, String questionContent, String checkResult,
                                           String ducumentName, String ducumentPhone, List<File> list) {
        Parameter parameter = getParameter(400034, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("equipmentId", equipmentId);
        parameter.addBodyParameter("repairFormItemId", formItemId);
        parameter.addBodyParameter("repairFormId", formId);
        parameter.addBodyParameter("questionContent", questionContent);
        parameter.addBodyParameter("checkResult", checkResult);
        // Reporter name and phone are sent only when checkResult is "1" or "2"; for any other
        // value, such as "0", both are left out of the body even if filled in.
        if ("1".equals(checkResult) || "2".equals(checkResult)) {
            parameter.addBodyParameter("reporterName", ducumentName);
            parameter.addBodyParameter("reporterPhone", ducumentPhone);
        }
        // Sends the body fields together with every file in list under the one part name
        // "equipmentImages".
        OKHttpImple.getInstance().executeUploadFile("equipmentImages", list, parameter);
    }

    @Override
    public void onBefore(int id) {
        super.onBefore(id);
        // Shows the loading state for both request ids, and onAfter clears it for both.
        iDeviceRepairResultView.onRequestStart(true);
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        iDeviceRepairResultView.onRequestEnd();
    }

    @Override
    public <T> void onCall(ResponseBean<T> string) {
        super.onCall(string);
        LUtil.e("TAG", "----" + string.getBean().toString());
        if (string.getId() == 400033) {
            String watchRecordList = (String) string.getBean();
            // An empty body is skipped, so fillData is not called and the record parsed earlier
            // stays in place.
            if (!StringUtil.isEmpty(watchRecordList)) {
                Type responseType = new TypeToken<DeviceRepairResultBean>() {
                }.getType();
                deviceMaintainResultBean = new Gson().fromJson(watchRecordList, responseType);
                iDeviceRepairResultView.fillData(deviceMaintainResultBean);
            }
        }

        if (string.getId() == 400034) {
            // The success text goes through showErrorMsg, the same view method used for failures.
            // The screen is then closed, which needs context to be a DeviceRepairResultActivity.
            iDeviceRepairResultView.showErrorMsg("提交成功");
            ((DeviceRepairResultActivity) context).finish();
        }
    }

    @Override
    public void onFalue(int id, ErrorBean errorBean) {
        super.onFalue(id, errorBean);
    }

    @Override
    public void showErrorMsg(int id, ErrorBean errorBean) {
        // Passes the server's message straight to the view for either request id.
        iDeviceRepairResultView.showErrorMsg(errorBean.getErrorMessage());

    }

    @Override
    public void showEmptyView(int id) {

    }

    /**
     * 记录状态，isEnbale 据此判断按钮是否可以点击（状态为10时不可点击）
     */
    @Override
    public void setXjStatus(int mtStatus) {
        this.mtStatus = mtStatus;
    }
    @Override
    public void isEnbale(View view) {
        // Only disables: for any status other than 10 the view's enabled state is left as it was.
        if(mtStatus==10){
            view.setEnabled(false);
        }
    }

    @Override
    public int getStatus() {
        return mtStatus;
    }
    ArrayList<DeviceMaintainResultBean.MaintainCheckRecord> parameterRecords = null;

}
