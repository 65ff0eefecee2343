/*
 * Lists the inspection records saved locally through LitePal for the logged-in user, lets the user
 * tick rows, and uploads the ticked ones. Ticked CruiseCheckTask objects collect in objectList.
 * submit turns them into JSON and gathers compressed images for each record, and upload sends both
 * as multipart request 500015. A successful onCall deletes those records from the local database,
 * clears the selection and redraws the list. Tapping a row opens a detail screen chosen by the
 * record's type and flagged as offline. The constructor needs context to be an
 * OfflineUploadActivity, because the user info comes from it.
 */
package com.cn.zendalio.cyberway11.classes.module.work.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.genneral.base.BasePresenterCompl;
import com.cn.zendalio.cyberway11.classes.genneral.filter.MJFilter;
import com.cn.zendalio.cyberway11.classes.genneral.http.OKHttpImple;
import com.cn.zendalio.cyberway11.classes.genneral.utils.AddRequestHeader;
import com.cn.zendalio.cyberway11.classes.genneral.utils.ImgCompass;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.model.UserInfoBean;
import com.cn.zendalio.cyberway11.classes.module.work.activity.CruiseCheckTaskActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.FaqiCheckActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.OfflineUploadActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.OfflineUploadView;
import com.cn.zendalio.cyberway11.classes.module.work.bean.CruiseCheckTask;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.IOfflineUploadPresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Filter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.HttpRespon;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Method;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ErrorBean;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ResponseBean;
import com.cn.zendalio.cyberwayframework2_0.classes.config.AppBaseConfig;
import com.cn.zendalio.cyberwayframework2_0.classes.http.bean.Parameter;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class OfflineUploadPresenter extends BasePresenterCompl implements IOfflineUploadPresenter {

    /**
     * The annotations tie this path to request id 500015 using the framework's upload method.
     */
    @Filter(value = MJFilter.class)
    @HttpRespon
    @Method(AppBaseConfig.Method.UPLOAD)
    @Id(value = 500015)
    private String underLine = "/patrol/appInterface/underLine";

    OfflineUploadView offlineUploadView;
    Context context;
    LinearLayout content;
    LayoutInflater inflater;
    /**
     * The current selection: filled and emptied by the row checkboxes, and cleared after a
     * successful upload.
     */
    List<CruiseCheckTask> objectList = new ArrayList<>();
    private UserInfoBean userInfoBean;

    public OfflineUploadPresenter(OfflineUploadView offlineUploadView, Context context, LinearLayout content) {
        this.offlineUploadView = offlineUploadView;
        this.context = context;
        this.content = content;
        inflater = LayoutInflater.from(context);
        // The user info scopes every local query and delete; if it is null, selectData draws
        // nothing.
        userInfoBean = ((OfflineUploadActivity) context).loadUserInfo();
    }

    @Override
    public void upload(String objectList, List<String> key, List<String> type, List<List<File>> fileArrayList) {
        Parameter parameter = getParameter(500015, this);
        AddRequestHeader.addHeaderParamer(parameter);
        // The whole selection goes as one JSON body field, and the images travel separately as
        // files.
        parameter.addBodyParameter("objectList", objectList);
        // key, type and fileArrayList are parallel lists: entry i of each describes the same group
        // of files.
        OKHttpImple.getInstance().executeUploadFile(key, type, fileArrayList,parameter);
    }

    @Override
    public void submit() {
        // With nothing ticked, no request is sent.
        if(objectList != null && objectList.size() > 0){
            String lists=new Gson().toJson(objectList);
            List<String> type = new ArrayList<>();
            List<String> key = new ArrayList<>();
            List<List<File>> fileArrayList = new ArrayList<>();
            for(int i=0;i<objectList.size();i++){
                // Records without files add nothing to the three lists. Example: with three ticked
                // records where only the second has photos, each list holds exactly one entry,
                // keyed by that record's attachment name.
                if(objectList.get(i).getFiles() != null && objectList.get(i).getFiles().size()>0){
                    key.add(objectList.get(i).getAttachmentName());
                    // Every file group is labelled ".jpg".
                    type.add(".jpg");
                    List<File> updateBitmaps = new ArrayList<>();
                    // The list returned by comparssImg is what gets uploaded, not the files stored
                    // on the record.
                    updateBitmaps = ImgCompass.comparssImg(updateBitmaps, objectList.get(i).getFiles());
                    fileArrayList.add(updateBitmaps);
                }
            }
            upload(lists,key,type,fileArrayList);
        }
    }

    @Override
    public void showErrorMsg(int action, ErrorBean errorBean) {
        offlineUploadView.showErroeMsg(errorBean.getErrorMessage());
    }

    @Override
    public void showEmptyView(int action) {
    }

    @Override
    public <T> void onCall(ResponseBean<T> onCall) {
        super.onCall(onCall);
        // Any successful response on this presenter counts as a finished upload, since the request
        // id is not checked. The message is shown through the view's error-message method.
        offlineUploadView.showErroeMsg("上传成功");
        delete();
    }

    @Override
    public void delete() {
        if(objectList != null){
            for(int i=0;i<objectList.size();i++){
                // Deletes by check id and current user together, so the same check stored under
                // another user stays.
                DataSupport.deleteAll(CruiseCheckTask.class,"checkId=? and userId=?",objectList.get(i).getCheckId(),userInfoBean.getId());
            }
            // The selection is cleared before the redraw, because the new rows start unticked.
            objectList.clear();
            selectData();
        }
    }

    @Override
    public void onFalue(int action, ErrorBean errorBean) {
        super.onFalue(action, errorBean);
    }

    @Override
    public void onBefore(int action) {
        super.onBefore(action);
        offlineUploadView.onRequestStart(true);
    }

    @Override
    public void onAfter(int action) {
        super.onAfter(action);
        offlineUploadView.onRequestEnd();
    }

    @Override
    public void selectData() {
        if(userInfoBean!=null) {
            // Only the logged-in user's saved records are shown.
            List<CruiseCheckTask> cruiseCheckTasks = DataSupport.where("userId=?", userInfoBean.getId()).find(CruiseCheckTask.class);
            if (cruiseCheckTasks != null) {
                createProListView(content, cruiseCheckTasks);
            }
        }
    }


    private void createProListView(LinearLayout mainLayout, List<CruiseCheckTask> checkTask) {
        content.setVisibility(View.VISIBLE);
        mainLayout.removeAllViews();
        // The view receives the list even when it is empty, so it can show its no-data state.
        offlineUploadView.isNoData(checkTask);
        for (int j = 0; j < checkTask.size(); j++) {
            View convertView = inflater.inflate(R.layout.item_offlineload, null);
            TextView sx_name_tv = convertView.findViewById(R.id.sx_name_tv);
            TextView done_time_tv = convertView.findViewById(R.id.done_time_tv);
            CheckBox act_select=convertView.findViewById(R.id.act_select);

            final CruiseCheckTask bean = checkTask.get(j);
            sx_name_tv.setText(bean.getTaskName());
            done_time_tv.setText(bean.getCheckTime());
            // Ticking adds this row's bean and unticking removes it, so objectList mirrors the
            // checkboxes on screen.
            act_select.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                 if(isChecked){
                     objectList.add(bean);
                 }else {
                     objectList.remove(bean);
                 }
                }
            });
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent  intent;
                    // Type 0 opens FaqiCheckActivity; any other type opens
                    // CruiseCheckTaskActivity.
                    if(bean.getType()==0){
                        intent=new Intent(context, FaqiCheckActivity.class);
                    }else {
                        intent=new Intent(context, CruiseCheckTaskActivity.class);
                    }
                    Bundle bundle = new Bundle();
                    // The whole record is passed as a Serializable, so the detail screen works
                    // from the local copy.
                    bundle.putSerializable("cruiseCheckTask", bean);
                    bundle.putInt("type",0);//0离线  1 在线
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });
            mainLayout.addView(convertView);
        }
    }

    public void removeAllViews() {

    }

}
