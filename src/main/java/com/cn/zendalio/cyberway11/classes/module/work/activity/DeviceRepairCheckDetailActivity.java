/*
 * Shows one repair item for acceptance, loaded by the "id" extra each time the screen resumes.
 * When the item's status is 0, the screen is an editable form: a pass/fail radio choice, a
 * description and photos. When the status is 10, it shows the recorded result, description and
 * images read-only. Photos go into `selectedPhotos`, which the adapter shares. Camera shots are
 * stamped with the capture time, while picker and preview results replace the whole selection.
 * Submitting validates the input, compresses the photos to files and hands everything to the
 * presenter. The submit button stays disabled until an error comes back through `showErrorMsg`.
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
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.IDeviceRepairCheckDetailView;
import com.cn.zendalio.cyberway11.classes.module.work.bean.DeviceRepairDetailBean;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.DeviceRepairCheckDetailPresenter;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.IDeviceRepairCheckDetailPresenter;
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

/**
 * 维修验收
 */

@Head(R.layout.activity_head)
@Layout(R.layout.activity_dr_check_detail)
public class DeviceRepairCheckDetailActivity extends BaseActivity implements IDeviceRepairCheckDetailView {
    @Id(R.id.report_content)
    private EditText report_content;
    @Id(R.id.ll_content)
    private LinearLayout ll_content;
    @Id(R.id.act_cb1)
    RadioButton act_cb1;
    @Id(R.id.act_cb2)
    RadioButton act_cb2;
    @Id(R.id.act_rg)
    private RadioGroup mRadioGroup;
    /**
     * Read from shared preferences; the exact string "false" limits adding photos to the camera
     * alone, and any other value opens the multi-photo picker.
     */
    private String allowSelectPhoto;
    private PhotoAdapter photoAdapter;
    @Id(R.id.recycler_view)
    RecyclerView recyclerView;
    private ImageCaptureManager captureManager;
    /**
     * The same list instance is passed to `photoAdapter`, so changing it and calling
     * `notifyDataSetChanged` updates the photo grid.
     */
    private ArrayList<String> selectedPhotos = new ArrayList<>();
    @Id(R.id.item_no)
    private TextView item_no;
    @Id(R.id.item_name)
    private TextView item_name;
    @Id(R.id.item_content)
    private TextView item_content;
    @Id(R.id.tv_check)
    private TextView tv_check;
    @Id(R.id.xj_state)
    private TextView xj_state;
    @Id(R.id.id_title)
    private TextView id_title;
    @Id(R.id.tv_content)
    private TextView tv_content;
    @Id(R.id.gridview)
    private MyGridView gridview;
    @Id(R.id.rl_detail)
    @Click
    private RelativeLayout rl_detail;
    @Id(R.id.rl_photo)
    private RelativeLayout rl_photo;
    @Id(R.id.ll_photo)
    private LinearLayout ll_photo;
    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;
    @Id(R.id.item_address)
    private TextView item_address;
    @Click
    @Id(R.id.submit)
    private Button submit;
    @Click
    @Id(R.id.rv)
    private RelativeLayout rv;
    /**
     * Replaced by the compressed files at submit time and passed to the presenter.
     */
    private List<File> updateBitmaps = new ArrayList<>();
    /**
     * Item id from the extras; when it is empty, no detail is loaded and submit does nothing.
     */
    private String id;
    public String tittle;
    IDeviceRepairCheckDetailPresenter iDeviceRepairCheckDetailPresenter;
    private DeviceRepairDetailBean mmFormItem;
    /**
     * Empty until a radio button is chosen; it becomes "0" for `act_cb1` and "1" for `act_cb2`.
     * Submit refuses an empty value.
     */
    public String checkResult = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        photoAdapter = new PhotoAdapter(this, selectedPhotos);
        // Lays the selected photos out in five vertical columns.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(5, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setAdapter(photoAdapter);
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                int itemViewType = photoAdapter.getItemViewType(position);
                // view type 1 is the add-photo cell
                if (itemViewType == 1) {
                    // Sets the adapter's static photo cap to 9 before any picker is opened.
                    PhotoAdapter.MAX = 9;
                    // Camera-only mode starts a capture through `captureManager`, whose result
                    // arrives as `REQUEST_TAKE_PHOTO`. Otherwise the picker opens with the current
                    // selection preselected, and its result replaces the list.
                    if ("false".equals(allowSelectPhoto)) {
                        PhotoPicker.builder()
                                .showCamera(DeviceRepairCheckDetailActivity.this, captureManager);
                    } else {
                        PhotoPicker.builder()
                                .setPhotoCount(PhotoAdapter.MAX)
                                .setShowCamera(true)
                                .setPreviewEnabled(false)
                                .setSelected(selectedPhotos)
                                .start(DeviceRepairCheckDetailActivity.this);
                    }
                } else {
                    // Tapping an existing photo previews the selection from that position; the
                    // preview's result also replaces the list in `onActivityResult`.
                    PhotoPreview.builder()
                            .setPhotos(selectedPhotos)
                            .setCurrentItem(position)
                            .start(DeviceRepairCheckDetailActivity.this);
                }
            }
        }));
    }

    @Override
    public void initView() {

        id_title.setText("事项验收结果");

        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The group's checked id is read rather than `checkedId`, and both buttons are set
                // explicitly so that exactly one stays checked.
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

    private String h5Str = "";

    @Override
    public void initPresenterComple() {
        allowSelectPhoto = SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences, "sp_eam_allowSelectPhoto");
        captureManager = new ImageCaptureManager(this);
        iDeviceRepairCheckDetailPresenter = new DeviceRepairCheckDetailPresenter(this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            id = bundle.getString("id");
            tittle = bundle.getString("tittle");
        }
    }

    @Override
    public void getXjDetail() {
        // No request is made without an id.
        if (!StringUtil.isEmpty(id)) {
            iDeviceRepairCheckDetailPresenter.getXjFornItemDetail(id);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.submit:
                // Disabling first blocks double submits; only `showErrorMsg` turns the button back
                // on.
                submit.setEnabled(false);
                submit();
                break;
            case R.id.rl_detail:
                Bundle bundle = new Bundle();
                bundle.putString("id", id);
                bundle.putString("tittle", tittle);
                getToActivity(DeviceRepairDetailActivity.class, bundle);
                break;
            case R.id.id_title_menu:
                finish();
                break;
        }
    }

    /**
     * Checks run in this order: a result must be chosen, and a failing result ("1") also needs a
     * non-blank description. For example, result "0" with an empty description passes straight to
     * upload.
     */
    private void submit() {
        if (!StringUtil.isEmpty(id)) {
            if (StringUtil.isEmpty(checkResult)) {
                showErrorMsg("请选择验收结果");
            } else if ("1".equals(checkResult) && StringUtil.isEmpty(report_content.getText().toString().trim())) {
                showErrorMsg("请输入验收描述");
            } else {
                // Each selected photo path is compressed into a file list that becomes the upload
                // payload.
                updateBitmaps = ImgCompass.comparssImg(updateBitmaps, selectedPhotos);
                iDeviceRepairCheckDetailPresenter.totalSubmit(checkResult, report_content.getText().toString().trim(), updateBitmaps);
            }
        }
    }

    @Override
    public void onRequestStart(boolean isShowDialog) {
        if (isShowDialog) {
            AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);
        }
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }

    @Override
    public void showErrorMsg(String error) {
        // Every error, including local validation messages, re-enables submit so the user can
        // retry.
        submit.setEnabled(true);
        ToastUtil.show(this, error);
    }

    @Override
    public void fillData(final DeviceRepairDetailBean mmFormItem) {
        this.mmFormItem = mmFormItem;
        item_no.setText(mmFormItem.getItemCode());
        item_name.setText(mmFormItem.getItemName());
        item_content.setText(mmFormItem.getItemContent());
        // Status 0 is the editable form and status 10 is read-only; any other status leaves the
        // layout's default visibility.
        if (mmFormItem.getSpotCheckStatus() == 0) {//待巡检
            report_content.setVisibility(View.VISIBLE);
            tv_content.setVisibility(View.GONE);
            submit.setVisibility(View.VISIBLE);
            gridview.setVisibility(View.GONE);
        } else if (mmFormItem.getSpotCheckStatus() == 10) {//已巡检
            gridview.setVisibility(View.VISIBLE);
            submit.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            tv_content.setText(mmFormItem.getSpotCheckDescription());
            report_content.setVisibility(View.GONE);
            tv_content.setVisibility(View.VISIBLE);
            act_cb1.setEnabled(false);
            act_cb2.setEnabled(false);
            // Restores the stored result onto the disabled radios; a value other than "0" or "1"
            // leaves them unchanged.
            if ("0".equals(mmFormItem.getSpotCheckResult())) {
                act_cb1.setChecked(true);
                act_cb2.setChecked(false);
            } else if ("1".equals(mmFormItem.getSpotCheckResult())) {
                act_cb1.setChecked(false);
                act_cb2.setChecked(true);
            }
            // Hides the description area entirely when nothing was recorded.
            if (StringUtil.isEmpty(mmFormItem.getSpotCheckDescription())) {
                ll_content.setVisibility(View.GONE);
                tv_content.setVisibility(View.GONE);
            }
            if (mmFormItem.getSpotCheckImages() == null || mmFormItem.getSpotCheckImages().size() == 0) {
                rl_photo.setVisibility(View.GONE);
                ll_photo.setVisibility(View.GONE);
            }
        }
        // Stored images are shown in the grid whatever the status, each path resolved by
        // `PicassoHelper.imgPath`.
        if (mmFormItem.getSpotCheckImages() != null && mmFormItem.getSpotCheckImages().size() > 0) {
            ArrayList<String> imgPaths = new ArrayList<>();
            for (int i = 0; i < mmFormItem.getSpotCheckImages().size(); i++) {
                imgPaths.add(PicassoHelper.imgPath(mmFormItem.getSpotCheckImages().get(i).getFilePath()));
            }
            addImage(gridview, imgPaths);
        }
    }

    /**
     * Each tapped thumbnail opens a preview of the same path list, starting at that position.
     */
    public void addImage(GridView mImageShow, final ArrayList<String> stringArrayList) {
        mImageShow.setAdapter(new ImageAdapter(this, stringArrayList));
        mImageShow.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                PhotoPreview.builder().setCurrentType(1)
                        .setPhotos(stringArrayList)
                        .setCurrentItem(position)
                        .start(DeviceRepairCheckDetailActivity.this);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A camera shot is decoded and stamped with the current time in red at the top-left (text
        // size 46, offsets 10 and 20). It is then written back over the same file as a JPEG at
        // quality 100 and appended to the selection.
        if (requestCode == ImageCaptureManager.REQUEST_TAKE_PHOTO && resultCode == RESULT_OK) {
            final String fileName = captureManager.getCurrentPhotoPath();
            // 文件名
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date curDate = new Date(System.currentTimeMillis());//获取当前时间
            String str = sdf.format(curDate);
            // 绘制时间
            Bitmap newBitmap1 = BitmapFactory.decodeFile(fileName.toString());
            Bitmap pressText = ImageUtil.drawTextToLeftTop(this, newBitmap1, str, 46, Color.RED, 10, 20);
            FileOutputStream out = null;
            try {
                out = new FileOutputStream(fileName);
                pressText.compress(Bitmap.CompressFormat.JPEG, 100, out);
            } catch (
                    FileNotFoundException e
                    )

            {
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

            selectedPhotos.add(fileName);
            photoAdapter.notifyDataSetChanged();
        }

        // Picker and preview results replace the selection wholesale; a camera result's request
        // code differs, so it is handled only by the block above.
        if (resultCode == RESULT_OK) {
            List<String> photos = null;
            if (requestCode == PhotoPicker.REQUEST_CODE || requestCode == PhotoPreview.REQUEST_CODE) {
                if (data != null) {
                    photos = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
                }
                // The list is cleared even when no data came back, which leaves the selection
                // empty in that case.
                selectedPhotos.clear();

                if (photos != null) {
                    selectedPhotos.addAll(photos);
                }
                photoAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the detail on every resume, so the screen is refreshed after returning from the
        // detail screen opened by `rl_detail`.
        getXjDetail();
    }
}
