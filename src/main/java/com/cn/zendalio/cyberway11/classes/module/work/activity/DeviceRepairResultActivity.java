/*
 * Shows one device's repair result for an inspection form item and lets the user pick an overall
 * state, describe a problem, attach photos and submit them through the presenter.
 * initPresenterComple reads the intent extras, builds the presenter and requests the record, and
 * the presenter answers through fillData. When the record's writerStatus is 10, fillData switches
 * the screen to a read-only view of the stored result and images. Photo paths collect in
 * selectedPhotos, which the RecyclerView adapter, the picker launch and onActivityResult all
 * share. checkResult is written by the radio listener and by fillData, and read by submit, which
 * validates the form and compresses the photos before handing everything to the presenter.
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
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.IDeviceRepairResultView;
import com.cn.zendalio.cyberway11.classes.module.work.bean.DeviceRepairResultBean;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.DeviceRepairResultPresenter;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.IDeviceRepairResultPresenter;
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
@Layout(R.layout.activity_devicerepair_result)
public class DeviceRepairResultActivity extends BaseActivity  implements IDeviceRepairResultView {
    @Id(R.id.id_title)
    private TextView id_title;

    @Id(R.id.recycler_view)
    RecyclerView recyclerView;

    @Id(R.id.rl_photo)
    RelativeLayout rl_photo;

    @Id(R.id.ll_photo)
    LinearLayout ll_photo;

    @Id(R.id.ll_content)
    LinearLayout ll_content;

    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;

    @Id(R.id.act_rg)   //总体状况
    private RadioGroup mRadioGroup;
    @Id(R.id.tv_content)
    TextView tv_content;
    @Id(R.id.gridview)
    private MyGridView gridview;

    @Id(R.id.act_cb1)
    RadioButton act_cb1;
    @Id(R.id.act_cb2)
    RadioButton act_cb2;


    @Id(R.id.xj_iv)
    private ImageView xj_iv;


    @Id(R.id.sx_no)
    TextView sx_no;
    @Id(R.id.sx_name_no)
    TextView sx_name_no;
    @Id(R.id.address_edt)
    EditText address_edt;
    @Id(R.id.report_content)
    EditText report_content;

    @Click
    @Id(R.id.submit)
    Button submit;

    @Click
    @Id(R.id.device_detail)
    RelativeLayout device_detail;


    /**
     * Built in onCreate over the same selectedPhotos list, so changes to that list show after
     * notifyDataSetChanged.
     */
    private PhotoAdapter photoAdapter;

    /**
     * Local image paths, shared by reference with photoAdapter and the picker, so it is changed in
     * place with add, clear and addAll rather than reassigned.
     */
    private ArrayList<String> selectedPhotos = new ArrayList<>();

    /**
     * Created in initPresenterComple; onActivityResult reads the last camera file path from it for
     * request code 1.
     */
    private ImageCaptureManager captureManager;

    private IDeviceRepairResultPresenter iDeviceRepairResultPresenter;

    /**
     * allowSelectPhoto comes from SharedPreferences, and only the exact text "false" limits photo
     * adding to the camera; name and phone stay null when no PersonInfo is stored.
     */
    private String name, id, phone,inspectionFormItemId,allowSelectPhoto;

    private UserInfoBean userInfoBean;

    /**
     * Rebuilt from selectedPhotos by ImgCompass on every successful submit and passed to the
     * presenter as the upload list.
     */
    private List<File> updateBitmaps = new ArrayList<>();

    private String h5Str;

    /**
     * "0" matches act_cb1, which is the default, and "1" matches act_cb2; fillData may overwrite
     * it with the stored value.
     */
    public String checkResult = "0";

    /**
     * Stays empty unless the intent supplies it, and submit refuses to send while it is empty.
     */
    private String inspectionFormId = "";

    /**
     * Null until fillData runs, and both submit and the device_detail click do nothing until then.
     */
    DeviceRepairResultBean deviceMaintainResultBean = null;

    /**
     * Taken from the "xjStatus" extra; a value of 10 locks the form in updateViewOpt.
     */
    private int mtStatus = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        photoAdapter = new PhotoAdapter(this, selectedPhotos);
        // Five columns in a vertical staggered grid.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(5, StaggeredGridLayoutManager.VERTICAL));

        recyclerView.setAdapter(photoAdapter);

        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(DeviceRepairResultActivity.this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Item view type 1 is the cell for adding a photo; any other cell opens a preview
                // of selectedPhotos at the tapped position.
                if (photoAdapter.getItemViewType(position) == 1) {
                    //拍照
                    PhotoAdapter.MAX=9;
                    // With "false", only the camera opens, and the shot comes back in
                    // onActivityResult under request code 1. Otherwise the picker opens with the
                    // current selection pre-checked, and its returned list replaces
                    // selectedPhotos.
                    if ("false".equals(allowSelectPhoto)) {
                        PhotoPicker.builder().showCamera(DeviceRepairResultActivity.this, captureManager);
                    } else {
                        PhotoPicker.builder()
                                .setPhotoCount(PhotoAdapter.MAX)
                                .setShowCamera(true)
                                .setPreviewEnabled(false)
                                .setSelected(selectedPhotos)
                                .start(DeviceRepairResultActivity.this);
                    }
                } else {
                    PhotoPreview.builder()
                            .setPhotos(selectedPhotos)
                            .setCurrentItem(position)
                            .start(DeviceRepairResultActivity.this);
                }
            }
        }));
    }


    @Override
    public void initView() {
        id_title.setText("设备维修结果");

        initData();

        // Mirrors the checked button into checkResult ("0" or "1") and sets both buttons
        // explicitly, so they stay mutually exclusive.
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int radioButtonId = group.getCheckedRadioButtonId();
                if (radioButtonId == R.id.act_cb1) {
                    checkResult = "0";
                    act_cb1.setChecked(true);
                    act_cb2.setChecked(false);
                } else if (radioButtonId == R.id.act_cb2) {
                    checkResult = "1";
                    act_cb1.setChecked(false);
                    act_cb2.setChecked(true);
                }
            }
        });
    }

    @Override
    public void initPresenterComple() {
        // Read here, before any tap can reach the onItemClick check that depends on it.
        allowSelectPhoto = SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences,"sp_eam_allowSelectPhoto");
        captureManager = new ImageCaptureManager(this);
        iDeviceRepairResultPresenter = new DeviceRepairResultPresenter(this);
        // The presenter is built and initialised before the record request below uses it.
        iDeviceRepairResultPresenter.init(this);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The form fields are read and the record is requested only when a non-empty "id"
            // extra is present; otherwise the bean stays null and submit stays inert.
            if (!StringUtil.isEmpty(bundle.getString("id"))) {
                id = bundle.getString("id");
                inspectionFormItemId = bundle.getString("inspectionFormItemId", "");
                inspectionFormId = bundle.getString("inspectionFormId", "");
                // Bundle.getInt returns 0 when the key is absent, which leaves the form editable.
                mtStatus=bundle.getInt("xjStatus");
                // Must run after mtStatus is assigned, because updateViewOpt reads it.
                updateViewOpt();
                iDeviceRepairResultPresenter.setXjStatus(mtStatus);

                h5Str = bundle.getString("h5Str");
                //请求数据
                iDeviceRepairResultPresenter.getEquipmentRecord(id, inspectionFormId, inspectionFormItemId);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.submit:
                submit();
                break;

            case R.id.device_detail:
                // An empty token only shows a login prompt; otherwise the device page opens in
                // H5Activity with the record name as title and h5Str as the URL.
                if (StringUtil.isEmpty(getToken())) {
                    ToastUtil.show(DeviceRepairResultActivity.this, "请先登录");
                } else {
                    if (deviceMaintainResultBean != null) {
                        Bundle bundle = new Bundle();
                        bundle.putString("titleName", deviceMaintainResultBean.getName());
                        bundle.putString("url", h5Str);
                        bundle.putBoolean("isNotNeedLogin", false);
                        getToActivity(H5Activity.class, bundle);
                    }
                }

                break;

            case R.id.id_title_menu:
                finish();
                break;

            default:
                break;
        }
    }

    private void initData() {
        PersonInfo personInfo = SharedPrefrenceUtil.getPersonInfo();
        userInfoBean = loadUserInfo();

        if (personInfo != null) {
            name = personInfo.getName();
            // Trims the phone while keeping a null phone as null.
            phone = personInfo.getPhone() == null ? null : personInfo.getPhone().trim();
        }
    }

    @Override
    public void fillData(DeviceRepairResultBean deviceMaintainResultBean) {
        this.deviceMaintainResultBean = deviceMaintainResultBean;
        PicassoHelper.load(DeviceRepairResultActivity.this, deviceMaintainResultBean.getImageUrl(), xj_iv, R.drawable.defualt, R.drawable.defualt);

        sx_no.setText(deviceMaintainResultBean.getCode());
        sx_name_no.setText(deviceMaintainResultBean.getName());
        // With writerStatus 10, the stored result replaces the edit widgets: the radio buttons
        // reflect the saved checkResult, the description shows as text, and stored images go to
        // the grid. Any other status fills only the image, code and name.
        if (deviceMaintainResultBean.getWriterStatus() == 10) {
            recyclerView.setVisibility(View.GONE);
            gridview.setVisibility(View.VISIBLE);

            if ("0".equals(deviceMaintainResultBean.getCheckResult())) {
                act_cb1.setChecked(true);
                act_cb2.setChecked(false);
            } else if ("1".equals(deviceMaintainResultBean.getCheckResult())) {
                act_cb1.setChecked(false);
                act_cb2.setChecked(true);
            }
            report_content.setVisibility(View.GONE);
            tv_content.setVisibility(View.VISIBLE);
            tv_content.setText(deviceMaintainResultBean.getQuestionContent());
            // Copied so that a later submit would validate against the stored state.
            checkResult = deviceMaintainResultBean.getCheckResult();

            // Hides the whole description block when there is no stored question content.
            if (StringUtil.isEmpty(deviceMaintainResultBean.getQuestionContent())) {
                ll_content.setVisibility(View.GONE);
            }
            if (deviceMaintainResultBean.getEquipmentImages() != null && deviceMaintainResultBean.getEquipmentImages().size() > 0) {
                ArrayList<String> imgPaths = new ArrayList<>();
                // Each stored filePath goes through PicassoHelper.imgPath before it is shown in
                // the grid.
                for (int i = 0; i < deviceMaintainResultBean.getEquipmentImages().size(); i++) {
                    imgPaths.add(PicassoHelper.imgPath(deviceMaintainResultBean.getEquipmentImages().get(i).getFilePath()));
                }
                addImage(gridview, imgPaths);
            } else {
                // With no stored images, both photo sections are hidden.
                rl_photo.setVisibility(View.GONE);
                ll_photo.setVisibility(View.GONE);
            }
        }


    }

    /**
     * Binds the paths to an ImageAdapter, and a tap previews the same list (type 1) starting at
     * the tapped index.
     */
    public void addImage(GridView gridView, final ArrayList<String> stringArrayList) {
        gridView.setAdapter(new ImageAdapter(DeviceRepairResultActivity.this, stringArrayList));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PhotoPreview.builder()
                        .setCurrentType(1)
                        .setPhotos(stringArrayList)
                        .setCurrentItem(position)
                        .start(DeviceRepairResultActivity.this);
            }
        });
    }

    @Override
    public void onRequestStart(boolean isShowDialog) {
        // Shows the progress dialog only on request, while onRequestEnd always cancels it.
        if (isShowDialog) {
            AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);
        }
    }

    @Override
    public void onRequestEnd(){
        AlertDialogUtil.cancelDlg(DeviceRepairResultActivity.this);
    }

    @Override
    public void showErrorMsg(String err){
        ToastUtil.show(DeviceRepairResultActivity.this, err);
    }

    /**
     * Checks run in order: the form id, then the state, then the description. For example, with
     * checkResult "1" and a description of only spaces, the trim leaves it empty and the
     * description error shows. With "0", a blank description passes.
     */
    public void submit() {
        if (deviceMaintainResultBean != null) {
            if (StringUtil.isEmpty(inspectionFormId)) {   //巡检单id
                showErrorMsg("巡检单编号错误");
            } else if (StringUtil.isEmpty(checkResult)) {
                showErrorMsg("请选择总体状况");
            } else if ((("1".equals(checkResult) || "2".equals(checkResult)) && (StringUtil.isEmpty(report_content.getText().toString().trim())))) {
                showErrorMsg("请输入问题描述");
            } else {
                // Compression runs only after every check passes, and the reassigned list is what
                // gets uploaded.
                updateBitmaps = ImgCompass.comparssImg(updateBitmaps, selectedPhotos);
                iDeviceRepairResultPresenter.submitInspectionItemRecord(id, inspectionFormItemId, inspectionFormId, report_content.getText().toString().trim(), checkResult, name, phone, updateBitmaps);
            }
        }
    }

    public void updateViewOpt(){
        // Status 10 disables every input and hides the submit button.
        if(mtStatus==10){
            submit.setEnabled(false);
            act_cb1.setEnabled(false);
            act_cb2.setEnabled(false);
            report_content.setEnabled(false);
            mRadioGroup.setEnabled(false);
            submit.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A camera shot gets the current time, formatted "yyyy-MM-dd HH:mm:ss", drawn in red at
        // size 46 near its top-left corner (offset 10, 20). It is then saved as JPEG at quality
        // 100 over its own file and appended to selectedPhotos.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            String path = captureManager.getCurrentPhotoPath();
            SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date d = new Date(System.currentTimeMillis());
            String str = s.format(d);
            Bitmap bitmap = BitmapFactory.decodeFile(path.toString());
            Bitmap bp = ImageUtil.drawTextToLeftTop(this, bitmap, str, 46, Color.RED, 10, 20);
            FileOutputStream out = null;
            try {
                // Writing back to the same path means the stored selection refers to the stamped
                // image.
                out = new FileOutputStream(path);
                bp.compress(Bitmap.CompressFormat.JPEG, 100, out);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } finally {
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            selectedPhotos.add(path);
            photoAdapter.notifyDataSetChanged();
        }


        // Picker and preview results (codes 233 and 666) replace the whole selection. If data or
        // the extra is missing, the list ends up empty.
        if (resultCode == RESULT_OK) {
            if (requestCode == 233 || requestCode == 666) {

                List<String> photos = null;
                if (data != null) {
                    photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                }

                selectedPhotos.clear();
                if (photos != null) {
                    selectedPhotos.addAll(photos);
                }
                photoAdapter.notifyDataSetChanged();
            }
        }
    }

}
