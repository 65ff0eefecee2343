/*
 * Synchronises the patrol data kept on the device with the server. getSubmitInfo reads the user's
 * pending problems, tasks and task steps from the local LitePal store. It gathers each step's
 * unsent photos into the parallel key/type/files lists and uploads everything as action 1006. When
 * that answer arrives, onCall wipes the local copy, and onAfter then starts action 1005 through
 * getlist. The 1005 JSON is parsed into a CruiseUnderLineBean and written back into the local
 * store.
 */
package com.cn.zendalio.cyberway11.classes.module.work.presenter;

import android.content.Context;
import android.os.Environment;

import com.cn.zendalio.cyberway11.classes.genneral.base.BasePresenterCompl;
import com.cn.zendalio.cyberway11.classes.genneral.filter.MJFilter;
import com.cn.zendalio.cyberway11.classes.genneral.http.OKHttpImple;
import com.cn.zendalio.cyberway11.classes.genneral.utils.AddRequestHeader;
import com.cn.zendalio.cyberway11.classes.genneral.utils.CruiseDataSupportUtils;
import com.cn.zendalio.cyberway11.classes.genneral.utils.ImgCompass;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.model.UserInfoBean;
import com.cn.zendalio.cyberway11.classes.module.work.activity.CruiseManageActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.ICruiseManageView;
import com.cn.zendalio.cyberway11.classes.module.work.bean.Attachment;
import com.cn.zendalio.cyberway11.classes.module.work.bean.CruiseUnderLineBean;
import com.cn.zendalio.cyberway11.classes.module.work.bean.Problem;
import com.cn.zendalio.cyberway11.classes.module.work.bean.Task;
import com.cn.zendalio.cyberway11.classes.module.work.bean.TaskStep;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.ICruiseManagePresenter;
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

import org.litepal.crud.DataSupport;

public class CruiseManagePresenter extends BasePresenterCompl implements ICruiseManagePresenter {
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1005)
    @Method(AppBaseConfig.Method.POST)
    private String get_offlineData = "/patrol/appInterface/offlineData";
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1006)
    @Method(AppBaseConfig.Method.UPLOAD)
    private String get_offlineDataSubmit = "/patrol/appInterface/offlineDataSubmit";
    private ICruiseManageView iCruiseManageView;
    /**
     * Must be a CruiseManageActivity, because initData casts it to that type to load the user.
     */
    private Context context;

    public CruiseManagePresenter(ICruiseManageView iCruiseManageView, Context context) {
        this.iCruiseManageView = iCruiseManageView;
        this.context = context;
    }


    @Override
    public void showErrorMsg(int action, ErrorBean errorBean) {

    }

    @Override
    public void showEmptyView(int action) {

    }

    @Override
    public void getlist() {
        // The download needs no body fields beyond the common headers; its answer reaches onCall
        // as action 1005.
        Parameter parameter = getParameter(1005, this);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    //离线数据提交
    @Override
    public void getSubmitInfo() {
        // Without a loaded user nothing is sent.
        UserInfoBean userInfoBean = loadUserInfo();
        if (userInfoBean != null) {
            // Problems are limited to this user and to rows whose problemId is the empty string;
            // tasks and steps are taken for the user with no other filter.
            List<Problem> problems = DataSupport.where("userId=? and problemId=?", userInfoBean.getId(), "").find(Problem.class);
            List<Task> tasks = DataSupport.where("userId=?", userInfoBean.getId()).find(Task.class);
            List<TaskStep> taskSteps = DataSupport.where("userId=?", userInfoBean.getId()).find(TaskStep.class);
            // These lists are fields shared with initFiles and delPhoto, so they are emptied
            // first; otherwise files from an earlier submit would be sent and deleted again.
            key.clear();
            type.clear();
            files.clear();
            uploadedPaths.clear();
            if (taskSteps != null) {
                initFiles(taskSteps);
            }
            Parameter parameter = getParameter(1006, this);
            AddRequestHeader.addHeaderParamer(parameter);
            parameter.addBodyParameter("problem", new Gson().toJson(problems) + "");
            parameter.addBodyParameter("tasks", new Gson().toJson(tasks) + "");
            parameter.addBodyParameter("taskStep", new Gson().toJson(taskSteps) + "");
            // key, type and files are passed as parallel lists: entry i holds a step id, its
            // extension and that step's file group.
            OKHttpImple.getInstance().executeUploadFile(key, type, files, parameter);
        }
    }

    /**
     * Filled by initFiles with one entry per step that has photos, so all three lists always have
     * the same length.
     */
    private List<String> key = new ArrayList<>();
    private List<String> type = new ArrayList<>();
    private List<List<File>> files = new ArrayList<>();
    // Original paths of the uploaded step photos; delPhoto removes only these from Pictures.
    private List<String> uploadedPaths = new ArrayList<>();

    /**
     * For each step, it takes attachments owned by that step whose attachmentId is empty and whose
     * isSave is not "1". Example: three steps where only the second has two such photos give
     * key=[step2], type=[.jpg], one file group, and two paths in uploadedPaths.
     */
    private void initFiles(List<TaskStep> taskSteps) {
        for (TaskStep bean : taskSteps) {
            List<Attachment> list = DataSupport.where("ownerObjectId=? and attachmentId=? and isSave!=?", bean.getStepId(), "", "1").find(Attachment.class);
            if (list != null) {
                ArrayList<String> imgPaths = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    imgPaths.add(list.get(i).getFilePath());
                }
                if(imgPaths.size()>0) {
                    List<File> updateBitmaps = new ArrayList<>();
                    // The File list returned by ImgCompass.comparssImg is what gets uploaded,
                    // while uploadedPaths keeps the original paths for deletion.
                    updateBitmaps = ImgCompass.comparssImg(updateBitmaps, imgPaths);
                    key.add(bean.getStepId());
                    type.add(".jpg");
                    files.add(updateBitmaps);
                    uploadedPaths.addAll(imgPaths);
                }
            }
        }
    }

    @Override
    public <T> void onCall(ResponseBean<T> onCall) {
        super.onCall(onCall);
        // After a successful upload, all local data of the user is deleted, then the uploaded .jpg
        // files in Pictures. onAfter then starts 1005 again so the local copy is reloaded from the server.
        if (onCall.getId() == 1006) {
            UserInfoBean userInfoBean = loadUserInfo();
            if (userInfoBean != null) {
                CruiseDataSupportUtils.delateAllData(userInfoBean.getId());
            }
            //清除所有图片
            delPhoto();
        }else if(onCall.getId() == 1005){//这里 同步离线信息回来。
            // The body is handed over as a String; an empty body skips parsing, but the success
            // message below is still shown.
            String bean = (String) onCall.getBean();
            if (!StringUtil.isEmpty(bean)) {
                Type type = new TypeToken<CruiseUnderLineBean>() {
                }.getType();
                CruiseUnderLineBean detailBean = new Gson().fromJson(bean, type);
                if(detailBean!=null){
                    initData(detailBean);
                }
            }
            iCruiseManageView.showErrorMsg("同步成功");
        }

    }



    @Override
    public void onFalue(int action, ErrorBean errorBean) {
        super.onFalue(action, errorBean);
        if (errorBean != null) {
            iCruiseManageView.showErrorMsg(errorBean.getErrorMessage());
        }
    }

    @Override
    public void onBefore(int action) {
        super.onBefore(action);
        // Only the upload turns the progress display on, yet onAfter ends it for every action,
        // including the 1005 reload.
        if (action == 1006) {
            iCruiseManageView.onRequestStart();
        }
    }

    @Override
    public void onAfter(int action) {
        super.onAfter(action);
        iCruiseManageView.onRequestEnd();
        if (action == 1006) {
            getlist();
        }
    }
    private void initData(CruiseUnderLineBean underLineBean){ //同步离线的类目信息。
        // Any context other than a CruiseManageActivity throws ClassCastException here.
        UserInfoBean userInfoBean = ((CruiseManageActivity)context).loadUserInfo();
        if(userInfoBean!=null){
            CruiseDataSupportUtils.updateForm(underLineBean,userInfoBean.getId());
        }
    }

    private void delPhoto() {
        // Deletes the files ending in .jpg directly inside the public Pictures folder on external
        // storage that were part of the last upload. Subfolders are not scanned, and a failed
        // delete is ignored.
        File imgFilePath = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "Pictures");
        if (imgFilePath.exists()) {
            File[] tempList = imgFilePath.listFiles();
            if (tempList != null) {
                for (File aTempList : tempList) {
                    if (aTempList.getAbsolutePath().endsWith(".jpg") && isUploadedFile(aTempList)) {
                        aTempList.delete();
                    }
                }
            }
        }
    }

    /**
     * Matches exact absolute path strings, so a file is removed only if its path equals one stored
     * by initFiles.
     */
    private boolean isUploadedFile(File file) {
        return uploadedPaths.contains(file.getAbsolutePath());
    }
}
