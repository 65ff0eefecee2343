/*
 * Presenter for a maintenance spot-check screen. It loads a form item's detail (request 400024)
 * and uploads a spot-check score, description and images (request 400029), and onCall matches each
 * asynchronous result to its request by id. The detail response fills the view and stores the form
 * and item ids that the upload and the row click handlers reuse, so detail must load before a
 * submit carries a real item id. A successful upload requests the detail for the stored id again
 * and shows a success message. createProListView builds clickable equipment rows into the
 * container set by init.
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
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.IDeviceMaintainCheckDetailView;
import com.cn.zendalio.cyberway11.classes.module.work.bean.DeviceMainTainTaskDetailBean;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.IDeviceMaintainCheckDetailPresenter;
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

public class DeviceMaintainCheckDetailPresenter extends BasePresenterCompl implements IDeviceMaintainCheckDetailPresenter {

    IDeviceMaintainCheckDetailView iDeviceMaintainCheckDetailView;
    Context context;
    /**
     * Last parsed detail, replaced on each non-empty 400024 response.
     */
    DeviceMainTainTaskDetailBean xjFormItem;
    /**
     * Path for request id 400024, the detail endpoint used both for loading and for the refresh
     * after a submit.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(400024)
    @Method(value = AppBaseConfig.Method.POST)
    private String inspectionformItem = "/maintainFormApp/maintainFormItem/get";

    /**
     * Upload path for id 400029, which totalSubmit sends.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(400029)
    @Method(value = AppBaseConfig.Method.UPLOAD)
    private String total_submit = "/maintainFormApp/maintainFormItem/spotCheck/submit";
    /**
     * Filled only from a detail response. Until then, totalSubmit and row clicks send the initial
     * values.
     */
    String inspectionFormId = "";
    String maintainFormItemId = "";

    public DeviceMaintainCheckDetailPresenter(IDeviceMaintainCheckDetailView iDeviceMaintainCheckDetailView) {
        this.iDeviceMaintainCheckDetailView = iDeviceMaintainCheckDetailView;
    }

    /**
     * Target container for equipment rows. init must set it, together with context and inflater,
     * before any rows are built.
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
     * Item id from the last getXjFornItemDetail call, reused to refresh after a successful upload.
     */
    String id;

    /**
     * 巡检项详情接口
     */
    @Override
    public void getXjFornItemDetail(String id) {
        // Kept so onCall can fetch this item again once an upload succeeds.
        this.id = id;
        Parameter parameter = getParameter(400024, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("maintainFormItemId", id);
        OKHttpImple.getInstance().execute(parameter);
    }

    /**
     * The item id comes from the stored detail response, not from a parameter. Images go under the
     * multipart name spotCheckImages, alongside the score and description fields.
     */
    @Override
    public void totalSubmit(String score, String spotCheckDescription, List<File> imagePaths) {
        Parameter parameter = getParameter(400029, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("maintainFormItemId", maintainFormItemId);
        parameter.addBodyParameter("spotCheckDescription", spotCheckDescription);
        parameter.addBodyParameter("score", score);
        OKHttpImple.getInstance().executeUploadFile("spotCheckImages",imagePaths,parameter);
    }

    @Override
    public void onBefore(int action) {
        super.onBefore(action);

        // Both ids this presenter issues show the loading state.
        if (action == 400024 || action == 400029) {
            iDeviceMaintainCheckDetailView.onRequestStart(true);
        }

    }

    @Override
    public void onAfter(int action) {
        super.onAfter(action);
        // Ends the loading state for every action, with no follow-up request.
        iDeviceMaintainCheckDetailView.onRequestEnd();

    }

    @Override
    public <T> void onCall(ResponseBean<T> response) {
        super.onCall(response);
        // Logs every response body before the id dispatch.
        LUtil.e("TAG", "----" + response.getBean().toString());
        if (response.getId() == 400024) {
            // Raw JSON body, parsed with Gson. An empty body leaves the view and the ids
            // untouched.
            String parse = (String) response.getBean();
            if (!StringUtil.isEmpty(parse)) {
                Type type = new TypeToken<DeviceMainTainTaskDetailBean>() {
                }.getType();
                xjFormItem = new Gson().fromJson(parse, type);
                iDeviceMaintainCheckDetailView.fillData(xjFormItem);
                // Stored for totalSubmit and for the result screen that a row click launches.
                inspectionFormId = xjFormItem.getMaintainFormId();
                maintainFormItemId = xjFormItem.getMaintainFormItemId();

            }
        }
        // A separate if rather than an else-if, but the ids differ, so at most one branch runs per
        // response.
        if(response.getId()==400029){
            // The refresh uses the id from the last getXjFornItemDetail call, then the success
            // message is shown.
            getXjFornItemDetail(id);
            iDeviceMaintainCheckDetailView.showErrorMsg("提交成功");
        }
    }


    /**
     * Only delegates to the base class. The message to the user comes from showErrorMsg.
     */
    @Override
    public void onFalue(int action, ErrorBean errorBean) {
        super.onFalue(action, errorBean);
    }

    /**
     * Shows the server's error message for any failed action.
     */
    @Override
    public void showErrorMsg(int action, ErrorBean errorBean) {
        iDeviceMaintainCheckDetailView.showErrorMsg(errorBean.getErrorMessage());
    }

    /**
     * No empty state is shown for any request.
     */
    @Override
    public void showEmptyView(int action) {

    }

    /**
     * Clears the container, then inflates and binds one row for each equipment entry, in list
     * order. An empty list leaves the container visible but with no rows.
     */
    private void createProListView(LinearLayout layout, final ArrayList<DeviceMainTainTaskDetailBean.Equipment> equipmentArrayList) {
        layout.setVisibility(View.VISIBLE);
        View convertView;
        layout.removeAllViews();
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

            // Declared final so each row's listeners keep their own entry.
            final DeviceMainTainTaskDetailBean.Equipment item = equipmentArrayList.get(j);
            device_no.setText(item.getCode());
            device_name.setText(item.getName());
            device_type.setText(item.getCategoryName());
            install_address.setText(item.getInstallPosition());
            // writerStatus 0 hides the result radios, and 10 shows them disabled with the recorded
            // result. Other values leave the row as inflated.
            if (item.getWriterStatus() == 0) {
                state.setText("未填写");
                rl_check.setVisibility(View.GONE);
            } else if (item.getWriterStatus() == 10) {
                state.setText("已填写");
                rl_check.setVisibility(View.VISIBLE);
                // checkResult "0", "1" and "2" check the first, second and third button. Any other
                // value changes nothing.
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
                act_cb1.setEnabled(false);
                act_cb2.setEnabled(false);
                act_cb3.setEnabled(false);
            }
            rl_detail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The device web page needs a stored login token. Without one, only a prompt
                    // is shown.
                    if (StringUtil.isEmpty(SharedPrefrenceUtil.getToken())) {
                        iDeviceMaintainCheckDetailView.showErrorMsg("请先登录");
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
                    // Opens the result screen with no sign check. The form ids are read from the
                    // fields at click time, so they reflect the latest detail response.
                    Intent intent = new Intent(context, DeviceMainTainResultActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("id", item.getEquipmentId());
                    bundle.putString("inspectionFormId", inspectionFormId);
                    bundle.putString("inspectionFormItemId", maintainFormItemId);
                    bundle.putString("h5Str", item.getEquipmentH5());
                    bundle.putInt("xjStatus", item.getWriterStatus());
                    bundle.putString("titleName", item.getName());
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });
            // Rows are appended in list order.
            layout.addView(convertView);
        }
    }

}
