/*
 * Drives a device repair item screen through four POST or upload calls: item detail, equipment
 * list, summary submit with images, and sign-in. The framework reports every response to a single
 * onCall, which dispatches on the request id. The detail response fills the view and records the
 * form and item ids. totalSubmit and the equipment rows later read those ids. The equipment list
 * response is turned into rows inside the LinearLayout given to init, so init must run before that
 * list is requested. After a sign-in the view is asked to fetch the detail again. After a
 * successful submit the detail is reloaded using the stored id.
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
import com.cn.zendalio.cyberway11.classes.module.work.activity.DeviceRepairResultActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.H5Activity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.IDeviceRepairDetailView;
import com.cn.zendalio.cyberway11.classes.module.work.bean.DeviceRepairDetailBean;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.IDeviceRepairDetailPresenter;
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

public class DeviceRepairDetailPresenter extends BasePresenterCompl implements IDeviceRepairDetailPresenter {
    IDeviceRepairDetailView iDeviceRepairDetailView;
    Context context;
    LinearLayout content;
    String id;
    LayoutInflater inflater;

    /**
     * Last parsed item detail; an empty response body leaves the previous value in place.
     */
    DeviceRepairDetailBean xjFormItem;

    /**
     * Endpoint for the item detail; getXjFornItemDetail uses the matching id 400030.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(400030)
    @Method(AppBaseConfig.Method.POST)
    private String get_repairFormItem_detail="/repairFormApp/repairFormItem/get";//设备巡检项详情

    @Filter(MJFilter.class)
    @HttpRespon
    @Id(400039)
    @Method(AppBaseConfig.Method.POST)
    private String get_repair_equipmentList="/repairFormApp/equipmentList/get";//设备列表

    /**
     * Summary submit endpoint; its UPLOAD method goes with executeUploadFile in totalSubmit, which
     * uses id 400031.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(400031)
    @Method(AppBaseConfig.Method.UPLOAD)
    private String get_repairFormItem_submit="/repairFormApp/repairFormItem/submit";//总结提交

    @Filter(MJFilter.class)
    @HttpRespon
    @Id(400032)
    @Method(AppBaseConfig.Method.POST)
    private String get_repairFormItem_sign="/repairFormApp/repairFormItem/sign";//签到接口


    /**
     * Both start empty and are set only from a non-null 400030 response; totalSubmit and the row
     * click listeners read them when they run, not when the rows are built.
     */
    String inspectionFormId="";//巡检表ID
    String maintainFormItemId="";//设备巡检项ID

    public DeviceRepairDetailPresenter(IDeviceRepairDetailView iDeviceRepairDetailView){
        this.iDeviceRepairDetailView=iDeviceRepairDetailView;
    }
    /**
     * Must be called before getEquipmentList or any 400039 response, since both use content and
     * inflater.
     */
    @Override
    public void init(Context context, LinearLayout content) {
        this.context=context;
        this.content=content;
        inflater= LayoutInflater.from(context);
    }

    @Override
    public void getXjFornItemDetail(String s) {
        // Remembered so that a successful submit can reload this detail; getEquipmentList
        // overwrites the same field, so the reload uses whichever id was set last.
        this.id=s;
        Parameter parameter=  getParameter(400030,this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("repairFormItemId",s);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void getEquipmentList(String ids,String isCompleted) {
        this.id=ids;
        // Old rows are cleared as soon as the request starts; if the response is empty or parses
        // to null they stay cleared.
        content.removeAllViews();
        Parameter parameter = getParameter(400039, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("repairFormItemId",ids);
        parameter.addBodyParameter("isCompleted",isCompleted);
        OKHttpImple.getInstance().execute(parameter);
    }

    /**
     * 设备维保总结提交
     */
    @Override
    public void totalSubmit(String result, String remark, List<File> files) {
        Parameter parameter=  getParameter(400031,this);
        AddRequestHeader.addHeaderParamer(parameter);


        // The item id comes from the last loaded detail rather than from an argument, so the
        // detail must have loaded first; otherwise an empty string is sent.
        parameter.addBodyParameter("repairFormItemId",maintainFormItemId);
        parameter.addBodyParameter("description",remark);
        parameter.addBodyParameter("repairResult",result);
        // The files are sent under the "imagePaths" field of the multipart upload, alongside the
        // body fields above.
        OKHttpImple.getInstance().executeUploadFile("imagePaths",files,parameter);
    }

    @Override
    public void sign(String id) {

        Parameter parameter=  getParameter(400032,this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("id", id);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void onBefore(int action) {
        super.onBefore(action);
        // Only the submit upload shows a progress state; the other requests load silently.
        if(action==400031){
            iDeviceRepairDetailView.onRequestStart(true);
        }

    }

    @Override
    public void onAfter(int action) {
        super.onAfter(action);
        // onRequestEnd runs for every action. After a sign-in call, whether it succeeded or
        // failed, the view is asked to fetch the detail again.
        iDeviceRepairDetailView.onRequestEnd();
        if(action==400032){
            iDeviceRepairDetailView.getXjDetail();
        }
    }

    @Override
    public <T> void onCall(ResponseBean<T> response) {
        super.onCall(response);
        LUtil.e("TAG","----"+response.getBean().toString());
        // Responses are told apart by the same id used to build the request.
        if(response.getId()==400030){
            String str = (String) response.getBean();
            if (!StringUtil.isEmpty(str)) {
                Type type = new TypeToken<DeviceRepairDetailBean>() {}.getType();
                xjFormItem= new Gson().fromJson(str, type);
                // fillData receives the parsed value before the null check, so the view must cope
                // with null; the two form ids are updated only when it is non-null.
                iDeviceRepairDetailView.fillData(xjFormItem);
                if(xjFormItem!=null){
                    inspectionFormId=xjFormItem.getRepairFormId();
                    maintainFormItemId=xjFormItem.getRepairFormItemId();

                }
            }

        }else if(response.getId()==400031){
            // On a successful submit the detail is reloaded so the screen shows the new state, and
            // then the success message is shown.
            getXjFornItemDetail(id);
            iDeviceRepairDetailView.showErrorMsg("提交成功");

        }else if(response.getId()==400039){
            String str = (String) response.getBean();
            if (!StringUtil.isEmpty(str)) {
                // The equipment response is a JSON array of the nested Equipment type.
                Type type = new TypeToken<ArrayList<DeviceRepairDetailBean.Equipment>>() {}.getType();
                ArrayList<DeviceRepairDetailBean.Equipment> list= new Gson().fromJson(str, type);
                if(list!=null){
                    createProListView(content,list);
                }
            }

        }
    }

    @Override
    public void onFalue(int action, ErrorBean errorBean) {
        super.onFalue(action, errorBean);
    }

    @Override
    public void showErrorMsg(int action, ErrorBean errorBean) {
        iDeviceRepairDetailView.showErrorMsg(errorBean.getErrorMessage());
    }

    @Override
    public void showEmptyView(int action) {

    }

 //UI设备巡检项目详情
    private void createProListView(LinearLayout content,ArrayList<DeviceRepairDetailBean.Equipment> list) {
        content.setVisibility(View.VISIBLE);
        content.removeAllViews();
        // Starts true and becomes false if any row is unfilled. For example, statuses 10, 0, 10
        // give false, which is passed to initClick after the loop.
        boolean canClick=true;

        for (int j = 0; j <list.size(); j++) {
            View convertView = inflater.inflate(R.layout.device_repair_detail_item, null);
            TextView device_no=convertView.findViewById(R.id.device_no);
            TextView device_name=convertView.findViewById(R.id.device_name);
            TextView device_type=convertView.findViewById(R.id.device_type);
            TextView state=convertView.findViewById(R.id.state);
            TextView install_address=convertView.findViewById(R.id.install_address);
            RelativeLayout rl_check=convertView.findViewById(R.id.rl_check);
            RadioButton act_cb1 =(RadioButton) convertView.findViewById(R.id.act_cb1);
            RadioButton act_cb2 = (RadioButton)convertView.findViewById(R.id.act_cb2);
            RadioGroup act_rg = (RadioGroup)convertView.findViewById(R.id.act_rg);
            RelativeLayout rl_xj =  convertView.findViewById(R.id.rl_xj);
            RelativeLayout rl_detail=  convertView.findViewById(R.id.rl_detail);


            final DeviceRepairDetailBean.Equipment item = list.get(j);
            device_no.setText(item.getCode());
            device_name.setText(item.getName());
            device_type.setText(item.getCategoryName());
            install_address.setText(item.getInstallPosition());

            // Only writer statuses 0 and 10 are handled; any other value leaves the state text and
            // the check row as the layout defines them.
            if(item.getWriterStatus()==0){
                state.setText("未填写");
                rl_check.setVisibility(View.GONE);
                canClick=false;
            }else if(item.getWriterStatus()==10){
                state.setText("已填写");
                rl_check.setVisibility(View.VISIBLE);
                // A result of "1" checks the second button and "0" checks the first; any other
                // value leaves both as inflated.
                if("1".equals(item.getCheckResult())){
                    act_cb1 .setChecked(false);
                    act_cb2 .setChecked(true);
                }else if("0".equals(item.getCheckResult())){
                    act_cb1 .setChecked(true);
                    act_cb2 .setChecked(false);
                }

                // Both buttons are disabled so the saved result is shown read-only.
                act_cb1.setEnabled(false);
                act_cb2.setEnabled(false);
            }



            rl_detail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The H5 device page opens only with a stored login token; otherwise a message
                    // is shown.
                    if(StringUtil.isEmpty(SharedPrefrenceUtil.getToken())){
                        iDeviceRepairDetailView.showErrorMsg("请先登录");
                    }else {
                        Bundle b = new Bundle();
                        b.putString("titleName",item.getName());
                        b.putString("url",item.getEquipmentH5());
                        b.putBoolean("isNotNeedLogin",false);
                        Intent intent=new Intent(context, H5Activity.class);
                        intent.putExtras(b);
                        context.startActivity(intent);
                    }

                }
            });
            rl_xj.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The result screen opens only after the view reports that sign-in is done.
                    // The two form ids are read from the presenter fields at click time.
                    if(iDeviceRepairDetailView.getSignState()){
                        Intent intent=new Intent(context, DeviceRepairResultActivity.class);
                        Bundle b = new Bundle();
                        b.putString("id",item.getEquipmentId());
                        b.putString("inspectionFormId",inspectionFormId);//巡检表ID
                        b.putString("inspectionFormItemId",maintainFormItemId);//设备巡检项ID
                        b.putString("h5Str",item.getEquipmentH5());
                        b.putInt("xjStatus",item.getWriterStatus());
                        b.putString("titleName",item.getName());
                        intent.putExtras(b);
                        context.startActivity(intent);
                    }else {
                        iDeviceRepairDetailView.showErrorMsg("请先签到");
                    }

                }
            });

            content.addView(convertView);
        }
        // Called once after all rows are built, with false if any equipment is still unfilled.
        iDeviceRepairDetailView.initClick(canClick);

    }
}
