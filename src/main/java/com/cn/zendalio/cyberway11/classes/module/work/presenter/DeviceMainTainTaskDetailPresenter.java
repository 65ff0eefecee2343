/*
 * Presenter for a maintenance form item detail screen. It sends four requests through OKHttpImple,
 * each tagged with the numeric id that also annotates one of the endpoint path fields below, and
 * onCall sorts the asynchronous results by that id. A detail response fills the view and stores
 * the form and item ids, which a later submit and each equipment row's result screen reuse. An
 * equipment list response becomes one inflated row per device inside the container passed to init,
 * so init must run before that response arrives. A sign request makes the view reload once it
 * finishes.
 */
package com.cn.zendalio.cyberway11.classes.module.work.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.genneral.base.BasePresenterCompl;
import com.cn.zendalio.cyberway11.classes.genneral.filter.MJFilter;
import com.cn.zendalio.cyberway11.classes.genneral.http.OKHttpImple;
import com.cn.zendalio.cyberway11.classes.genneral.utils.AddRequestHeader;
import com.cn.zendalio.cyberway11.classes.genneral.utils.SharedPrefrenceUtil;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.module.work.activity.DeviceMainTainResultActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.H5Activity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.IDeviceMainTainTaskDetailView;
import com.cn.zendalio.cyberway11.classes.module.work.bean.DeviceMainTainTaskDetailBean;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.IDeviceMainTainTaskDetailPresenter;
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

public class DeviceMainTainTaskDetailPresenter extends BasePresenterCompl implements IDeviceMainTainTaskDetailPresenter{

    IDeviceMainTainTaskDetailView iDeviceMainTainTaskDetailView;
    Context context;
    /**
     * Last parsed detail response. It is replaced on each non-empty 400024 response and can be
     * null if Gson yields nothing.
     */
    DeviceMainTainTaskDetailBean xjFormItem;
    /**
     * Path for request id 400024, the item detail query. getXjFornItemDetail sends it, and onCall
     * sends it again after a successful submit.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(400024)
    @Method(value = AppBaseConfig.Method.POST)
    private String inspectionformItem="/maintainFormApp/maintainFormItem/get";
    /**
     * Path for request id 400038, which returns the equipment rows that createProListView renders.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(400038)
    @Method(value = AppBaseConfig.Method.POST)
    private String get_maintain_equipmentList="/maintainFormApp/equipmentList/get";

    /**
     * Upload path for id 400026. totalSubmit sends form fields plus image files to it.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(400026)
    @Method(value = AppBaseConfig.Method.UPLOAD)
    private String total_submit="/maintainFormApp/maintainFormItem/submit";

    /**
     * Path for id 400023, the sign request. When it completes, onAfter asks the view to reload.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(400023)
    @Method(value = AppBaseConfig.Method.POST)
    private String getInspectionFormItemSign="/maintainFormApp/maintainFormItem/sign";

    /**
     * Both start empty and are filled only from a non-null detail (400024) response. totalSubmit
     * and the row result screen read them, so they stay at their initial values until detail has
     * loaded.
     */
    String inspectionFormId="";
    String maintainFormItemId="";

    public DeviceMainTainTaskDetailPresenter(IDeviceMainTainTaskDetailView iDeviceMainTainTaskDetailView) {
        this.iDeviceMainTainTaskDetailView = iDeviceMainTainTaskDetailView;
    }
    /**
     * Container that receives the equipment rows. init sets it, and it must be set before a 400038
     * response is handled.
     */
    LinearLayout content;
    LayoutInflater inflater;
    @Override
    public void init(Context context, LinearLayout content) {
        this.context = context;
        this.content = content;
        inflater = LayoutInflater.from(context);
    }
    /**
     * Item id from the most recent detail or equipment list call. onCall reuses it to refresh the
     * detail after a successful submit.
     */
    String id;
    /**
     * 巡检项详情接口
     */
    @Override
    public void getXjFornItemDetail(String id) {
        // Stored so onCall can request the same detail again once a submit succeeds.
        this.id = id;
        Parameter parameter = getParameter(400024, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("maintainFormItemId", id);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void getEquipmentList(String id, String isCompleted) {
        // Overwrites the same id field that detail refreshes use, so whichever of the two calls
        // ran last decides which item is fetched again after a submit.
        this.id = id;
        Parameter parameter = getParameter(400038, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("maintainFormItemId", id);
        parameter.addBodyParameter("isCompleted", isCompleted);
        OKHttpImple.getInstance().execute(parameter);
    }

    /**
     * Sends the result, description and images for the item whose id came from the latest detail
     * response, not from a caller argument. The files go under the multipart name imagePaths. On
     * success, onCall refreshes the detail and shows a success message.
     */
    @Override
    public void totalSubmit(String itemResult, String description, List<File> imagePaths) {
        Parameter parameter = getParameter(400026, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("maintainFormItemId", maintainFormItemId);
        parameter.addBodyParameter("description", description);
        parameter.addBodyParameter("maintainResult", itemResult);
        OKHttpImple.getInstance().executeUploadFile("imagePaths",imagePaths,parameter);
    }

    /**
     * Signs with the caller's id rather than the stored one. The view reload happens in onAfter
     * once this request finishes.
     */
    @Override
    public void sign(String id) {
        Parameter parameter = getParameter(400023, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("id", id);
        OKHttpImple.getInstance().execute(parameter);
    }

    /**
     * Shows the loading state for every request this presenter issues, after the base class hook
     * has run.
     */
    @Override
    public void onBefore(int action) {
        super.onBefore(action);
        iDeviceMainTainTaskDetailView.onRequestStart(true);

    }

    @Override
    public void onAfter(int action) {
        // Ends the loading state for every action before any follow-up.
        super.onAfter(action);
        iDeviceMainTainTaskDetailView.onRequestEnd();
        // Only the sign request (400023) asks the view to reload through getXjDetail.
        if (action == 400023) {
            iDeviceMainTainTaskDetailView.getXjDetail();
        }
    }

    @Override
    public <T> void onCall(ResponseBean<T> response) {
        super.onCall(response);
        // Logs the body of every response before dispatching on its request id.
        LUtil.e("TAG", "----" + response.getBean().toString());
        if (response.getId() == 400024) {
            // The body arrives as a raw JSON string and Gson parses it here. An empty body leaves
            // the view and the stored ids unchanged.
            String parse = (String) response.getBean();
            if (!StringUtil.isEmpty(parse)) {
                Type type = new TypeToken<DeviceMainTainTaskDetailBean>() {
                }.getType();
                xjFormItem = new Gson().fromJson(parse, type);
                // fillData is called even when Gson returns null, but the id fields are updated
                // only for a non-null result.
                iDeviceMainTainTaskDetailView.fillData(xjFormItem);
                if (xjFormItem != null) {
                    inspectionFormId = xjFormItem.getMaintainFormId();
                    maintainFormItemId = xjFormItem.getMaintainFormItemId();
                }
            }
        } else if (response.getId() == 400026) {
            // After a successful upload, the same item's detail is requested again with the stored
            // id, so the view shows the updated state from the server.
            getXjFornItemDetail(id);
            iDeviceMainTainTaskDetailView.showErrorMsg("提交成功");
        } else if(response.getId()==400038){
            String parse = (String) response.getBean();
            if (!StringUtil.isEmpty(parse)) {
                // The list body is a JSON array of Equipment. A null parse result skips rendering
                // and leaves the previous rows in place.
                Type type = new TypeToken<ArrayList<DeviceMainTainTaskDetailBean.Equipment>>() {
                }.getType();
                ArrayList<DeviceMainTainTaskDetailBean.Equipment> equipmentList = new Gson().fromJson(parse, type);
                if (equipmentList != null) {
                    createProListView(content, equipmentList);
                }
            }
        }

    }


    /**
     * Only delegates to the base class. The user-facing message comes from showErrorMsg below.
     */
    @Override
    public void onFalue(int action, ErrorBean errorBean) {
        super.onFalue(action, errorBean);
    }

    /**
     * Passes the server's error message straight to the view.
     */
    @Override
    public void showErrorMsg(int action, ErrorBean errorBean) {
        iDeviceMainTainTaskDetailView.showErrorMsg(errorBean.getErrorMessage());
    }

    /**
     * No empty state is shown for any request.
     */
    @Override
    public void showEmptyView(int action) {

    }

    /**
     * Rebuilds the container from scratch. Existing rows are removed, then one
     * device_mt_detail_item view is inflated and bound for each equipment entry, in list order.
     */
    private void createProListView(LinearLayout layout, final ArrayList<DeviceMainTainTaskDetailBean.Equipment> equipmentArrayList) {
        layout.setVisibility(View.VISIBLE);
        View convertView;
        layout.removeAllViews();
        // Stays true only if no row has writerStatus 0. For statuses [10, 0, 10], the second row
        // sets it false and initClick(false) is called. An empty list leaves it true.
        boolean canClick = true;
        for (int j = 0; j < equipmentArrayList.size(); j++) {
            convertView = inflater.inflate(R.layout.device_mt_detail_item, null);
            TextView device_no = (TextView) convertView.findViewById(R.id.device_no);
            TextView device_name = (TextView) convertView.findViewById(R.id.device_name);
            TextView device_type = (TextView) convertView.findViewById(R.id.device_type);
            TextView state = (TextView) convertView.findViewById(R.id.state);
            TextView install_address = (TextView) convertView.findViewById(R.id.install_address);


            RelativeLayout rl_check = (RelativeLayout) convertView.findViewById(R.id.rl_check);
            RadioButton act_cb1 = (RadioButton) convertView.findViewById(R.id.act_cb1);
            RadioButton act_cb2 = (RadioButton) convertView.findViewById(R.id.act_cb2);
            RadioButton act_cb3 = (RadioButton) convertView.findViewById(R.id.act_cb3);

            RadioGroup group = (RadioGroup) convertView.findViewById(R.id.act_rg);
            RelativeLayout rl_xj = (RelativeLayout) convertView.findViewById(R.id.rl_xj);
            RelativeLayout rl_detail = (RelativeLayout) convertView.findViewById(R.id.rl_detail);

            final DeviceMainTainTaskDetailBean.Equipment item = equipmentArrayList.get(j);
            device_no.setText(item.getCode());
            device_name.setText(item.getName());
            device_type.setText(item.getCategoryName());
            install_address.setText(item.getInstallPosition());
            // writerStatus 0 hides the result radio area, and 10 shows it read-only. Any other
            // value leaves the state text and the radio area as inflated.
            if (item.getWriterStatus() == 0) {
                state.setText("未填写");
                rl_check.setVisibility(View.GONE);
                canClick = false;
            } else if (item.getWriterStatus() == 10) {
                state.setText("已填写");
                rl_check.setVisibility(View.VISIBLE);
                // checkResult "0" checks the first button, "1" the second and "2" the third. Any
                // other value leaves the buttons as inflated.
                if ("1".equals(item.getCheckResult())) {
                    act_cb1.setChecked(false);
                    act_cb2.setChecked(true);
                    act_cb3.setChecked(false);
                } else if ("0".equals(item.getCheckResult())) {
                    act_cb1.setChecked(true);
                    act_cb2.setChecked(false);
                    act_cb3.setChecked(false);
                } else if ("2".equals(item.getCheckResult())) {
                    act_cb1.setChecked(false);
                    act_cb2.setChecked(false);
                    act_cb3.setChecked(true);
                }
                // Disabled so a filled row only displays the recorded result.
                act_cb1.setEnabled(false);
                act_cb2.setEnabled(false);
                act_cb3.setEnabled(false);
            }
            // item is final, so each listener keeps its own row's entry.
            rl_detail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opening the device page requires a stored login token. Without one, the user
                    // only sees a prompt.
                    if (StringUtil.isEmpty(SharedPrefrenceUtil.getToken())) {
                        iDeviceMainTainTaskDetailView.showErrorMsg("请先登录");
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("titleName", item.getName());
                        bundle.putString("url", item.getEquipmentH5());
                        bundle.putBoolean("isNotNeedLogin", false);
                        Intent intent = new Intent(context, H5Activity.class);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                }
            });
            rl_xj.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Filling a result requires the view to report the signed state. The form ids
                    // are read from the fields at click time, so they reflect the latest detail
                    // response, not the one current when the row was built.
                    if (iDeviceMainTainTaskDetailView.getSignState()) {
                        Intent intent = new Intent(context, DeviceMainTainResultActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("id", item.getEquipmentId());
                        bundle.putString("inspectionFormId", inspectionFormId);
                        bundle.putString("inspectionFormItemId",maintainFormItemId);
                        bundle.putString("h5Str",item.getEquipmentH5());
                        bundle.putInt("xjStatus",item.getWriterStatus());
                        bundle.putString("titleName",item.getName());
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    } else {
                        iDeviceMainTainTaskDetailView.showErrorMsg("请先签到");
                    }

                }
            });
            // Rows are appended in list order, after all listeners are attached.
            layout.addView(convertView);
        }
        // Called once, after all rows are added.
        iDeviceMainTainTaskDetailView.initClick(canClick);

    }

}
