/*
 * Shows one device's maintenance record and lets the user fill in and submit a result.
 * initPresenterComple reads the launch extras, may lock the form and asks the presenter for the
 * record, and fillData shows the record that comes back. The radio group keeps the chosen overall
 * result in checkResult. Photos from the camera or the picker gather in selectedPhotos, which the
 * photo adapter also displays. submit checks the form, compresses selectedPhotos into
 * updateBitmaps and hands everything to the presenter.
 */
package com.cn.zendalio.cyberway11.classes.module.work.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.genneral.application.MApplication;
import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;
import com.cn.zendalio.cyberway11.classes.genneral.utils.ImageUtil;
import com.cn.zendalio.cyberway11.classes.genneral.utils.ImgCompass;
import com.cn.zendalio.cyberway11.classes.genneral.utils.PicassoHelper;
import com.cn.zendalio.cyberway11.classes.genneral.utils.SharedPrefrenceUtil;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.genneral.view.MyGridView;
import com.cn.zendalio.cyberway11.classes.module.main.adapter.ImageAdapter;
import com.cn.zendalio.cyberway11.classes.module.nearbycircle.activity.PhotoAdapter;
import com.cn.zendalio.cyberway11.classes.module.nearbycircle.activity.RecyclerItemClickListener;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.model.PersonInfo;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.model.UserInfoBean;
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.IDeviceMainTainResultView;
import com.cn.zendalio.cyberway11.classes.module.work.bean.DeviceMaintainResultBean;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.DeviceMainTainResultPresenter;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.IDeviceMainTainResultPresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.PhotoPreview;
import me.iwf.photopicker.utils.ImageCaptureManager;

@Head(R.layout.activity_head)
@Layout(R.layout.activity_devicemaintain_result)
public class DeviceMainTainResultActivity extends BaseActivity implements IDeviceMainTainResultView {

    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;
    @Id(R.id.id_title)
    private TextView id_title;
    @Id(R.id.xj_iv)
    private ImageView xj_iv;
    @Id(R.id.address_edt)
    EditText address_edt;
    @Id(R.id.act_cb1)
    RadioButton act_cb1;
    @Id(R.id.act_cb2)
    RadioButton act_cb2;
    @Id(R.id.act_cb3)
    RadioButton act_cb3;
    @Id(R.id.act_rg)
    private RadioGroup mRadioGroup;
    @Id(R.id.report_content)
    EditText report_content;
    @Id(R.id.gridview)
    private MyGridView gridview;
    @Click
    @Id(R.id.submit)
    Button submit;
    @Id(R.id.rl_photo)
    RelativeLayout rl_photo;
    @Id(R.id.ll_content)
    LinearLayout ll_content;
    @Click
    @Id(R.id.device_detail)
    RelativeLayout device_detail;
    @Id(R.id.ll_photo)
    LinearLayout ll_photo;
    @Id(R.id.lv)
    LinearLayout lv;
    @Id(R.id.run_lv)
    LinearLayout run_lv;
    @Id(R.id.sx_no)
    TextView sx_no;
    @Id(R.id.sx_name_no)
    TextView sx_name_no;

    @Id(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Read from shared preferences. Only the exact string "false" limits photo adding to the
     * camera; any other value, null included, opens the gallery picker.
     */
    private String allowSelectPhoto;
    private PhotoAdapter photoAdapter;
    private ImageCaptureManager captureManager;
    /**
     * Local photo paths shown by photoAdapter, which gets this same list in onCreate. Changes here
     * show up only after notifyDataSetChanged. A camera shot is appended, while a picker or
     * preview result replaces the whole list.
     */
    private ArrayList<String> selectedPhotos = new ArrayList<String>();
    /**
     * Rebuilt from selectedPhotos on each submit that passes the form checks.
     */
    private List<File> updateBitmaps = new ArrayList<>();
    public IDeviceMainTainResultPresenter iDeviceMainTainResultPresenter;
    /**
     * Holds "0", "1" or "2" for act_cb1, act_cb2 or act_cb3, starting at "0". fillData may
     * overwrite it with the record's value, which can be empty; submit then rejects it.
     */
    public String checkResult = "0";

    private UserInfoBean userInfoBean;
    private String id;
    DeviceMaintainResultBean deviceMaintainResultBean = null;
    private String name;
    private String phone;
    /**
     * Starts as "" so submit's empty check also catches a launch without this extra.
     */
    private String inspectionFormId = "";
    private String inspectionFormItemId;
    /**
     * Set from the "xjStatus" extra; the value 10 locks the form in updateViewOpt.
     */
    private int mtStatus = 0;
    private String h5Str;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        photoAdapter = new PhotoAdapter(this, selectedPhotos);
        // A vertical staggered grid with five columns.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(5, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setAdapter(photoAdapter);
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override public void onItemClick(View view, int position) {
                // Items of view type 1 open the camera or the picker. Any other item opens a
                // preview of selectedPhotos starting at the tapped position.
                if (photoAdapter.getItemViewType(position) == 1) {
                    // MAX is a static field of PhotoAdapter, so it is set to 9 before each launch.
                    PhotoAdapter.MAX = 9;
                    if ("false".equals(allowSelectPhoto)) {
                        // The camera's result comes back in onActivityResult under request code 1.
                        PhotoPicker.builder().showCamera(DeviceMainTainResultActivity.this, captureManager);
                    } else {
                        // Passing the current selection lets the picker return the full new list,
                        // which onActivityResult puts in place of the old one.
                        PhotoPicker.builder().setPhotoCount(PhotoAdapter.MAX).setShowCamera(true).setPreviewEnabled(false).setSelected(selectedPhotos).start(DeviceMainTainResultActivity.this);
                    }
                } else {
                    PhotoPreview.builder().setPhotos(selectedPhotos).setCurrentItem(position).start(DeviceMainTainResultActivity.this);
                }
            }
        }));


    }

    @Override
    public void initView() {
        id_title.setText("设备保养结果");
        // Loads the inspector's name and phone before the form is used.
        initData();
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Maps the checked button to checkResult and forces the other two buttons off, so
                // at most one of them shows as checked.
                int radioButtonId = group.getCheckedRadioButtonId();
                if (radioButtonId == R.id.act_cb1) {
                    checkResult = "0";
                    act_cb1.setChecked(true);
                    act_cb2.setChecked(false);
                    act_cb3.setChecked(false);
                } else if (radioButtonId == R.id.act_cb2) {
                    checkResult = "1";
                    act_cb1.setChecked(false);
                    act_cb2.setChecked(true);
                    act_cb3.setChecked(false);
                } else if (radioButtonId == R.id.act_cb3) {
                    checkResult = "2";
                    act_cb3.setChecked(true);
                    act_cb1.setChecked(false);
                    act_cb2.setChecked(false);
                }
            }
        });
    }

    @Override
    public void initPresenterComple() {
        // Read here so the value is ready before any photo tile can be tapped.
        allowSelectPhoto = SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences, "sp_eam_allowSelectPhoto");
        captureManager = new ImageCaptureManager(this);
        iDeviceMainTainResultPresenter = new DeviceMainTainResultPresenter(this);
        iDeviceMainTainResultPresenter.init(this, lv, run_lv);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Only a non-empty "id" extra loads anything. Without it deviceMaintainResultBean
            // stays null, and both submit and the detail button do nothing.
            if (!StringUtil.isEmpty(bundle.getString("id"))) {
                id = bundle.getString("id");
                inspectionFormItemId = bundle.getString("inspectionFormItemId", "");
                inspectionFormId = bundle.getString("inspectionFormId", "");
                // Bundle.getInt returns 0 when the key is absent, which leaves the form editable.
                mtStatus = bundle.getInt("xjStatus");
                // Must run after mtStatus is set, because updateViewOpt reads it.
                updateViewOpt();
                iDeviceMainTainResultPresenter.setXjStatus(mtStatus);
                h5Str = bundle.getString("h5Str");
                // The loaded record is expected back in fillData, which the view interface
                // declares.
                iDeviceMainTainResultPresenter.getEquipmentRecord(id, inspectionFormId, inspectionFormItemId);
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit:
                submit();
                break;
            case R.id.device_detail:
                // Opening the detail page needs a login token. Without one a toast appears and
                // nothing opens.
                if (StringUtil.isEmpty(getToken())) {
                    ToastUtil.show(this, "请先登录");
                    return;
                }
                // Does nothing until fillData has stored a record.
                if (deviceMaintainResultBean != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("titleName", deviceMaintainResultBean.getName());
                    // The page address comes from the "h5Str" extra and may be null.
                    bundle.putString("url", h5Str);
                    bundle.putBoolean("isNotNeedLogin", false);
                    getToActivity(H5Activity.class, bundle);
                }

                break;
            case R.id.id_title_menu:
                finish();
                break;
        }
    }

    /**
     * If no person info is stored, name and phone stay null and are sent as null on submit. A
     * phone number, when present, is trimmed.
     */
    private void initData() {
        PersonInfo mPersonInfo = SharedPrefrenceUtil.getPersonInfo();
        userInfoBean = loadUserInfo();
        if (mPersonInfo != null) {
            name = mPersonInfo.getName();
            phone = mPersonInfo.getPhone() == null ? null : mPersonInfo.getPhone().trim();
        }

    }

    /**
     * Storing the bean turns on submit and the detail button. Only writerStatus 10 fills the
     * answer fields; in any other case just the image, code and name change.
     */
    @Override
    public void fillData(DeviceMaintainResultBean bean) {
        this.deviceMaintainResultBean = bean;
        PicassoHelper.load(DeviceMainTainResultActivity.this, bean.getImageUrl(), xj_iv, R.drawable.defualt, R.drawable.defualt);
        sx_no.setText(bean.getCode());
        sx_name_no.setText(bean.getName());

        if (bean.getWriterStatus() == 10) {
            //填写状态
            recyclerView.setVisibility(View.GONE);
            gridview.setVisibility(View.VISIBLE);
            // A stored result outside "0" to "2" leaves the buttons as they were.
            if ("0".equals(bean.getCheckResult())) {
                act_cb1.setChecked(true);
                act_cb2.setChecked(false);
                act_cb3.setChecked(false);
            } else if ("1".equals(bean.getCheckResult())) {
                act_cb1.setChecked(false);
                act_cb2.setChecked(true);
                act_cb3.setChecked(false);
            } else if ("2".equals(bean.getCheckResult())) {
                act_cb1.setChecked(false);
                act_cb2.setChecked(false);
                act_cb3.setChecked(true);
            }

            report_content.setText(bean.getQuestionContent());
            // Replaces the default "0" with the saved value, so a null value makes a later submit
            // fail at the overall-status check.
            checkResult = bean.getCheckResult();
            // Hides the description block when no description is saved.
            if (StringUtil.isEmpty(bean.getQuestionContent())) {
                ll_content.setVisibility(View.GONE);
            }
            if (bean.getEquipmentImages() != null && bean.getEquipmentImages().size() > 0) {
                ArrayList<String> imgPaths = new ArrayList<>();
                for (int i = 0; i < bean.getEquipmentImages().size(); i++) {
                    // Turns each saved file path into a loadable address before it goes to the
                    // grid.
                    imgPaths.add(PicassoHelper.imgPath(bean.getEquipmentImages().get(i).getFilePath()));
                }
                addImage(gridview, imgPaths);
            } else {
                // With no saved images, both photo areas are hidden.
                rl_photo.setVisibility(View.GONE);
                ll_photo.setVisibility(View.GONE);
            }
        }
    }

    public void addImage(final GridView gridView, ArrayList<String> stringArrayList) {
        // A final copy so the click listener can pass the same list to the preview.
        final ArrayList<String> s = stringArrayList;
        ImageAdapter adapter = new ImageAdapter(DeviceMainTainResultActivity.this, stringArrayList);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                PhotoPreview.builder().setCurrentType(1).setPhotos(s).setCurrentItem(position).start(DeviceMainTainResultActivity.this);
            }
        });
    }

    @Override
    public void onRequestStart(boolean isShowDialog) {
        if (isShowDialog) {
            // The loading dialog appears only when the caller asks for it.
            AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);
        }
    }

    @Override
    public void onRequestEnd() {
        // Cancels the dialog even if onRequestStart showed none.
        AlertDialogUtil.cancelDlg(this);
    }

    @Override
    public void showErrorMsg(String err) {
        ToastUtil.show(this, err);
    }

    //提交
    public void submit() {
        // Checks run in this order: form id, then overall status, then description. The
        // description is required only for result "1" or "2". For example, result "2" with a
        // description of "   " trims to empty and shows the description error. A result of "0" may
        // have no description.
        if (deviceMaintainResultBean != null) {
            if (StringUtil.isEmpty(inspectionFormId)) {
                showErrorMsg("巡检单编号错误");
            } else if (StringUtil.isEmpty(checkResult)) {
                showErrorMsg("请选择总体状况");
            } else if (("1".equals(checkResult) || "2".equals(checkResult)) && StringUtil.isEmpty(report_content.getText().toString().trim())) {
                showErrorMsg("请输入问题描述");
            } else {
                // Compression runs before the presenter's own checks, so it also happens on
                // attempts that checkUserInput then rejects.
                updateBitmaps = ImgCompass.comparssImg(updateBitmaps, selectedPhotos);
                // checkUserInput is called again for each branch. Code 0 submits, codes 1 to 4
                // each show their own message, and any other value shows nothing.
                if (iDeviceMainTainResultPresenter.checkUserInput() == 0) {
                    iDeviceMainTainResultPresenter.submitInspectionItemRecord(id, inspectionFormItemId,
                            inspectionFormId, //检查单id
                            report_content.getText().toString().trim(),// 问题描述
                            checkResult, //总体状态
                            iDeviceMainTainResultPresenter.getParmatersItemRecordsJson(), //检查记录
                            name,//检查人姓名
                            phone,//检查人电话
                            updateBitmaps);//照片
                } else if (iDeviceMainTainResultPresenter.checkUserInput() == 1)
                    showErrorMsg("请输入检查项文本信息");
                else if (iDeviceMainTainResultPresenter.checkUserInput() == 2)
                    showErrorMsg("请选择单选检查项信息");
                else if (iDeviceMainTainResultPresenter.checkUserInput() == 3)
                    showErrorMsg("请选择多选检查项信息");
                else if (iDeviceMainTainResultPresenter.checkUserInput() == 4)
                    showErrorMsg("请输入检查项");
            }
        }
    }

    public void updateViewOpt() {
        // Status 10 disables every input and hides submit, leaving the screen read-only.
        if (mtStatus == 10) {
            submit.setEnabled(false);
            act_cb1.setEnabled(false);
            act_cb2.setEnabled(false);
            act_cb3.setEnabled(false);
            report_content.setEnabled(false);
            mRadioGroup.setEnabled(false);
            submit.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        // Request code 1 with RESULT_OK (-1) is the camera capture. The current time is drawn in
        // red at the top left, and the image is written back over the same file as JPEG at quality
        // 100.
        if (requestCode == 1 && resultCode == -1) {
            String path = captureManager.getCurrentPhotoPath();
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date curDate = new Date(System.currentTimeMillis());//获取当前时间
            Bitmap bitmap = ImageUtil.drawTextToLeftTop(this, BitmapFactory.decodeFile(path.toString()), formatter.format(curDate), 46, Color.RED, 10, 20);
            try {
                // A failed write is only logged, and the path is still added to the list below.
                FileOutputStream fos = new FileOutputStream(path);
                try {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                } finally {
                    fos.close();
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            selectedPhotos.add(path);
            photoAdapter.notifyDataSetChanged();
        }
        // Request codes 233 or 666 replace the whole selection with the returned "SELECTED_PHOTOS"
        // list. If data or that extra is missing, the selection ends up empty.
        if (resultCode == -1 && (requestCode == 233 || requestCode == 666)) {
            List<String> photos = null;
            if (data != null) {
                photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
            }
            selectedPhotos.clear();
            if (photos != null) selectedPhotos.addAll(photos);
            photoAdapter.notifyDataSetChanged();
        }

    }

}
