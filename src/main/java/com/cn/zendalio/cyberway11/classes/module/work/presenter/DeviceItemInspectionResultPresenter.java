/*
 * Drives one device's inspection-item screen: it loads the parameter records either from the
 * server (request 400008) or, when offline, from the local LitePal tables, then builds one input
 * row per record inside the run_content container. The input widgets write straight back into the
 * ParameterRecord and AllOption objects held in parameterRecords, so checkUserInput and
 * getParmatersItemRecordsJson see the user's edits without a separate read step. Submitting sends
 * request 400009. When the underline flag is non-empty, the same values are first written to the
 * local tables, and after a successful reply the EquipmentResult row is updated again with the
 * server's result id. init must run first, because the view-building and database methods rely on
 * the context, container and inflater it stores, and several of them cast that context to
 * DeviceInspectionResultActivity.
 */
package com.cn.zendalio.cyberway11.classes.module.work.presenter;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.text.Editable;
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
import com.cn.zendalio.cyberway11.classes.module.personalcenter.model.UserInfoBean;
import com.cn.zendalio.cyberway11.classes.module.work.activity.DeviceInspectionResultActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.DeviceItemInspectionResultView;
import com.cn.zendalio.cyberway11.classes.module.work.adapter.DaymicViewAdapter;
import com.cn.zendalio.cyberway11.classes.module.work.bean.EquipmentRecordDetailBean;
import com.cn.zendalio.cyberway11.classes.module.work.bean.EquipmentResult;
import com.cn.zendalio.cyberway11.classes.module.work.bean.InspectionFormItem;
import com.cn.zendalio.cyberway11.classes.module.work.bean.InspectionRecord;
import com.cn.zendalio.cyberway11.classes.module.work.bean.MaintainForm;
import com.cn.zendalio.cyberway11.classes.module.work.bean.ParamOptionTemplate;
import com.cn.zendalio.cyberway11.classes.module.work.bean.XjDeviceInspectionBean;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.IDeviceItemInspectionResultPresenter;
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
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

/**
 * Replies reach onCall and onFalue tagged with a request id, so the three annotated endpoint
 * fields below and the id checks in those callbacks must stay in step.
 */
public class DeviceItemInspectionResultPresenter extends BasePresenterCompl
        implements IDeviceItemInspectionResultPresenter {
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(400008)
    @Method(AppBaseConfig.Method.GET)
    private String inspectionItemRecordStr = "/inspectionApp/equipmentRecord/get";
    /**
     * Submit endpoint; its success handler sets a refresh result and closes the activity.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(400009)
    @Method(AppBaseConfig.Method.POST)
    private String inspectionItemRecord_submit = "/inspectionApp/equipmentRecord/submit";
    /**
     * Sign-in endpoint used by signByCode; on success the local form item's save time is blanked.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1005)
    @Method(AppBaseConfig.Method.GET)
    private String get_Sign = "/inspectionApp/inspectionFormItem/scanSign";
    /**
     * Working list shown on screen. It starts empty, is refilled in place by the offline loader
     * and is replaced by the server's list when request 400008 answers. The widgets, the
     * validator, the JSON export and updateLineData all read these same objects.
     */
    ArrayList<XjDeviceInspectionBean.ParameterRecord> parameterRecords = new ArrayList<>();

    DeviceItemInspectionResultView mDeviceItemInspectionResultView;
    Context context;
    LinearLayout run_content;
    LayoutInflater inflater;
    private String userId;
    /**
     * Offline flag: any non-empty value switches on local saving in submitInspectionItemRecord,
     * onCall and onFalue.
     */
    private String underline;
    private String inspectionFormItemId;
    private String inspectionFormId;
    /**
     * Set only by a 400008 reply, so it stays null on the offline loading path.
     */
    XjDeviceInspectionBean xjDeviceInspectionBean;

    /**
     * The view receives every UI update this presenter makes, including request start and end.
     */
    public DeviceItemInspectionResultPresenter(DeviceItemInspectionResultView iDeviceItemInspectionResultPresenter) {
        this.mDeviceItemInspectionResultView = iDeviceItemInspectionResultPresenter;
    }

    /**
     * Stores the screen context and container and creates the inflater used when rows are built;
     * until this runs those fields are null.
     */
    @Override
    public void init(Context context, LinearLayout run_content, String uId, String inspectionFormItemId, String inspectionFormId, String underline) {
        this.context = context;
        this.run_content = run_content;
        this.userId = uId;
        this.underline = underline;
        this.inspectionFormItemId = inspectionFormItemId;
        this.inspectionFormId = inspectionFormId;
        this.inflater = LayoutInflater.from(context);
    }


    /**
     * Online load: the reply comes back in onCall under id 400008, which fills the header view and
     * rebuilds the parameter rows.
     */
    @Override
    public void getEquipmentRecord(String equipmentId, String id, String inspectionFormItemId) {
        Parameter mParameter = getParameter(400008, this);
        AddRequestHeader.addHeaderParamer(mParameter);
        mParameter.addBodyParameter("equipmentId", equipmentId);
        mParameter.addBodyParameter("inspectionFormId", id);
        mParameter.addBodyParameter("inspectionFormItemId", inspectionFormItemId);
        OKHttpImple.getInstance().execute(mParameter);
    }

    /**
     * The arguments copied into fields below are read back in onCall, so the local EquipmentResult
     * can be updated once the server returns its id.
     */
    @Override
    public void submitInspectionItemRecord(String id, String inspectionFormItemId, String inspectionFormId,
                                           String checkContent, String checkResult, String jsonStr, String name, String phone) {

        //离线下保存
        if (!StringUtil.isEmpty(this.underline)) {
            // Written before the request, so the local tables hold the edits even if the request
            // fails; onFalue then reports the data as saved.
            updateLineData(id, inspectionFormItemId, checkContent, checkResult);
        }
        // Kept for the 400009 success handler, which has no other access to these arguments.
        this.equipmentId = id;
        this.questionContent = checkContent;
        this.checkResult = checkResult;
        this.inspectionFormItemId = inspectionFormItemId;
        Parameter mParameter = getParameter(400009, this);
        AddRequestHeader.addHeaderParamer(mParameter);
        mParameter.addBodyParameter("id", id);
        mParameter.addBodyParameter("inspectionFormItemId", inspectionFormItemId);
        mParameter.addBodyParameter("inspectionFormId", inspectionFormId);
        mParameter.addBodyParameter("questionContent", checkContent);
        mParameter.addBodyParameter("checkResult", checkResult);
        mParameter.addBodyParameter("parameterRecords", jsonStr);
        // Reporter details are sent only when checkResult is exactly "1"; any other value,
        // including null, leaves them out.
        if ("1".equals(checkResult)) {
            mParameter.addBodyParameter("reporterName", name);
            mParameter.addBodyParameter("reporterPhone", phone);
        }
        OKHttpImple.getInstance().execute(mParameter);
    }

    /**
     * In offline mode a failure of this request still calls submit("save") on the view, while
     * success blanks the item's save time and calls submit("submit").
     */
    @Override
    public void signByCode(String id, String time) {
        Parameter mParameter = getParameter(1005, this);
        AddRequestHeader.addHeaderParamer(mParameter);
        mParameter.addBodyParameter("id", id);
        mParameter.addBodyParameter("signTime", time);
        OKHttpImple.getInstance().execute(mParameter);
    }

    /**
     * 获取所有的参数来填充listview
     */
    @Override
    public void getUnderLineEquipmentRecord(String id, String inspectionFormId, String inspectionFormItemId) {
        // The cast requires the context given to init to be a DeviceInspectionResultActivity. With
        // no logged-in user nothing is loaded and the current rows stay as they are.
        UserInfoBean mUserInfoBean = ((DeviceInspectionResultActivity) context).loadUserInfo();
        if (mUserInfoBean != null) {
            // Joins each stored InspectionRecord to its Parameter template for the same user,
            // restricted to one equipment id and one form item id.
            String sql = "select b.parametertemplateid as parametertemplateid,a.inspectionrecordid as inspectionrecordid,b.paramtype as paramtype," +
                    "a.parametername as name,a.parametervalue as value,b.validdown as validdown,b.validup as validup,b.paramvalue as paramvalue" +
                    " from InspectionRecord as a,Parameter as b where a.userid=? and b.userid=? and a.equipmentid=? and a.inspectionformitemid=? and a.parameterid=b.parameterid";
            Cursor cursor = DataSupport.findBySQL(
                    sql, mUserInfoBean.getId(), mUserInfoBean.getId(), id, inspectionFormItemId);
            // Cleared before reading, so rows from an earlier load do not remain; on an empty
            // result the list stays empty and the container is not rebuilt.
            parameterRecords.clear();
            if (cursor.getCount() != 0) {
                cursor.moveToFirst();
                do {
                    XjDeviceInspectionBean.ParameterRecord parameterRecord = cursorToModel(cursor);
                    // Option templates for the record's parameter template. An option is
                    // pre-selected when its content equals the record's current value, so a value
                    // "A" marks the option whose content is "A".
                    List<ParamOptionTemplate> mParamOptionTemplateList = DataSupport.where("paramTemplateId=? and userId=?",
                            parameterRecord.getParametertemplateid(), mUserInfoBean.getId()).find(ParamOptionTemplate.class);
                    ArrayList<XjDeviceInspectionBean.AllOption> allOptions = new ArrayList<>();
                    if (mParamOptionTemplateList != null) {
                        for (int i = 0; i < mParamOptionTemplateList.size(); i++) {
                            // AllOption is an inner class, so an XjDeviceInspectionBean instance
                            // is needed to create it.
                            XjDeviceInspectionBean.AllOption bean = new XjDeviceInspectionBean().new AllOption();
                            bean.setId(mParamOptionTemplateList.get(i).getParamOptionTemplateId());
                            bean.setContent(mParamOptionTemplateList.get(i).getContent());
                            if (mParamOptionTemplateList.get(i).getContent().equals(parameterRecord.getParamValue())) {
                                bean.setSelected(true);
                            }
                            allOptions.add(bean);
                        }
                    }
                    parameterRecord.setAllOptions(allOptions);
                    parameterRecords.add(parameterRecord);
                } while (cursor.moveToNext());
                // Views are built only after every record has its options attached.
                createRunProListView(run_content, parameterRecords);
            }
            cursor.close();
        }
    }

    /**
     * Values captured by submitInspectionItemRecord for use in the 400009 reply handler.
     */
    private String equipmentId;
    private String checkResult;
    private String questionContent;

    /**
     * 获取设备的详细信息
     *
     * @param id
     * @param inspectionFormId
     * @param inspectionFormItemId
     */
    @Override
    public void getEquipmentRecordDetail(String id, String inspectionFormId, String inspectionFormItemId) {
        // Loads the equipment header offline and hands it to the view's fillUnderLineData.
        UserInfoBean mUserInfoBean = ((DeviceInspectionResultActivity) context).loadUserInfo();
        // The left join keeps the equipment row even when no EquipmentResult exists for this form
        // item; content and result then come back null.
        String sql = "select a.equipmentid as equipmentid,b.content as content,b.result as result,a.code as code," +
                "a.name as name,a.imageurl as imageurl from Equipment as a left join EquipmentResult as b " +
                "on a.equipmentid=b.equipmentid and b.inspectionformitemid=? where a.equipmentid=?";
        Cursor cursor_m = DataSupport.findBySQL(sql, inspectionFormItemId, id);
        if (cursor_m.getCount() != 0) {
            // A new cursor sits before the first row, so one moveToNext lands on the first row;
            // only that row is used.
            cursor_m.moveToNext();
            EquipmentRecordDetailBean bean = cursorModel(cursor_m);
            if (mUserInfoBean != null) {
                // Repair count is the number of MaintainForm rows whose fromFormId equals the
                // equipment id for the current user; without a user the count is left unset.
                List<MaintainForm> formsList = DataSupport.where("fromFormId=? and userId=?",
                        bean.getEquipmentid(), mUserInfoBean.getId()).find(MaintainForm.class);
                if (formsList != null) {
                    bean.setRepairCount(formsList.size());
                }

            }
            if (bean != null) {
                mDeviceItemInspectionResultView.fillUnderLineData(bean);
            }
        }
        cursor_m.close();
    }


    /**
     * Maps a row of the equipment detail query to a bean; the column names must match the aliases
     * in getEquipmentRecordDetail.
     */
    private EquipmentRecordDetailBean cursorModel(Cursor cursor) {
        EquipmentRecordDetailBean bean = new EquipmentRecordDetailBean();
        bean.setCode(cursor.getString(cursor.getColumnIndex("code")));
        bean.setName(cursor.getString(cursor.getColumnIndex("name")));
        bean.setImageUrl(cursor.getString(cursor.getColumnIndex("imageurl")));
        bean.setContent(cursor.getString(cursor.getColumnIndex("content")));
        bean.setResult(cursor.getString(cursor.getColumnIndex("result")));
        bean.setEquipmentid(cursor.getString(cursor.getColumnIndex("equipmentid")));
        return bean;
    }


    /**
     * Maps a row of the offline parameter query. The shown value is the recorded value when
     * non-empty, otherwise the template's default paramvalue. The range text joins the bounds, so
     * validdown 10 and validup 20 give "10~20".
     */
    private XjDeviceInspectionBean.ParameterRecord cursorToModel(Cursor cursor) {
        // ParameterRecord is also an inner class and needs an outer bean instance.
        XjDeviceInspectionBean.ParameterRecord bean = new XjDeviceInspectionBean().new ParameterRecord();
        if (!StringUtil.isEmpty(cursor.getString(cursor.getColumnIndex("value")))) {
            bean.setParamValue(cursor.getString(cursor.getColumnIndex("value")));
        } else {
            bean.setParamValue(cursor.getString(cursor.getColumnIndex("paramvalue")));
        }
        bean.setParametertemplateid(cursor.getString(cursor.getColumnIndex("parametertemplateid")));
        bean.setParameterName(cursor.getString(cursor.getColumnIndex("name")));
        bean.setNormalDown(cursor.getString(cursor.getColumnIndex("validdown")));
        bean.setNormalUp(cursor.getString(cursor.getColumnIndex("validup")));
        bean.setNormalValue(cursor.getString(cursor.getColumnIndex("paramvalue")));
        // paramtype decides the widget built later in createRunItemListView: 1 or 4 give a text
        // field, 2 gives a single choice, 3 gives a multiple choice.
        bean.setTextType(cursor.getInt(cursor.getColumnIndex("paramtype")));
        bean.setId(cursor.getString(cursor.getColumnIndex("inspectionrecordid")));
        bean.setNormalLimit(cursor.getString(cursor.getColumnIndex("validdown")) + "~" +
                cursor.getString(cursor.getColumnIndex("validup")));
        return bean;
    }

    /**
     * Request start and end are forwarded to the view for every request id.
     */
    @Override
    public void onBefore(int what) {
        super.onBefore(what);
        mDeviceItemInspectionResultView.onRequestStart(true);
    }

    @Override
    public void onAfter(int what) {
        super.onAfter(what);
        mDeviceItemInspectionResultView.onRequestEnd();
    }

    /**
     * Dispatches by request id; only the JSONException from parsing the submit reply is caught
     * here.
     */
    @Override
    public <T> void onCall(ResponseBean<T> response) {
        super.onCall(response);
        LUtil.e("TAG", "----" + response.getBean().toString());
        try {
            if (response.getId() == 400008) {//点检项详细信息
                String jStr = (String) response.getBean();
                if (!StringUtil.isEmpty(jStr)) {
                    // The reply body is a JSON string that Gson maps to the whole inspection bean;
                    // an empty body leaves the screen and parameterRecords unchanged.
                    Type type = new TypeToken<XjDeviceInspectionBean>() {
                    }.getType();
                    xjDeviceInspectionBean = new Gson().fromJson(jStr, type);
                    mDeviceItemInspectionResultView.fillData(xjDeviceInspectionBean);
                    // The list is replaced by the bean's own list, so edits made in the widgets
                    // also change xjDeviceInspectionBean.
                    parameterRecords = xjDeviceInspectionBean.getParameterRecords();
                    if (parameterRecords != null && parameterRecords.size() > 0) {
                        createRunProListView(run_content, parameterRecords);
                    }
                }
            } else if (response.getId() == 400009) {
                mDeviceItemInspectionResultView.showErrorMsg("提交成功");
                // The server's equipmentResultId is read from the JSON reply; with an empty body
                // it stays the empty string.
                String equipmentResultId = "";
                if (!StringUtil.isEmpty((String) response.getBean()))
                    equipmentResultId = new JSONObject((String) response.getBean()).optString("equipmentResultId");
                //离线下保存
                if (!StringUtil.isEmpty(this.underline)) {
                    // Offline mode writes the result again, now with the server id, using the
                    // values captured at submit time.
                    updateEquipment(equipmentId, questionContent, checkResult, inspectionFormItemId, equipmentResultId);
                }
                // Result code 1 with the refresh extra goes back to the calling screen before this
                // activity closes.
                Intent mIntent = new Intent();
                mIntent.putExtra("refresh", "refresh");
                ((DeviceInspectionResultActivity) context).setResult(1, mIntent);
                ((DeviceInspectionResultActivity) context).finish();
            } else if (response.getId() == 1005) {
                // After a successful sign-in, the stored save time of the form item is blanked on
                // every row with that id.
                List<InspectionFormItem> mFormItemList = DataSupport.where("inspectionFormItemId=?", inspectionFormItemId).find(InspectionFormItem.class);
                if (mFormItemList != null && mFormItemList.size() > 0) {
                    mFormItemList.get(0).setSaveTime("");
                    mFormItemList.get(0).updateAll("inspectionFormItemId=?", inspectionFormItemId);
                }
                mDeviceItemInspectionResultView.submit("submit");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Offline, a failed submit or sign-in counts as a local save, because updateLineData already
     * wrote the data before the request. Other failures, and every failure online, show the error
     * message when an error object is present.
     */
    @Override
    public void onFalue(int what, ErrorBean error) {
        super.onFalue(what, error);
        if (!StringUtil.isEmpty(underline)) {
            if (what == 400009) {
                mDeviceItemInspectionResultView.showErrorMsg("保存成功");
            } else if (what == 1005) {
                mDeviceItemInspectionResultView.submit("save");
            } else if (error != null) {
                mDeviceItemInspectionResultView.showErrorMsg(error.getErrorMessage());
            }

        } else {
            if (error != null) {
                mDeviceItemInspectionResultView.showErrorMsg(error.getErrorMessage());
            }
        }
    }

    /**
     * Left empty; failures are shown from onFalue instead.
     */
    @Override
    public void showErrorMsg(int action, ErrorBean error) {

    }

    @Override
    public void showEmptyView(int action) {

    }

    /**
     * 根据返回的json对应的listview_data填充listview
     *
     * @param normal_listview
     * @param parameterRecord
     */
    private void createRunProListView(LinearLayout normal_listview, ArrayList<XjDeviceInspectionBean.ParameterRecord> parameterRecord) {
        // Removes existing rows first, so a second call replaces the rows rather than adding to
        // them.
        normal_listview.setVisibility(View.VISIBLE);
        normal_listview.removeAllViews();
        for (int j = 0; j < parameterRecord.size(); j++) {
            XjDeviceInspectionBean.ParameterRecord prBean = parameterRecord.get(j);
            View proView = inflater.inflate(R.layout.xj_item_inspection, null);
            TextView item_name = (TextView) proView.findViewById(R.id.item_name);//项目名
            TextView tv_normal_limit = (TextView) proView.findViewById(R.id.tv_normal_limit);//正常范围值
            TextView tv_normal_value = (TextView) proView.findViewById(R.id.tv_normal_value);//默认值
            LinearLayout ll_normal = (LinearLayout) proView.findViewById(R.id.ll_normal);
            LinearLayout item_lv = (LinearLayout) proView.findViewById(R.id.item_lv);//listview
            ll_normal.setVisibility(View.VISIBLE);
            item_name.setText(prBean.getParameterName());
            tv_normal_limit.setText("范围值：" + prBean.getNormalLimit());
            tv_normal_value.setText("默认值：" + prBean.getNormalValue());
            // A null or empty option list is replaced by a new empty list, so type 2 returns early
            // and type 3 shows no grid.
            ArrayList<XjDeviceInspectionBean.AllOption> allOptions = prBean.getAllOptions();
            if (allOptions != null && allOptions.size() > 0) {
                createRunItemListView(item_lv, prBean.getTextType(), prBean, allOptions);
            } else {
                createRunItemListView(item_lv, prBean.getTextType(), prBean, new ArrayList<XjDeviceInspectionBean.AllOption>());
            }
            normal_listview.addView(proView);

        }
    }

    /**
     * type=1 edittext类型
     * type=2 单选框 后面对应的是选项值和标记位，标记选中哪一个选项
     * type=3 多选框 同单选框一样
     * type=4 edittext类型
     *
     * @param listview
     * @param allOptions
     * @param parameterRecord
     */
    private void createRunItemListView(LinearLayout listview, int type, XjDeviceInspectionBean.ParameterRecord parameterRecord,
                                       final ArrayList<XjDeviceInspectionBean.AllOption> allOptions) {
        // The type parameter here hides the field of the same name; isEnbale still reads the
        // status field set by setXjStatus.
        listview.setVisibility(View.VISIBLE);
        listview.removeAllViews();
        if (type == 1 || type == 4) {
            View itemView = inflater.inflate(R.layout.xj_item_inspection1, null);
            final EditText item_edt = (EditText) itemView.findViewById(R.id.item_edt);
            // The watcher is attached before setText, so the initial text also passes through
            // afterTextChanged and the stored value becomes trimmed.
            item_edt.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Writes the trimmed text into the shared record, which checkUserInput, the
                    // JSON export and updateLineData read later.
                    parameterRecord.setParamValue(s.toString().trim());
                    String str = new Gson().toJson(xjDeviceInspectionBean);
                    Log.e("tag", str);
                }
            });
            item_edt.setText(parameterRecord.getParamValue());
            // Disables the field when the inspection status is "0" or "1".
            isEnbale(item_edt);
            listview.addView(itemView);
        } else if (type == 2) {//单选
            // Without options there is nothing to choose, so no group is added and the row shows
            // only its name, range and default.
            if (allOptions == null || allOptions.size() <= 0) {
                return;
            }
            // Single choice: one RadioButton per option in a horizontal RadioGroup, each button's
            // id set to its option index.
            RadioGroup mRadioGroup = new RadioGroup(context);
            mRadioGroup.setOrientation(RadioGroup.HORIZONTAL);//设置是否横向排列
            ViewGroup.LayoutParams mLayoutParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            mRadioGroup.setLayoutParams(mLayoutParams);
            for (int i = 0; i < allOptions.size(); i++) {
                RadioButton mRadioButton = new RadioButton(context);
                RadioGroup.LayoutParams mRadioButtonLayout = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
                mRadioButtonLayout.setMargins(10, 0, 10, 0);
                mRadioButton.setLayoutParams(mRadioButtonLayout);
                mRadioButton.setTextSize(11);
                // Using the index as id lets the listener map checkedId straight to allOptions.
                // Checking the third button gives checkedId 2, which marks allOptions.get(2)
                // selected and every other option unselected.
                mRadioButton.setId(i);
                mRadioButton.setGravity(Gravity.CENTER);
                mRadioButton.setPadding(10, 0, 10, 0);
                mRadioButton.setText(allOptions.get(i).getContent());
                mRadioButton.setChecked(allOptions.get(i).isSelected());
                // Set on every pass of the loop; each new listener replaces the previous one, and
                // all do the same work over the captured allOptions.
                mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        int count_m = group.getChildCount();
                        for (int i = 0; i < count_m; i++) {
                            if (i == checkedId) {
                                allOptions.get(i).setSelected(true);
                            } else {
                                allOptions.get(i).setSelected(false);
                            }
                        }
                    }
                });
                isEnbale(mRadioButton);
                mRadioGroup.addView(mRadioButton);
            }
            listview.addView(mRadioGroup);
        } else if (type == 3) {//复选
            // Multiple choice is shown in a grid through a DaymicViewAdapter built over the same
            // option objects.
            View itemView = inflater.inflate(R.layout.xj_item_inspection2, null);
            MyGridView gridview = (MyGridView) itemView.findViewById(R.id.gridview);
            if (allOptions != null && allOptions.size() > 0) {
                daymicaddView(gridview, allOptions);
            }
            listview.addView(itemView);
        }
    }

    /**
     * 将参数记录转成json
     */
    @Override
    public String getParmatersItemRecordsJson() {
        // Serializes the current records, including edits made in the widgets; returns "" when the
        // list is null.
        return parameterRecords == null ? "" : new Gson().toJson(parameterRecords);
    }

    //巡检状态，为0或1时不可编辑
    private String type;

    /**
     * Must be set before the rows are built, because isEnbale is consulted only while each widget
     * is created.
     */
    @Override
    public void setXjStatus(String status) {
        this.type = status;
    }

    @Override
    public void isEnbale(View view) {
        // Only status "0" or "1" disables the view; null or any other value leaves it unchanged.
        if ("1".equals(type) || "0".equals(type)) {
            view.setEnabled(false);
        }
    }

    @Override
    public int getRStatus() {
        // Reads the writer status from the bean loaded by request 400008.
        return xjDeviceInspectionBean.getWriterStatus();
    }

    /**
     * 确认用户输入了有效的数据
     *
     * @return 0 表示没问题
     */
    @Override
    public int checkUserInput() {
        // Returns the type code of the first record that fails: 1 or 4 for an empty text value, 2
        // or 3 for an option list with nothing selected. It returns 0 when all records pass or
        // there are none. Records of types 1 (filled), 2 (nothing selected) and 4 (empty) return
        // 2.
        int ret = 0;
        if (parameterRecords != null) {
            for (int i = 0; i < parameterRecords.size(); i++) {
                if (1 == parameterRecords.get(i).getTextType()) {
                    String value = parameterRecords.get(i).getParamValue();
                    if (StringUtil.isEmpty(value)) {
                        ret = 1;
                        break;
                    }

                } else if (2 == parameterRecords.get(i).getTextType()) {
                    ArrayList<XjDeviceInspectionBean.AllOption> options = parameterRecords.get(i).getAllOptions();
                    if (!checkOptions(options)) {
                        ret = 2;
                        break;
                    }
                } else if (3 == parameterRecords.get(i).getTextType()) {
                    ArrayList<XjDeviceInspectionBean.AllOption> options = parameterRecords.get(i).getAllOptions();
                    if (!checkOptions(options)) {
                        ret = 3;
                        break;
                    }
                } else if (4 == parameterRecords.get(i).getTextType()) {
                    String value = parameterRecords.get(i).getParamValue();
                    if (StringUtil.isEmpty(value)) {
                        ret = 4;
                        break;
                    }
                }
            }
        }
        return ret;
    }

    /**
     * True when the list is null or empty or any option is selected; [unselected, selected] gives
     * true, [unselected, unselected] gives false.
     */
    public boolean checkOptions(ArrayList<XjDeviceInspectionBean.AllOption> options) {
        boolean ret = true;
        if (options != null && options.size() > 0) {
            for (int i = 0; i < options.size(); i++) {
                if (options.get(i).isSelected()) {
                    ret = true;
                    // Stopping at the first selected option keeps ret true; without the break, a
                    // later unselected option would set it back to false.
                    break;
                } else {
                    ret = false;
                }
            }
        }
        return ret;
    }

    /**
     * 如果type=3的话，
     * 根据款传的参数动态添加view
     */
    public void daymicaddView(GridView gridview, ArrayList<XjDeviceInspectionBean.AllOption> allOptions) {
        gridview.setAdapter(new DaymicViewAdapter(context, allOptions));
    }


    /**
     * 离线下保存点检数据
     *
     * @param id_m 设备id
     * @param id_f 点检项id
     * @param qc   问题描述
     * @param cr   检查结果
     */
    @Override
    public void updateLineData(String id_m, String id_f, String qc, String cr) {
        // Pairs each stored InspectionRecord of this equipment and form item with its template id,
        // so the screen records can be matched to database rows by parametertemplateid.
        Cursor cursor = DataSupport.findBySQL(
                "select a.inspectionrecordid as id,b.parametertemplateid as parametertemplateid," +
                        "a.parameterid as parameterid from InspectionRecord as a,Parameter as b " +
                        "where a.equipmentid=? and a.inspectionformitemid=? and a.parameterid=b.parameterid", id_m, id_f);
        /*更新对应的InspectionRecord的数据值*/
        if (cursor.getCount() != 0) {
            /*先找出对应id的值，然后在对应的表中更新数据*/
            cursor.moveToFirst();
            do {
                // Each database row is compared with every screen record; a match loads the
                // InspectionRecord by its id and writes the screen value back.
                for (int i = 0; i < parameterRecords.size(); i++) {
                    /*先查询模版id相同的地方，然后再更新对应的ParameterRecoding*/
                    if (parameterRecords.get(i).getParametertemplateid().equals(cursor.getString(cursor.getColumnIndex("parametertemplateid")))) {
                        List<InspectionRecord> mInspectionRecordList1 = DataSupport.where("inspectionRecordId=?",
                                cursor.getString(cursor.getColumnIndex("id"))).find(InspectionRecord.class);
                        if (mInspectionRecordList1 != null && mInspectionRecordList1.size() > 0) {
                            // For option types the stored value is the content of a selected
                            // option. Each selected option triggers its own update, so with
                            // several selected, the last one in list order is what remains.
                            if (parameterRecords.get(i).getAllOptions() != null && parameterRecords.get(i).getAllOptions().size() > 0) {
                                for (int k = 0; k < parameterRecords.get(i).getAllOptions().size(); k++) {
                                    if (parameterRecords.get(i).getAllOptions().get(k).isSelected()) {
                                        mInspectionRecordList1.get(0).setParameterValue(parameterRecords.get(i).getAllOptions().get(k).getContent());
                                        mInspectionRecordList1.get(0).updateAll("inspectionRecordId=?", cursor.getString(cursor.getColumnIndex("id")));
                                    }
                                }
                            } else {
                                // Text types store the value typed into the field.
                                mInspectionRecordList1.get(0).setParameterValue(parameterRecords.get(i).getParamValue());
                                mInspectionRecordList1.get(0).updateAll("inspectionRecordId=?", cursor.getString(cursor.getColumnIndex("id")));
                            }
                        }
                    }
                }
            } while (cursor.moveToNext());
        }
        cursor.close();
        // Upserts the result row. An existing row for this equipment and form item gets the new
        // result and content; otherwise a new row is created with the user and form ids stored by
        // init.
        List<EquipmentResult> mEquipmentResultList = DataSupport.where("equipmentId=? and inspectionFormItemId=?", id_m, id_f).find(EquipmentResult.class);
        if (mEquipmentResultList != null && mEquipmentResultList.size() > 0) {
            mEquipmentResultList.get(0).setResult(cr);
            mEquipmentResultList.get(0).setContent(qc);
            mEquipmentResultList.get(0).updateAll("equipmentId=? and inspectionFormItemId=? ", id_m, id_f);
        } else {
            EquipmentResult mEquipmentResult = new EquipmentResult();
            mEquipmentResult.setContent(qc);
            mEquipmentResult.setResult(cr);
            mEquipmentResult.setUserId(userId);
            mEquipmentResult.setInspectionFormId(inspectionFormId);
            mEquipmentResult.setInspectionFormItemId(id_f);
            mEquipmentResult.setEquipmentId(id_m);
            mEquipmentResult.save();
        }
    }

    /**
     * 离线下保存,更换设备状态
     *
     * @param id_m
     * @param qc
     * @param cr
     * @param id_f
     */
    private void updateEquipment(String id_m, String qc, String cr, String id_f, String equipmentResultId) {
        // Same upsert as the end of updateLineData, but an existing row keeps its
        // equipmentResultId and receives the server id only when it had none.
        List<EquipmentResult> mEquipmentResultList = DataSupport.where("equipmentId=? and inspectionFormItemId=?", id_m, id_f).find(EquipmentResult.class);
        if (mEquipmentResultList != null && mEquipmentResultList.size() > 0) {
            mEquipmentResultList.get(0).setResult(cr);
            if (StringUtil.isEmpty(mEquipmentResultList.get(0).getEquipmentResultId()))
                mEquipmentResultList.get(0).setEquipmentResultId(equipmentResultId);
            mEquipmentResultList.get(0).setContent(qc);
            mEquipmentResultList.get(0).updateAll("equipmentId=? and inspectionFormItemId=? ", id_m, id_f);
        } else {
            EquipmentResult mEquipmentResult = new EquipmentResult();
            mEquipmentResult.setContent(qc);
            mEquipmentResult.setResult(cr);
            mEquipmentResult.setUserId(userId);
            mEquipmentResult.setInspectionFormId(inspectionFormId);
            mEquipmentResult.setEquipmentResultId(equipmentResultId);
            mEquipmentResult.setInspectionFormItemId(id_f);
            mEquipmentResult.setEquipmentId(id_m);
            mEquipmentResult.save();
        }
    }
}
