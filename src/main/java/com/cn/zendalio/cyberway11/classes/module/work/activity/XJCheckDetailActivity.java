/*
 * Shows one inspection item, lets the user sign in, and records the check result along with photos
 * and a description. initPresenterComple reads the item id and status from the intent extras and a
 * stored photo-selection flag, then asks the presenter for the details. The presenter calls back
 * fillData, which fills in the fields and the radio choice, and switches to a read-only layout
 * when the status is 10. Photos the user adds collect in selectedPhotos, through the RecyclerView
 * grid and onActivityResult. submit needs the sign state "1" and needs a description when the
 * result is 1. It compresses the photos and sends them with the presenter's record JSON once the
 * presenter's input check returns 0. showErrorMsg re-enables the submit button that onClick
 * disables.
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
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.IXJCheckDetailView;
import com.cn.zendalio.cyberway11.classes.module.work.bean.XJCheckDetailBean;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.XJCheckDetailPresenter;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.IXJCheckDetailPresenter;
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
 * 事项核查详情
 */
@Head(R.layout.activity_head)
@Layout(R.layout.activity_xj_check_detail)
public class XJCheckDetailActivity extends BaseActivity implements IXJCheckDetailView {

    @Id(R.id.report_content)
    EditText report_content;
    //事项标准
    @Id(R.id.rl_standing)
    @Click
    private RelativeLayout rl_standing;


    @Id(R.id.id_title_menu)
    @Click
    private ImageView id_title_menu;

    @Id(R.id.status)
    @Click
    private TextView status;

    @Id(R.id.recycler_view)
    private RecyclerView recyclerView;
    private PhotoAdapter photoAdapter;
    /**
     * The same list instance is given to photoAdapter, so changing it and then calling
     * notifyDataSetChanged refreshes the grid.
     */
    private ArrayList<String> selectedPhotos = new ArrayList<>();

    @Id(R.id.submit)
    @Click
    private Button submit;
    @Id(R.id.id_title)
    private TextView id_title;
    public IXJCheckDetailPresenter ixjCheckDetailPresenter;

    @Id(R.id.lv)
    private LinearLayout lv;
    @Id(R.id.sx_name)
    private TextView sx_name;
    @Id(R.id.sj_no)
    private TextView sj_no;

    private XJCheckDetailBean xjCheckDetailBean;

    /**
     * Sign state taken from the detail's isSign: "0" shows the sign button, and only "1" allows
     * submitting.
     */
    private String state;
    private ImageCaptureManager captureManager;
    /**
     * Read from shared preferences; "false" limits adding photos to the camera, and any other
     * value, including a missing one, opens the full picker.
     */
    private String allowSelectPhoto;

    @Id(R.id.ll_photo)
    private LinearLayout ll_photo;

    @Id(R.id.act_cb1)
    RadioButton act_cb1;

    @Id(R.id.act_cb2)
    RadioButton act_cb2;

    @Id(R.id.act_rg)
    private RadioGroup mRadioGroup;

    @Id(R.id.rl_photo)
    private RelativeLayout rl_photo;

    /**
     * 展示核查过程中的图片信息
     */
    @Id(R.id.gridview)
    private MyGridView gridview;

    /**
     * Item id from the intent extras; it stays null when no extras were passed, and getCheckDetail
     * is still called with it.
     */
    private String id;

    /**
     * Starts as the status from the extras, then fillData overwrites it with the fetched status
     * before updateViewOpt reads it.
     */
    private int xjStatus;

    @Id(R.id.problem_lv)
    private LinearLayout problem_lv;
    // 待上传的压缩图片
    private List<File> updateBitmaps = new ArrayList<File>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        photoAdapter = new PhotoAdapter(this, selectedPhotos);
        // Five columns, stacked vertically.
        RecyclerView.LayoutManager layoutManager = new StaggeredGridLayoutManager(5, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(photoAdapter);
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(XJCheckDetailActivity.this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // 类型 1 为添加图片的条目
                if (photoAdapter.getItemViewType(position) == 1) {
                    // Sets a static limit shared by every user of PhotoAdapter before the picker
                    // opens.
                    PhotoAdapter.MAX = 9;
                    if ("false".equals(allowSelectPhoto)) {
                        PhotoPicker.builder().showCamera(XJCheckDetailActivity.this, captureManager);
                    } else {
                        // The picker starts with the current selection, so its result is the whole
                        // new selection, and onActivityResult replaces the list.
                        PhotoPicker.builder()
                                .setPhotoCount(PhotoAdapter.MAX)
                                .setShowCamera(true)
                                .setPreviewEnabled(false)
                                .setSelected(selectedPhotos)
                                .start(XJCheckDetailActivity.this);
                    }
                } else {
                    // Any other cell previews the selected photos, starting at the tapped
                    // position.
                    PhotoPreview.builder()
                            .setPhotos(selectedPhotos)
                            .setCurrentItem(position)
                            .start(XJCheckDetailActivity.this);
                }
            }
        }));
    }

    /**
     * 0 when act_cb1 is checked and 1 when act_cb2 is; it is sent as "0" or "1", and 1 makes a
     * description mandatory.
     */
    public int checkResult = 0;

    @Override
    public void initView() {
        id_title.setText("事项核查结果");

        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                //获取选中的单选按钮的id
                int radioButtonId = group.getCheckedRadioButtonId();
                // Both buttons are set explicitly so the two stay mutually exclusive.
                if (radioButtonId == R.id.act_cb1) {
                    checkResult = 0;
                    act_cb1.setChecked(true);
                    act_cb2.setChecked(false);
                } else if (radioButtonId == R.id.act_cb2) {
                    checkResult = 1;
                    act_cb1.setChecked(false);
                    act_cb2.setChecked(true);
                }
            }
        });
    }

    @Override
    public void initPresenterComple() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            id = bundle.getString("id");
            xjStatus = bundle.getInt("status");
        }
        allowSelectPhoto = SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences, "sp_eam_allowSelectPhoto");

        captureManager = new ImageCaptureManager(this);
        ixjCheckDetailPresenter = new XJCheckDetailPresenter(this, this, lv);
        // The status is passed to the presenter before the detail request is made.
        ixjCheckDetailPresenter.setXjStatus(xjStatus);

        ixjCheckDetailPresenter.getCheckDetail(id);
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
    public void showErrorMsg(String err) {
        ToastUtil.show(this, err);
        // Every error path, including the validation messages in submit(), re-enables the submit
        // button that onClick disabled before calling submit().
        initButton(true);
    }

    @Override
    public void fillData(XJCheckDetailBean xjCheckDetailBean) {
        this.xjCheckDetailBean = xjCheckDetailBean;
        if (xjCheckDetailBean != null) {
            // Sets the sign state first, then takes the fetched status, so updateViewOpt locks the
            // screen based on the server's value rather than the intent extra.
            initStatus(xjCheckDetailBean.getIsSign());
            xjStatus = xjCheckDetailBean.getStatus();
            sx_name.setText(xjCheckDetailBean.getItemName());
            sj_no.setText(xjCheckDetailBean.getItemCode());
            updateViewOpt();
            // Result values other than 0 or 1 leave both radios as they are, although checkResult
            // still takes that value below.
            if (xjCheckDetailBean.getItemCheckResult() == 0) {
                act_cb1.setChecked(true);
                act_cb2.setChecked(false);
            } else if (xjCheckDetailBean.getItemCheckResult() == 1) {
                act_cb1.setChecked(false);
                act_cb2.setChecked(true);
            }
            // Status 0 is editable and hides the grid of stored images. Status 10 is read-only: it
            // shows the stored images and description instead of the picker, and hides the problem
            // section and photo sections when they would be empty.
            if (xjCheckDetailBean.getStatus() == 0) {
                report_content.setEnabled(true);
                gridview.setVisibility(View.GONE);

            } else if (xjCheckDetailBean.getStatus() == 10) {

                gridview.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);//添加不可编辑

                report_content.setText(xjCheckDetailBean.getDescription());
                if (StringUtil.isEmpty(xjCheckDetailBean.getDescription())) {
                    problem_lv.setVisibility(View.GONE);
                }
                if (xjCheckDetailBean.getSpotCheckItemImages() == null || xjCheckDetailBean.getSpotCheckItemImages().size() == 0) {
                    rl_photo.setVisibility(View.GONE);
                    ll_photo.setVisibility(View.GONE);
                }
            }
            // Runs for any status. Each stored file path is turned into a loadable path by
            // PicassoHelper.imgPath before being shown in the grid.
            if (xjCheckDetailBean.getSpotCheckItemImages() != null && xjCheckDetailBean.getSpotCheckItemImages().size() > 0) {
                ArrayList<String> imgPaths = new ArrayList<>();
                for (int i = 0; i < xjCheckDetailBean.getSpotCheckItemImages().size(); i++) {
                    imgPaths.add(PicassoHelper.imgPath(xjCheckDetailBean.getSpotCheckItemImages().get(i).getFilePath()));
                }
                addImage(gridview, imgPaths);
            }
            // Synced last, so submitting without touching the radios sends the fetched result.
            checkResult = xjCheckDetailBean.getItemCheckResult();
        }
    }

    /**
     * 添加图片信息
     */
    public void addImage(GridView gridView, final ArrayList<String> stringArrayList) {
        // The adapter and the click preview share stringArrayList, so a tapped position opens that
        // same image in the preview.
        ImageAdapter imageAdapter = new ImageAdapter(this, stringArrayList);
        gridView.setAdapter(imageAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PhotoPreview.builder()
                        .setCurrentType(1)
                        .setPhotos(stringArrayList)
                        .setCurrentItem(position)
                        .start(XJCheckDetailActivity.this);
            }
        });
    }

    @Override
    public void initButton(boolean flag) {
        submit.setEnabled(flag);
    }

    @Override
    public void back() {
        finish();
    }

    /**
     * 设置签到状态，未签到时显示签到按钮
     *
     * @param state
     */
    @Override
    public void initStatus(String state) {
        this.state = state;
        if ("0".equals(state)) {
            status.setVisibility(View.VISIBLE);
        } else {
            status.setVisibility(View.GONE);
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.submit:
                // The button is disabled before submit() runs, so a second tap can't start another
                // submit while one is in progress; only showErrorMsg turns it back on.
                if ("1".equals(state)) {
                    initButton(false);
                    submit();
                } else {
                    showErrorMsg("请先签到");
                }
                break;
            case R.id.status:
                // Taps before the detail has loaded do nothing.
                if (xjCheckDetailBean != null)
                    ixjCheckDetailPresenter.sign(xjCheckDetailBean.getSpotCheckFormItemId());
                break;
            case R.id.id_title_menu:
                finish();
                break;
            case R.id.rl_standing:
                if (xjCheckDetailBean != null) {
                    Bundle bundle = new Bundle();
                    // The extra keys "id" and "tittle" are written exactly as the detail activity
                    // reads them.
                    bundle.putString("id", xjCheckDetailBean.getInspectionFormItemId());
                    bundle.putString("tittle", xjCheckDetailBean.getItemName());
                    getToActivity(XJCheckTaskDetailActivity.class, bundle);
                }
                break;
        }
    }

    private void submit() {
        if (xjCheckDetailBean != null) {
            // A description is required only when checkResult is 1; trim() makes whitespace-only
            // text count as empty.
            if (1 == checkResult && StringUtil.isEmpty(report_content.getText().toString().trim())) {
                showErrorMsg("请输入核查描述");
            } else {
                //压缩图片
                updateBitmaps = ImgCompass.comparssImg(updateBitmaps, selectedPhotos);

                // 0 means the presenter's check items are complete; codes 1 to 4 each select a
                // message that names the missing kind of input.
                if (ixjCheckDetailPresenter.checkUserInput() == 0) {
                    ixjCheckDetailPresenter.submit(xjCheckDetailBean.getSpotCheckFormItemId(), ixjCheckDetailPresenter.getInspectionItemRecordsJson(), "" + checkResult, report_content.getText().toString().trim(), updateBitmaps);
                } else if (ixjCheckDetailPresenter.checkUserInput() == 1) {
                    showErrorMsg("请输入检查项文本信息");
                } else if (ixjCheckDetailPresenter.checkUserInput() == 2) {
                    showErrorMsg("请选择单选检查项信息");
                } else if (ixjCheckDetailPresenter.checkUserInput() == 3) {
                    showErrorMsg("请选择多选检查项信息");
                } else if (ixjCheckDetailPresenter.checkUserInput() == 4) {
                    showErrorMsg("请输入检查项");
                }
            }
        }
    }

    public void updateViewOpt() {
        // Only status 10 locks the screen; for any other status the controls are left as they are.
        if (xjStatus == 10) {//已核查，禁止编辑
            submit.setEnabled(false);
            act_cb1.setEnabled(false);
            act_cb2.setEnabled(false);
            mRadioGroup.setEnabled(false);
            report_content.setEnabled(false);
            submit.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 reads captureManager's current photo path. It stamps the current time in
        // red at the top left, overwrites the file as a JPEG at quality 100, and appends the path
        // to the existing selection.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            String path = captureManager.getCurrentPhotoPath();
            /***在拍摄的照片上添加拍摄时间***/
            SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date1 = new Date(System.currentTimeMillis());
            Bitmap newbitmap = ImageUtil.drawTextToLeftTop(this, BitmapFactory.decodeFile(path.toString()), format1.format(date1), 46, Color.RED, 10, 20);

            FileOutputStream out = null;
            try {
                out = new FileOutputStream(path);
                newbitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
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
        // For these two codes the SELECTED_PHOTOS list replaces the whole selection; if data is
        // null the selection ends up empty.
        if (resultCode == RESULT_OK && (requestCode == 233 || requestCode == 666)) {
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
