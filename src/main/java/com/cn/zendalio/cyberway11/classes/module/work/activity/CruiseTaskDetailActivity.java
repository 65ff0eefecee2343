/*
 * Shows the detail of one cruise task step and lets the user record a pass/fail check result, a
 * score of at most 100, a description and photos, then sends them through
 * ICruiseTaskDetailPresenter. initPresenterComple reads the intent extras, builds the presenter
 * and asks it for either the online detail or the offline detail plus attachments. The presenter
 * answers through initData, initUnlineData and initUnlineImg, and reports progress, errors and
 * completion through onRequestStart, onRequestEnd, showErrorMsg and back. Picked and camera photos
 * gather in selectedPhotos, which backs the photo RecyclerView and is what submit compresses and
 * uploads. The flag field links addImage to onActivityResult so that returning from a read-only
 * image preview leaves that selection alone.
 */
package com.cn.zendalio.cyberway11.classes.module.work.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.ICruiseTaskDetailView;
import com.cn.zendalio.cyberway11.classes.module.work.bean.Attachment;
import com.cn.zendalio.cyberway11.classes.module.work.bean.CruiseTaskDetailBean;
import com.cn.zendalio.cyberway11.classes.module.work.bean.CruiseTaskUnlineDetailBean;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.CruiseTaskDetailPresenter;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.ICruiseTaskDetailPresenter;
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
 * 巡航任务详情
 */
@Head(value = R.layout.activity_head)
@Layout(value = R.layout.activity_cruise_task_detail)
public class CruiseTaskDetailActivity extends BaseActivity implements ICruiseTaskDetailView {

    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;        //返回按钮

    @Id(R.id.id_title)
    private TextView id_title;        //标题

    @Click
    @Id(R.id.bt_submit)
    Button bt_submit;

    @Id(R.id.tv_code)
    private TextView tv_code;        //编号

    @Id(R.id.tv_step_name)
    private TextView tv_step_name;        //步骤名称

    @Id(R.id.tv_result)
    private TextView tv_result;        //检查

    @Id(R.id.tv_address)
    private TextView tv_address;        //地点

    @Id(R.id.tv_deal_status)
    private TextView tv_deal_status;        //处理状态

    @Id(R.id.tv_problem)
    private TextView tv_problem;        //问题类别

    @Id(R.id.tv_desc)
    private TextView tv_desc;        //问题描述

    @Id(R.id.tv_modify_responsible)
    private TextView tv_modify_responsible;        //整改人

    @Id(R.id.tv_check_result)
    private TextView tv_check_result;        //检查结果

    @Id(R.id.tv_check_desc)
    private TextView tv_check_desc;        //检查描述

    @Id(R.id.tv_check_score)
    private TextView tv_check_score;        //检查评分

    @Id(R.id.ll_check_result)
    private LinearLayout ll_check_result;       //检查结果视图

    @Id(R.id.ll_check_desc)
    private LinearLayout ll_check_desc;       //检查结果描述视图

    @Id(R.id.ll_check_score)
    private LinearLayout ll_check_score;       //检查评分
    @Id(R.id.ll_modify_responsible)
    private LinearLayout ll_modify_responsible;       //整改人

    @Id(R.id.ll_deal_status)
    private LinearLayout ll_deal_status;        //处理状态的线性布局

    @Id(R.id.ll_audit)
    private LinearLayout ll_audit;           //审核的线性布局
    @Id(R.id.ll_desc)
    private LinearLayout ll_desc;

    @Id(R.id.edt_score)
    private EditText edt_score;      //评分

    @Id(R.id.report_content)
    private EditText report_content;        //描述输入框


    @Id(R.id.tv_check_img)
    private TextView tv_check_img;      //检查显示图片

    /**
     * Created in initPresenterComple; every data load and the final submit go through it.
     */
    ICruiseTaskDetailPresenter iCruiseTaskDetailPresenter;

    @Id(R.id.gridview)
    private MyGridView gridview;        //处理 gridview
    @Id(R.id.check_gridview)
    private MyGridView check_gridview;        //检查 gridview


    @Id(R.id.recycler_view)
    RecyclerView recyclerView;

    @Id(R.id.act_rg)
    RadioGroup act_rg;
    @Id(R.id.act_cb1)
    private RadioButton act_cb1;
    @Id(R.id.act_cb2)
    private RadioButton act_cb2;

    /**
     * Only the value "audit" changes anything: it makes the audit section visible.
     */
    private String type;

    private PhotoAdapter photoAdapter;      //相册适配器
    /**
     * This exact list instance is handed to PhotoAdapter, the picker and the preview, so it is
     * only ever changed in place (add, clear, addAll) and then followed by notifyDataSetChanged.
     */
    private ArrayList<String> selectedPhotos = new ArrayList<>();      //已选择的照片
    private ImageCaptureManager captureManager; // 相机拍照处理类
    /**
     * Read from shared preferences; only the exact string "false" limits adding photos to the
     * camera, and any other value, including null, opens the full picker.
     */
    private String allowSelectPhoto;       //是否允许从相册内选择
    /**
     * Starts as "pass" to match the default radio button; the radio listener switches it between
     * "pass" and "noPass", and submit sends it as is.
     */
    private String checkResult = "pass";    // 合格
    /**
     * Step key from the intent extra "id"; it is used for every presenter call, and the "" default
     * stays if the activity starts without extras.
     */
    private String stepId = "";             //业务主键
    /**
     * Any non-empty value sends the screen down the offline loading path.
     */
    private String underline;               //是否是离线
    /**
     * Set to true just before a read-only gallery preview opens, and reset to false after every
     * activity result.
     */
    private boolean flag = false;

    // 初始化控件
    @Override
    public void initView() {
        // Gives the step-name label focus first, so neither input box holds focus when the screen
        // opens.
        requestFocus();
        id_title.setText("巡航任务");
        edt_score.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Caps the score at 100 by dropping the last typed character. Typing "1" after
                // "10" gives "101", which is more than 100, so the text is reset to "10" with the
                // cursor at 2. The reset fires this callback again with "10", which passes the
                // check, so it does not loop.
                if (!StringUtil.isEmpty(s.toString())) {
                    if (Integer.parseInt(s.toString())>100) {
                        edt_score.setText(s.toString().substring(0, s.toString().length() - 1));
                        edt_score.setSelection(s.toString().length() - 1);
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        photoAdapter = new PhotoAdapter(this, selectedPhotos);   // 相册适配器
        // Five photo columns.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(5, StaggeredGridLayoutManager.VERTICAL));   // 布局管理器

        recyclerView.setAdapter(photoAdapter);

        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // View type 1 opens the picker or the camera; any other item previews the already
                // selected photos starting at the tapped position.
                if (photoAdapter.getItemViewType(position) == 1) {
                    // Sets the shared static limit to 9 photos before the picker reads it.
                    PhotoAdapter.MAX = 9;
                    if ("false".equals(allowSelectPhoto)) {
                        // 不允许从相册选择时直接拍照
                        PhotoPicker.builder()
                                .showCamera(CruiseTaskDetailActivity.this,captureManager);
                    } else {
                        // The current selection is passed in so the picker opens with it already
                        // ticked; its result arrives in onActivityResult and replaces the whole
                        // list.
                        PhotoPicker.builder()
                                .setPhotoCount(PhotoAdapter.MAX)
                                .setShowCamera(true)
                                .setPreviewEnabled(false)
                                .setSelected(selectedPhotos)
                                .start(CruiseTaskDetailActivity.this);
                    }
                } else {
                    PhotoPreview.builder()
                            .setPhotos(selectedPhotos)
                            .setCurrentItem(position)
                            .start(CruiseTaskDetailActivity.this);
                }
            }
        }));
        // Maps the checked button to checkResult and forces the other button off; submit later
        // reads act_cb2 directly to decide whether photos and a description are required.
        act_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int rbId = group.getCheckedRadioButtonId();
                if (rbId == R.id.act_cb1) {
                    checkResult = "pass";
                    act_cb1.setChecked(true);
                    act_cb2.setChecked(false);
                } else if (rbId == R.id.act_cb2) {
                    checkResult = "noPass";
                    act_cb1.setChecked(false);
                    act_cb2.setChecked(true);
                }
            }
        });
    }


    // 初始化完成一些操作
    @Override
    public void initPresenterComple() {
        // Read on every launch, so a changed preference applies the next time the screen opens.
        allowSelectPhoto = SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences, "sp_patrol_allowSelectPhoto");
        // Must exist before a camera capture runs, because both the camera call and
        // onActivityResult read its current photo path.
        captureManager = new ImageCaptureManager(this); // 初始化拍照控件
        iCruiseTaskDetailPresenter = new CruiseTaskDetailPresenter(this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            stepId = bundle.getString("id");
            type = bundle.getString("type");
            underline = bundle.getString("underline");
        }
        // The audit section shows only for "audit"; in every other case it keeps the visibility
        // set by the layout.
        if ("audit".equals(type)) {
            ll_audit.setVisibility(View.VISIBLE);
        }
        // Offline loads both the step and its attachments, because initUnlineData does not fill
        // the image grid. Online loads one bean that carries its own attachments.
        if (!StringUtil.isEmpty(underline)) {
            iCruiseTaskDetailPresenter.getUnlineTaskDetail(stepId);
            iCruiseTaskDetailPresenter.getUnlineAttachment(stepId);
        } else {
            iCruiseTaskDetailPresenter.getTaskDetail(stepId);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is a camera capture. The photo at the capture path is stamped with the
        // current time, written back over the same file as a full-quality JPEG, and then appended
        // to the selection. Because it is appended, earlier picks are kept.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            String path = captureManager.getCurrentPhotoPath();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date curDate = new Date(System.currentTimeMillis());
            //加水印
            Bitmap bitmap = BitmapFactory.decodeFile(path.toString());
            Bitmap waterMarkBit = ImageUtil.drawTextToLeftTop(this, bitmap, simpleDateFormat.format(curDate), 46, Color.RED, 10, 20);
            FileOutputStream fos = null;
            try {
                //重新把加水印后的bitmap转成文件
                fos = new FileOutputStream(path);
                waterMarkBit.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            selectedPhotos.add(path);
            photoAdapter.notifyDataSetChanged();
        }
        // Results with codes 233 and 666 replace the selection with the returned list. A missing
        // list leaves the selection empty because it is cleared first. The step is skipped while
        // flag is set, so closing a preview of the server images cannot overwrite the user's own
        // photos.
        if (resultCode == Activity.RESULT_OK && (requestCode == 233 || requestCode == 666)) {
            if (!flag) {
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
        // Reset for every result, whatever its code, so only the one preview opened from addImage
        // is skipped.
        flag = false;
    }

    @Override
    public void onRequestStart(boolean isShow) {
        // A false argument skips showing the dialog, but onRequestEnd still cancels it.
        if (isShow)
            AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }

    /**
     * 显示错误信息
     */
    @Override
    public void showErrorMsg(String err) {
        // Turns the submit button back on after onClick disabled it, so a failed check or failed
        // request lets the user try again.
        bt_submit.setEnabled(true);
        ToastUtil.show(this, err);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
            case R.id.bt_submit:
                // Disabled before submit to block double taps; showErrorMsg is the path that
                // enables it again.
                bt_submit.setEnabled(false);
                submit();
                break;
        }
    }

    private void submit() {
        // Only a failed check ("noPass") needs at least one photo and a non-empty trimmed
        // description; a pass can be sent with neither, and the score is never checked here.
        if (act_cb2.isChecked()) {
            if (selectedPhotos == null || selectedPhotos.size() == 0) {
                showErrorMsg("请上传照片");
                return;
            }
            if (StringUtil.isEmpty(report_content.getText().toString().trim())) {
                showErrorMsg("请输入核查描述");
                return;
            }
        }

        // The selected paths are compressed into files; the trimmed score and description are sent
        // as strings, so an empty score goes out as "".
        List<File> updateBitmaps = new ArrayList<>();
        updateBitmaps = ImgCompass.comparssImg(updateBitmaps, selectedPhotos);
        iCruiseTaskDetailPresenter.submit(stepId, edt_score.getText().toString().trim(), report_content.getText().toString().trim(), checkResult, updateBitmaps);
    }

    @Override
    public void back() {
        finish();
    }

    /**
     * 加载数据
     *
     * @param bean
     */
    @Override
    public void initData(CruiseTaskDetailBean bean) {
        // Fills the online view.
        tv_step_name.setText(bean.getStepName());
        tv_address.setText(bean.getPlaceName());
        tv_modify_responsible.setText(bean.getHanderName());
        tv_desc.setText(bean.getProblemDescription());
        // Inspection result 1 shows as qualified and 9 as unqualified; any other value leaves that
        // row as the layout sets it.
        if (bean.getInspectResult() == 1 || bean.getInspectResult() == 9) {
            ll_check_result.setVisibility(View.VISIBLE);
            if (bean.getInspectResult() == 1) {
                tv_check_result.setText("合格");
            } else {
                tv_check_result.setText("不合格");
            }
        }
        if (!StringUtil.isEmpty(bean.getCheckDescription())) {
            ll_check_desc.setVisibility(View.VISIBLE);
            tv_check_desc.setText(bean.getCheckDescription());
        }
        // Only the text is set here; ll_check_score's visibility is never changed in this class.
        if (!StringUtil.isEmpty(bean.getCheckScore())) {
            tv_check_score.setText(bean.getCheckScore());
        }


        //0:正常 其他:有问题
        if (bean.getCheckResult() == 0) {
            tv_result.setText("正常");
            ll_modify_responsible.setVisibility(View.GONE);
            ll_desc.setVisibility(View.GONE);
            tv_problem.setVisibility(View.GONE);
            ll_deal_status.setVisibility(View.GONE);
        } else {
            tv_result.setText("有问题");
            ll_modify_responsible.setVisibility(View.VISIBLE);
            ll_desc.setVisibility(View.VISIBLE);
            tv_problem.setVisibility(View.VISIBLE);
            ll_deal_status.setVisibility(View.VISIBLE);
            tv_deal_status.setText(bean.getProblemStatus());


            // Types other than 1 to 4 keep the problem rows visible but leave the category text
            // unset. Type 4 also hides the rectifier row that was just shown.
            if (bean.getProblemType() == 1) {   //1：基础问题 2：紧急问题 3：上报问题 4：报修问题
                tv_problem.setText("基础问题");
            } else if (bean.getProblemType() == 2) {
                tv_problem.setText("紧急问题");
            } else if (bean.getProblemType() == 3) {
                tv_problem.setText("上报问题");
            } else if (bean.getProblemType() == 4) {
                tv_problem.setText("报修问题");
                ll_modify_responsible.setVisibility(View.GONE);
            }
        }
        tv_code.setText(bean.getItemCode());
        // Each attachment is turned into a loadable path with PicassoHelper.imgPath before it goes
        // into the handling grid; with no attachments the grid is left without an adapter.
        if (bean.getAttachments() != null && bean.getAttachments().size() > 0) {
            ArrayList<String> imgList = new ArrayList<>();
            for (int i = 0; i < bean.getAttachments().size(); i++) {
                imgList.add(PicassoHelper.imgPath(bean.getAttachments().get(i)));
            }
            addImage(gridview, imgList);
        }

        // The inspection photo grid and its label are shown or hidden together, depending on
        // whether any check attachments exist.
        if (bean.getCheckachments() != null && bean.getCheckachments().size() > 0) {
            check_gridview.setVisibility(View.VISIBLE);
            tv_check_img.setVisibility(View.VISIBLE);
            ArrayList<String> imgList = new ArrayList<>();
            for (int i = 0; i < bean.getCheckachments().size(); i++) {
                imgList.add(PicassoHelper.imgPath(bean.getCheckachments().get(i)));
            }
            addImage(check_gridview, imgList);
        } else {
            check_gridview.setVisibility(View.GONE);
            tv_check_img.setVisibility(View.GONE);
        }
    }

    /**
     * 离线列表数据
     *
     * @param bean
     */
    @Override
    public void initUnlineData(CruiseTaskUnlineDetailBean bean) {
        // Uses the same visibility rules as initData for the check result and problem type, but it
        // does not touch the inspection result, check description, score or image rows. Offline
        // images arrive separately in initUnlineImg.
        tv_step_name.setText(bean.getStepName());
        tv_address.setText(bean.getPlaceName());
        tv_modify_responsible.setText(bean.getHanderName());
        tv_desc.setText(bean.getProblemDescription());

        if (bean.getCheckResult() == 0) {
            tv_result.setText("正常");
            ll_modify_responsible.setVisibility(View.GONE);
            ll_desc.setVisibility(View.GONE);
            tv_problem.setVisibility(View.GONE);
            ll_deal_status.setVisibility(View.GONE);
        } else {
            tv_result.setText("有问题");
            ll_modify_responsible.setVisibility(View.VISIBLE);
            ll_desc.setVisibility(View.VISIBLE);
            tv_problem.setVisibility(View.VISIBLE);
            ll_deal_status.setVisibility(View.VISIBLE);
            // Here the problem status is numeric, so it is converted to text before display.
            tv_deal_status.setText(String.valueOf(bean.getProblemStatus()));

            if (bean.getProblemType() == 1) {   //1：基础问题 2：紧急问题 3：上报问题 4：报修问题
                tv_problem.setText("基础问题");
            } else if (bean.getProblemType() == 2) {
                tv_problem.setText("紧急问题");
            } else if (bean.getProblemType() == 3) {
                tv_problem.setText("上报问题");
            } else if (bean.getProblemType() == 4) {
                tv_problem.setText("报修问题");
                ll_modify_responsible.setVisibility(View.GONE);
            }
        }
        tv_code.setText(bean.getItemCode());

    }

    @Override
    public void initUnlineImg(List<Attachment> list) {
        ArrayList<String> imgList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            // A path containing the external storage root is a local file and is used as is; any
            // other path goes through PicassoHelper.imgPath the same way online attachments do.
            if (list.get(i).getFilePath().contains(Environment.getExternalStorageDirectory().getPath())) {
                imgList.add(list.get(i).getFilePath());
            } else {
                imgList.add(PicassoHelper.imgPath(list.get(i).getFilePath()));
            }
        }
        addImage(gridview, imgList);
    }

    /**
     * Binds a read-only image list to a grid. A tap opens a full-size preview at that position and
     * sets flag first, so onActivityResult ignores that preview's result.
     */
    public void addImage(GridView gridView, final ArrayList<String> imgList) {
        gridView.setAdapter(new ImageAdapter(this, imgList));
        // 点击图片查看大图
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                flag = true;
                PhotoPreview.builder()
                        .setCurrentType(1)
                        .setPhotos(imgList)
                        .setCurrentItem(position)
                        .start(CruiseTaskDetailActivity.this);
            }
        });
    }

    public void requestFocus() {
        // The null check allows this to run safely even if the label has not been bound yet.
        if (tv_step_name != null) {
            tv_step_name.setFocusable(true);
            tv_step_name.setFocusableInTouchMode(true);
            tv_step_name.requestFocus();
        }
    }
}
