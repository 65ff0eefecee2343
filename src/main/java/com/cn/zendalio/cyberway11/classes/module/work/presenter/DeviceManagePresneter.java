/*
 * Keeps offline inspection data in sync between the local LitePal store and the server. getlist
 * posts currentStatus=2 (request 1005), and its response is written into local tables for the
 * current user through DataSupportUtils.updateForm. getSubmitInfo reads the user's five local
 * record tables, collects and compresses the local photos of each form item, sends each table as a
 * JSON body field and uploads the photos (request 1006). When the upload succeeds, the user's
 * local data and the matching photo files are deleted. When request 1006 ends, onAfter calls
 * getlist, so each submit is followed by a fresh download. The context is cast to
 * DeviceManageActivity to load the user, so it must be that activity.
 */
package com.cn.zendalio.cyberway11.classes.module.work.presenter;

import android.content.Context;
import android.os.Environment;

import com.cn.zendalio.cyberway11.classes.genneral.base.BasePresenterCompl;
import com.cn.zendalio.cyberway11.classes.genneral.filter.MJFilter;
import com.cn.zendalio.cyberway11.classes.genneral.http.OKHttpImple;
import com.cn.zendalio.cyberway11.classes.genneral.utils.AddRequestHeader;
import com.cn.zendalio.cyberway11.classes.genneral.utils.DataSupportUtils;
import com.cn.zendalio.cyberway11.classes.genneral.utils.ImgCompass;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.model.UserInfoBean;
import com.cn.zendalio.cyberway11.classes.module.work.activity.DeviceManageActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.IDeviceManageView;
import com.cn.zendalio.cyberway11.classes.module.work.bean.EquipmentResult;
import com.cn.zendalio.cyberway11.classes.module.work.bean.InspectionForm;
import com.cn.zendalio.cyberway11.classes.module.work.bean.InspectionFormItem;
import com.cn.zendalio.cyberway11.classes.module.work.bean.InspectionItemRecord;
import com.cn.zendalio.cyberway11.classes.module.work.bean.InspectionRecord;
import com.cn.zendalio.cyberway11.classes.module.work.bean.UnderLineBean;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.IDeviceManagePresneter;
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

public class DeviceManagePresneter extends BasePresenterCompl implements IDeviceManagePresneter {
    private IDeviceManageView iDeviceManageView;
    private Context context;
    @Filter(value = MJFilter.class)
    @HttpRespon
    @Id(1005)
    @Method(AppBaseConfig.Method.POST)
    private String get_underLineInfo = "/inspectionApp/inspectionform/underLineInfo";
    @Filter(value = MJFilter.class)
    @HttpRespon
    @Id(1006)
    @Method(AppBaseConfig.Method.UPLOAD)
    private String get_underLineSave = "/inspectionApp/inspectionform/underLineSave";
    /**
     * key, type and files are parallel lists: index i holds one form item's id, the ".jpg"
     * extension, and that item's compressed photos. All three are cleared at the start of each
     * submit.
     */
    private List<String> key = new ArrayList<>();
    private List<String> type = new ArrayList<>();
    private List<List<File>> files = new ArrayList<>();
    // Original paths of the uploaded item photos; delPhoto removes only these from Pictures.
    private List<String> uploadedPaths = new ArrayList<>();


    public DeviceManagePresneter(IDeviceManageView iDeviceManageView, Context context) {
        this.iDeviceManageView = iDeviceManageView;
        this.context = context;
    }

    /**
     * Failures reach the view through onFalue, so this hook does nothing.
     */
    @Override
    public void showErrorMsg(int action, ErrorBean errorBean) {


    }

    @Override
    public void showEmptyView(int action) {

    }

    @Override
    public void getlist() {
        Parameter parameter = getParameter(1005, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("currentStatus", "2");
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void getSubmitInfo() {
        // If no user is loaded, no tables are read and no upload is sent.
        UserInfoBean userInfoBean = ((DeviceManageActivity) context).loadUserInfo();
        if (userInfoBean != null) {
            // Forms are matched on the inspectionUserId column, and the other four tables on
            // userId.
            List<InspectionForm> inspectionForms = DataSupport.where("inspectionUserId=?", userInfoBean.getId()).find(InspectionForm.class);
            List<InspectionFormItem> inspectionFormItems = DataSupport.where("userId=?", userInfoBean.getId()).find(InspectionFormItem.class);
            List<InspectionRecord> inspectionRecords = DataSupport.where("userId=?", userInfoBean.getId()).find(InspectionRecord.class);
            List<InspectionItemRecord> inspectionItemRecords = DataSupport.where("userId=?", userInfoBean.getId()).find(InspectionItemRecord.class);
            List<EquipmentResult> equipmentResults = DataSupport.where("userId=?", userInfoBean.getId()).find(EquipmentResult.class);
            // Clearing these lists here stops a repeated submit from sending the same photos twice
            // or deleting photos from an earlier upload.
            key.clear();
            type.clear();
            files.clear();
            uploadedPaths.clear();
            if (inspectionFormItems != null) {
                initFiles(inspectionFormItems);
            }
            // 1006 matches the @Id of the upload field, whose method is UPLOAD rather than POST.
            Parameter parameter = getParameter(1006, this);
            AddRequestHeader.addHeaderParamer(parameter);
            // Each table is sent as its own JSON string, and an empty table becomes "[]".
            parameter.addBodyParameter("inspectionForms", new Gson().toJson(inspectionForms));
            parameter.addBodyParameter("inspectionFormItems", new Gson().toJson(inspectionFormItems));
            parameter.addBodyParameter("inspectionRecords", new Gson().toJson(inspectionRecords));
            parameter.addBodyParameter("inspectionItemRecords", new Gson().toJson(inspectionItemRecords));
            parameter.addBodyParameter("equipmentResults", new Gson().toJson(equipmentResults));
            // The three parallel lists go together, so entry i of key names the part that carries
            // files i.
            OKHttpImple.getInstance().executeUploadFile(key, type, files, parameter);
        }
    }


    private void initFiles(List<InspectionFormItem> inspectionFormItems) {
        for (InspectionFormItem bean : inspectionFormItems) {
            if (!StringUtil.isEmpty(bean.getImagePaths())) {//判断路径有数据
                // Example: an item whose paths are one file under external storage and one server
                // path keeps only the first, so imgPaths has size 1.
                String[] imgs = bean.getImagePaths().split(",");//拆分成多个路径集合
                ArrayList<String> imgPaths = new ArrayList<>();//创建新的多个本地路径集合（自己拍摄）
                if (imgs != null) {
                    for (int i = 0; i < imgs.length; i++) {
                        if (!StringUtil.isEmpty(imgs[i]) && imgs[i].contains((Environment.getExternalStorageDirectory().getPath()))) {//只保留外部存储中的本地路径
                            imgPaths.add(imgs[i]);
                        }
                    }
                }
                // Items with no local photo add nothing, which keeps key, type and files the same
                // length.
                if (imgPaths.size() > 0) {
                    List<File> updateBitmaps = new ArrayList<File>();//根据imgPaths路径压缩文件
                    // The list returned by ImgCompass replaces the empty list passed in.
                    updateBitmaps = ImgCompass.comparssImg(updateBitmaps, imgPaths);
                    key.add(bean.getInspectionFormItemId());
                    type.add(".jpg");
                    files.add(updateBitmaps);
                    // The original paths are stored, not the compressed files, because delPhoto
                    // compares the files in Pictures against these paths.
                    uploadedPaths.addAll(imgPaths);
                }
            }
        }
    }

    @Override
    public <T> void onCall(ResponseBean<T> onCall) {
        super.onCall(onCall);
        // Responses are routed by request id: 1005 is the download and 1006 is the upload.
        if (onCall.getId() == 1005) {
            String str = (String) onCall.getBean();
            if (!StringUtil.isEmpty(str)) {
                Type workerOrderDetailType = new TypeToken<UnderLineBean>() {
                }.getType();
                UnderLineBean underLineBean = new Gson().fromJson(str, workerOrderDetailType);
                if (underLineBean != null) {
                    initData(underLineBean);
                }
            }
            // This message is shown for every 1005 response, even when the body is empty and
            // nothing is stored.
            iDeviceManageView.showErrorMsg("同步成功");
        } else if (onCall.getId() == 1006) {
            // After an upload succeeds, this user's local records and the uploaded photos are deleted.
            UserInfoBean userInfoBean = ((DeviceManageActivity) context).loadUserInfo();
            if (userInfoBean != null) {
                DataSupportUtils.delateAllData(userInfoBean.getId());
            }
            // Photos are deleted even when no user can be loaded and the local records are kept.
            delPhoto();
        }

    }

    private void initData(UnderLineBean underLineBean) {
        UserInfoBean userInfoBean = ((DeviceManageActivity) context).loadUserInfo();
        if (userInfoBean != null) {
            // The downloaded forms are written only under the current user's id, which is the same
            // key getSubmitInfo reads by.
            DataSupportUtils.updateForm(underLineBean, userInfoBean.getId());
        }

    }


    @Override
    public void onFalue(int action, ErrorBean errorBean) {
        super.onFalue(action, errorBean);
        // The message is shown only when an error object is present.
        if (errorBean != null) {
            iDeviceManageView.showErrorMsg(errorBean.getErrorMessage());
        }
    }

    @Override
    public void onBefore(int action) {
        super.onBefore(action);
        iDeviceManageView.onRequestStart();
    }

    @Override
    public void onAfter(int action) {
        super.onAfter(action);
        iDeviceManageView.onRequestEnd();
        // Running the download after the upload ends brings the local store back in line with the
        // server.
        if (action == 1006) {
            getlist();
        }
    }

    /**
     * 删除图片
     */
    private void delPhoto() {
        // Deletes the .jpg files directly inside the external Pictures folder that were part of
        // the last upload. Subfolders and other extensions are left alone.
        File basePath = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "Pictures");
        if (basePath.exists()) {
            File[] dirs = basePath.listFiles();
            if (dirs != null) {
                for (File file : dirs) {
                    // A file is deleted only when its absolute path exactly equals one of the
                    // stored path strings, so a path stored in any other form never matches.
                    if (file.getAbsolutePath().endsWith(".jpg") && isUploadedFile(file)) {
                        file.delete();
                    }
                }
            }

        }
    }

    /**
     * Looks the path up in the list gathered by the last initFiles call.
     */
    private boolean isUploadedFile(File file) {
        return uploadedPaths.contains(file.getAbsolutePath());
    }

}
