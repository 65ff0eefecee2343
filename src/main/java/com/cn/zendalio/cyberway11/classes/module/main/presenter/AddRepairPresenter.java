/*
 * Submits a repair form with optional image, audio and video files as a multipart upload, and runs
 * a second request that sends headers only. addRepair gathers the attachments into three parallel
 * lists (form key, file extension, file group), fills a Parameter made for request id 300006 with
 * header and body fields, and hands everything to OKHttpImple. Responses return through onCall,
 * which branches on the same ids declared on the annotated path fields. onBefore and onAfter
 * switch the view's loading state around each request. A separate upload callback drives a
 * progress dialog and reads an err_code from the JSON reply.
 */
package com.cn.zendalio.cyberway11.classes.module.main.presenter;

import android.app.Activity;
import android.content.Context;

import com.cn.zendalio.cyberway11.classes.genneral.base.BasePresenterCompl;
import com.cn.zendalio.cyberway11.classes.genneral.filter.MJFilter;
import com.cn.zendalio.cyberway11.classes.genneral.http.OKHttpImple;
import com.cn.zendalio.cyberway11.classes.genneral.utils.AddRequestHeader;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.module.main.activity.iView.IAddRepairView;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter.IAddRepairPresenter;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.handle.upLoadFile.ProgressAlertUtil;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.handle.upLoadFile.UploadFileClient;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Filter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.HttpRespon;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Method;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ErrorBean;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ResponseBean;
import com.cn.zendalio.cyberwayframework2_0.classes.config.AppBaseConfig;
import com.cn.zendalio.cyberwayframework2_0.classes.http.bean.Parameter;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AddRepairPresenter extends BasePresenterCompl implements IAddRepairPresenter {

    @Filter(MJFilter.class)
    @HttpRespon
    @Id(300006)
    @Method(AppBaseConfig.Method.UPLOAD)
    private String getAddRepair = "/maintainApp/workerSubmitForm";//添加报修单

    /**
     * Request id 1005 links this path to get_save_maintain and to the second onCall branch.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1005)
    @Method(AppBaseConfig.Method.UPLOAD)
    private String get_save_maintain = "/maintainApp/saveMaintain";

    IAddRepairView iAddRepairView;
    private Context context;
    private ProgressAlertUtil progressAlertUtil;

    public AddRepairPresenter(Context context, IAddRepairView iAddRepairView) {
        this.iAddRepairView = iAddRepairView;
        this.context = context;
        // Gets the shared progress dialog helper once here; only the upload callback below shows,
        // updates or dismisses it.
        progressAlertUtil = ProgressAlertUtil.getInstance(context);

    }

    @Override
    public void showErrorMsg(int action, ErrorBean errorBean) {
        iAddRepairView.showErroeMsg(errorBean.getErrorMessage());
    }

    @Override
    public void showEmptyView(int action) {

    }

    @Override
    public void addRepair(String communityId, String houseId,
                          String address, String reporterName, String reporterPhone,
                          String contentText, List<File> imgPaths, String voicPath,
                          String videoPath, String maintainItemId,
                          String malfunctionIds, String malfunctionNames, String ownerName, String emergencyId) {

        // Entry i of key, type and fileArrayList describes one attachment group, so the lists must
        // stay the same length and order. For example, with two images and a video but no audio,
        // the keys are imageAttachment and videoAttachment, the types are .jpg and .mp4, and the
        // file groups hold 2 files and 1 file.
        List<String> type = new ArrayList<>();
        List<String> key = new ArrayList<>();
        List<List<File>> fileArrayList = new ArrayList<List<File>>();

        // A null or empty image list adds no group at all, rather than an empty one.
        if (imgPaths!=null&&imgPaths.size()>0){
            key.add("imageAttachment");
            type.add(".jpg");
            fileArrayList.add(imgPaths);
        }

        // A single path is wrapped in its own one-element list, so it has the same shape as the
        // image group.
        if (!StringUtil.isEmpty(voicPath)){
            key.add("audioAttachment");
            type.add(".mp3");
            List<File> audio = new ArrayList<>();
            audio.add(new File(voicPath));
            fileArrayList.add(audio);
        }

        if (!StringUtil.isEmpty(videoPath)){
            key.add("videoAttachment");
            type.add(".mp4");
            List<File> video = new ArrayList<>();
            video.add(new File(videoPath));
            fileArrayList.add(video);
        }




        // The id passed here must equal the @Id on getAddRepair, or the reply will not reach the
        // 300006 branch of onCall.
        Parameter parameter = getParameter(300006, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("communityId", communityId);
        // Only houseId is left out when it is empty; every other field below is added whatever its
        // value.
        if (!StringUtil.isEmpty(houseId)) {
            parameter.addBodyParameter("houseId", houseId);
        }
        parameter.addBodyParameter("address", address);
        parameter.addBodyParameter("reporterPhone", reporterPhone);  // 报修电话
        parameter.addBodyParameter("contentText", contentText);//报修内容
        parameter.addBodyParameter("reporterName", reporterName);//报修人
        parameter.addBodyParameter("maintainItemId", maintainItemId);
        parameter.addBodyParameter("malfunctionIds", malfunctionIds);//分类ID
        parameter.addBodyParameter("malfunctionNames", malfunctionNames);//分类名称
        parameter.addBodyParameter("formType","1");//设置类型
        parameter.addBodyParameter("emergencyLevel",emergencyId);//紧急程度
        parameter.addBodyParameter("customerNames",ownerName);

        OKHttpImple.getInstance().executeUploadFile(key, type, fileArrayList, parameter);


    }

    @Override
    public void get_save_maintain() {
        // This request sends only the common headers and no body fields.
        Parameter parameter = getParameter(1005, this);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    /**
     * 请求完成的通知,返回的的bean
     */
    @Override
    public <T> void onCall(ResponseBean<T> onCall) {
        super.onCall(onCall);
        // On a successful submission, shows a toast and asks the view to go back.
        if (onCall.getId() == 300006) {
            ToastUtil.show(context,"提交成功");
            iAddRepairView.back();
        } else if (onCall.getId() == 1005) {
            String str = onCall.getBean().toString();
            if (!StringUtil.isEmpty(str)) {
            }
        }
    }

    @Override
    public void onFalue(int action, ErrorBean errorBean) {
        super.onFalue(action, errorBean);
    }

    @Override
    public void onBefore(int action) {
        super.onBefore(action);
        // Every request, whatever its id, shows the loading state before it is sent.
        iAddRepairView.onRequestStart(true);
    }

    @Override
    public void onAfter(int action) {
        super.onAfter(action);
        // The context is passed so the view can close its loading state after each request.
        iAddRepairView.onRequestEnd(context);
    }


    /**
     * Progress reports open the dialog when current is 0 and then update it with each later value;
     * both success and failure dismiss it before anything else is done.
     */
    private UploadFileClient.OnUploadCallBack onUploadCallBack = new UploadFileClient.OnUploadCallBack() {
        @Override
        public void onFailure(String respon_str) {
            progressAlertUtil.dismissDialog();
            iAddRepairView.showErroeMsg(respon_str);

        }

        @Override
        public void onSuccess(String respon_str) {
            progressAlertUtil.dismissDialog();
            String error_code = "";

            try {
                JSONObject jsonObject = new JSONObject(respon_str);
                JSONObject error = jsonObject.optJSONObject("error");
                // Reads err_code from the nested error object, and only the string "0" counts as
                // success. The finish call casts context to Activity, so this path needs an
                // Activity context; any exception thrown while parsing falls into the catch and
                // shows no toast.
                error_code = error.optString("err_code");
                if ("0".equals(error_code)){
                    ToastUtil.show(context,"提交成功");
                    ((Activity)context).finish();
                }else {
                    ToastUtil.show(context,"提交失败");
                }
            } catch (Exception e) {
            }


        }

        @Override
        public void onProgress(int current, int total) {
            if (current == 0) {
                progressAlertUtil.showDialog();
            } else {
                progressAlertUtil.updateProgressValue(current);
            }
        }
    };


}
