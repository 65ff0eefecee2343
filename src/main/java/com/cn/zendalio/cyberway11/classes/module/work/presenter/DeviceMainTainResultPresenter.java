/*
 * Drives a device-maintenance result screen: it fetches one equipment record, fills the view,
 * builds an input row for each check record and later uploads the edited result. A response with
 * id 400025 is parsed into DeviceMaintainResultBean, and its check-record list is shared with the
 * generated widgets, whose listeners write user input straight back into those record objects.
 * Before submitting, checkUserInput validates that same list and getParmatersItemRecordsJson
 * serializes it. init must run before any response arrives, because building rows needs the
 * inflater and context. setXjStatus must run before the rows are built for read-only mode to take
 * effect.
 */
package com.cn.zendalio.cyberway11.classes.module.work.presenter;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.genneral.base.BasePresenterCompl;
import com.cn.zendalio.cyberway11.classes.genneral.filter.MJFilter;
import com.cn.zendalio.cyberway11.classes.genneral.http.OKHttpImple;
import com.cn.zendalio.cyberway11.classes.genneral.utils.AddRequestHeader;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.genneral.view.MyGridView;
import com.cn.zendalio.cyberway11.classes.module.work.activity.DeviceMainTainResultActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.IDeviceMainTainResultView;
import com.cn.zendalio.cyberway11.classes.module.work.adapter.DeviceMaintainViewAdapter;
import com.cn.zendalio.cyberway11.classes.module.work.bean.DeviceMaintainResultBean;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.IDeviceMainTainResultPresenter;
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

public class DeviceMainTainResultPresenter extends BasePresenterCompl implements IDeviceMainTainResultPresenter {

    @Filter(MJFilter.class)
    @HttpRespon
    @Id(400025)
    @Method(AppBaseConfig.Method.POST)
    private String get_mt_equipmentRecord = "/maintainFormApp/equipmentRecord/get";

    /**
     * Declared as an upload request; submitInspectionItemRecord sends its files with it under id
     * 400027.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(400027)
    @Method(AppBaseConfig.Method.UPLOAD)
    private String inspectionItemRecord_submit = "/maintainFormApp/equipmentRecord/submit";

    /**
     * Receives request start and end signals, the parsed record, and any messages to show.
     */
    IDeviceMainTainResultView iDeviceMainTainResultView;
    LayoutInflater inflater;
    Context context;

    LinearLayout content;
    /**
     * The container that createRunProListView clears and refills with one row per check record.
     */
    LinearLayout run_content;
    /**
     * Parsed by onCall; checkUserInput dereferences it without a null check, so it must be called
     * only after a successful fetch.
     */
    DeviceMaintainResultBean deviceMaintainResultBean;

    /**
     * The same list object held by deviceMaintainResultBean, so edits made through the widgets
     * show up in both; null until the first fetch succeeds.
     */
    ArrayList<DeviceMaintainResultBean.MaintainCheckRecord> parameterRecords = null;
    /**
     * The value 10 puts the generated widgets into read-only mode through isEnbale.
     */
    private int mtStatus;

    public DeviceMainTainResultPresenter(IDeviceMainTainResultView iDeviceMainTainResultView) {
        this.iDeviceMainTainResultView = iDeviceMainTainResultView;
    }

    @Override
    public void init(Context mContext, LinearLayout content, LinearLayout run_content) {
        this.context = mContext;
        this.content = content;
        this.run_content = run_content;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public void getEquipmentRecord(String equipmentId, String inspectionFormId, String inspectionFormItemId) {
        Parameter parameter = getParameter(400025, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("equipmentId", equipmentId);
        // The form id argument is sent under the key maintainFormId, which matches the submit
        // request.
        parameter.addBodyParameter("maintainFormId", inspectionFormId);
        parameter.addBodyParameter("maintainFormItemId", inspectionFormItemId);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void submitInspectionItemRecord(String equipmentId, String maintainFormItemId, String maintainFormId, String questionContent, String checkResult, String maintainCheckRecords,
                                           String name, String phone, List<File> updateBitmaps) {
        Parameter parameter = getParameter(400027, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("equipmentId", equipmentId);
        parameter.addBodyParameter("maintainFormItemId", maintainFormItemId);
        parameter.addBodyParameter("maintainFormId", maintainFormId);
        parameter.addBodyParameter("questionContent", questionContent);
        parameter.addBodyParameter("checkResult", checkResult);
        parameter.addBodyParameter("maintainCheckRecords", maintainCheckRecords);
        // Reporter name and phone go out only when checkResult is "1" or "2"; for any other value
        // both fields are left out of the request.
        if("1".equals(checkResult)||"2".equals(checkResult)){
            parameter.addBodyParameter("reporterName", name);
            parameter.addBodyParameter("reporterPhone", phone);
        }
        // All images travel in the multipart field "equipmentImages" together with the body
        // parameters above.
        OKHttpImple.getInstance().executeUploadFile("equipmentImages", updateBitmaps, parameter);
    }

    @Override
    public void onBefore(int id) {
        super.onBefore(id);
        // Each request, fetch or submit, tells the view that loading has started before it is
        // sent.
        iDeviceMainTainResultView.onRequestStart(true);
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        iDeviceMainTainResultView.onRequestEnd();
    }

    @Override
    public <T> void onCall(ResponseBean<T> responseBean) {
        super.onCall(responseBean);
        LUtil.e("TAG", "----" + responseBean.getBean().toString());
        if (responseBean.getId() == 400025) {
            // For the fetch request the body arrives as a JSON string; an empty body skips
            // parsing, so the view and rows stay unchanged.
            String bean = (String) responseBean.getBean();
            if (!StringUtil.isEmpty(bean)) {
                Type type = new TypeToken<DeviceMaintainResultBean>() {
                }.getType();
                deviceMaintainResultBean = new Gson().fromJson(bean, type);
                iDeviceMainTainResultView.fillData(deviceMaintainResultBean);
                parameterRecords = deviceMaintainResultBean.getMaintainCheckRecords();

                // When the record has no check records, run_content is left exactly as it was,
                // with no clearing and no new rows.
                if (parameterRecords != null && parameterRecords.size() > 0)
                    createRunProListView(run_content, parameterRecords);
            }
        }
        if (responseBean.getId() == 400027) {
            // The success text goes through the view's message channel, and then the activity is
            // closed.
            iDeviceMainTainResultView.showErrorMsg("提交成功");
            ((DeviceMainTainResultActivity) context).finish();
        }
    }

    @Override
    public void onFalue(int id, ErrorBean bean) {
        super.onFalue(id, bean);
    }

    @Override
    public void showErrorMsg(int id, ErrorBean bean) {
        // Only the error message text from the ErrorBean reaches the view.
        iDeviceMainTainResultView.showErrorMsg(bean.getErrorMessage());
    }

    @Override
    public void showEmptyView(int id) {

    }

    /**
     * Inflates one titled row per record, in list order. When a record has no options it passes an
     * empty list, so createRunItemListView never receives null.
     */
    private void createRunProListView(LinearLayout linerLayout, final ArrayList<DeviceMaintainResultBean.MaintainCheckRecord> parameterRecords) {
        linerLayout.setVisibility(View.VISIBLE);
        linerLayout.removeAllViews();
        for (int j = 0; j < parameterRecords.size(); j++) {
            final DeviceMaintainResultBean.MaintainCheckRecord parameterRecord = parameterRecords.get(j);
            View convertView = inflater.inflate(R.layout.xj_item_inspection, null);
            TextView item_name = (TextView) convertView.findViewById(R.id.item_name);
            LinearLayout item_lv = (LinearLayout) convertView.findViewById(R.id.item_lv);
            item_name.setText(parameterRecord.getMaintainItemCheckName());
            ArrayList<DeviceMaintainResultBean.AllOption> allOptions = parameterRecord.getAllOptions();
            if (allOptions != null && allOptions.size() > 0) {
                createRunItemListView(item_lv, parameterRecord.getTextType(), parameterRecord, allOptions);
            } else {
                createRunItemListView(item_lv, parameterRecord.getTextType(), parameterRecord, new ArrayList<>());
            }
            linerLayout.addView(convertView);
        }
    }

    /**
     * Picks the widget from the record's text type: 1 is free text, 4 is numeric text, 2 is a
     * single-choice radio group and 3 is a multi-choice grid. For any other type the container is
     * only shown and cleared.
     */
    private void createRunItemListView(LinearLayout linerLayout, int type, final DeviceMaintainResultBean.MaintainCheckRecord parameterRecord, final ArrayList<DeviceMaintainResultBean.AllOption> allOptions) {
        linerLayout.setVisibility(View.VISIBLE);
        linerLayout.removeAllViews();
        View convertView;
        switch (type) {
            case 1://输入
            case 4: {//数字
                convertView = inflater.inflate(R.layout.xj_item_inspection1, null);
                EditText item_edt = (EditText) convertView.findViewById(R.id.item_edt);
                if (type == 4) {
                    item_edt.setInputType(InputType.TYPE_CLASS_NUMBER);
                }
                // The watcher is attached before setText, so setting the initial content also runs
                // afterTextChanged and stores the trimmed value; for example, " 12 " is written
                // back as "12".
                item_edt.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Writing into parameterRecord updates the shared list that checkUserInput
                        // and getParmatersItemRecordsJson read.
                        parameterRecord.setContent(s.toString().trim());

                        // Serializes the whole bean on every change, only for logging.
                        String json = new Gson().toJson(deviceMaintainResultBean);
                        Log.e("tag", json);
                    }
                });
                item_edt.setText(parameterRecord.getContent());
                isEnbale(item_edt);
                linerLayout.addView(convertView);
                break;
            }
            case 2: {//选择
                // With no options, a single-choice record adds nothing to its row.
                if (allOptions != null && allOptions.size() > 0) {
                    RadioGroup radioGroup = new RadioGroup(context);
                    radioGroup.setOrientation(RadioGroup.HORIZONTAL);
                    ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    radioGroup.setLayoutParams(layoutParams);
                    for (int i = 0; i < allOptions.size(); i++) {
                        RadioButton radioButton = new RadioButton(context);
                        RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT); //创建RadioButton的布局参数
                        params.setMargins(10, 0, 10, 0);
                        radioButton.setLayoutParams(params);
                        radioButton.setTextSize(11);
                        // The button id is the option's index, which lets the listener map
                        // checkedId back to allOptions; for example, tapping the second of three
                        // options gives checkedId 1, which selects option 1 and clears options 0
                        // and 2.
                        radioButton.setId(i);
                        radioButton.setGravity(Gravity.CENTER);
                        radioButton.setPadding(10, 0, 10, 0);
                        radioButton.setText(allOptions.get(i).getContent());
                        // The initial checked state comes from each option's stored selection, so
                        // a previously saved answer reappears.
                        radioButton.setChecked(allOptions.get(i).isSelected());
                        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(RadioGroup group, int checkedId) {
                                // The group contains only these radio buttons, so its child count
                                // equals allOptions.size() and each index i is valid for the list.
                                final int childCount = group.getChildCount(); //获取子View的个数
                                for (int i = 0; i < childCount; i++) {
                                    if (i == checkedId) {
                                        allOptions.get(i).setSelected(true);
                                    } else {
                                        allOptions.get(i).setSelected(false);
                                    }
                                }
                            }
                        });
                        // Disabling happens per button, so in read-only mode the group cannot be
                        // changed.
                        isEnbale(radioButton);
                        radioGroup.addView(radioButton); //向RadioGroup中添加一个RadioButton
                    }
                    linerLayout.addView(radioGroup);
                }
                break;
            }
            case 3: {//多选
                // The grid row is added even when there are no options; it is simply left without
                // an adapter.
                convertView = inflater.inflate(R.layout.xj_item_inspection2, null);
                MyGridView gridView = (MyGridView) convertView.findViewById(R.id.gridview);
                if (allOptions != null && allOptions.size() > 0) {
                    daymicaddView(gridView, allOptions);
                }
                linerLayout.addView(convertView);
                break;
            }
        }
    }

    @Override
    public String getParmatersItemRecordsJson() {
        // Returns "" before any successful fetch; afterwards it returns the records with every
        // edit made through the widgets.
        return parameterRecords == null ? "" : new Gson().toJson(parameterRecords);
    }

    @Override
    public void setXjStatus(int status) {
        this.mtStatus = status;
    }

    @Override
    public void isEnbale(View view) {
        // This check runs only when a widget is created, so changing the status later does not
        // re-enable or disable existing widgets.
        if (mtStatus == 10) {
            view.setEnabled(false);
        }
    }

    @Override
    public int getStatus() {
        return mtStatus;
    }

    @Override
    public int checkUserInput() {
        // Returns 0 when every record is complete. Otherwise it returns the text type (1 to 4) of
        // the first incomplete record. For example, records [type 1 with "abc", type 2 with
        // nothing selected] give 2.
        int flag = 0;
        ArrayList<DeviceMaintainResultBean.MaintainCheckRecord> maintainCheckRecords = deviceMaintainResultBean.getMaintainCheckRecords();
        if (maintainCheckRecords != null) {
            for (int i = 0; i < maintainCheckRecords.size(); i++) {
                if (1 == maintainCheckRecords.get(i).getTextType()) {//输入
                    if (StringUtil.isEmpty(maintainCheckRecords.get(i).getContent())) {
                        flag = 1;
                        break;
                    }
                } else if (2 == maintainCheckRecords.get(i).getTextType()) { //选择
                    ArrayList<DeviceMaintainResultBean.AllOption> allOptions = maintainCheckRecords.get(i).getAllOptions();
                    if (!checkOptions(allOptions)) {
                        flag = 2;
                        break;
                    }
                } else if (3 == maintainCheckRecords.get(i).getTextType()) {//多选
                    ArrayList<DeviceMaintainResultBean.AllOption> allOptions = maintainCheckRecords.get(i).getAllOptions();
                    if (!checkOptions(allOptions)) {
                        flag = 3;
                        break;
                    }
                } else if (4 == parameterRecords.get(i).getTextType()) {
                    if (StringUtil.isEmpty(parameterRecords.get(i).getContent())) {
                        flag = 4;
                        break;
                    }
                }
            }
        }
        return flag;
    }

    /**
     * A record with a null or empty option list counts as answered; otherwise at least one option
     * must be selected. For example, [false, true] passes and [false, false] fails.
     */
    public boolean checkOptions(ArrayList<DeviceMaintainResultBean.AllOption> allOptions) {
        if (allOptions != null && allOptions.size() > 0) {
            for (int i = 0; i < allOptions.size(); i++) {
                if (allOptions.get(i).isSelected())
                    return true;
            }
            return false;
        } else
            return true;
    }

    public void daymicaddView(GridView gridView, ArrayList<DeviceMaintainResultBean.AllOption> allOptions) {
        // The adapter gets the shared option list, so checkOptions sees the same option objects
        // the grid is built from.
        gridView.setAdapter(new DeviceMaintainViewAdapter(context, allOptions));
    }
}
