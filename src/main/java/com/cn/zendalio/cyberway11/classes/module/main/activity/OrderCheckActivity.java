/*
 * Lets the user accept or reject a work order. A radio group chooses pass ("1") or reject ("0"), a
 * text box holds the reason, and a five-column grid collects photos from the picker or the camera.
 * Photo results come back through onActivityResult, which either appends a camera shot stamped
 * with the capture time or replaces the list with the picker's selection; the adapter is then
 * refreshed over the same selectedPhotos list. Submit disables the button, validates the input,
 * compresses the photos and hands the order id, result, text and files to the presenter. Only
 * showMessage and initButton enable the button again.
 */
package com.cn.zendalio.cyberway11.classes.module.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.genneral.application.MApplication;
import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;
import com.cn.zendalio.cyberway11.classes.genneral.utils.ImageUtil;
import com.cn.zendalio.cyberway11.classes.genneral.utils.ImgCompass;
import com.cn.zendalio.cyberway11.classes.genneral.utils.SharedPrefrenceUtil;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.module.main.activity.iView.IOrderCheckView;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.OrderCheckPresenter;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter.IOrderCheckPresenter;
import com.cn.zendalio.cyberway11.classes.module.nearbycircle.activity.PhotoAdapter;
import com.cn.zendalio.cyberway11.classes.module.nearbycircle.activity.RecyclerItemClickListener;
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
 * 工单验收
 */
@Head(R.layout.public_back_title)
@Layout(R.layout.activity_check_report)
public class OrderCheckActivity extends BaseActivity implements IOrderCheckView {

    @Id(R.id.top_title_tv)
    private TextView title;
    @Id(R.id.title_back_iv)
    @Click
    private ImageView title_back_iv;
    @Id(R.id.done_report_content)
    EditText done_report_content;
    @Id(R.id.recycler_view)
    RecyclerView recyclerView;

    @Id(R.id.act_login_rg)
    private RadioGroup mRadioGroup;

    @Id(R.id.submit_btn)
    @Click
    Button submit_btn;
    private PhotoAdapter photoAdapter;
    /**
     * The same list instance is handed to PhotoAdapter and to the picker and preview builders, and
     * each change made here is followed by notifyDataSetChanged so the grid matches it.
     */
    private ArrayList<String> selectedPhotos = new ArrayList<>();
    private ImageCaptureManager captureManager; // 相机拍照处理类
    /**
     * Read from shared preferences. Only the exact string "false" limits adding photos to the
     * camera; any other value, including null, opens the multi-select picker.
     */
    private String allowSelectPhoto;

    IOrderCheckPresenter iOrderCheckPresenter;

    /**
     * Sent to the presenter as is. The radio listener sets "1" for the first button and "0" for
     * the second, and submit uses the value to decide which input is required.
     */
    String handleResult = "1";//默认工单通过
    /**
     * Order id taken from the launching intent's "id" extra. It stays null when the intent has no
     * extras and is passed to the presenter unchanged.
     */
    private String id;


    @Override
    public void initView() {
        title.setText("工单验收");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        photoAdapter = new PhotoAdapter(this, selectedPhotos);
        // Five columns laid out vertically; a tap on a cell is routed by its view type in the
        // touch listener below.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(5, StaggeredGridLayoutManager.VERTICAL));

        recyclerView.setAdapter(photoAdapter);
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // 类型 1 为添加照片项
                if (photoAdapter.getItemViewType(position) == 1) {

                    // Camera-only mode: captureManager remembers the file it creates, and
                    // onActivityResult reads that path back when REQUEST_TAKE_PHOTO returns.
                    if ("false".equals(allowSelectPhoto)) {
                        PhotoPicker.builder().showCamera(OrderCheckActivity.this, captureManager);
                    } else
                        PhotoPicker.builder()
                                .setPhotoCount(PhotoAdapter.MAX)
                                .setShowCamera(true)
                                .setPreviewEnabled(false)
                                .setSelected(selectedPhotos)
                                .start(OrderCheckActivity.this);
                } else {
                    // Tapping an existing photo previews the whole list, starting at the tapped
                    // position. The preview returns under PhotoPreview.REQUEST_CODE and replaces
                    // the list the same way the picker does.
                    PhotoPreview.builder()
                            .setPhotos(selectedPhotos)
                            .setCurrentItem(position)
                            .start(OrderCheckActivity.this);
                }
            }
        }));
    }


    @Override
    public void initPresenterComple() {
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            id = bundle.getString("id");
        }

        // captureManager is created here, and the grid's click handler set up in onCreate uses it
        // when opening the camera.
        allowSelectPhoto = SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences, "sp_maintain_allowSelectPhoto");
        captureManager = new ImageCaptureManager(this);

        iOrderCheckPresenter = new OrderCheckPresenter(this);
        done_report_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only warns once the trimmed text passes 150 characters; the text itself is left
                // as typed.
                if (s.toString().trim().length() > 150){
                    ToastUtil.show(OrderCheckActivity.this,"工单验收最多150个字符");
                }

            }
        });
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {//添加事件监听
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Reads the group's checked id rather than the checkedId argument. Any id other
                // than the two buttons leaves handleResult unchanged.
                int radioButtonId = group.getCheckedRadioButtonId();
                if (radioButtonId == R.id.act_cb1) {
                    handleResult = "1"; //通过
                } else if (radioButtonId == R.id.act_cb2) {
                    handleResult = "0";
                }
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Lets captureManager store the path of a pending camera shot, so that getCurrentPhotoPath
        // still has it if the activity is recreated while the camera is open.
        if (captureManager != null) {
            captureManager.onSaveInstanceState(outState);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (captureManager != null) {
            captureManager.onRestoreInstanceState(savedInstanceState);
        }
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Camera result: the photo is already on disk at the path captureManager chose, so no data
        // is read from the intent.
        if (requestCode == ImageCaptureManager.REQUEST_TAKE_PHOTO && resultCode == Activity.RESULT_OK) {
            String path = captureManager.getCurrentPhotoPath();
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // 获取当前时间
            Date curDate = new Date(System.currentTimeMillis());
            Bitmap bitmap = BitmapFactory.decodeFile(path.toString());
            // Draws the current time, formatted as yyyy-MM-dd HH:mm:ss, in red near the top-left
            // corner of the decoded photo.
            Bitmap bitmap1 = ImageUtil.drawTextToLeftTop(this, bitmap, formatter.format(curDate), 46, Color.RED, 10, 20);

            FileOutputStream fileOutputStream = null;
            try {
                // Overwrites the original capture at the same path with the stamped bitmap as a
                // JPEG at quality 100, so the path added below points to the stamped image.
                fileOutputStream = new FileOutputStream(path);
                bitmap1.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } finally {
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            selectedPhotos.add(path);
            photoAdapter.notifyDataSetChanged();
        }

        // Replaces the list rather than merging into it, because the picker and the preview return
        // the full selection. A null intent therefore leaves the grid empty.
        if (resultCode == Activity.RESULT_OK && (requestCode == PhotoPicker.REQUEST_CODE || requestCode == PhotoPreview.REQUEST_CODE)) {
            List<String> photos = null;
            if (data != null) {
                photos = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
            }

            selectedPhotos.clear();

            if (photos != null) {
                selectedPhotos.addAll(photos);
            }
            photoAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onLick(View view) {
        super.onLick(view);
        switch (view.getId()) {
            case R.id.submit_btn:
                // Disabled before validation so that repeated taps cannot submit twice. Each
                // failed check goes through showMessage, which re-enables it; on the success path
                // it stays disabled until initButton or showMessage is called.
                submit_btn.setEnabled(false);
                submit();
                break;
            case R.id.title_back_iv:
                finish();
                break;
        }
    }

    private void submit() {

        final String content = done_report_content.getText().toString().trim();
        List<File> updateBitmaps = new ArrayList<>();
        // With handleResult "0" and blank text, the toast asks for a reason; with "1" and no
        // photos, it asks for photos. A rejection needs no photos, and a pass needs no text.
        if (!"1".equals(handleResult) && StringUtil.isEmpty(content)) {
            showMessage("请输入原因");
        }else if ("1".equals(handleResult)&&(selectedPhotos == null || selectedPhotos.size() == 0)) {
            showMessage("请选择验收通过后照片");
        } else {
            // Compresses every selected path into files added to the empty updateBitmaps list, and
            // the presenter receives those files, not the original paths.
            updateBitmaps = ImgCompass.comparssImg(updateBitmaps, selectedPhotos);
            iOrderCheckPresenter.checkOrder(id,handleResult,content, updateBitmaps);

        }


    }

    @Override
    public void showMessage(String mession) {
        ToastUtil.show(this, mession);
        // Every message also re-enables submit, so the user can retry after any validation or
        // presenter error.
        initButton();
    }

    @Override
    public void onRequestStart(boolean isShow) {
        if (isShow) {
            // The progress dialog appears only when the caller asks for it, while onRequestEnd
            // always cancels it.
            AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);
        }
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }

    @Override
    public void initButton() {
        submit_btn.setEnabled(true);
    }

    @Override
    public void back() {
        finish();
    }
}
