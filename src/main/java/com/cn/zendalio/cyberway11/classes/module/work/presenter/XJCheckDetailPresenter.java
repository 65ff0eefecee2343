/*
 * Drives a spot-check item detail screen: it loads one item's records from the server, builds an
 * input row per record inside the given content layout, and lets the user sign in and submit. The
 * input views write straight back into the record objects held in xjCheckDetailBean, so
 * getInspectionItemRecordsJson and checkUserInput read what the user entered without touching the
 * views. Each request is built by id through getParameter, and onCall branches on that same id to
 * update the view. setXjStatus has to be called before the detail response arrives, because
 * isEnbale only acts on views at the moment they are built.
 */
package com.cn.zendalio.cyberway11.classes.module.work.presenter;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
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
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.IXJCheckDetailView;
import com.cn.zendalio.cyberway11.classes.module.work.adapter.XJCheckDetailAdapter;
import com.cn.zendalio.cyberway11.classes.module.work.bean.XJCheckDetailBean;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.IXJCheckDetailPresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Filter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.HttpRespon;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Method;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ErrorBean;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ResponseBean;
import com.cn.zendalio.cyberwayframework2_0.classes.config.AppBaseConfig;
import com.cn.zendalio.cyberwayframework2_0.classes.http.bean.Parameter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class XJCheckDetailPresenter extends BasePresenterCompl implements IXJCheckDetailPresenter{
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(400019)
    @Method(AppBaseConfig.Method.POST)
    private String get_spotCheckFormItem =  "/spotCheckApp/spotCheckFormItem/get";

    /**
     * Sign-in endpoint, requested by sign and answered in onCall under id 400021.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(400021)
    @Method(AppBaseConfig.Method.POST)
    private String get_sign =  "/spotCheckApp/spotCheckFormItem/sign";

    /**
     * Submit endpoint, sent as an upload so the record fields travel together with image files
     * under id 400020.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(400020)
    @Method(AppBaseConfig.Method.UPLOAD)
    private String get_spotCheckFormItemRecord_submit =  "/spotCheckApp/spotCheckFormItemRecord/submit";
    //状态
    private int xjStatus=0;
    /**
     * Detail parsed from the last 400019 response; it stays null until that response arrives, and
     * its record objects are the ones the row views edit.
     */
    XJCheckDetailBean xjCheckDetailBean;
    IXJCheckDetailView ixjCheckDetailView;
    /**
     * Container that createProListView clears and refills with one row per record.
     */
    LinearLayout content;
    LayoutInflater inflater;
    Context context;
    public XJCheckDetailPresenter(IXJCheckDetailView ixjCheckDetailView, Context context, LinearLayout content){
        this.content=content;
        this.context=context;
        this.ixjCheckDetailView=ixjCheckDetailView;
        this.inflater=LayoutInflater.from(context);
    }
    @Override
    public void showErrorMsg(int action, ErrorBean errorBean) {
        ixjCheckDetailView.showErrorMsg(errorBean.getErrorMessage());
    }

    @Override
    public void showEmptyView(int action) {

    }

    @Override
    public void getCheckDetail(String id) {
        // Builds the request registered under 400019, adds the shared headers and sends the item
        // id in the body; the reply comes back through onCall.
        Parameter parameter =getParameter(400019,this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("spotCheckFormItemId",id);

        OKHttpImple.getInstance().execute(parameter);
    }
    @Override
    public void sign(String spotCheckFormItemId) {
        Parameter parameter =getParameter(400021,this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("spotCheckFormItemId",spotCheckFormItemId);

        OKHttpImple.getInstance().execute(parameter);
    }
    /**
     * spotCheckFormItemRecords is a JSON string such as the one getInspectionItemRecordsJson
     * returns; the other fields go in the body and imgs are attached as files under the part name
     * spotCheckItemImages.
     */
    @Override
    public void submit(String spotCheckFormItemId, String spotCheckFormItemRecords, String checkResult, String description,List<File> imgs) {
        Parameter parameter =getParameter(400020,this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("spotCheckFormItemId",spotCheckFormItemId);
        parameter.addBodyParameter("spotCheckFormItemRecords",spotCheckFormItemRecords);
        parameter.addBodyParameter("checkResult",checkResult);
        parameter.addBodyParameter("description",description);
        OKHttpImple.getInstance().executeUploadFile("spotCheckItemImages",imgs,parameter);


    }
    @Override
    public <T> void onCall(ResponseBean<T> onCall) {
        // The base class handles the response first, then the branch on the request id runs.
        super.onCall(onCall);
        if(onCall.getId()==400019){//获取详情
            // The 400019 body arrives as a raw JSON string; an empty one leaves both the screen
            // and xjCheckDetailBean unchanged.
            String bean =(String)onCall.getBean();
            if (!StringUtil.isEmpty(bean)){
                Type founType =new TypeToken<XJCheckDetailBean>(){}.getType();
                xjCheckDetailBean =new Gson().fromJson(bean,founType);
                ixjCheckDetailView.fillData(xjCheckDetailBean);
                ArrayList<XJCheckDetailBean.InspectionItemRecord> inspectionItemRecords=xjCheckDetailBean.getSpotCheckFormItemRecords();
             // Rows are rebuilt only when records exist, so an empty list leaves whatever content
             // is already shown.
             if(inspectionItemRecords!=null&&inspectionItemRecords.size()>0){
                 createProListView(content, inspectionItemRecords);
             }
            }
        }else if(onCall.getId()==400020){//提交
            // A successful submit reuses the message display and then closes the screen.
            ixjCheckDetailView.showErrorMsg("提交成功");
            ixjCheckDetailView.back();
        }else if(onCall.getId()==400021){//签到
            ixjCheckDetailView.showErrorMsg("签到成功");
            // After sign-in the view is switched to status "1", the same value the item list reads
            // from isSign as signed in.
            ixjCheckDetailView.initStatus("1");
        }

    }

    @Override
    public void onFalue(int action, ErrorBean errorBean) {
        super.onFalue(action, errorBean);
        // A failed request re-enables the view's button so the user can retry.
        ixjCheckDetailView.initButton(true);
    }
    @Override
    public void onBefore(int action) {
        // onBefore and onAfter show and hide the view's loading state around each request.
        super.onBefore(action);
        ixjCheckDetailView.onRequestStart(true);
    }
    @Override
    public void onAfter(int action) {
        super.onAfter(action);
        ixjCheckDetailView.onRequestEnd();
    }
    /**
     * For each record this inflates a row, sets its check name and hands the row's inner layout to
     * createProItemListView; a null or empty option list is replaced by a new empty list, so the
     * next step never receives null.
     */
    private void createProListView(LinearLayout content, ArrayList<XJCheckDetailBean.InspectionItemRecord> equipmentArrayList) {
        content.setVisibility(View.VISIBLE);
        content.removeAllViews();
        for(int j=0;j<equipmentArrayList.size();j++){
            final XJCheckDetailBean.InspectionItemRecord inspectionItemRecord = equipmentArrayList.get(j);
            View convertView =inflater.inflate(R.layout.xj_item_inspection,null);
            TextView item_name =(TextView) convertView.findViewById(R.id.item_name);
            LinearLayout item_lv =(LinearLayout) convertView.findViewById(R.id.item_lv);
            item_name.setText(inspectionItemRecord.getCheckName());
            ArrayList<XJCheckDetailBean.AllOption>  allOptions=inspectionItemRecord.getAllOptions();
            if(allOptions!=null&&allOptions.size()>0){
                createProItemListView( item_lv,inspectionItemRecord.getTextType(),inspectionItemRecord,allOptions);
            }else{
                createProItemListView( item_lv,inspectionItemRecord.getTextType(),inspectionItemRecord,new ArrayList<XJCheckDetailBean.AllOption>());
            }
            content.addView(convertView);
        }
    }

    /**
     * Chooses the input by textType: 1 is a text field, 4 the same field limited to digits, 2 a
     * horizontal radio group and 3 a grid of options; any other value leaves the inner layout
     * empty.
     */
    private void createProItemListView(LinearLayout layout, int textType, final XJCheckDetailBean.InspectionItemRecord inspectionItemRecord, final ArrayList<XJCheckDetailBean.AllOption> allOptions) {
        layout.setVisibility(View.VISIBLE);
        layout.removeAllViews();
        View convertView;
        //单行文本1
        //数字输入框4
        if(textType==1||textType==4){
            convertView =inflater.inflate(R.layout.xj_item_inspection1,null);
            EditText item_edt = (EditText) convertView.findViewById(R.id.item_edt);
            if(textType==4){
             item_edt.setInputType(InputType.TYPE_CLASS_NUMBER);
            }
            // The watcher is attached before setText below, so loading the saved content also runs
            // afterTextChanged and stores it back trimmed; for example, " 12 " becomes "12".
            item_edt.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count,
                                              int after) {
                }
                @Override
                public void afterTextChanged(Editable s) {
                     inspectionItemRecord.setContent(s.toString().trim());
                }
            });
            item_edt.setText(inspectionItemRecord.getContent());
            // The field is disabled only when the task status is 10.
            isEnbale(item_edt);
            layout.addView(convertView);
        }else if(textType==2){//单选框2
            // A single-choice record with no options gets no view at all.
            if(allOptions!=null&&allOptions.size()>0){
                RadioGroup radioGroup = new RadioGroup(context);
                radioGroup.setOrientation(RadioGroup.HORIZONTAL);
                ViewGroup.LayoutParams rparams=new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                radioGroup.setLayoutParams(rparams);
                for (int i = 0; i < allOptions.size(); i++) {
                    RadioButton radioButton = new RadioButton(context);
                    RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.setMargins(10,0,10,0);
                    radioButton.setLayoutParams(layoutParams);
                    radioButton.setTextSize(11);
                    // Each button's id is its option index, which the listener below relies on.
                    radioButton.setId(i);
                    radioButton.setGravity(Gravity.CENTER);
                    radioButton.setPadding(10,0,10,0);
                    radioButton.setText(allOptions.get(i).getContent());
                    // The initial check state comes from the option's own selected flag.
                    radioButton.setChecked(allOptions.get(i).isSelected());
                    // Maps the checked id back to option indexes: with options A, B and C, tapping
                    // B gives checkedId 1, so the flags become false, true, false.
                    radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(RadioGroup group, int checkedId) {
                           int total = group.getChildCount();
                            for (int i = 0; i < total; i++) {
                                if(i == checkedId){
                                    allOptions.get(i).setSelected(true);
                                }else{
                                    allOptions.get(i).setSelected(false);
                                }
                            }
                        }
                    });
                    isEnbale(radioButton);
                    radioGroup.addView(radioButton);
                }
                layout.addView(radioGroup);
        }
        }
        else if(textType == 3){//多选框
            convertView =inflater.inflate(R.layout.xj_item_inspection2,null);
            MyGridView myGridView=(MyGridView)convertView.findViewById(R.id.gridview);
            // The grid gets its adapter only when there are options.
            if(allOptions!=null&&allOptions.size()>0){
                daymicaddView(myGridView, allOptions);
            }
            layout.addView(convertView);
         }
        }
    @Override
    public String getInspectionItemRecordsJson() {
        String json="";
        if(xjCheckDetailBean==null)return json;
        ArrayList<XJCheckDetailBean.InspectionItemRecord> inspectionItemRecordArrayList=xjCheckDetailBean.getSpotCheckFormItemRecords();
        if(inspectionItemRecordArrayList!=null){
         json=new Gson().toJson(inspectionItemRecordArrayList);
        }
        return json;
    }
    @Override
    public void isEnbale(View view){
        //已完成的任务不可编辑
        if(xjStatus==10){
            view.setEnabled(false);
        }

    }
    /**
     *
     * 返回0：正常，1：单行文本未填，2：单选框未选，3：多选框未选，4：数字输入框未填
     */
    @Override
    public int checkUserInput() {
        // Records are checked in list order and the first failing one decides the code; a null
        // record list returns 0. xjCheckDetailBean is read without a null check, so the detail
        // must have loaded first.
        int what = 0;
        ArrayList<XJCheckDetailBean.InspectionItemRecord> inspectionItemRecordArrayList=xjCheckDetailBean.getSpotCheckFormItemRecords();
	    if(inspectionItemRecordArrayList!=null){
             for (int i = 0; i < inspectionItemRecordArrayList.size(); i++) {
                   if(1==inspectionItemRecordArrayList.get(i).getTextType()){//判断文本输入框
                      if(StringUtil.isEmpty(inspectionItemRecordArrayList.get(i).getContent())){
                          return 1;
                      }
                   }else if(2==inspectionItemRecordArrayList.get(i).getTextType()){//单选框
                       ArrayList<XJCheckDetailBean.AllOption>allOptions=inspectionItemRecordArrayList.get(i).getAllOptions();
                       // checkOptions passes a record that has no options, so such a record never
                       // blocks.
                       boolean result=checkOptions(allOptions);
                       if(!result){
                            return 2;
                       }
                   }else if(3==inspectionItemRecordArrayList.get(i).getTextType()){//多选框
                       ArrayList<XJCheckDetailBean.AllOption>allOptions=inspectionItemRecordArrayList.get(i).getAllOptions();
                       boolean result=checkOptions(allOptions);
                       if(!result){
                           return 3;
                       }
                   }else if(4==inspectionItemRecordArrayList.get(i).getTextType()){//数字输入框
                       if(StringUtil.isEmpty(inspectionItemRecordArrayList.get(i).getContent())){
                           return 4;
                       }
                   }
             }
		}
	  return what;
    }

    @Override
    public void setXjStatus(int status) {
      // Only the value 10 has an effect, through isEnbale.
      xjStatus=status;
    }

    /**
     * Returns true when any option is selected or when the list is null or empty; it returns false
     * only for a non-empty list with nothing selected.
     */
    public boolean checkOptions(ArrayList<XJCheckDetailBean.AllOption>allOptions){
        boolean result=true;
        if(allOptions!=null&&allOptions.size()>0){
            for(int i=0;i<allOptions.size();i++){
                if(allOptions.get(i).isSelected()){
                    return true;
                }
            }
            return false;
        }
        return  result;
    }
    /**
     * Binds the options to the grid through XJCheckDetailAdapter.
     */
    public void daymicaddView(GridView gridview,ArrayList<XJCheckDetailBean.AllOption> alloptionList){
        gridview.setAdapter(new XJCheckDetailAdapter(context,alloptionList));
    }
}
