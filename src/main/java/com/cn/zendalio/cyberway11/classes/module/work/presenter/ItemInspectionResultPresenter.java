/*
 * Shows and edits the check items of one inspection form item, loaded either from the server or
 * from the local LitePal tables, and submits the results or signs in to the item. init must run
 * first, because it supplies the context, the container and the inflater that every later step
 * uses. Records reach inspectionItemRecords through the 400006 response in onCall or through
 * getUnderLineItemRecord. createProListView turns that list into input rows whose listeners write
 * edits straight back into the same objects. When underline is non-empty, submitting first writes
 * the values to the local tables through updateLineData and then uploads, and the response
 * callbacks keep the local item and form statuses in step.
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
import com.cn.zendalio.cyberway11.classes.module.work.activity.ItemInspectionResultActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.IItemInspectionResultView;
import com.cn.zendalio.cyberway11.classes.module.work.adapter.ItemDaymicViewAdapter;
import com.cn.zendalio.cyberway11.classes.module.work.bean.InspectionForm;
import com.cn.zendalio.cyberway11.classes.module.work.bean.InspectionFormItem;
import com.cn.zendalio.cyberway11.classes.module.work.bean.InspectionItemRecord;
import com.cn.zendalio.cyberway11.classes.module.work.bean.ItemCheckOption;
import com.cn.zendalio.cyberway11.classes.module.work.bean.XjinspectionItemRecord;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.IItemInspectionResultPresenter;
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

import org.litepal.crud.DataSupport;

public class ItemInspectionResultPresenter extends BasePresenterCompl implements IItemInspectionResultPresenter {

    /*根据条目id获取巡检条目记录*/
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(400006)
    @Method(AppBaseConfig.Method.GET)
    private String inspectionItemRecordStr = "/inspectionApp/inspectionItemRecord/get";


    /*用户提交 巡检条目记录*/
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(400007)
    @Method(AppBaseConfig.Method.UPLOAD)
    private String inspectionItemRecord_submit = "/inspectionApp/inspectionItemRecord/submit";


    /*通过二维码与项签到*/
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1005)
    @Method(AppBaseConfig.Method.GET)
    private String get_Sign = "/inspectionApp/inspectionFormItem/scanSign";


    IItemInspectionResultView iItemInspectionResultView;
    Context context;
    LinearLayout content;
    /**
     * Rows on screen: getUnderLineItemRecord clears and refills this list, the 400006 response
     * replaces it, the row listeners change it in place, and checkUserInput, updateLineData and
     * getInspectionItemRecordsJson read it.
     */
    private ArrayList<XjinspectionItemRecord.InspectionItemRecord> inspectionItemRecords = new ArrayList<>();
    private String inspectionFormId;
    /**
     * Kept from submit or sign so the success callbacks can find the matching local
     * InspectionFormItem by inspectionFormItemId.
     */
    private String id;//提交条目id
    private String description;//报修详情
    private String checkResult;//巡检结果   0：正常  1：异常
    /**
     * Set only by the 400006 response; getRStatus reads it, so it needs that response to have
     * arrived first.
     */
    XjinspectionItemRecord xjinspectionItemRecord;
    LayoutInflater inflater;
    /**
     * A non-empty value turns on the local-table bookkeeping in submit, onCall and onFalue.
     */
    private String underline;
    /**
     * Comes from setXjStatus; the value "1" makes isEnbale disable each input, so it has to be set
     * before the rows are built.
     */
    private String type;//巡检表巡检状态
    private String address;//位置

    public ItemInspectionResultPresenter(IItemInspectionResultView iItemInspectionResultView) {
        this.iItemInspectionResultView = iItemInspectionResultView;
    }

    /**
     * Must be called before any other method: row building inflates with this inflater, and
     * several methods cast this context to the activity.
     */
    @Override
    public void init(Context context, LinearLayout content, String inspectionformId, String underline, String address) {
        this.context = context;
        this.content = content;
        this.underline = underline;
        this.address = address;
        this.inspectionFormId = inspectionformId;
        inflater = LayoutInflater.from(this.context);
    }


    /**
     * Requests the item record by id; the result arrives in onCall under 400006, which fills the
     * view and builds the rows.
     */
    @Override
    public void getInspectionItemRecord(String id) {
        Parameter parameter = getParameter(400006, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("id", id);
        OKHttpImple.getInstance().execute(parameter);
    }


    /**
     * Uploads one item with its result, its records passed as a single string, and its image
     * files.
     */
    @Override
    public void submitInspectionItemRecord(String id, String description, String checkResult, String inspectionItemRecords, String reporterName, String reporterPhone, List<File> imagePaths) {
        this.id = id;
        this.description = description;
        this.checkResult = checkResult;
        // With underline set, the values are written to the local tables before the upload starts;
        // if the upload then fails, onFalue reports "保存成功" for this action.
        if (!StringUtil.isEmpty(underline)) {
            updateLineData(id, description, checkResult);
        }
        Parameter parameter = getParameter(400007, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("id", id);
        parameter.addBodyParameter("description", description);
        parameter.addBodyParameter("checkResult", checkResult);
        // Reporter name and phone are sent only when checkResult is "1", the abnormal result.
        if ("1".equals(checkResult)) {
            parameter.addBodyParameter("reporterName", reporterName);
            parameter.addBodyParameter("reporterPhone", reporterPhone);
        }
        parameter.addBodyParameter("inspectionItemRecords", inspectionItemRecords);
        // Images go out under the multipart field name "imagePaths" together with the body
        // parameters.
        OKHttpImple.getInstance().executeUploadFile("imagePaths", imagePaths, parameter);
    }

    /**
     * Signs in to the item at the given time. Success clears the local saveTime and asks the view
     * to submit; failure with underline set asks the view to save instead.
     */
    @Override
    public void signByCode(String id, String signTime) {
        this.id = id;
        Parameter parameter = getParameter(1005, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("id", id);
        parameter.addBodyParameter("signTime", signTime);
        OKHttpImple.getInstance().execute(parameter);
    }


    /**
     * Builds the rows from the local tables for the logged-in user instead of the server; when
     * there is no user, nothing is loaded or drawn.
     */
    @Override
    public void getUnderLineItemRecord(String id) {
        UserInfoBean userInfoBean = ((ItemInspectionResultActivity) context).loadUserInfo();
        if (userInfoBean != null) {
            // Joins each check definition in ItemCheck with its stored record for this form item
            // and filters both sides by user id; the column aliases are the names cursorToModel
            // reads.
            Cursor cursor = DataSupport.findBySQL("select b.inspectionitemrecordid as id, b.content as content,a.itemcheckid as itemid,a.name as name,a.checktype as texttype,a.defaultvalue as value from ItemCheck as a,InspectionItemRecord as b where a.userid=? and b.userid=? and b.inspectionformitemid=? and a.itemcheckid=b.itemcheckid", userInfoBean.getId(), userInfoBean.getId(), id);
            // Earlier rows are dropped so that repeated calls do not pile up duplicates.
            inspectionItemRecords.clear();
            // With no rows, the container keeps whatever it showed before and no views are built.
            if (cursor.getCount() != 0) {
                cursor.moveToFirst();
                do {
                    XjinspectionItemRecord.InspectionItemRecord model = cursorToModel(cursor);
                    // An option is marked selected when its text equals the record's content, so
                    // the stored content of a choice item is option text; stored content A selects
                    // the option whose text is A.
                    List<ItemCheckOption> list = DataSupport.where("itemCheckId=? and userId=?", model.getItemId(), userInfoBean.getId()).find(ItemCheckOption.class);
                    ArrayList<XjinspectionItemRecord.AllOption> allOptions = new ArrayList<>();
                    if (list != null) {
                        for (int i = 0; i < list.size(); i++) {
                            // The option is an inner class, so a new outer XjinspectionItemRecord
                            // instance is made just to create it.
                            XjinspectionItemRecord.AllOption AllOption = new XjinspectionItemRecord().new AllOption();
                            AllOption.setId(list.get(i).getItemCheckOptionId());
                            AllOption.setContent(list.get(i).getContent());
                            if (list.get(i).getContent().equals(model.getContent())) {
                                AllOption.setSelected(true);
                            }
                            allOptions.add(AllOption);
                        }
                    }
                    model.setAllOptions(allOptions);
                    inspectionItemRecords.add(model);
                } while (cursor.moveToNext());
                createProListView(content, inspectionItemRecords);
            }
            // The cursor is closed whether or not rows were found.
            cursor.close();
        }
    }

    /**
     * Maps one joined row to a record. When the stored content is empty, the check's default value
     * is used, and in getUnderLineItemRecord that default can also pre-select an option with the
     * same text.
     */
    private XjinspectionItemRecord.InspectionItemRecord cursorToModel(Cursor cursor) {
     XjinspectionItemRecord.InspectionItemRecord bean = new XjinspectionItemRecord().new InspectionItemRecord();
        if (!StringUtil.isEmpty(cursor.getString(cursor.getColumnIndex("content")))) {
            bean.setContent(cursor.getString(cursor.getColumnIndex("content")));
        } else {
            bean.setContent(cursor.getString(cursor.getColumnIndex("value")));
        }
        bean.setCheckName(cursor.getString(cursor.getColumnIndex("name")));
        bean.setItemId(cursor.getString(cursor.getColumnIndex("itemid")));
        bean.setTextType(cursor.getInt(cursor.getColumnIndex("texttype")));
        bean.setId(cursor.getString(cursor.getColumnIndex("id")));
        return bean;
    }

    @Override
    public void onBefore(int action) {
        super.onBefore(action);
        // Sign requests run without the progress indicator, yet onAfter still calls onRequestEnd
        // for every action.
        if (action != 1005) {
            iItemInspectionResultView.onRequestStart(true);
        }
    }

    @Override
    public void onAfter(int action) {
        super.onAfter(action);
        iItemInspectionResultView.onRequestEnd();
    }

    @Override
    public <T> void onCall(ResponseBean<T> response) {
        super.onCall(response);
        LUtil.e("TAG", "----" + response.getBean().toString());
        if (response.getId() == 400006) {
            String json = (String) response.getBean();
            // An empty body leaves the earlier data and views untouched.
            if (!StringUtil.isEmpty(json)) {
                Type type = new TypeToken<XjinspectionItemRecord>() {
                }.getType();
                xjinspectionItemRecord = new Gson().fromJson(json, type);
                iItemInspectionResultView.fillData(xjinspectionItemRecord);
                // The list is replaced by the parsed one, so rows and validation work on these
                // objects; if the JSON has no records the field can become null, which
                // checkUserInput and getInspectionItemRecordsJson handle.
                inspectionItemRecords = xjinspectionItemRecord.getInspectionItemRecords();
                if (inspectionItemRecords != null && inspectionItemRecords.size() > 0) {
                    createProListView(content, inspectionItemRecords);
                }
            }
        } else if (response.getId() == 400007) {
            iItemInspectionResultView.showErrorMsg("提交成功");
            // With underline set, the local item's isSave flag is cleared now that the server has
            // the result, and then the form is checked for completion.
            if (!StringUtil.isEmpty(underline)) {
                List<InspectionFormItem> inspectionFormList = DataSupport.where("inspectionFormItemId=?", id).find(InspectionFormItem.class);
                if (inspectionFormList != null && inspectionFormList.size() > 0) {
                    inspectionFormList.get(0).setIsSave("");
                    inspectionFormList.get(0).updateAll("inspectionFormItemId=?", id);
                }
                isAllTaskFinsh();
            }
            // The caller receives result code 0 with extra refresh=refresh before this screen
            // closes.
            Intent mIntent = new Intent();
            mIntent.putExtra("refresh", "refresh");
            ((ItemInspectionResultActivity) context).setResult(0, mIntent);
            ((ItemInspectionResultActivity) context).finish();
        } else if (response.getId() == 1005) {
            // A successful sign clears the local saveTime and lets the view go on with a real
            // submit.
            List<InspectionFormItem> inspectionFormList = DataSupport.where("inspectionFormItemId=?", id).find(InspectionFormItem.class);
            if (inspectionFormList != null && inspectionFormList.size() > 0) {
                inspectionFormList.get(0).setSaveTime("");
                inspectionFormList.get(0).updateAll("inspectionFormItemId=?", id);
            }
            iItemInspectionResultView.submit("submit");
        }
    }

    @Override
    public void onFalue(int action, ErrorBean errorBean) {
        super.onFalue(action, errorBean);
        // With underline set, submit and sign failures count as local saves: submit has already
        // written the local data, and sign hands the view "save" instead of "submit". Any other
        // failure shows the server message, if one came back.
        if (!StringUtil.isEmpty(underline)) {
            if (action == 400007) {
                iItemInspectionResultView.showErrorMsg("保存成功");
            } else if (action == 1005) {
                iItemInspectionResultView.submit("save");
            } else {
                if (errorBean != null) {
                    iItemInspectionResultView.showErrorMsg(errorBean.getErrorMessage());
                }
            }
        } else {
            if (errorBean != null) {
                iItemInspectionResultView.showErrorMsg(errorBean.getErrorMessage());
            }
        }
    }

    /**
     * Left empty, so this base-class hook shows nothing here; failures reach the user through
     * onFalue.
     */
    @Override
    public void showErrorMsg(int action, ErrorBean errorBean) {

    }

    @Override
    public void showEmptyView(int action) {
    }


    /**
     * Rebuilds the whole container: old rows are removed first, then one inflated row per record
     * with its title and an input chosen by text type. A record without options passes an empty
     * list, which leaves choice inputs with nothing to show.
     */
    private void createProListView(LinearLayout lly_content, ArrayList<XjinspectionItemRecord.InspectionItemRecord> equipmentArrayList) {
        lly_content.setVisibility(View.VISIBLE);
        lly_content.removeAllViews();
        for (int j = 0; j < equipmentArrayList.size(); j++) {
            final XjinspectionItemRecord.InspectionItemRecord inspectionItemRecord = equipmentArrayList.get(j);
            View view = inflater.inflate(R.layout.xj_item_inspection, null);
            TextView item_name = (TextView) view.findViewById(R.id.item_name);
            LinearLayout item_lv = (LinearLayout) view.findViewById(R.id.item_lv);
            item_name.setText(inspectionItemRecord.getCheckName());
            ArrayList<XjinspectionItemRecord.AllOption> allOptions = inspectionItemRecord.getAllOptions();
            if (allOptions != null && allOptions.size() > 0) {
                createProItemListView(item_lv, inspectionItemRecord.getTextType(), inspectionItemRecord, allOptions);
            } else {
                createProItemListView(item_lv, inspectionItemRecord.getTextType(), inspectionItemRecord, new ArrayList<XjinspectionItemRecord.AllOption>());
            }
            lly_content.addView(view);
        }

    }


    /**
     * Text types 1 and 4 get an edit box, 2 a single-choice radio row and 3 a multi-choice grid;
     * any other type leaves the row without an input.
     */
    private void createProItemListView(LinearLayout lly_content, final int type, final XjinspectionItemRecord.InspectionItemRecord inspectionItemRecord, final ArrayList<XjinspectionItemRecord.AllOption> allOptions) {
        lly_content.setVisibility(View.VISIBLE);
        lly_content.removeAllViews();
        View view;
        if (type == 1 || type == 4) {
            view = inflater.inflate(R.layout.xj_item_inspection1, null);
            EditText item_edt = (EditText) view.findViewById(R.id.item_edt);
            // The watcher is added before setText, so the initial text is also written back,
            // trimmed, into the record. That record is the same object held in
            // inspectionItemRecords, so edits reach validation and the submitted JSON.
            item_edt.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {


                }

                @Override
                public void afterTextChanged(Editable s) {
                    inspectionItemRecord.setContent(s.toString().trim());
                    // Logs the whole server record as JSON after each edit, showing that the
                    // change landed in the shared object.
                    String gsonString = new Gson().toJson(xjinspectionItemRecord);
                    Log.e("tag", gsonString);
                }
            });
            item_edt.setText(inspectionItemRecord.getContent());
            isEnbale(item_edt);
            lly_content.addView(view);
        } else if (type == 2) {
            // With no options, no radio group is added at all.
            if (allOptions != null && allOptions.size() > 0) {
                RadioGroup radioGroup = new RadioGroup(context);
                radioGroup.setOrientation(LinearLayout.HORIZONTAL);
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );
                radioGroup.setLayoutParams(layoutParams);
                for (int i = 0; i < allOptions.size(); i++) {
                    RadioButton radioButton = new RadioButton(context);
                    RadioGroup.LayoutParams layoutParams_choose = new RadioGroup.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                    );
                    layoutParams_choose.setMargins(10, 0, 10, 0);
                    radioButton.setLayoutParams(layoutParams_choose);
                    radioButton.setTextSize(11);
                    // Button ids are the option indexes, and this is how the listener maps
                    // checkedId back to allOptions: checking the third button gives checkedId 2
                    // and marks only allOptions[2] as selected.
                    radioButton.setId(i);
                    radioButton.setGravity(Gravity.CENTER);
                    radioButton.setPadding(10, 0, 10, 0);
                    radioButton.setText(allOptions.get(i).getContent());
                    // The starting checked state comes from the option and is set before the
                    // button joins the group.
                    radioButton.setChecked(allOptions.get(i).isSelected());
                    radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(RadioGroup group, int checkedId) {
                            // Walks every button index, setting the checked one to selected and
                            // clearing the others, so at most one option stays selected.
                            int count = group.getChildCount();
                            for (int i = 0; i < count; i++) {
                                if (i == checkedId) {
                                    allOptions.get(i).setSelected(true);
                                } else {
                                    allOptions.get(i).setSelected(false);
                                }
                            }
                            String gsonString = new Gson().toJson(xjinspectionItemRecord);
                            Log.e("tag", gsonString);
                        }
                    });
                    isEnbale(radioButton);
                    radioGroup.addView(radioButton);
                }
                lly_content.addView(radioGroup);
            }
        } else if (type == 3) {
            // Multi-choice selection is given to ItemDaymicViewAdapter over the same option
            // objects, so checkUserInput and updateLineData see whatever selection it stores in
            // them.
            view = inflater.inflate(R.layout.xj_item_inspection2, null);
            MyGridView fullGridView = (MyGridView) view.findViewById(R.id.gridview);
            if (allOptions != null && allOptions.size() > 0) {
                daymicaddView(fullGridView, allOptions);
            }
            lly_content.addView(view);
        }
    }


    @Override
    public String getInspectionItemRecordsJson() {
        // Returns an empty string when the list is null, for example after a server response
        // without records.
        if (inspectionItemRecords != null) {
            return new Gson().toJson(inspectionItemRecords);
        }
        return "";
    }

    @Override
    public void setXjStatus(String type) {
        this.type = type;
    }


    /**
     * 设置是否可操作
     */
    @Override
    public void isEnbale(View view) {
        // Only status "1" disables the view; any other value, null included, leaves it enabled.
        if ("1".equals(type)) {
            view.setEnabled(false);
        }
    }


    /**
     * 判断用户是否输入
     */
    @Override
    public int checkUserInput() {
        // Returns 0 when every record is complete, otherwise the text type of the first incomplete
        // record: 1 or 4 for empty text, 2 or 3 for a choice with nothing selected. Types 1
        // filled, 2 unselected and 4 empty give 2, since the scan stops at the first gap.
        int result = 0;
        if (inspectionItemRecords != null) {
            for (int i = 0; i < inspectionItemRecords.size(); i++) {
                if (1 == inspectionItemRecords.get(i).getTextType()) {
                    if (StringUtil.isEmpty(inspectionItemRecords.get(i).getContent())) {
                        result = 1;
                        break;
                    }
                } else if (2 == inspectionItemRecords.get(i).getTextType()) {
                    ArrayList<XjinspectionItemRecord.AllOption> allOptions = inspectionItemRecords.get(i).getAllOptions();
                    if (!checkOptions(allOptions)) {
                        result = 2;
                        break;
                    }
                } else if (3 == inspectionItemRecords.get(i).getTextType()) {
                    ArrayList<XjinspectionItemRecord.AllOption> allOptions = inspectionItemRecords.get(i).getAllOptions();
                    if (!checkOptions(allOptions)) {
                        result = 3;
                        break;
                    }
                } else if ( 4 == inspectionItemRecords.get(i).getTextType()){
                    if (StringUtil.isEmpty(inspectionItemRecords.get(i).getContent())){
                        result = 4;
                        break;
                    }
                }



            }
        }
        return result;
    }


    @Override
    public int getRStatus() {
        // Reads the writer status from the last server response.
        return xjinspectionItemRecord.getWriterStatus();
    }


    public boolean checkOptions(ArrayList<XjinspectionItemRecord.AllOption> allOptions) {
        // True when the list is null or empty or any option is selected; false only when options
        // exist and none is selected. [unselected, selected] stops at the second and returns true,
        // [unselected, unselected] returns false.
        boolean result = true;
        if (allOptions != null && allOptions.size() > 0) {
            for (int i = 0; i < allOptions.size(); i++) {
                if (allOptions.get(i).isSelected()) {
                    result = true;
                    break;
                } else {
                    result = false;
                }
            }
        }
        return result;
    }

    /**
     * 多选
     */
    public void daymicaddView(GridView mGallery, final ArrayList<XjinspectionItemRecord.AllOption> allOptions) {
        // The grid shows the options through the adapter, which holds the same option objects the
        // records hold.
        ItemDaymicViewAdapter mImageAdapter = new ItemDaymicViewAdapter(this.context, allOptions);
        mGallery.setAdapter(mImageAdapter);
    }


    @Override
    public void updateLineData(String id, String description, String checkResult) {
        // Copies the on-screen values into the local tables for form item id, then updates that
        // item's status and checks whether the whole form is saved. Unlike getUnderLineItemRecord,
        // this query is not filtered by user.
        Cursor cursor = DataSupport.findBySQL("select b.inspectionitemrecordid as id, b.content as content,a.itemcheckid as itemid,a.name as name,a.checktype as texttype,a.defaultvalue as value from ItemCheck as a,InspectionItemRecord as b where b.inspectionformitemid=? and a.itemcheckid=b.itemcheckid", id);
        // With no joined rows there is nothing to copy, yet the item and form statuses below are
        // still updated.
        if (cursor.getCount() == 0) {

        } else {
            cursor.moveToFirst();
            do {
                // Each joined row is matched to the in-memory record with the same check id, and
                // the local record row is then loaded by its own record id.
                for (int j = 0; j < inspectionItemRecords.size(); j++) {
                    String itemId = cursor.getString(cursor.getColumnIndex("itemid"));//条目id
                    if (inspectionItemRecords.get(j).getItemId().equals(itemId)) {
                        List<InspectionItemRecord> inspectionRecords = DataSupport.where("inspectionItemRecordId=?", cursor.getString(cursor.getColumnIndex("id"))).find(InspectionItemRecord.class);
                        if (inspectionRecords != null && inspectionRecords.size() > 0) {
                            if (inspectionItemRecords.get(j).getAllOptions() != null && inspectionItemRecords.get(j).getAllOptions().size() > 0) {
                                for (int i = 0; i < inspectionItemRecords.get(j).getAllOptions().size(); i++) {
                                    // Each selected option's text is written in turn, so when
                                    // several are selected, the last one in list order is what
                                    // stays stored; a record without options stores its text
                                    // content directly.
                                    if (inspectionItemRecords.get(j).getAllOptions().get(i).isSelected()) {
                                        inspectionRecords.get(0).setContent(inspectionItemRecords.get(j).getAllOptions().get(i).getContent());
                                        inspectionRecords.get(0).updateAll("inspectionItemRecordId=?", cursor.getString(cursor.getColumnIndex("id")));
                                    }
                                }
                            } else {
                                inspectionRecords.get(0).setContent(inspectionItemRecords.get(j).getContent());
                                inspectionRecords.get(0).updateAll("inspectionItemRecordId=?", cursor.getString(cursor.getColumnIndex("id")));
                            }
                        }
                    }
                }
            } while (cursor.moveToNext());
        }
        cursor.close();
        List<InspectionFormItem> inspectionFormList = DataSupport.where("inspectionFormItemId=?", id).find(InspectionFormItem.class);//查询本地修改的巡检表
        if (inspectionFormList != null && inspectionFormList.size() > 0) {
            // checkResult is always stored; description and address are stored only for the
            // abnormal result "1".
            inspectionFormList.get(0).setCheckResult(checkResult);
            if ("1".equals(checkResult)) {
                inspectionFormList.get(0).setDescription(description);
                inspectionFormList.get(0).setAddress(address);
            }
            // Status 10 and isSave "1" are applied only when the item is not yet at 10; an item
            // already at 10 keeps its current isSave value.
            if(inspectionFormList.get(0).getStatus()!=10){
                inspectionFormList.get(0).setStatus(10);
                inspectionFormList.get(0).setIsSave("1");
            }
            inspectionFormList.get(0).updateAll("inspectionFormItemId=?", id);
        }
        isAllTaskSave();
    }


    /**
     * 是否全部存储
     */
    public void isAllTaskSave() {
        // The form gets status 4 when every local item of the form has a check result; with no
        // local items the loop does not run and the form is still marked.
        if (!StringUtil.isEmpty(inspectionFormId)) {
            List<InspectionFormItem> list = DataSupport.where("inspectionFormId=?", inspectionFormId).find(InspectionFormItem.class);//查询本地修改的巡检表
            boolean isSave = true;
            for (int i = 0; i < list.size(); i++) {
                if (StringUtil.isEmpty(list.get(i).getCheckResult())) {
                    isSave = false;
                    break;
                }
            }
            if (isSave) {
                List<InspectionForm> inList = DataSupport.where("formId=?", inspectionFormId).find(InspectionForm.class);
                if (inList != null && inList.size() > 0) {
                    inList.get(0).setStatus(4);
                    inList.get(0).updateAll("formId=?", inspectionFormId);
                }
            }

        }
    }


    /**
     * 是否全部完成
     */
    public void isAllTaskFinsh() {
        // Counts only items whose itemid matches an EamItem row, and if none match, nothing
        // changes. Any counted item with status 0 leaves the form as it is; otherwise the form
        // gets status 4 and isSave 1.
        if (!StringUtil.isEmpty(inspectionFormId)) {
            Cursor cursor = DataSupport.findBySQL("select a.status as status from InspectionFormItem as a,EamItem as b where a.inspectionformid=? and a.itemid=b.eamitemid", inspectionFormId);
            if (cursor.getCount() == 0) {
                // The cursor is closed before the early return because the normal close further
                // down is not reached.
                cursor.close();
                return;
            } else {
                cursor.moveToFirst();
                boolean isFinsh = true;
                do {
                    if (cursor.getInt(cursor.getColumnIndex("status")) == 0) {
                        isFinsh = false;
                        break;
                    }
                } while (cursor.moveToNext());
                cursor.close();

                if (isFinsh) {
                    List<InspectionForm> formList = DataSupport.where("formId=?", inspectionFormId).find(InspectionForm.class);
                    if (formList != null && formList.size() > 0) {
                        formList.get(0).setStatus(4);
                        formList.get(0).setIsSave(1);
                        formList.get(0).updateAll("formId=?", inspectionFormId);
                    }
                }
            }
        }
    }

}
