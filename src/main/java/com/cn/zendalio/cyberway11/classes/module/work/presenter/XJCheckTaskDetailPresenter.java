/*
 * Loads one inspection form item by id with request 400005, passes it to the view, and, when it
 * lists equipment, draws one row per piece of equipment into the content layout. init must run
 * before the response arrives, because drawing the rows uses the inflater, context and layout it
 * stores. onCall also saves the parsed item and its form ids in fields, which the row click
 * handlers read later. Each row holds a radio group that writes a result code into its Equipment
 * object in memory. It also has two tap targets: one opens the equipment's web page, the other
 * opens the result entry screen.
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
import com.cn.zendalio.cyberway11.classes.module.work.activity.DeviceInspectionResultActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.H5Activity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.IXJCheckTaskDetailView;
import com.cn.zendalio.cyberway11.classes.module.work.bean.XjFormItem;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.IXJCheckTaskDetailPresenter;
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

import java.lang.reflect.Type;
import java.util.ArrayList;

public class XJCheckTaskDetailPresenter extends BasePresenterCompl implements
        IXJCheckTaskDetailPresenter {
    /**
     * context and content are set in init, not in the constructor, and are null until init is
     * called.
     */
    Context context;
    LinearLayout content;
    /**
     * The id of the item last requested; getXjFornItemDetail overwrites it on every call.
     */
    String id;
    IXJCheckTaskDetailView ixjCheckTaskDetailView;


    /**
     * Id 400005 links this GET path to getXjFornItemDetail and to the branch in onCall.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(400005)
    @Method(AppBaseConfig.Method.GET)
    private String inspectionformItem = "/inspectionApp/inspectionFormItem/get";

    public XJCheckTaskDetailPresenter(IXJCheckTaskDetailView ixjCheckTaskDetailView) {
        this.ixjCheckTaskDetailView = ixjCheckTaskDetailView;
    }

    /**
     * Created in init from the context; createProListView uses it to inflate each row.
     */
    LayoutInflater inflater;

    @Override
    public void init(Context context, LinearLayout content) {
        this.context = context;
        this.content = content;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void getXjFornItemDetail(String id) {
        // The id is stored and also sent as the "id" body parameter, together with the shared
        // headers.
        this.id = id;
        Parameter parameter = getParameter(400005, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("id", id);
        OKHttpImple.getInstance().execute(parameter);

    }

    @Override
    public void onBefore(int action) {
        super.onBefore(action);
        // Every request start and end is forwarded to the view, whatever its id.
        ixjCheckTaskDetailView.onRequestStart(true);
    }

    @Override
    public void onAfter(int action) {
        super.onAfter(action);
        ixjCheckTaskDetailView.onRequestEnd();
    }

    /**
     * The last parsed item. Its status decides whether the radio buttons in each row can be
     * changed.
     */
    XjFormItem xjFormItem;

    @Override
    public <T> void onCall(ResponseBean<T> string) {
        super.onCall(string);
        // Logs the raw bean of every response before checking its id.
        LUtil.e("TAG", "----" + string.getBean().toString());
        //获取巡检表详情
        if (string.getId() == 400005) {
            String str = (String) string.getBean();
            if (!StringUtil.isEmpty(str)) {
                Type type = new TypeToken<XjFormItem>() {
                }.getType();
                xjFormItem = new Gson().fromJson(str, type);
                // The view is filled even when the item has no equipment. In that case no rows are
                // built and the two form id fields keep their earlier values.
                ixjCheckTaskDetailView.fillData(xjFormItem);
                ArrayList<XjFormItem.Equipment> equipmentArrayList = xjFormItem.getEquipments();
                if (equipmentArrayList != null && equipmentArrayList.size() > 0) {
                    // These ids are copied into fields so each row's click handler can send them
                    // to the result screen.
                    inspectionFormId = xjFormItem.getInspectionFormId();
                    inspectionFormItemId = xjFormItem.getId();
                    createProListView(content, equipmentArrayList);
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
        ixjCheckTaskDetailView.showErrorMsg(errorBean.getErrorMessage());
    }

    @Override
    public void showEmptyView(int action) {

    }

    /**
     * Both stay empty strings until a response that has equipment arrives.
     */
    String inspectionFormId = "";
    String inspectionFormItemId = "";

    /**
     * Clears the layout and inflates one row for each piece of equipment, so calling it again
     * replaces the rows instead of adding to them.
     */
    private void createProListView(LinearLayout layout, ArrayList<XjFormItem.Equipment> equipmentArrayList) {
        layout.setVisibility(View.VISIBLE);
        layout.removeAllViews();
        for (int j = 0; j < equipmentArrayList.size(); j++) {
            View convertView = inflater.inflate(
                    R.layout.xj_form_item, null);
            TextView device_no = (TextView) convertView
                    .findViewById(R.id.device_no);
            TextView device_name = (TextView) convertView
                    .findViewById(R.id.device_name);
            TextView device_type = (TextView) convertView
                    .findViewById(R.id.device_type);
            TextView state = (TextView) convertView
                    .findViewById(R.id.state);
            TextView install_address = (TextView) convertView
                    .findViewById(R.id.install_address);
            TextView xj_person_desc = (TextView) convertView
                    .findViewById(R.id.xj_person_desc);
            final RadioButton act_cb1 = (RadioButton) convertView
                    .findViewById(R.id.act_cb1);
            final RadioButton act_cb2 = (RadioButton) convertView
                    .findViewById(R.id.act_cb2);
            final RadioButton act_cb3 = (RadioButton) convertView
                    .findViewById(R.id.act_cb3);
            RadioGroup act_rg = (RadioGroup) convertView.findViewById(R.id.act_rg);
            RelativeLayout rl_xj = (RelativeLayout) convertView
                    .findViewById(R.id.rl_xj);
            RelativeLayout rl_detail = (RelativeLayout) convertView
                    .findViewById(R.id.rl_detail);
            final XjFormItem.Equipment item = equipmentArrayList.get(j);
            // Maps the checked button to a result code: act_cb1 gives "0", act_cb2 gives "1",
            // act_cb3 gives "2". The code is stored only in the Equipment object, and no request
            // is sent here. The listener is attached before the saved choice is restored below, so
            // restoring it goes through this mapping as well.
            act_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(RadioGroup arg0, int arg1) {
                    int checkID = arg0.getCheckedRadioButtonId();
                    if (checkID == R.id.act_cb1) {
                        act_cb1.setChecked(true);
                        act_cb2.setChecked(false);
                        act_cb3.setChecked(false);
                        item.setEquipmentResult("0");
                    } else if (checkID == R.id.act_cb2) {
                        act_cb1.setChecked(false);
                        act_cb2.setChecked(true);
                        act_cb3.setChecked(false);
                        item.setEquipmentResult("1");
                    } else if (checkID == R.id.act_cb3) {
                        act_cb3.setChecked(true);
                        act_cb1.setChecked(false);
                        act_cb2.setChecked(false);
                        item.setEquipmentResult("2");
                    }
                }
            });
            device_no.setText(item.getCode());
            device_name.setText(item.getName());
            device_type.setText(item.getCategoryName());
            install_address.setText(item.getInstallPosition());
            // A writerStatus of 0 marks the row as not yet filled. A status of 10 marks it filled
            // and re-checks the button matching the saved result code, so "1" checks act_cb2. Any
            // other value leaves the state text as inflated.
            if (item.getWriterStatus() == 0) {
                state.setText("未填写");
            } else if (item.getWriterStatus() == 10) {
                state.setText("已填写");
                if ("1".equals(item.getEquipmentResult())) {
                    act_cb1.setChecked(false);
                    act_cb2.setChecked(true);
                    act_cb3.setChecked(false);
                } else if ("0".equals(item.getEquipmentResult())) {
                    act_cb1.setChecked(true);
                    act_cb2.setChecked(false);
                    act_cb3.setChecked(false);
                } else if ("2".equals(item.getEquipmentResult())) {
                    act_cb1.setChecked(false);
                    act_cb2.setChecked(false);
                    act_cb3.setChecked(true);
                }
            }
            // The form status, not the row's status, locks the buttons: 0 keeps them editable and
            // 10 disables all three. Any other value keeps the layout's default.
            if (xjFormItem.getStatus() == 0) {
                act_cb1.setEnabled(true);
                act_cb2.setEnabled(true);
                act_cb3.setEnabled(true);
            } else if (xjFormItem.getStatus() == 10) {
                act_cb1.setEnabled(false);
                act_cb2.setEnabled(false);
                act_cb3.setEnabled(false);
            }

            rl_detail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The web page opens only when a stored token exists. Otherwise the view shows
                    // an error message and nothing opens.
                    if (StringUtil.isEmpty(SharedPrefrenceUtil.getToken())) {
                        ixjCheckTaskDetailView.showErrorMsg("请先登录");
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("titleName", item.getName());
                        bundle.putString("url", item.getEquipmentH5());
                        // Tells H5Activity that this page needs a login, which matches the token
                        // check above.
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
                    // Opens the result entry screen with the equipment id, both form ids and the
                    // row's writerStatus as "xjStatus". The form ids are read from the fields when
                    // the row is tapped.
                    Intent intent = new Intent(context, DeviceInspectionResultActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("id", item.getId());
                    bundle.putString("inspectionFormId", inspectionFormId);
                    bundle.putString("inspectionFormItemId", inspectionFormItemId);
                    bundle.putString("h5Str", item.getEquipmentH5());
                    bundle.putInt("xjStatus", item.getWriterStatus());
                    bundle.putString("titleName", item.getName());
                    // Every row sends the same fixed type "1".
                    bundle.putString("type", "1");
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });
            layout.addView(convertView);
        }
    }

}
